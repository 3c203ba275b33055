/*
 * Filters the industry list by prefix against either the displayed name or a parallel pinyin
 * string. Only the first input character decides which: one in U+4E00–U+9FA5 compares against the
 * "name" value, anything else against the pinyin entry at the same index. Comparison is char by
 * char and case-sensitive. Results go into one list that every call clears and refills.
 */
package com.dranerex.select_industry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Indexes_Industry {
    public List<HashMap<String, String>> Industry_list;
    public List<String> Industry_list_pinyin;
    /**
     * The same instance is returned on every call, so a caller holding an earlier result sees it
     * cleared and refilled by the next search.
     */
    List<HashMap<String,String>> newlist=new ArrayList<HashMap<String,String>>();
   
    Indexes_Industry(List<HashMap<String,String>> Industry_list,List<String> Industry_list_pinyin){
    	this.Industry_list=Industry_list;
    	this.Industry_list_pinyin=Industry_list_pinyin;	
    }
    
    public List<HashMap<String,String>> getSelectIndustry(String input_info){
    	// Empty input skips both loops and returns the empty list.
    	newlist.clear();
    	if(input_info.length()!=0){
    		// input starting with a Chinese character is matched as a prefix of the name, otherwise of the pinyin
    		Pattern pattern=Pattern.compile("[\u4e00-\u9fa5]");
    		Matcher m=pattern.matcher(String.valueOf(input_info.charAt(0)));
    		System.out.println(m.matches());
    		if(m.matches()){
    			for(int i=0;i<Industry_list.size();i++){
    				for(int j=0;j<input_info.length();j++){
    					// The length check stops an index error when the name is shorter than the
    					// input; any mismatch or shortfall ends this candidate.
    					if(j<Industry_list.get(i).get("name").length()
    							&& input_info.charAt(j)==Industry_list.get(i).get("name").charAt(j)){
    						// An entry is added only after all input chars match, e.g. input "ab"
    						// matches "abc" at j=1 but not "a", which fails the bound check at
    						// j=1.
    						if(j==input_info.length()-1){
    							newlist.add(Industry_list.get(i));
    							break;
    						}
    					}else{
    						break;
    					}
    				}		
    			}
    		}else{
    			for(int i=0;i<Industry_list.size();i++){
    				for(int j=0;j<input_info.length();j++){
    					// Needs a pinyin entry for every index of Industry_list, or get(i) throws.
    					if(j<Industry_list_pinyin.get(i).length()
    							&& input_info.charAt(j)==Industry_list_pinyin.get(i).charAt(j)){
    						if(j==input_info.length()-1){
    							newlist.add(Industry_list.get(i));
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
