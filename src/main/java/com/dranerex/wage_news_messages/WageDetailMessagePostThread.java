/*
 * Fetches one news item's detail by posting its news_id, then passes the parsed result to the
 * detail screens through their static fields before opening New_Detail_Activity. The constructor
 * shows a progress dialog on the thread that builds the object. run then does the request and both
 * parses in order on the new thread, so New_Detail_Activity.hashMap and both list_coment fields
 * are set before the activity starts. On a network or JSON error the dialog is closed and the
 * context's timeout() runs instead.
 */
package com.dranerex.wage_news_messages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WageDetailMessagePostThread extends Thread {

	/**
	 * Used to start the activity and, on failure, cast to BaseActivity for timeout(), so it must
	 * be a BaseActivity; the adapter passes the context it was built with, which in
	 * WageMessageActivity is that activity.
	 */
	private Context context;
	private String news_id;
	/**
	 * Bound to a fresh map for each comment row, so after a parse it holds the last row, or its
	 * earlier value when list is empty.
	 */
	private HashMap<String, String> hasMaps;
    private Dialog dialog;
    //创建进度条
	public WageDetailMessagePostThread(Context context,String news_id) {
		this.news_id = news_id;
		this.context = context;   
        // Shown in the constructor rather than in run, so it appears on the creating thread before
        // the request starts.
        dialog = new ProgressDialog(context);
        ((ProgressDialog)dialog).setMessage("正在加载内容，请等待...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}

	public void run() {
		super.run();

		HttpClientHelper gClientHelper = new HttpClientHelper();
		List<NameValuePair> params  = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("news_id",news_id));
		try {
			
			String str = gClientHelper.HttpPost(Constant.NEWS_DETAIL,params);
			// Both parsers run before the activity is started. A JSONException from either one
			// skips the startActivity; the dialog closes and a notice shows instead.
			getNewDetail(str);
			GetInsert_time(str);
			System.out.println("开始读新闻。。");
			System.out.println(str);
			System.out.println("读完");

            // Reached only when both parsers finished without a JSONException, so the static
            // fields are filled before New_Detail_Activity starts.
            Intent intent=new Intent(context,New_Detail_Activity.class);
            context.startActivity(intent);
            
            dialog.dismiss();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			dialog.dismiss();
			((BaseActivity) context).timeout();
		} catch (IOException e) {
			e.printStackTrace();
			dialog.dismiss();
			((BaseActivity) context).timeout();
		}
         catch (JSONException e) {
 			e.printStackTrace();
			dialog.dismiss();
			((BaseActivity) context).timeout();
 		}
	}
	
	public List<HashMap<String, String>> getNewDetail(String str) throws JSONException{
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONObject obj = new JSONObject(str);
		//解析news
		JSONArray jsonArray_newDisplay = obj.getJSONArray("news");

		for (int i = 0; i < jsonArray_newDisplay.length(); i++) {
			JSONObject getObj = jsonArray_newDisplay.getJSONObject(i);
            HashMap<String, String> hashMap = new HashMap<String, String>();
			// getString throws JSONException when a key is missing, which goes to run's catch and
			// skips opening the activity.
			hashMap.put("news_id", getObj.getString("news_id"));
			hashMap.put("news_name", getObj.getString("news_name"));
			hashMap.put("news_desc", getObj.getString("news_desc"));
			hashMap.put("insert_time", getObj.getString("insert_time"));

            System.out.println("news_id" + getObj.getString("news_id"));
            System.out.println("news_name" + getObj.getString("news_name"));
            System.out.println("news_desc" + getObj.getString("news_desc"));
            System.out.println("insert_time" + getObj.getString("insert_time"));
            // Assigned on every pass, so after the loop the field holds only the last element of
            // news; if news is empty it keeps its earlier value.
            New_Detail_Activity.hashMap=hashMap;

		}
		return list;
	}

    public void GetInsert_time(String str) throws JSONException {
        List<HashMap<String, String>> list_coment = new ArrayList<HashMap<String, String>>();

        JSONObject obj = new JSONObject(str);
        JSONArray jsonArray_Insert_time= obj.getJSONArray("list");

        for (int i=0; i<jsonArray_Insert_time.length(); i++) {
            JSONObject getObj=jsonArray_Insert_time.getJSONObject(i);
            hasMaps = new HashMap<String, String>();
            hasMaps.put("wage_phone", getObj.getString("wage_phone"));
            hasMaps.put("say_desc", getObj.getString("say_desc"));
            hasMaps.put("is_delete", getObj.getString("is_delete"));
            hasMaps.put("insert_time", getObj.getString("insert_time"));


            list_coment.add(hasMaps);
        }
        // The same list object goes to both screens, so a change made through one field shows in
        // the other.
        New_Detail_Activity.list_coment=list_coment;
        AllComentActivity.list_coment=list_coment;
        System.out.println("获得评论的长度：" + list_coment.size());

    }


}
