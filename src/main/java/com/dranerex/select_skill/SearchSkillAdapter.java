/*
 * Shows function search matches as a single section under a fixed header. The constructor passes
 * the raw match list through getSearchSkillList on the skill activity's static getData and keeps
 * what that returns. Item views read it by position, and a tap returns skill, skill_id, skill_c_id
 * and function_big_type_id with result code 2 and finishes. Needs an Activity context and a
 * non-null ChoiceSkillActivity.getData.
 */
package com.dranerex.select_skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevio.xinjinbao.R;
import com.dranerex.select_city.SectionedBaseAdapter;

import java.util.HashMap;
import java.util.List;

public class SearchSkillAdapter extends SectionedBaseAdapter{
	private List<HashMap<String, String>> newData;
	private Context context;
	public SearchSkillAdapter(List<HashMap<String, String>> skill_search_result, Context context ){
		// Depends on the static getData being set; whatever getSearchSkillList returns becomes the
		// displayed list.
		this.newData=ChoiceSkillActivity.getData.getSearchSkillList(skill_search_result);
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
		// One section only, so position indexes newData directly and section is ignored.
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
		// A recycled view is cast to LinearLayout, matching the row inflated from
		// section_list_item.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.section_list_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		TextView textView = (TextView)layout.findViewById(R.id.textItem);
		textView.setText(newData.get(position).get("name"));
		// Reset on every bind so recycled rows report the current position.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				System.out.println("选择的是"+newData.get(position).get("name")+"id:"+newData.get(position).get("id"));
				System.out.println("大类型："+newData.get(position).get("function_big_type_id"));
				intent.putExtra("skill", newData.get(position).get("name"));
				intent.putExtra("skill_id", newData.get(position).get("id"));
				intent.putExtra("skill_c_id", newData.get(position).get("c_id"));
				// Same extras and result code as Function_list_adapter, so the caller gets one
				// format from either path.
				intent.putExtra("function_big_type_id", newData.get(position).get("function_big_type_id"));
				((Activity)context).setResult(2, intent);
				((Activity)context).finish();
				// Runs after finish().
				Toast.makeText(context, "选择!!", Toast.LENGTH_SHORT).show();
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
