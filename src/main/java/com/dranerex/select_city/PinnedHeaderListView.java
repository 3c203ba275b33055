/*
 * Draws a copy of the current section's header over the top of the list after the normal drawing,
 * and pushes it upward as the next section's header row comes up. On each draw it unwraps an
 * adapter that carries header views, maps the first visible row to its section through
 * SectionedBaseAdapter, reuses the header view from the previous draw, and draws it shifted by an
 * offset.
 */
package com.dranerex.select_city;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：滚动时把顶部所在组的标题固定在列表顶端，下一组标题到来时将其顶上去
 */
public class PinnedHeaderListView extends ListView {
	private View mHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// 热门城市等列表头还在顶部时不固定标题
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!(adapter instanceof SectionedBaseAdapter) || position < 0
				|| position >= adapter.getCount()) {
			return;
		}
		SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
		mHeader = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(position), mHeader, this);
		mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
		// Example: with a 40-pixel header and the next header row's top at 25, the offset is 25 -
		// 40 = -15, so the pinned header slides up 15 pixels; once that row's top is 40 or more,
		// the offset stays 0.
		int offset = 0;
		View next = getChildAt(1);
		if (next != null && position + 1 < adapter.getCount()
				&& sectioned.isSectionHeader(position + 1) && next.getTop() < mHeader.getHeight()) {
			offset = next.getTop() - mHeader.getHeight();
		}
		canvas.save();
		canvas.translate(0, offset);
		mHeader.draw(canvas);
		canvas.restore();
	}
}
