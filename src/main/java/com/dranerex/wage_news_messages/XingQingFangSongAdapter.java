/*
 * Adapts a list of news maps to rows showing name, time and news_sum, capped at five rows. A click
 * on a row sets New_Detail_Activity.tittle and starts WageDetailMessagePostThread with that row's
 * news_id, and that thread shows its dialog and opens the detail screen.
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

public class XingQingFangSongAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> list;
	/**
	 * Fixed at construction: 8 entries give 5 rows and 3 give 3; later changes to the list do not
	 * change the count.
	 */
	private int size;

	public XingQingFangSongAdapter(Context context,List<HashMap<String, String>> list){
		this.context = context;
		this.list = list;
		// show at most 5 items
		if(list.size()>5){
			size = 5;
		}else
		{
			size =list.size();
		}
	}

	@Override
	public int getCount() {
		return size;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.presscompany, null);
		}

		TextView tittle = (TextView)convertView.findViewById(R.id.tv_tittle);
		TextView current = (TextView)convertView.findViewById(R.id.tv_current_time);
		TextView comentCount = (TextView)convertView.findViewById(R.id.tv_coment_count);

		tittle.setText(list.get(position).get("news_name"));
		current.setText(list.get(position).get("insert_time"));
		comentCount.setText(list.get(position).get("news_sum"));
		
		// Set on every bind, so a recycled row opens the news at its current position, not the one
		// it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {


			
			@Override
			public void onClick(View v) {
				
				New_Detail_Activity.tittle = "员工薪计";
				new WageDetailMessagePostThread(context,list.get(position).get("news_id")).start();
				
			}
		});

		return convertView;
	}
	}
