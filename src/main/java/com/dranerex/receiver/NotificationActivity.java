/*
 * Fetches the message list from the server and shows it in a list, or a toast when there is
 * nothing to show. onCreate wires the views, shows a progress dialog and starts MyThread, which
 * runs HttpGet against Constant.PUSH_MESSAGE off the main thread. HttpGet stores the response body
 * in the result field and then posts an empty message to handler. handler runs on the main thread,
 * dismisses the dialog and turns the JSON "list" array into rows for MessageCenterAdapter. On an
 * I/O failure the worker dismisses the dialog and calls timeout() instead of messaging handler.
 */
package com.dranerex.receiver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity {

	private TextView tv_tittle;
	private Context context;
	private ListView listView;
	private LinearLayout ln_back;// 返回布局
	private HttpClientHelper helper;
	private ProgressDialog dialog;
	/**
	 * Response body shared between threads: written by the worker in HttpGet before the message is
	 * sent, then read by handler.
	 */
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_notification);
		listView = (ListView) findViewById(R.id.notifi_list);
		context = this;
		tv_tittle = (TextView) findViewById(R.id.activity_tittle_tv);
		ln_back = (LinearLayout) findViewById(R.id.ln_back);
		tv_tittle.setText("消息中心");
		ln_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		helper = new HttpClientHelper();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在打开信息中...");
		// The dialog cannot be closed by touching outside it. It stays until the handler receives
		// the response or the request fails.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The request runs on this worker thread so the network call stays off the main thread.
		MyThread thread = new MyThread();
		thread.start();

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The message content is ignored; the arrival of any message means result has been filled.
		public void handleMessage(android.os.Message msg) {
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			dialog.dismiss();
			// A JSON error stops parsing but keeps the rows already read. If the third entry lacks
			// "insert_time", getString throws and the list holds two rows. If result is not an
			// object with a "list" array, the list stays empty.
			try {
				JSONArray message_list = new JSONObject(result)
						.getJSONArray("list");
				for (int i = 0; i < message_list.length(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject msg_obj = message_list.getJSONObject(i);
					String tittle = msg_obj.getString("xinxi_name");
					String id = msg_obj.getString("xinxi_id");
					String insert_time = msg_obj.getString("insert_time");
					hashMap.put("xinxi_name", tittle);
					hashMap.put("xinxi_id", id);
					hashMap.put("insert_time", insert_time);
					list.add(hashMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty list, whether from no entries or from a parse failure at the first entry,
			// leads to the toast instead of an adapter.
			if (list.size() == 0) {
				show_toast_handle.sendEmptyMessage(1);
			} else {
				listView.setAdapter(new MessageCenterAdapter(list, context));
			}

		}

	};
	Handler show_toast_handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			showToast("当前没有消息！");

		}
	};

	/**
	 * The connection manager is shut down in finally, so it is released even when execute or
	 * reading throws. A thrown exception skips both the assignment to result and the message,
	 * leaving MyThread to handle the failure.
	 */
	public void HttpGet(String url) throws ClientProtocolException, IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response = null;
		String result;
		try {
			response = httpClient.execute(get);
			// The body is decoded as UTF-8.
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		this.result = result;
		Message msg = new Message();
		handler.sendMessage(msg);

	}

	class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			// ClientProtocolException is a subclass of IOException, so both catches lead to the
			// same dismiss-and-timeout path.
			try {
				HttpGet(Constant.PUSH_MESSAGE);
			} catch (ClientProtocolException e) {

				e.printStackTrace();
				dialog.dismiss();
				timeout();
			} catch (IOException e) {

				e.printStackTrace();
				dialog.dismiss();
				timeout();

			}
		}

	}

}
