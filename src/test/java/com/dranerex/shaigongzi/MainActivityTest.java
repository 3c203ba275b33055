/*
 * Tests MainActivity's tabs and its update check. Before each test, setUp sets app_version to V1.1
 * in the stub server's first version row. The dialog message shows the app at V1.0, so start-up
 * finds a newer version and shows the 更新提示 dialog; sameVersionShowsNoDialog puts V1.0 back. Tab
 * tests compare the resource each tab icon was created from and feed synthetic flings to
 * onTouchEvent.
 */
package com.dranerex.shaigongzi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TabWidget;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Stub;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The stub server's first version row, changed in place so the app reads the changed version
	 * on start-up.
	 */
	private Map<String, String> version;

	@Before
	public void setUp() throws Exception {
		version = Stub.server().tables.get("version").get(0);
		version.put("app_version", "V1.1");
	}

	private static int tabArt(MainActivity activity, int tab) {
		TabWidget tabs = activity.getTabHost().getTabWidget();
		// getCreatedFromResId tells which drawable resource the icon's background came from, so
		// selected and unselected art can be compared by resource id.
		return shadowOf(tabs.getChildAt(tab).findViewById(R.id.tab_imageview_icon).getBackground())
				.getCreatedFromResId();
	}

	private static void fling(MainActivity activity, float fromX, float toX) {
		// All three events share one down time, and their event times step 10 ms apart, giving a
		// short, quick swipe.
		long t = SystemClock.uptimeMillis();
		// Y stays 100 through the gesture, so only the horizontal travel differs between flings.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		// The MOVE at the midpoint gives the gesture a path between DOWN and UP.
		activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static AlertDialog updateDialog() {
		// Scans every dialog shown so far and matches on the title, so other dialogs are passed
		// over; returns null when none matches.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog
					&& "更新提示".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void startsWithThreeTabsWhoseArtFollowsTheSelection() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, activity.getTabHost().getTabWidget().getTabCount());
		assertEquals(R.drawable.tab1_04, tabArt(activity, 0));
		assertEquals(R.drawable.tab_05, tabArt(activity, 1));

		activity.getTabHost().setCurrentTab(2);
		assertEquals(R.drawable.tab_04, tabArt(activity, 0));
		assertEquals(R.drawable.tab1_06, tabArt(activity, 2));

		// From tab 2, the last of three, a right-to-left fling leaves the current tab at 2.
		fling(activity, 300, 50);
		assertEquals(2, activity.getTabHost().getCurrentTab());
		// A left-to-right fling moves back one tab, to 1.
		fling(activity, 50, 300);
		assertEquals(1, activity.getTabHost().getCurrentTab());
		assertEquals(R.drawable.tab1_05, tabArt(activity, 1));
		assertEquals(R.drawable.tab_06, tabArt(activity, 2));
		// Two more flings from tab 1 stop at 0 rather than going past the first tab.
		fling(activity, 50, 300);
		fling(activity, 50, 300);
		assertEquals(0, activity.getTabHost().getCurrentTab());

		// the news tab that the flings opened gets its lists before the test ends
		activity.getTabHost().setCurrentTab(1);
		Stub.newsLoaded(activity.getCurrentActivity());
	}

	@Test
	public void newerVersionOffersTheBackgroundDownload() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog is waited for rather than checked at once, since it comes after start-up has
		// finished.
		Stub.waitFor(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("当前版本：V1.0\n最新版本：V1.1", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work the click posted before the toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
		// The expected URI uses the loopback host and the port from the server.port system
		// property.
		assertEquals("http://127.0.0.1:" + Integer.getInteger("server.port") + "/download/xinjinbao.apk",
				request.getUri().toString());
		assertEquals("薪金宝", request.getTitle().toString());
		assertEquals("版本升级", request.getDescription().toString());
	}

	@Test
	public void cancelClosesTheUpdateDialog() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Stub.waitFor(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		version.put("app_version", "V1.0");
		Robolectric.buildActivity(MainActivity.class).setup();
		// With no dialog to wait for, a fixed sleep gives the version check time before the looper
		// is idled and the absence is asserted.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertNull(updateDialog());
	}
}
