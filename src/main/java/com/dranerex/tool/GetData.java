/*
 * Parses a JSON string into lists of cities, industries and three levels of job functions. Each
 * entry is a map of name, id and usually a parent c_id. It then computes pinyin lists parallel to
 * the city, industry and function lists. Callers use the data-taking constructor, then query it:
 * getNewData filters cities by a Chinese or pinyin prefix, getWordsList groups cities by pinyin
 * first letter, and the getNext methods return children whose c_id matches a parent id. The
 * context-only constructor parses nothing, so every list stays empty.
 */
package com.dranerex.tool;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON字符串中的城市、行业、职能列表，并缓存城市、行业、职能名称的拼音。 判断中文 用 Pattern 正则表达式
 */

@SuppressLint("UseSparseArrays")
public class GetData {
	/**
	 * Reused for each city entry in getHttpData; the other loops there use a local map instead.
	 */
	private HashMap<String, String> hashMap;
	public List<List<HashMap<String, String>>> list_partision = new ArrayList<List<HashMap<String, String>>>();
	public ArrayList<HashMap<String, String>> provicList_hashmap = new ArrayList<HashMap<String, String>>(); // 省份
	public ArrayList<HashMap<String, String>> arrayList_hashmap = new ArrayList<HashMap<String, String>>(); // 城市
	public List<HashMap<String, String>> industry_type_list = new ArrayList<HashMap<String, String>>(); // 行业分类
	public List<HashMap<String, String>> industry_list = new ArrayList<HashMap<String, String>>(); // 行业信息
	public  List<String> industry_list_Pinyin =  new ArrayList<String>();
	public List<HashMap<String, String>> function_big_type_list = new ArrayList<HashMap<String, String>>(); // 职能大类
	public List<HashMap<String, String>> function_type_list = new ArrayList<HashMap<String, String>>(); // 职能2级
	public List<HashMap<String, String>> function_list = new ArrayList<HashMap<String, String>>(); // 职能3级
	public  List<String> function_list_Pinyin =  new ArrayList<String>();
	/**
	 * 地址拼音
	 */
	public  List<String> city_list =  new ArrayList<String>();
	/**
	 * Holds getPingYin of city_list at the same index; getWordsList and getNewData index it
	 * alongside arrayList_hashmap, so the two must stay parallel.
	 */
	public  List<String> city_list_pinyin =  new ArrayList<String>();

	private Context context;

	private String data;

	public GetData(Context context) {
		this.context = context;
		getCityPinyin();
	}

	/**
	 * Order matters: getHttpData must fill city_list, industry_list and function_list before the
	 * pinyin methods read them, or the pinyin lists stay empty.
	 */
	public GetData(Context context, String data) {
		this.context = context;
		this.data = data;
		getHttpData();
		getCityPinyin();
		
		getIndustryPinyin();
		getSkillPinyin();
	}

