/*
 * Shows search matches as a single section under a fixed header, for the industry search screen.
 * getCountForSection and getItemView read the given list by position, and a tap returns name, id
 * and c_id with result code 1 and finishes the activity. The Activity cast in the click handler
 * requires an Activity context.
 */
package com.dranerex.select_industry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.select_city.SectionedBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class SearchIndustryAdapter extends SectionedBaseAdapter {
	/**
	 * This is the list returned by Indexes_Industry, which the next search clears; the activity
	 * replaces this adapter on every text change, so it does not outlive that list's contents.
	 */
	private List<HashMap<String, String>> newData;
	private Context context;
	public SearchIndustryAdapter( List<HashMap<String, String>> newData,Context context){
		this.newData=newData;
		this.context=context;
	}
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// Exactly one section, so section is ignored everywhere and position indexes newData
		// directly.
		return 1;
	}

	@Override
	public int getCountForSection(int section) {
		return newData.size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// Reuses the recycled row when given, which assumes it is the LinearLayout inflated below.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.section_list_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		TextView textView = (TextView)layout.findViewById(R.id.textItem);
		textView.setText(newData.get(position).get("name"));
		// The listener is reset on every bind so a recycled row reports its current position, not
		// the one it was first built for.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				System.out.println("选择的是"+newData.get(position).get("name")+"id:"+newData.get(position).get("id"));
				intent.putExtra("industry", newData.get(position).get("name"));
				intent.putExtra("industry_id", newData.get(position).get("id"));
				intent.putExtra("industry_c_id", newData.get(position).get("c_id"));
				((Activity)context).setResult(1, intent);
				((Activity)context).finish();
			}
		});
		return layout;
	}
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.section_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.textItem)).setText("搜索结果");
		return layout;
	}

}
