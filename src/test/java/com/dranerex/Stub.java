package com.dranerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlevio.xinjinbao.R;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server on the port that the build names, started once, and a wait for the replies
 * that worker threads post back to the main looper, and the activities that the app starts.
 */
public final class Stub {
	private static StubServer server;

	public static synchronized StubServer server() throws IOException {
		if (server == null) {
			server = StubServer.start(Integer.getInteger("server.port"), Paths.get("stubs/server/seed.tsv"));
		}
		return server;
	}

	/** Stops the stub server; the next call of server() starts it anew from its seed. */
	public static synchronized void down() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Waits for the activity that the app starts next, and starts it with its intent. */
	public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** Hands the result that the finished activity set to the activity that started it. */
	public static void back(Activity finished, Activity caller) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** A finger down and up on the middle of the view. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Picks a row of the list dialog that shows now. */
	public static void pick(int position) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the row of the list. */
	public static void tap(ListView list, int position) throws InterruptedException {
		list.getAdapter().getView(position, null, list).performClick();
		waitFor(() -> true);
	}

	/** The first view of the type in the tree, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the news tab's lists, so that their loading ends within the test that opened the tab. */
	public static void newsLoaded(Activity newsTab) throws InterruptedException {
		ListView trends = newsTab.findViewById(R.id.qushiyanpan_listview);
		waitFor(() -> trends.getAdapter() != null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		boolean met;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
			if (!met) {
				Thread.sleep(20);
			}
		} while (!met && System.currentTimeMillis() < end);
		assertTrue("timed out", met);
	}
}
