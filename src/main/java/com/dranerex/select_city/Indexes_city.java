/*
 * Prefix search over city names, used by the select-city screen. The constructor takes two
 * parallel lists: index i of the pinyin list belongs to the city map at index i. getSelectCity
 * compares input against either the "name" value or the pinyin string, depending on the first
 * input character. It fills and returns the same newlist object on every call.
 */
package com.dranerex.select_city;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Indexes_city {
	List<HashMap<String, String>> city_list;
	List<String> city_list_pinyin;
	/**
	 * Reused result list. It is cleared at the start of each call, so a list returned earlier
	 * changes on the next search.
	 */
	List<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

	Indexes_city(List<HashMap<String, String>> city, List<String> city_pinyin) {
		this.city_list = city;
		this.city_list_pinyin = city_pinyin;
	}

	/**
	 * Adds a city when the input is a prefix of its name. For input "北京" and name "北京市", j=0 and
	 * j=1 both match, and j=1 is the last index, so the city is added. Input "京" fails at j=0.
	 * Empty input returns an empty list.
	 */
	public List<HashMap<String, String>> getSelectCity(String input_info) {
		newlist.clear();
		// 输入框没有内容时返回空列表
		if (input_info.length() != 0) {
			// 判读输入的是否为中文，否则为英文
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
			// Only the first character picks the mode. It is Chinese if it lies in U+4E00 to
			// U+9FA5, so "北j" is searched as Chinese.
			Matcher m = pattern.matcher(String.valueOf(input_info.charAt(0)));
			System.out.println(m.matches());
			if (m.matches()) {
				// 中文模糊搜素
				for (int i = 0; i < city_list.size(); i++) {
					for (int j = 0; j < input_info.length(); j++) {
						if (j < city_list.get(i).get("name").length()
								&& input_info.charAt(j) == city_list.get(i)
										.get("name").charAt(j)) {
							if (j == (input_info.length() - 1)) {
								newlist.add(city_list.get(i));
								break;
							}
						} else {
							break;
						}
					}
				}
			} else {
				// 拼音模糊搜索
				for (int i = 0; i < city_list.size(); i++) {
					for (int j = 0; j < input_info.length(); j++) {
						// The comparison is exact per character, so pinyin matching is
						// case-sensitive.
						if (j < city_list_pinyin.get(i).length()
								&& input_info.charAt(j) == city_list_pinyin
										.get(i).charAt(j)) {
							if (j == (input_info.length() - 1)) {
								newlist.add(city_list.get(i));
								break;
							}
						} else {
							break;
						}
					}
				}
			}
		}
		if (newlist.size() == 0) {
			return newlist;
		}
		return newlist;
	}
}