	@SuppressLint("UseSparseArrays")
	private void getHttpData() {
		try {
			// A JSONException here or at any missing key stops parsing; lists filled earlier keep
			// their entries and the later ones stay empty.
			JSONObject jsonObject = new JSONObject(data);
			System.out.println("json要解析的数据源："+data);
			JSONArray jsonArray = jsonObject.getJSONArray("city_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// Spaces are stripped from city names both here and in the map, so findCityId and
				// getNewData compare against space-free names.
				city_list.add(((String) object.get("name")).replace(" ", ""));
				hashMap = new HashMap<String, String>();
				hashMap.put("name", ((String) object.get("name")).replace(" ", ""));
				// The cast requires city id and c_id to be JSON strings, whereas the other lists
				// use toString and so also accept numbers.
				hashMap.put("id", (String) object.get("id"));
				hashMap.put("c_id", (String) object.get("c_id"));
				arrayList_hashmap.add(hashMap);
			}

			System.out.println("行业分类~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			JSONArray industryArray = jsonObject
					.getJSONArray("industry_type_list");
			System.out.println(industryArray.toString());
			for (int i = 0; i < industryArray.length(); i++) {
				JSONObject object = industryArray.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", object.get("name").toString());
				hashMap.put("id", object.get("id").toString());
				industry_type_list.add(hashMap);
			}
			
			System.out.println("行业信息~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			JSONArray industry_list_json = jsonObject
					.getJSONArray("industry_list");
			
			for (int i = 0; i < industry_list_json.length(); i++) {
				JSONObject object = industry_list_json.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", object.get("name").toString());
				hashMap.put("id", object.get("id").toString());
				hashMap.put("c_id", object.get("c_id").toString());
				industry_list.add(hashMap);
			}
			
			
			JSONArray skill_list_1 = jsonObject
					.getJSONArray("function_big_type_list");
			for (int i = 0; i < skill_list_1.length(); i++) {
				JSONObject object = skill_list_1.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", object.get("name").toString());
				hashMap.put("id", object.get("id").toString());
				function_big_type_list.add(hashMap);
			}
			
			
			System.out.println("职能2级信息~~~~~~~~~~~~~~~~~~~~~~");
			JSONArray skill_list_2 = jsonObject
					.getJSONArray("function_type_list");
			for (int i = 0; i < skill_list_2.length(); i++) {
				JSONObject object = skill_list_2.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", object.get("name").toString());
				hashMap.put("id", object.get("id").toString());
				hashMap.put("c_id", object.get("c_id").toString());
				function_type_list.add(hashMap);
			}
			
			

			
			System.out.println("职能3级信息~~~~~~~~~~~~~~~~~~~~~~");
			JSONArray skill_list_3 = jsonObject
					.getJSONArray("function_list");
			for (int i = 0; i < skill_list_3.length(); i++) {
				JSONObject object = skill_list_3.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", object.get("name").toString());
				hashMap.put("id", object.get("id").toString());
				hashMap.put("c_id", object.get("c_id").toString());
				function_list.add(hashMap);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns cities whose pinyin starts with x, e.g. "b" picks a city whose pinyin is "beijing";
	 * x must be a single character to match anything, and each call also appends its result to
	 * list_partision.
	 */
	public List<HashMap<String, String>> getWordsList(String x) {
		List<HashMap<String, String>> new_list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < arrayList_hashmap.size(); i++) {
			if (x.equals(String.valueOf(city_list_pinyin.get(i).charAt(0)))) {
				new_list.add(arrayList_hashmap.get(i));
			}
		}
		list_partision.add(new_list);
		return new_list;
	}

	public void getCityPinyin() {
		for (int i = 0; i < city_list.size(); i++) {
			city_list_pinyin.add(PinYinUtil.getPingYin(city_list.get(i)));
		}
	}
	
	public void getIndustryPinyin() {
		for (int i = 0; i < industry_list.size(); i++) {
			industry_list_Pinyin.add(PinYinUtil.getPingYin(industry_list.get(i).get("name")));
		}
	}  
	
	public void getSkillPinyin() {
		for (int i = 0; i < function_list.size(); i++) {
			function_list_Pinyin.add(PinYinUtil.getPingYin(function_list.get(i).get("name")));
		}
	} 

	List<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

	/**
	 * Returns the same newlist instance on every call; a non-empty input clears it first, while an
	 * empty input returns it still holding the previous call's matches.
	 */
	public List<HashMap<String, String>> getNewData(String input_info) {
		if (input_info.length() == 0) {
			return newlist;
		} else {
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher m = pattern
					.matcher(String.valueOf(input_info.charAt(0)));
			// 清空改变后搜索过的列表
			newlist.clear();
			if (m.matches()) {
				for (int i = 0; i < city_list.size(); i++) {
					// Prefix test: it breaks on the first differing character or when the name is
					// shorter than the input; reaching the last input character means all matched,
					// e.g. input "北" adds "北京".
					for (int j = 0; j < input_info.length(); j++) {
						if (j >= city_list.get(i).length()
								|| input_info.charAt(j) != city_list.get(i).charAt(
								j)) {
							break;
						}
						if (j == input_info.length() - 1) {
							newlist.add(arrayList_hashmap.get(i));
							break;
						}
					}
				}
			} else {
				for (int i = 0; i < city_list.size(); i++) {
					// Same prefix test on pinyin and case-sensitive, e.g. "bei" matches "beijing"
					// but "Bei" matches only if getPingYin produced a capital.
					for (int j = 0; j < input_info.length(); j++) {
						if (j >= city_list_pinyin.get(i).length()
								|| input_info.charAt(j) != city_list_pinyin.get(i)
								.charAt(j)) {
							break;
						}
						if (j == input_info.length() - 1) {
							newlist.add(arrayList_hashmap.get(i));
							break;
						}
					}
				}
			}
			return newlist;
		}
	}
	
	
	/**
	 * 获取下级行业列表  
	 * 
	 */
   public List<HashMap<String, String>> getNextIndustryList(String id){

	   List<HashMap<String, String>> returnIndustry = new ArrayList<HashMap<String, String>>();
	   // Both ids are parsed as integers, so "07" matches "7", and a non-numeric id or c_id throws
	   // NumberFormatException; the loop runs 1 to size and reads index i - 1.
	   for (int i = 1; i <= industry_list.size(); i++) {
			if (Integer.valueOf(id).equals(Integer.valueOf(industry_list.get(i -1).get("c_id"))))
				returnIndustry.add(industry_list.get(i -1));
		}
	
		return returnIndustry;
   }

   /**
    * 获取下级职能2级列表 
    * @param id
    * @return
    */
   public List<HashMap<String, String>> getNextTypeSkillList(String id){
	   List<HashMap<String, String>> returnIndustry = new ArrayList<HashMap<String, String>>();
	   for (int i =0; i < function_type_list.size(); i++) {
			// Same integer comparison of parent id against each second-level entry's c_id.
			if (Integer.valueOf(id).equals(Integer.valueOf(function_type_list.get(i).get("c_id")))){
				returnIndustry.add(function_type_list.get(i));
			}
		}
		return returnIndustry;
   }
   
   /**
    * 获取下级职能3级列表 
    * @param function_type_id
    * @param function_big_type_id
    * @return
    */
   public List<HashMap<String, String>> getNextSkillList(String function_type_id,String function_big_type_id){
	   List<HashMap<String, String>> returnIndustry = new ArrayList<HashMap<String, String>>();
	   for (int i =0; i < function_list.size(); i++) {
			if (Integer.valueOf(function_type_id).equals(Integer.valueOf(function_list.get(i).get("c_id")))) {
				// Writes the parent ids into the shared function_list maps themselves, so they
				// persist and show up for every holder of those maps.
				function_list.get(i).put("function_type_id", function_type_id);
				function_list.get(i).put("function_big_type_id", function_big_type_id);
				returnIndustry.add(function_list.get(i));
			}
		}
	
		return returnIndustry;
   }
  
 /**
  * 传递进来的是已经选中好的function_type_list，要给function_big_type_id赋值
  * @param list
  */
    public List<HashMap<String, String>> getSearchSkillList( List<HashMap<String, String>> list){
		   System.out.println("getSearchSkillList~~~~~~~~~~~~~~~~~~~~~~~~~~");
		   for(int i = 0; i < list.size(); i++){
			    // Each entry's c_id is looked up as an id in function_type_list by plain string
			    // equality, unlike the integer comparison in the getNext methods; the matched
			    // type's own c_id becomes function_big_type_id, and the list's maps change in
			    // place.
			    String  type_list= list.get(i).get("c_id");
			   for(int j = 0; j < function_type_list.size(); j++){
				   if(  type_list.equals( function_type_list.get(j).get("id"))){
					   list.get(i).put("function_big_type_id", function_type_list.get(j).get("c_id"));
				   }
			   }
		   }
		   return list;
	   }
	public HashMap<String, String> findCityId(String city) {
		HashMap<String, String> city_hasp = new HashMap<String, String>();
		// The loop does not stop on a match, so with duplicate names the last one wins; with no
		// match a new empty map is returned.
		for (int i = 0; i < arrayList_hashmap.size(); i++) {
			if (city.equals(arrayList_hashmap.get(i).get("name"))) {
				city_hasp = arrayList_hashmap.get(i);
				System.out.println("城市："+city_hasp.get("name"));
				System.out.println("ID："+city_hasp.get("id"));
				System.out.println("C_ID："+city_hasp.get("c_id"));
            }
		}
		return city_hasp;
	}
}
