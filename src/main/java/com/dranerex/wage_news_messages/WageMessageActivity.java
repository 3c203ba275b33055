/*
 * Shows two short news lists on one screen. A background thread posts two requests in turn,
 * news_type_id "4" then "2", and swaps each parsed result into the static lists xqfs_list and
 * qsyp_list. A Timer checks both lists once a second off the UI thread. Once neither list is
 * empty, it sends message 1 to handler, which binds the adapters and closes the progress dialog on
 * the main thread. The back key needs two presses within two seconds to exit, tracked by isExit
 * and mHandler, and the two buttons open the full list screens.
 */
package com.dranerex.wage_news_messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WageMessageActivity extends BaseActivity{

	/**
	 * Static so the timer task and the inner thread share it; it is replaced as a whole once a
	 * parse completes, never appended to.
	 */
	public static List<HashMap<String, String>> xqfs_list = new ArrayList<HashMap<String,String>>();
	public static ListView listView_xqfs;
	
	public static List<HashMap<String, String>> qsyp_list = new ArrayList<HashMap<String,String>>();
	public ListView listView_qsyp;
	
	private Button btn_employee;
	private Button btn_trend;
	
	Dialog dialog;
	/**
	 * Runs on the main thread that created it, so the ListViews are touched only here and never
	 * from the Timer thread.
	 */
	@SuppressLint("HandlerLeak") Handler handler=new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if(msg.what==1){
				System.out.println("初始化视图");
				listView_xqfs.setAdapter(new XingQingFangSongAdapter(WageMessageActivity.this,xqfs_list));
				listView_qsyp.setAdapter(new QuShiYanPanAdapter(WageMessageActivity.this, qsyp_list));  
				dialog.dismiss();
			}
		}
	};
	/**
	 * Cancelled from inside its own task once the views are filled, and again in onDestroy; a
	 * second cancel has no effect.
	 */
	private Timer timer;
	@Override
	@SuppressLint("Override")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wagemessage);

		dialog = new ProgressDialog(this);
		((ProgressDialog)dialog).setMessage("正在加载内容...");
		dialog.show();
	    dialog.setCanceledOnTouchOutside(false);
		
		btn_employee = (Button) findViewById(R.id.btn_employee);
		btn_trend = (Button) findViewById(R.id.btn_trend);
		listView_xqfs = (ListView) findViewById(R.id.xinqingfangsong_listview);
		listView_qsyp = (ListView) findViewById(R.id.qushiyanpan_listview);
		
		// This news_type_id is used for the first request, which fills xqfs_list. The lists of an
		// earlier screen are dropped first, so the timer waits for this screen's own.
		xqfs_list = new ArrayList<HashMap<String,String>>();
		qsyp_list = new ArrayList<HashMap<String,String>>();
		// An inner class, so the thread reaches this activity's dialog, timeout() and static lists
		// directly.
		WageMessagePostThread messagePostThread = new WageMessagePostThread(this,"4");
		messagePostThread.start();
		

		btn_employee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(AllEmployeeNewsActivity.class);
			}
		});

		btn_trend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(AllQuShiPanYanActivity.class);
			}
		});
		
		// poll every second until both lists are loaded, then fill the views
		timer = new Timer();
		TimerTask task = new TimerTask(){

			@Override
			public void run() {
				// While either list is empty the timer keeps firing, until the screen is destroyed.
				if(xqfs_list.size()!=0 && qsyp_list.size()!=0){
					Message message=new Message();
					message.what=1;
					handler.sendMessage(message);
					System.out.println("发送消息");
					timer.cancel();
				}
			}
		};
		// First check after 10 ms, then every 1000 ms; if both requests finish at 2.3 s, the views
		// fill on the check at about 3.01 s.
		timer.schedule(task, 10, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops polling if the screen closes before both lists arrive; otherwise the task would
		// keep running on the timer's own thread.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the back key is consumed here; every other key goes to the default handling.
		boolean result = false;
   	        if (keyCode == KeyEvent.KEYCODE_BACK) {
   	        	exit();
				result = true;
				
   	        } else {
   	        	result = super.onKeyDown(keyCode, event);
   	        }
   	     
        return result;  
    }
	
	/**
	 * True for two seconds after a first back press; a second press while it is true ends the
	 * process.
	 */
	private boolean isExit = false;  
	Handler mHandler = new Handler() {  

	        public void handleMessage(Message msg) {  

	            super.handleMessage(msg);  

	            isExit = false;  

	        }  
	};
	 
	private void exit() {  
	        if (!isExit) {  

	            isExit = true;  

	            Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();  

	            // Message 0 arrives after 2000 ms and clears isExit, so a second press later than
	            // that only shows the toast again.
	            mHandler.sendEmptyMessageDelayed(0, 2000);  

    }else {  
    	  	        	finish();
    	  	        	// Runs after finish() and stops the whole process, not just this activity.
    	  	        	System.exit(0);
    	  	        }  

	    } 

	public class WageMessagePostThread extends Thread{
		
		private String news_type_id;
		public WageMessagePostThread(Activity activity,String news_type_id) {
			this.news_type_id = news_type_id;
			this.activity = activity;
		}
		
		Activity activity;
		public void run(){
			super.run();
			
			HttpClientHelper gClientHelper = new HttpClientHelper();
			List<NameValuePair> params  = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("news_type_id",news_type_id));
			try {
				
				// The first response must parse before the second request is sent; any exception
				// here skips the second request, leaving qsyp_list empty so the timer never posts.
				String str = gClientHelper.HttpPost(Constant.ALL_NEWS_LIST,params);
				getXqfsList(str);
				System.out.println("开始读");
				System.out.println(str);
				System.out.println("读完");
				
				System.out.println("再读");
				List<NameValuePair> params1  = new ArrayList<NameValuePair>();

				// The second list always uses type 2, whatever type the thread was created with.
				params1.add(new BasicNameValuePair("news_type_id","2"));
	
				String str1 = gClientHelper.HttpPost(Constant.ALL_NEWS_LIST,params1);
				getQsypList(str1);
				System.out.println(str1);
				System.out.println("读完");
				dialog.dismiss();
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				dialog.dismiss();
				timeout();
			}catch (IOException e) {
				   dialog.dismiss();
		           timeout();
		           e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
				dialog.dismiss();
				timeout();
			}
		}
		
		
		public List<HashMap<String, String>> getXqfsList(String str) throws JSONException{
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			JSONObject obj = new JSONObject(str);
			//解析xqfsList
			JSONArray jsonArray_xqfsList = obj.getJSONArray("list");

			for (int i = 0; i < jsonArray_xqfsList.length(); i++) {
				JSONObject getObj = jsonArray_xqfsList.getJSONObject(i);
                HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("news_id", getObj.getString("news_id"));
				hashMap.put("news_name", getObj.getString("news_name"));
				hashMap.put("news_sum", getObj.getString("news_sum"));
				hashMap.put("insert_time", getObj.getString("insert_time"));
				
				list.add(hashMap);
			}
			
			// The list is built locally and assigned only after the loop, so the timer never sees
			// a half-filled list; a missing key throws before this swap and leaves xqfs_list
			// empty.
			xqfs_list=list;
			
			return list;
		}
		
		
		public List<HashMap<String, String>> getQsypList(String str) throws JSONException{
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			JSONObject obj = new JSONObject(str);
			//解析qsypList
			JSONArray jsonArray_qsypList = obj.getJSONArray("list");

			for (int i = 0; i < jsonArray_qsypList.length(); i++) {
				JSONObject getObj = jsonArray_qsypList.getJSONObject(i);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("news_id", getObj.getString("news_id"));
				hashMap.put("news_name", getObj.getString("news_name"));
				hashMap.put("news_sum", getObj.getString("news_sum"));
				hashMap.put("insert_time", getObj.getString("insert_time"));
				list.add(hashMap);
				System.out.println(getObj.getString("news_id"));
				System.out.println(getObj.getString("news_name"));
				System.out.println(getObj.getString("news_sum"));
				System.out.println(getObj.getString("insert_time"));
			}
			
			// Swapped in the same way as xqfs_list; an empty list array leaves qsyp_list empty, so
			// the views are never bound.
			qsyp_list=list;
			
			return list;
		}
		
	}
}
