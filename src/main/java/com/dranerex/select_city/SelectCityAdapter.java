/*
 * Shows the cities matched by a search as one titled section, with taps handled as in the full
 * list.
 */
package com.dranerex.select_city;

import java.util.HashMap;
import java.util.List;

/**
 * 城市搜索结果，一组，点击返回方式与全部城市列表相同
 */
public class SelectCityAdapter extends TestSectionedAdapter {

	public SelectCityAdapter(List<HashMap<String, String>> cities, SelectCityActivity activity) {
		super("搜索结果", cities, activity);
	}
}
