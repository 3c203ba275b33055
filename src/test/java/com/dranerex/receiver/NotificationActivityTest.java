/*
 * Checks the message center against the stub server. Opened from the third tab, it lists the push
 * messages; with the push table emptied, it shows a toast and sets no adapter. The second test
 * empties the server's table in place and refills it in finally, because Stub keeps one server for
 * the whole run and later tests still need the rows.
 */
package com.dranerex.receiver;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Stub;
import com.dranerex.shaigongzi.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

	/** The third tab's message center entry, tapped; returns what it starts. */
	private static Intent openFromThirdTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(2);
		Activity about = main.getCurrentActivity();
		about.findViewById(R.id.tv_message_center).performClick();
		// The click only records the start; the test builds the activity itself from the returned
		// intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void messageCenterListsThePushMessages() throws Exception {
		Stub.server();
		Intent intent = openFromThirdTab();
		assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.notifi_list);
		Stub.waitFor(() -> list.getAdapter() != null);
		// Exactly two rows are expected. Row 1, built without a parent, is read for the second
		// message's title and time.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("十二月薪资报告已发布", ((TextView) row.findViewById(R.id.ntf_tittle)).getText().toString());
		assertEquals("2026-12-10 10:30:00", ((TextView) row.findViewById(R.id.ntf_time)).getText().toString());
	}

	@Test
	public void noMessagesShowsTheEmptyNotice() throws Exception {
		List<Map<String, String>> push = Stub.server().tables.get("push");
		// clear empties the list that the server holds, so a copy is kept to restore it.
		List<Map<String, String>> kept = new ArrayList<>(push);
		push.clear();
		try {
			NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
			Stub.waitFor(() -> "当前没有消息！".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, ((ListView) activity.findViewById(R.id.notifi_list)).getAdapter());
		} finally {
			push.addAll(kept);
		}
	}
}
