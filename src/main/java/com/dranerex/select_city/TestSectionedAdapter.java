/*
 * Supplies the city picker's pinned list with sections held as two parallel lists, titles and city
 * lists, so index i in each belongs to the same section. Item rows show a city's name. Tapping a
 * row sets the picker activity's result to that city's name, id and c_id and finishes the picker.
 * Header rows show the section title.
 */
package com.dranerex.select_city;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按拼音首字母A到Z分组的全部城市，点击返回城市名称、城市ID和省份ID
 */
public class TestSectionedAdapter extends SectionedBaseAdapter {
	private SelectCityActivity activity;
	private List<String> titles = new ArrayList<String>();
	private List<List<HashMap<String, String>>> sections = new ArrayList<List<HashMap<String, String>>>();

	public TestSectionedAdapter(SelectCityActivity activity) {
		this.activity = activity;
		// Letters with no cities are skipped, so section numbers stay dense: with cities only
		// under a, b and d, the D group is section 2.
		for (char letter = 'a'; letter <= 'z'; letter++) {
			List<HashMap<String, String>> cities = SelectCityActivity.getData
					.getWordsList(String.valueOf(letter));
			if (cities.size() != 0) {
				titles.add(String.valueOf(Character.toUpperCase(letter)));
				sections.add(cities);
			}
		}
	}

	/**
	 * 只有一组的城市列表
	 */
	TestSectionedAdapter(String title, List<HashMap<String, String>> cities,
			SelectCityActivity activity) {
		this.activity = activity;
		titles.add(title);
		sections.add(cities);
	}

	@Override
	public Object getItem(int section, int position) {
		return sections.get(section).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	@Override
	public int getSectionCount() {
		return sections.size();
	}

	@Override
	public int getCountForSection(int section) {
		return sections.get(section).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, and only its text and click listener are replaced,
		// so the listener always points at the city the row now shows.
		LinearLayout layout = (LinearLayout) (convertView != null ? convertView
				: inflate(parent, R.layout.section_list_item));
		final HashMap<String, String> city = sections.get(section).get(position);
		((TextView) layout.findViewById(R.id.textItem)).setText(city.get("name"));
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("city", city.get("name"));
				intent.putExtra("city_id", city.get("id"));
				intent.putExtra("city_c_id", city.get("c_id"));
				// Result code 0 and the three extras go back to the activity that started the
				// picker; finish then closes the picker.
				activity.setResult(0, intent);
				activity.finish();
			}
		});
		return layout;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) (convertView != null ? convertView
				: inflate(parent, R.layout.section_header_item));
		((TextView) layout.findViewById(R.id.textItem)).setText(titles.get(section));
		return layout;
	}

	/**
	 * Inflating with a null parent ignores the root's layout_ attributes; the list supplies its
	 * own row layout params.
	 */
	private View inflate(ViewGroup parent, int layout) {
		return ((LayoutInflater) parent.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
	}
}
