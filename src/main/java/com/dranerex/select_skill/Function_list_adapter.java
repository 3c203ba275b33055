/*
 * Lists function names, each row returning its choice to the caller. A tap sends name, id, c_id
 * and function_big_type_id as the extras skill, skill_id, skill_c_id and function_big_type_id,
 * sets result code 2 and finishes the activity. The context must be an Activity for the cast in
 * the click handler.
 */
package com.dranerex.select_skill;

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

public class Function_list_adapter extends BaseAdapter {

	Context context;
	private List<HashMap<String, String>> list_hasm;

	Function_list_adapter(List<HashMap<String, String>> list_hasm,Context context) {
		this.context=context;
		this.list_hasm=list_hasm;
	}
	@Override
	public int getCount() {
		return list_hasm.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0; rows read list_hasm directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when present, so only the text and listener are refreshed per
		// bind.
		View newView = convertView;
		if(convertView==null){
			newView = LayoutInflater.from(context).inflate(R.layout.industry_noarrow_item, null);
		}
		TextView textView = (TextView)newView.findViewById(R.id.item_textview);
		textView.setText(list_hasm.get(position).get("name"));
		// Replaced on every bind so a recycled row reports its current position.
		newView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				System.out.println("选择的是"+list_hasm.get(position).get("name")+"id:"+list_hasm.get(position).get("id"));
				intent.putExtra("skill", list_hasm.get(position).get("name"));
				intent.putExtra("skill_id", list_hasm.get(position).get("id"));
				intent.putExtra("skill_c_id", list_hasm.get(position).get("c_id"));
				// The extras match those from SearchSkillAdapter, so the caller handles result
				// code 2 the same way from either list.
				intent.putExtra("function_big_type_id", list_hasm.get(position).get("function_big_type_id"));
				System.out.println("skill:"+list_hasm.get(position).get("name")+"skill_id:"+list_hasm.get(position).get("id")
						+"skill_c_id："+list_hasm.get(position).get("c_id")+"function_big_type_id"+list_hasm.get(position).get("function_big_type_id"));
				((Activity)context).setResult(2, intent);
				((Activity)context).finish();
			}
		});
		return newView;
	}

}
