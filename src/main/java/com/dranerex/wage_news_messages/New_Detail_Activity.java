/*
 * Shows one news item, taken from static fields that must be set before the activity starts, in a
 * three-row list: a header, the HTML body in a WebView, and the two newest comments. A collapsed
 * comment box swaps to a hidden input with a send button. Sending starts AddComentThread, which
 * shows a progress dialog and posts the comment. On success it appends the comment to list_coment
 * on the UI thread, and the handler then rebuilds the adapter and the count label. The share
 * button opens the UMeng share panel, which onCreate first sets up with QZone content for the same
 * news link.
 */
package com.dranerex.wage_news_messages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 */
public class New_Detail_Activity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ln_back;
	private LinearLayout ln_share;
	private WebView webView;
	private TextView tv_tittle;
	private RelativeLayout show_all_coment;
	/**
	 * Comments for the current news item, oldest first; the last two feed the comment row and the
	 * size feeds the count label. This class only reads it and appends to it after a successful
	 * post.
	 */
	public static List<HashMap<String, String>> list_coment = new ArrayList<HashMap<String, String>>();// 评论信息
	/**
	 * Tapping this collapsed box swaps in the second layout; text is only ever read from
	 * editText_hide.
	 */
	public static EditText editText_input;// 点击前
	public static EditText editText_hide;// 点击后
	private RelativeLayout rlt_frist;// 点击前layout
	private RelativeLayout rlt_second;// 点击后layout
	private Button btn_send;
	private ListView listView;
	private TextView tv_coment_count;
	private PopupWindow popupWindow;
	/**
	 * Configured in onCreate with QZone content and reused by the share button.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static New_Detail_Activity news_detail_activity;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				showToast("评论成功！");
				listView.setAdapter(new Myadapter());
				tv_coment_count.setText(list_coment.size() + "");
			} else {
				showToast("评论失败！");
			}
		}
	};
	/**
	 * coment_words and currentTime are captured on the UI thread just before each post; the thread
	 * copies them into the appended entry, so the local copy shows device time, not server data.
	 */
	private String coment_words;
	private String currentTime;
	/**
	 * Sent as wage_phone and compared with each comment's wage_phone to label the user's own
	 * comments; every comparison checks for null first.
	 */
	private String phoneString;
	/**
	 * The keys read here are news_id, news_name, insert_time and news_desc; onCreate reads it at
	 * once, so it must be set first.
	 */
	public static HashMap<String, String> hashMap;
	public static String tittle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.news_details);
		news_detail_activity = this;
		QZoneShareContent qzone = new QZoneShareContent();
		// The share text is the app name, the news name, then the share URL with the news id
		// appended; the target URL is that same link.
		qzone.setShareContent("薪金宝：" + hashMap.get("news_name")
				+ Constant.SHARE_NEWS + hashMap.get("news_id"));
		qzone.setTitle("薪金宝");
		qzone.setTargetUrl(Constant.SHARE_NEWS + hashMap.get("news_id"));
		qzone.setShareImage(new UMImage(this, R.drawable.app_logo));
		mController.setShareMedia(qzone);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneString = tm.getSimSerialNumber();
		init();
	}

	private void init() {
		ln_back = (LinearLayout) findViewById(R.id.ln_back);
		ln_share = (LinearLayout) findViewById(R.id.ln_share);
		tv_tittle = (TextView) findViewById(R.id.newsdetail_tittle);
		tv_tittle.setText(tittle);
		ln_back.setOnClickListener(this);
		ln_share.setOnClickListener(this);

		// 显示所有评论
		show_all_coment = (RelativeLayout) findViewById(R.id.news_all_coment);
		show_all_coment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(AllComentActivity.class);

			}
		});

		// 点击前布局
		rlt_frist = (RelativeLayout) findViewById(R.id.frist_layout);
		rlt_second = (RelativeLayout) findViewById(R.id.second_layout);

		editText_input = (EditText) findViewById(R.id.news_input_coment);
		editText_hide = (EditText) findViewById(R.id.edit_hide);
		// The swap hides rlt_frist and focuses the hidden field so typing goes there.
		editText_input.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlt_frist.setVisibility(View.GONE);
				rlt_second.setVisibility(View.VISIBLE);
				editText_hide.requestFocus();
			}
		});
		editText_hide.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_NULL sends; every action id returns true, so other actions are consumed
				// without effect.
				switch (actionId) {
				case EditorInfo.IME_NULL:
					rlt_second.setVisibility(View.GONE);
					rlt_frist.setVisibility(View.VISIBLE);

					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText_hide.getWindowToken(),
							0);

					// 获取当前系统时间

					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd   HH:mm:ss");
					currentTime = sDateFormat.format(new java.util.Date());

					coment_words = editText_hide.getText().toString();

					// Built on the UI thread because its constructor shows the progress dialog.
					new AddComentThread(hashMap.get("news_id"),phoneString,editText_hide.getText().toString(), New_Detail_Activity.this).start();
					break;

				}

				return true;
			}
		});
		btn_send = (Button) findViewById(R.id.button_send);
		// Repeats the editor-action steps exactly: restore layouts, hide keyboard, capture time
		// and text, start the post.
		btn_send.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				rlt_second.setVisibility(View.GONE);
				rlt_frist.setVisibility(View.VISIBLE);

				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText_hide.getWindowToken(), 0);

				// 获取当前系统时间

				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd   HH:mm:ss");
				currentTime = sDateFormat.format(new java.util.Date());

				coment_words = editText_hide.getText().toString();
				new AddComentThread(hashMap.get("news_id"), phoneString,
						editText_hide.getText().toString(), New_Detail_Activity.this).start();

			}
		});

		tv_coment_count = (TextView) findViewById(R.id.coment_count);
		tv_coment_count.setText(list_coment.size() + "");

		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		// Row content comes from the static fields, so they must be filled before init runs.
		listView.setAdapter(new Myadapter());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ln_back:
			this.finish();
			break;
		case R.id.ln_share:
			// Share text is rebuilt on each tap from the current hashMap.
			mController.setShareContent("薪金宝：" + hashMap.get("news_name") + Constant.SHARE_NEWS + hashMap.get("news_id"));
			mController.setShareMedia(new UMImage(New_Detail_Activity.this,
					R.drawable.app_logo));
			// Takes Renren and Douban off the share panel.
			mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
					SHARE_MEDIA.DOUBAN);
			mController.openShare(New_Detail_Activity.this, false);
			break;
		}

	}

	@SuppressLint("NewApi")
	private void showSharePopuWindow() {
		
		View view = LayoutInflater.from(this).inflate(R.layout.popuview, null);
		ListView lv = (ListView) view.findViewById(R.id.listview);
		ImageView imageView = (ImageView) findViewById(R.id.popu_location);
		lv.setVerticalScrollBarEnabled(false);
		lv.setBackground(getResources().getDrawable(R.drawable.popu_bg));
		PopuAdapter popuAdapter = new PopuAdapter();
		lv.setAdapter(popuAdapter);
		// Fixed 420 by 530 pixels, dropped 20 pixels below the popu_location image.
		popupWindow = new PopupWindow(view, 420, 530);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the window dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(imageView, 0, 20);
	}

	/**
	 * Always three rows: header, body, comments. Each getView inflates a new view and ignores
	 * convertView, so the WebView is rebuilt and reloads whenever row 1 is bound, and webView
	 * holds the latest one.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				convertView = LayoutInflater.from(New_Detail_Activity.this)
						.inflate(R.layout.news_tittle, null);
				TextView tv_tittle = (TextView) convertView
						.findViewById(R.id.news_tittle);
				TextView tv_coment_time = (TextView) convertView
						.findViewById(R.id.news_tittle_time);
				tv_tittle.setText(hashMap.get("news_name"));
				tv_coment_time.setText(hashMap.get("insert_time"));

			}

			if (position == 1) {
				convertView = LayoutInflater.from(New_Detail_Activity.this)
						.inflate(R.layout.news_webview, null);
				webView = (WebView) convertView.findViewById(R.id.webview);
				webView.getSettings().setBuiltInZoomControls(false);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				// news_desc is loaded as UTF-8 HTML with no base URL.
				webView.loadDataWithBaseURL(null, hashMap.get("news_desc"),
						"text/html", "UTF-8", null);
			}
			if (position == 2) {
				convertView = LayoutInflater.from(New_Detail_Activity.this)
						.inflate(R.layout.news_coment, null);
				
				TextView tv_user_id1 = (TextView) convertView
						.findViewById(R.id.userID);
				// Shows the last two comments with floor labels; with 5 comments they read "4楼"
				// and "5楼", and either reads "我的评论" when its wage_phone equals this device's
				// phoneString.
				if (list_coment.size() >= 2) {
					
					if(phoneString!=null&&phoneString.equals(list_coment.get(list_coment.size() - 2).get("wage_phone"))){
						tv_user_id1.setText("我的评论");
					}else{
						tv_user_id1.setText((list_coment.size() - 1)+"楼");
					}
					
					TextView tv_user_id2 = (TextView) convertView
							.findViewById(R.id.userID2);
					if(phoneString!=null&&phoneString.equals(list_coment.get(list_coment.size() - 1).get("wage_phone"))){
						tv_user_id2.setText("我的评论");
					}else{
						tv_user_id2.setText((list_coment.size())+"楼");
					}

					TextView tv_say = (TextView) convertView
							.findViewById(R.id.news_coment_say);
					tv_say.setText(list_coment.get(list_coment.size() - 2)
							.get("say_desc"));

					TextView tv_say1 = (TextView) convertView
							.findViewById(R.id.news_coment_say1);
					tv_say1.setText(list_coment.get(list_coment.size() - 1)
							.get("say_desc"));

					TextView tv_insert_time = (TextView) convertView
							.findViewById(R.id.news_insert_time);

					tv_insert_time.setText(list_coment.get(list_coment.size() - 2)
							.get("insert_time"));
					TextView tv_insert_time1 = (TextView) convertView
							.findViewById(R.id.news_insert_time1);

					tv_insert_time1.setText(list_coment.get(list_coment.size() - 1)
							.get("insert_time"));
				}

				// No comments: both comment blocks are hidden.
				if (list_coment.size() == 0) {
					RelativeLayout coment1 = (RelativeLayout) convertView
							.findViewById(R.id.coment1);
					RelativeLayout coment2 = (RelativeLayout) convertView
							.findViewById(R.id.coment2);
					coment1.setVisibility(View.GONE);
					coment2.setVisibility(View.GONE);
				}
				// One comment: the second block is hidden and the first is labelled "1楼" or
				// "我的评论".
				if (list_coment.size() == 1) {
					RelativeLayout coment2 = (RelativeLayout) convertView
							.findViewById(R.id.coment2);
					coment2.setVisibility(View.GONE);
					if(phoneString!=null&&phoneString.equals(list_coment.get(list_coment.size() -1).get("wage_phone"))){
						tv_user_id1.setText("我的评论");
					}else{
						tv_user_id1.setText((list_coment.size())+"楼");
					}
					
					TextView tv_say = (TextView) convertView
							.findViewById(R.id.news_coment_say);
					tv_say.setText(list_coment.get(list_coment.size() - 1)
							.get("say_desc"));

					TextView tv_insert_time = (TextView) convertView
							.findViewById(R.id.news_insert_time);

					tv_insert_time.setText(list_coment.get(list_coment.size() - 1)
							.get("insert_time"));

				}

			}
			return convertView;
		}

	}

	/**
	 * Three fixed share-target rows; each click only toasts its position.
	 */
	class PopuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Unlike Myadapter, rows are reused, and every field is set again on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(New_Detail_Activity.this)
						.inflate(R.layout.popu_item, null);
			}

			if (position == 0) {
				ImageView imageView_logo = (ImageView) convertView
						.findViewById(R.id.img_logo);
				TextView textView = (TextView) convertView
						.findViewById(R.id.tv_logo);
				imageView_logo.setBackground(getResources().getDrawable(
						R.drawable.logo_weibo));
				textView.setText("微信");
			}
			if (position == 1) {
				ImageView imageView_logo = (ImageView) convertView
						.findViewById(R.id.img_logo);
				TextView textView = (TextView) convertView
						.findViewById(R.id.tv_logo);
				imageView_logo.setBackground(getResources().getDrawable(
						R.drawable.logo_qq));
				textView.setText("腾讯微博");
			}
			if (position == 2) {
				ImageView imageView_logo = (ImageView) convertView
						.findViewById(R.id.img_logo);
				TextView textView = (TextView) convertView
						.findViewById(R.id.tv_logo);
				imageView_logo.setBackground(getResources().getDrawable(
						R.drawable.logo_sina));
				textView.setText("新浪微博");
			}

			// The listener is reattached on each bind so it captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showToast("分享" + position);

				}
			});

			return convertView;
		}

	}

	/**
	 * Posts one comment and reports back through the list, the handler and the dialog.
	 */
	class AddComentThread extends Thread {
		private HttpClientHelper helper = new HttpClientHelper();
		private String news_id;
		private String wage_phone;
		private String say_desc;
		private Context context;
		private Dialog dialog;

		public AddComentThread(String news_id, String wage_phone,
				String say_desc, Context context) {
			this.news_id = news_id;
			this.wage_phone = wage_phone;
			this.say_desc = say_desc;
			this.context = context;

			// The dialog is shown in the constructor, so the thread must be built on the UI
			// thread, as both call sites do.
			dialog = new ProgressDialog(context);
			((ProgressDialog) dialog).setMessage("正在提交评论...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		public void run() {
			String str = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("news_id", news_id));
			params.add(new BasicNameValuePair("wage_phone", wage_phone));
			params.add(new BasicNameValuePair("say_desc", say_desc));
			JSONObject object;
			try {
				// Posts news_id, wage_phone and say_desc; the reply is parsed as JSON with an
				// is_success field.
				str = helper.HttpPost(Constant.ADD_COMMENT, params);
				object = new JSONObject(str);
				// Only an is_success of 1 appends the comment locally.
				if(Integer.valueOf(object.get("is_success").toString())==1){
					final HashMap<String, String> map = new HashMap<String, String>();
					map.put("wage_phone",phoneString);
					map.put("say_desc",coment_words);
					map.put("insert_time",currentTime);
					// added on the UI thread, which reads the list while it lays out the comments
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							list_coment.add(map);
						}
					});
				}
				dialog.dismiss();
				Message message = new Message();
				// The server value goes straight into what, so the handler sees the same
				// 1-or-other split.
				message.what = Integer.valueOf(object.get("is_success")
						.toString());
				handler.sendMessage(message);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				dialog.dismiss();
				handler.sendEmptyMessage(0);
			} catch (IOException e) {
				// Unlike the other failures, this path calls timeout() and sends the handler
				// nothing, so the list and count are not refreshed.
				dialog.dismiss();
				timeout();
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				dialog.dismiss();
				handler.sendEmptyMessage(0);
			}

			super.run();
		}
	}

}
