/*
 * Filters the function list by prefix against either the name or a parallel pinyin string. The
 * first input character alone selects the mode: U+4E00–U+9FA5 compares with "name", anything else
 * with the pinyin entry at the same index, char by char and case-sensitive. One result list is
 * cleared and refilled on each call and returned.
 */
package com.dranerex.select_skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search_skill {
	public List<HashMap<String, String>> Skill_list;
	public  List<String> Skill_list_pinyin;
	/**
	 * Returned by reference on every call; an earlier result is cleared by the next search.
	 */
	List<HashMap<String,String>> newlist=new ArrayList<HashMap<String,String>>();
	
	Search_skill(List<HashMap<String,String>> Skill_list,List<String> Skill_list_pinyin){
		this.Skill_list=Skill_list;
		this.Skill_list_pinyin=Skill_list_pinyin;	
	}
	public List<HashMap<String,String>> getSelectSkill(String input_info){
		newlist.clear();
		// Empty input returns the just-cleared list.
		if(input_info.length()!=0){
			// input starting with a Chinese character is matched as a prefix of the name, otherwise of the pinyin
			Pattern pattern=Pattern.compile("[\u4e00-\u9fa5]");
			Matcher m=pattern.matcher(String.valueOf(input_info.charAt(0)));
			System.out.println(m.matches());
			if(m.matches()){
				for(int i=0;i<Skill_list.size();i++){
					for(int j=0;j<input_info.length();j++){
						// The length check avoids an index error when the name is shorter than the
						// input; a mismatch ends this candidate.
						if(j<Skill_list.get(i).get("name").length()
								&& input_info.charAt(j)==Skill_list.get(i).get("name").charAt(j)){
							// Added only when every input char matched, e.g. "ab" against "abd"
							// adds at j=1.
							if(j==input_info.length()-1){
								newlist.add(Skill_list.get(i));
								break;
							}
						}else{
							break;
						}
					}		
				}
			}else{
				for(int i=0;i<Skill_list.size();i++){
					for(int j=0;j<input_info.length();j++){
						// Requires a pinyin entry for each index of Skill_list.
						if(j<Skill_list_pinyin.get(i).length()
								&& input_info.charAt(j)==Skill_list_pinyin.get(i).charAt(j)){
							if(j==input_info.length()-1){
								newlist.add(Skill_list.get(i));
								break;
							}    						
						}else{
							break;
						}
					}		
				}
			}
		}
		return newlist;
	}   

}
