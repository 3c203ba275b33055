/*
 * Shows industry names in a plain list, each row returning its choice to the caller. Tapping a row
 * puts the entry's name, id and c_id into an Intent, sets result code 1 and finishes the activity.
 * The context must be an Activity, since the click handler casts it.
 */
package com.dranerex.select_industry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.util.HashMap;
import java.util.List;

public class Industry_list_adapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list_hasm;

	Industry_list_adapter(List<HashMap<String, String>> list_hasm, Context context) {
		this.list_hasm=list_hasm;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return list_hasm.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0, so list callbacks must not rely on them; rows read list_hasm
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View newView;
		// Inflates a new row on every call and ignores convertView, so no recycled state carries
		// over, at the cost of an inflation per row.
		newView = LayoutInflater.from(context).inflate(R.layout.industry_noarrow_item, null);
		TextView textView = (TextView)newView.findViewById(R.id.item_textview);
		textView.setText(list_hasm.get(position).get("name"));
		// The listener captures this row's position, so each row returns its own entry.
		newView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				System.out.println("选择的是"+list_hasm.get(position).get("name")+"id:"+list_hasm.get(position).get("id"));
				intent.putExtra("industry", list_hasm.get(position).get("name"));
				intent.putExtra("industry_id", list_hasm.get(position).get("id"));
				// Missing keys give null extras rather than failing.
				intent.putExtra("industry_c_id", list_hasm.get(position).get("c_id"));
				((Activity)context).setResult(1, intent);
				((Activity)context).finish();
			}
		});
		return newView;
	}

}
