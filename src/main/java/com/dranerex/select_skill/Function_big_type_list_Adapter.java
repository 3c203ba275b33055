/*
 * Reuses the industry list rows for a two-step drill-down in the skill chooser. Without a stored
 * big-type id, a tap shows the tapped big type's children using this same class and carries the
 * tapped id along. With a stored id, a tap shows the final function list, which is queried by the
 * tapped id and the stored big-type id.
 */
package com.dranerex.select_skill;

import android.content.Context;

import com.dranerex.select_industry.Industry_type_Adapter;

import java.util.HashMap;
import java.util.List;

/**
 * 职能大类列表，点击后显示该大类下的职能分类；职能分类也用本类显示，点击后显示该分类下的职能
 */
public class Function_big_type_list_Adapter extends Industry_type_Adapter {
	/** 显示职能分类时为其所属大类的ID，显示大类时为null */
	private String function_big_type_id;

	public Function_big_type_list_Adapter(List<HashMap<String, String>> list_hasm, Context context) {
		this(list_hasm, context, null);
	}

	Function_big_type_list_Adapter(List<HashMap<String, String>> list_hasm, Context context,
			String function_big_type_id) {
		super(list_hasm, context);
		this.function_big_type_id = function_big_type_id;
	}

	@Override
	protected void showNext(String id) {
		if (function_big_type_id == null) {
			ChoiceSkillActivity.listView.setAdapter(new Function_big_type_list_Adapter(
					ChoiceSkillActivity.getData.getNextTypeSkillList(id), context, id));
		} else {
			ChoiceSkillActivity.listView.setAdapter(new Function_list_adapter(
					ChoiceSkillActivity.getData.getNextSkillList(id, function_big_type_id), context));
		}
	}
}
