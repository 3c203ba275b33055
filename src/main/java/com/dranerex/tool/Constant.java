package com.dranerex.tool;

/**
 * 存放常用的参数 包括URL前缀和URL地址
 * 
 */
public class Constant {

	
	/**
	 * Read from the server.host system property, defaulting to "api.example"; the URL fields are
	 * concatenated once at class initialization, so changing prefix later does not change them.
	 */
	public static String prefix = System.getProperty("server.host", "api.example");
	public static String ALL_USER = "http://"+
			prefix+"/index.php/app/sys_entry/get_sum";//总用户
	public static String BASE_MESSAGE = "http://"+
			prefix+"/index.php/app/sys_entry/sys_list";
	
	public static String ALL_NEWS_LIST="http://"+
			prefix+"/index.php/app/sys_news/sys_list";
	
	public static String NEWS_DETAIL="http://"+
			prefix+"/index.php/app/sys_news/open_news";
	
	public static String ADD_COMMENT="http://"+
			prefix+"/index.php/app/sys_news/add_say";
	
	public static String INPUT_DATA = "http://"+
			prefix+"/index.php/app/sys_entry/add_wage";
	
	/**
	 * Ends with "news_id=", so callers append the news id to form the share link.
	 */
	public static String SHARE_NEWS = "http://"+
			prefix+"/index.php/app/share_article?news_id=";
	
	public static String PUSH_MESSAGE = "http://"+
			prefix+"/index.php/app/sys_other/sys_list";
	
	public static String PUSH_MESSAGE_DETAIL = "http://"+
			prefix+"/index.php/app/sys_other/open_xinxi";
	
	public static String AD_IMAGE = "http://"+
			prefix+"/index.php/app/sys_other/app_ad";
	/**
	 * 广告图片点击后的链接
	 */
	public static String AD_DETAIL = "http://"+
			prefix+"/index.php/app/sys_other/open_img";
	/**
	 * App更新接口
	 */
	public static String APP_UPDATE = "http://"+
			prefix+"/index.php/app/sys_other/get_version";
}
