/*
 * Posts one news comment on a background thread and tells the user if it fails. The constructor
 * stores the news id, phone and text and shows a progress dialog at once, one that outside touches
 * do not close, so the caller builds the object and then calls start(). run() sends the three
 * fields as form pairs to Constant.ADD_COMMENT, parses the reply as JSON and closes the dialog.
 * Every caught error goes through fail(), which casts the context to Activity to post its toast on
 * the UI thread, so the context must be an Activity.
 */
package com.dranerex.wage_news_messages;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddComentThread extends Thread {

	private String news_id;
	private String wage_phone;
	private String say_desc;
	private Context  context;
	private Dialog dialog;
	private HttpClientHelper helper = new HttpClientHelper();
	
	public AddComentThread(String news_id, String wage_phone, String say_desc,
			Context context) {
		super();
		this.news_id = news_id;
		this.wage_phone = wage_phone;
		this.say_desc = say_desc;
		this.context = context;
		dialog = new ProgressDialog(context);
		((ProgressDialog) dialog).setMessage("正在提交评论...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("news_id", news_id));
		params.add(new BasicNameValuePair("wage_phone", wage_phone));
		params.add(new BasicNameValuePair("say_desc", say_desc));
		try {
			String result = helper.HttpPost(Constant.ADD_COMMENT, params);
			JSONObject object = new JSONObject(result);
			// JSONObject.get throws JSONException when the key is absent, so a reply without
			// is_success or reason also takes the fail() path.
			System.out.println(object.get("is_success"));
			System.out.println(object.get("reason"));
			// Reached only when the post returns and the reply parses. After any caught exception,
			// fail() closes the dialog and tells the user.
			dialog.dismiss();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			fail();
		} catch (IOException e) {
			e.printStackTrace();
			fail();
		} catch (JSONException e) {
			e.printStackTrace();
			fail();
		}
		// The thread was built with no Runnable target, so this call adds no work.
		super.run();
	}

	/** Closes the dialog and shows that the comment was not posted. */
	private void fail() {
		dialog.dismiss();
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "评论失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
}
