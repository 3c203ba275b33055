package com.dranerex.select_skill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.util.HashMap;
import java.util.List;

/**
 * 职能大类列表，点击后显示该大类下的职能分类；职能分类也用本类显示，点击后显示该分类下的职能
 */
public class Function_big_type_list_Adapter extends BaseAdapter {
	private List<HashMap<String, String>> list_hasm;
	private Context context;
	/** 显示职能分类时为其所属大类的ID，显示大类时为null */
	private String function_big_type_id;

	public Function_big_type_list_Adapter(List<HashMap<String, String>> list_hasm, Context context) {
		this(list_hasm, context, null);
	}

	Function_big_type_list_Adapter(List<HashMap<String, String>> list_hasm, Context context,
			String function_big_type_id) {
		this.list_hasm = list_hasm;
		this.context = context;
		this.function_big_type_id = function_big_type_id;
	}

	@Override
	public int getCount() {
		return list_hasm.size();
	}

	@Override
	public Object getItem(int position) {
		return list_hasm.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.industry_item, null);
		}
		((TextView) convertView.findViewById(R.id.item_textview)).setText(list_hasm.get(position).get("name"));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = list_hasm.get(position).get("id");
				if (function_big_type_id == null) {
					ChoiceSkillActivity.listView.setAdapter(new Function_big_type_list_Adapter(
							ChoiceSkillActivity.getData.getNextTypeSkillList(id), context, id));
				} else {
					ChoiceSkillActivity.listView.setAdapter(new Function_list_adapter(
							ChoiceSkillActivity.getData.getNextSkillList(id, function_big_type_id), context));
				}
			}
		});
		return convertView;
	}
}
