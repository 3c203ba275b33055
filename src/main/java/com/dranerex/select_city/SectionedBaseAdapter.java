/*
 * Flattens sections into one list in which each section takes a header row followed by its items,
 * so subclasses only supply per-section counts, items and views. Every flat-position method goes
 * through locate, and the base then chooses header or item behavior: headers give a null item and
 * ID 0, have their own view type, and are disabled.
 */
package com.dranerex.select_city;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表：每组先一行组标题，再是组内各项
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int HEADER = 0;
	private static final int ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			// The +1 counts the header row, so two sections of 3 and 2 items give 7 rows.
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	/**
	 * 列表位置对应的组和组内位置，组标题的组内位置为-1
	 */
	private int[] locate(int position) {
		int section = 0;
		// Example with sections of 3 and 2 items: position 5 is more than 3, so it drops by 4 to 1
		// in section 1, giving {1, 0}; position 4 becomes 0, giving {1, -1}, the header. The
		// position must be below getCount().
		while (position > getCountForSection(section)) {
			position -= getCountForSection(section) + 1;
			section++;
		}
		return new int[] { section, position - 1 };
	}

	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	public boolean isSectionHeader(int position) {
		return locate(position)[1] < 0;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? 0 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep header and item views in separate recycling pools, so each getView
		// receives a convertView of the matching kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER : ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSectionHeader(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return getSectionHeaderView(at[0], convertView, parent);
		}
		return getItemView(at[0], at[1], convertView, parent);
	}
}
