/*
 * Lists at most the first five news entries, one row each with title, time and comment count.
 * Tapping a row sets the detail screen's title to "趋势研判" and starts WageDetailMessagePostThread
 * with that entry's news_id.
 */
package com.dranerex.wage_news_messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.util.HashMap;
import java.util.List;

public class QuShiYanPanAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list;
	private int size;

	public QuShiYanPanAdapter(Context context,
			List<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		// The count is fixed here: a list of 8 shows 5 rows, a list of 3 shows 3, and later
		// changes to the list do not change it.
		if (list.size()<=5) {
			size = list.size();
		}else {
			size =5;
		}

	}

	@Override
	public int getCount() {
		return this.size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		// Rows are reused; every text and the click listener are set again on each bind.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.presscompany, null);
		}
	
		TextView tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
		TextView current = (TextView) convertView.findViewById(R.id.tv_current_time);
		TextView comentCount = (TextView) convertView.findViewById(R.id.tv_coment_count);
		
		tittle.setText(list.get(position).get("news_name"));
		current.setText(list.get(position).get("insert_time"));
		comentCount.setText(list.get(position).get("news_sum"));
		
		// A new listener per bind captures the current position, so a recycled row opens the right
		// entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				New_Detail_Activity.tittle = "趋势研判";
				new WageDetailMessagePostThread(context, list.get(position).get("news_id")).start();
				
			}
		});

		return convertView;
	}

}
