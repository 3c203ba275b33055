/*
 * Gives each screen subclass shared helpers: a window setup with no title and full screen, short
 * toasts, and a timeout toast that any thread can fire because it posts to the UI thread. It also
 * starts another activity by its class.
 */
package com.dranerex.shaigongzi;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 各界面的基类：全屏无标题、提示、超时提示和界面跳转
 */
public class BaseActivity extends Activity {

	/**
	 * 无标题全屏，须在setContentView之前调用
	 */
	public void setFullNoTittle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 网络超时，可在子线程中调用
	 */
	public void timeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast("链接超时！请检测网络！");
			}
		});
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}
