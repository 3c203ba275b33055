/*
 * Hosts three tabs, each filled by starting an activity from an intent, with custom indicators
 * whose icons changeTab swaps to mark the selected one. The tab changes either from a tap, through
 * the tab-change listener, or from a horizontal fling, through the gesture detector and doResult;
 * both paths keep tab_index in step with the host. At start-up the installed versionName is read,
 * and UpdateThread fetches the latest version as JSON. Its result reaches handler_verson on the
 * main thread, which offers a background APK download when the two version strings differ.
 */
package com.dranerex.shaigongzi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.dorlevio.xinjinbao.R;
import com.dranerex.aboutus.AboutUsActivity;
import com.dranerex.show_wages.ShowWageActivity;
import com.dranerex.tool.ApkDownLoad;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;
import com.dranerex.wage_news_messages.WageMessageActivity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity {

	private TabHost mTabHost;

	private TabWidget mTabWidget;

	private GestureDetector gestureDetector;

	// 当前标签索引
	private int tab_index = 0;

	private HttpClientHelper httpClientHelper;

	/** 当前app的版本 **/
	private String my_version;

	/**
	 * Written by UpdateThread and read by handler_verson only after that thread posts its message.
	 */
	private String app_version;

	private String version_desc;

	/**
	 * Download address from the update response, passed to ApkDownLoad when the user accepts.
	 */
	private String href;

	// 滑动状态的常量，左右
	final int RIGHT = 0;

	/**
	 * Direction codes that onFling passes to doResult: RIGHT, a left-to-right swipe, moves to the
	 * previous tab and LEFT moves to the next.
	 */
	final int LEFT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		httpClientHelper = new HttpClientHelper();
		mTabHost = getTabHost();
		mTabWidget = mTabHost.getTabWidget();
		// 显示标签
		showWage();
		// Together with showWage above, this call order fixes the tab indexes at 0, 1 and 2, which
		// changeTab and doResult hard-code.
		wageInfo();
		aboutus();
		// 添加事件监听器
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Recording the tapped index means a later swipe starts from the tab the user
				// actually chose.
				tab_index = mTabHost.getCurrentTab();
				changeTab(mTabHost.getCurrentTab());
			}

		});
		// 实例化手势监听器
		gestureDetector = new GestureDetector(this, onGestureListener);

		// 获取当前安装的版本

		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			// my_version is later compared with app_version by plain string equality, so it takes
			// this prefix; e.g. versionName 1.2 gives V1.2.
			my_version = "V" + packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new UpdateThread().start();
	}

	/** updata 获取版本描述 **/
	class UpdateThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				// Blocking network GET, run on this thread rather than the UI thread. Any
				// protocol, IO or JSON error, including a missing key, is only printed, and then
				// no message is sent and no prompt appears.
				JSONObject jsonObject = new JSONObject(
						httpClientHelper.HttpGet(Constant.APP_UPDATE));
				app_version = jsonObject.getString("app_version");
				version_desc = jsonObject.getString("version_desc");
				href = jsonObject.getString("href");
				// Sent only after all three fields are assigned, so the handler reads complete
				// values.
				handler_verson.sendEmptyMessage(0);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs on the UI
	 * thread, where the dialog can be built.
	 */
	private Handler handler_verson = new Handler() {
		
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// The test below is string inequality, so any mismatch shows the prompt; e.g. V1.2
			// against V1.3 or V1.3 against V1.2.
			System.out.println(app_version);
			// 处理版本升级包
			if (!my_version.equals(app_version)) {
				// 在这个地方判断是否需要更新版本信息
				Dialog dialog = new AlertDialog.Builder(MainActivity.this)
						.setIcon(
								R.drawable.app_logo1)
						.setTitle("更新提示")
						.setMessage(
								"当前版本：" + my_version + "\n" + "最新版本："
										+ app_version)
						.setPositiveButton("后台更新",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										// 集成apk的后台下载
										Toast.makeText(MainActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
										// Uses the application context rather than the activity;
										// href comes straight from the server response.
										new ApkDownLoad(
												MainActivity.this
														.getApplicationContext(),
												href, "\u85aa\u91d1\u5b9d", "版本升级").execute();
									}

								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Only dismisses the prompt; the check runs in every
										// onCreate, so it returns on the next launch.
										dialog.cancel();
									}
								}).create();
				dialog.show();
			}

		};
	};

	// 显示标签
	private void showWage() {
		// 标签
		View tab_view1 = getLayoutInflater().inflate(
				R.layout.activity_power_main, null);
		// 设置图片
		((ImageView) tab_view1.findViewById(R.id.tab_imageview_icon))
				.setBackgroundResource(R.drawable.tab1_04);
		// The first tab added becomes current, so it starts with its selected icon, matching what
		// changeTab(0) sets.
		TabHost.TabSpec ts1 = mTabHost
				.newTabSpec("晒一晒")
				.setIndicator(tab_view1)
				.setContent(new Intent(MainActivity.this, ShowWageActivity.class));
		mTabHost.addTab(ts1);
	}

	private void wageInfo() {
		View tab_view2 = getLayoutInflater().inflate(
				R.layout.activity_power_main, null);
		((ImageView) tab_view2.findViewById(R.id.tab_imageview_icon))
				.setBackgroundResource(R.drawable.tab_05);
		TabHost.TabSpec ts2 = mTabHost.newTabSpec("薪情放送").setIndicator(tab_view2)
				.setContent(new Intent(MainActivity.this, WageMessageActivity.class));
		mTabHost.addTab(ts2);
	}
	private void aboutus(){
		View tab_view3 = getLayoutInflater().inflate(R.layout.activity_power_main, null);
		((ImageView) tab_view3.findViewById(R.id.tab_imageview_icon))
				.setBackgroundResource(R.drawable.tab_06);
		// 这个是tab的标识
		TabHost.TabSpec ts3 = mTabHost.newTabSpec("systemInfo").setIndicator(tab_view3)
				.setContent(new Intent(MainActivity.this, AboutUsActivity.class));
		mTabHost.addTab(ts3);
	}

	/**
	 * 设置图标跳转
	 * 
	 * @param Tabid
	 */
	public void changeTab(int Tabid) {
		// Resets every indicator first; the branches below then set each of the three icons
		// explicitly.
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {
			View view = mTabWidget.getChildAt(i);
			// 将所有的标签切换回未选中的状态
			view.findViewById(R.id.tab_imageview_icon).setBackgroundResource(
					R.drawable.tab_04);

		}
		// 改变当前选中标签图片的颜色
		if (Tabid == 0) {
			// The tab1_ drawables are the selected variants; any Tabid other than 0 or 1 falls to
			// the last branch and highlights tab 2.
			View currentView = mTabWidget.getChildAt(0);
			currentView.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab1_04);
			
			View currentView1 = mTabWidget.getChildAt(1);
			currentView1.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_05);
			View currentView2 = mTabWidget.getChildAt(2);
			currentView2.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_06);
		} else if (Tabid == 1) {
			View currentView = mTabWidget.getChildAt(0);
			currentView.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_04);
			View currentView1 = mTabWidget.getChildAt(1);
			currentView1.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab1_05);
			View currentView2 = mTabWidget.getChildAt(2);
			currentView2.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_06);
		} else {
			View currentView = mTabWidget.getChildAt(0);
			currentView.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_04);
			View currentView1 = mTabWidget.getChildAt(1);
			currentView1.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab_05);
			View currentView2 = mTabWidget.getChildAt(2);
			currentView2.findViewById(R.id.tab_imageview_icon)
					.setBackgroundResource(R.drawable.tab1_06);
		}

	}

	// 触屏监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only the touches that no child view consumed, so swipes over content that
		// handles touches may never reach the detector.
		return gestureDetector.onTouchEvent(event);
	}

	// 实例化一个手势监听器
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		/**
		 * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			// This result is what onTouchEvent returns for the initial down event.
			return true;
		}

		/**
		 * 用户按下触摸屏、快速移动后松开,由1个MotionEvent ACTION_DOWN,
		 * 多个ACTION_MOVE, 1个ACTION_UP触发
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// Only the horizontal distance between press and release decides, and velocity is
			// ignored; e.g. 100 to 40 gives x = -60, below -20, so LEFT. Movement within 20 pixels
			// either way does nothing.
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();

			// 由左向右滑动
			if (x > 20.0F) {
				doResult(RIGHT);
			} else if (x < -20.0F) {
				doResult(LEFT);
			}
			return true;
		}
	};

	/**
	 * 处理滑动手势
	 * 
	 * @param action
	 */
	public void doResult(int action) {
		// RIGHT steps down with a floor of 0, LEFT steps up with a cap of 2; e.g. LEFT at tab 2
		// keeps 2 and only repaints the icons.
		switch (action) {
		case RIGHT: {
			// 当前的tabindex
			if (tab_index != 0) {
				tab_index--;
			}
			changeTab(tab_index);
			// When the index actually changes, this also fires the tab-change listener, which sets
			// tab_index to the same value and calls changeTab again.
			mTabHost.setCurrentTab(tab_index);
			break;
		}
		case LEFT: {
			if (tab_index != 2) {
				tab_index++;
			}
			changeTab(tab_index);
			mTabHost.setCurrentTab(tab_index);
			break;
		}
		}
	}
}
