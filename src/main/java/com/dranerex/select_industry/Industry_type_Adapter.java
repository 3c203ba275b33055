/*
 * Lists entries by name. Tapping one swaps the adapter of the industry chooser's shared static
 * list view for one that holds the entries below the tapped id, so the whole drill-down stays
 * inside one list. showNext is the hook that subclasses override to choose which level comes next.
 */
package com.dranerex.select_industry;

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
 * 行业分类列表，点击后在同一列表中显示该分类下的行业
 */
public class Industry_type_Adapter extends BaseAdapter {
	private List<HashMap<String, String>> list_hasm;
	protected Context context;

	public Industry_type_Adapter(List<HashMap<String, String>> list_hasm, Context context) {
		this.list_hasm = list_hasm;
		this.context = context;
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
		// Each getView sets a fresh listener, so a recycled view always acts on the position it
		// was last bound to, which the final parameter lets the listener capture.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNext(list_hasm.get(position).get("id"));
			}
		});
		return convertView;
	}

	/**
	 * 在同一列表中显示点击项的下一级
	 */
	protected void showNext(String id) {
		ChoiceIndustryActivity.listView.setAdapter(new Industry_list_adapter(
				ChoiceIndustryActivity.getData.getNextIndustryList(id), context));
	}
}
