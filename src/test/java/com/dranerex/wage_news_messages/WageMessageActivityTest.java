/*
 * Robolectric tests that drive the wage news tab of MainActivity against a local test server
 * reached through Stub, then check what the screens show and what the server stores. newsTab opens
 * the app with a fixed SIM serial and returns the news tab once its two lists are filled, and
 * detail builds on it by opening the first employee news item. From there the tests go to the full
 * lists, the news detail page, comment posting, the all-comments page and sharing. They also check
 * the failure notices for an empty comment, a reply without is_success and an unreachable server.
 */
package com.dranerex.wage_news_messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Stub;
import com.dranerex.shaigongzi.MainActivity;
import com.dranerex.tool.Constant;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dranerex.show_wages.InputPersonMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WageMessageActivityTest {
	/**
	 * Set as the SIM serial number in newsTab; the comment test expects this same value stored as
	 * wage_phone, so the app sends the SIM serial as the user's phone field.
	 */
	private static final String PHONE = "89860000000000000003";

	/** The news tab once both lists have come. */
	private static Activity newsTab() throws Exception {
		// Every test starts here, so each one calls down() before server(); the failure test later
		// calls down() alone once the lists are loaded, after which the next fetch ends in a
		// timeout notice.
		Stub.down();
		Stub.server();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimSerialNumber(PHONE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab index 1 is the news tab; getCurrentActivity then returns its activity, whose lists
		// fill asynchronously.
		main.getTabHost().setCurrentTab(1);
		Activity tab = main.getCurrentActivity();
		Stub.newsLoaded(tab);
		return tab;
	}

	/**
	 * Asks the adapter for a new view with nothing to reuse, so a row can be read at any position
	 * below getCount without laying out or scrolling the list.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The first item of the employee list, opened. */
	private static New_Detail_Activity detail() throws Exception {
		// Position 0 of the employee list is the news titled 互联网公司调薪季来临, with news_id 101 and
		// three comments, as the tests below show.
		Stub.tap(newsTab().findViewById(R.id.xinqingfangsong_listview), 0);
		return Stub.next(New_Detail_Activity.class);
	}

	/**
	 * Row 2 of the detail list holds the last two comments: userID and news_coment_say for the
	 * older one, userID2 and news_coment_say1 for the newer; rows 0 and 1 are the title and the
	 * web body.
	 */
	private static String commentRow(New_Detail_Activity detail, int id) {
		ListView list = detail.findViewById(R.id.listview);
		return ((TextView) list.getAdapter().getView(2, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void tabListsAtMostFiveOfEachType() throws Exception {
		Activity tab = newsTab();
		ListView employees = tab.findViewById(R.id.xinqingfangsong_listview);
		ListView trends = tab.findViewById(R.id.qushiyanpan_listview);
		// The tab cuts each list to five rows, while the full lists opened by the buttons below
		// show six.
		assertEquals(5, employees.getAdapter().getCount());
		assertEquals(5, trends.getAdapter().getCount());
		assertEquals("互联网公司调薪季来临", row(employees, 0, R.id.tv_tittle));
		assertEquals("3", row(employees, 0, R.id.tv_coment_count));
		assertEquals("明年薪资涨幅预测", row(trends, 0, R.id.tv_tittle));
	}

	@Test
	public void buttonsOpenTheWholeListsWhoseKeyboardChoiceOpensOtherIndustry() throws Exception {
		Activity tab = newsTab();
		tab.findViewById(R.id.btn_employee).performClick();
		Activity all = Stub.next(AllEmployeeNewsActivity.class);
		assertEquals("员工薪计", text(all, R.id.wagemessage_tittle));
		ListView list = all.findViewById(R.id.employee_listview);
		assertEquals(6, list.getAdapter().getCount());
		// The sixth row (position 5) of the employee list opens OtherIndustryActivity rather than
		// a news detail, while position 5 of the trend list opens a detail.
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 0);
		Activity other = Stub.next(OtherIndustryActivity.class);
		other.findViewById(R.id.img_otherindustry_back).performClick();
		assertTrue(other.isFinishing());

		tab.findViewById(R.id.btn_trend).performClick();
		all = Stub.next(AllQuShiPanYanActivity.class);
		assertEquals("趋势研判", text(all, R.id.wagemessage_tittle));
		list = all.findViewById(R.id.employee_listview);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("年终奖发放趋势", row(list, 5, R.id.tv_tittle));
		Stub.tap(list, 5);
		New_Detail_Activity detail = Stub.next(New_Detail_Activity.class);
		// New_Detail_Activity keeps the fetched news in its static hashMap; this trend item has no
		// comments, hence the count 0.
		assertEquals("年终奖发放趋势", New_Detail_Activity.hashMap.get("news_name"));
		assertEquals("0", text(detail, R.id.coment_count));
	}

	@Test
	public void newsItemShowsItsBodyAndTheLastTwoComments() throws Exception {
		New_Detail_Activity detail = detail();
		assertEquals("员工薪计", text(detail, R.id.newsdetail_tittle));
		ListView list = detail.findViewById(R.id.listview);
		assertEquals("互联网公司调薪季来临", row(list, 0, R.id.news_tittle));
		assertEquals("2026-12-01", row(list, 0, R.id.news_tittle_time));
		assertTrue(New_Detail_Activity.hashMap.get("news_desc").contains("调薪方案"));
		WebView body = list.getAdapter().getView(1, null, list).findViewById(R.id.webview);
		// The body row's WebView gets exactly news_desc through loadDataWithBaseURL, so the
		// shadow's last data is compared unchanged.
		assertEquals(New_Detail_Activity.hashMap.get("news_desc"), shadowOf(body).getLastLoadDataWithBaseURL().data);
		assertEquals("3", text(detail, R.id.coment_count));
		// Of the three comments, the second shows as its floor 2楼 and the third, posted with
		// PHONE, as 我的评论 instead of a floor.
		assertEquals("2楼", commentRow(detail, R.id.userID));
		assertEquals("我们公司还没动静", commentRow(detail, R.id.news_coment_say));
		assertEquals("我的评论", commentRow(detail, R.id.userID2));
		assertEquals("期待年终奖", commentRow(detail, R.id.news_coment_say1));
	}

	@Test
	public void commentFieldBringsUpTheSendRowWhoseCommentIsStored() throws Exception {
		New_Detail_Activity detail = detail();
		detail.findViewById(R.id.news_input_coment).performClick();
		// Tapping the comment field swaps the first bottom layout for the second, which holds
		// edit_hide and the send button.
		assertEquals(View.GONE, detail.findViewById(R.id.frist_layout).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.second_layout).getVisibility());
		((TextView) detail.findViewById(R.id.edit_hide)).setText("薪资透明很重要");
		detail.findViewById(R.id.button_send).performClick();
		// The post finishes off the test thread, so the test polls for the toast instead of
		// checking at once.
		Stub.waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.frist_layout).getVisibility());
		// The count goes from 3 to 4, and the new own comment is now the newer of the two shown.
		assertEquals("4", text(detail, R.id.coment_count));
		assertEquals("我的评论", commentRow(detail, R.id.userID2));
		assertEquals("薪资透明很重要", commentRow(detail, R.id.news_coment_say1));
		// The table held four rows before (emptyOrUnansweredCommentFails asserts that size), so
		// index 4 is the new row, tied to news 101 and the SIM serial.
		Map<String, String> stored = Stub.server().tables.get("comments").get(4);
		assertEquals("101", stored.get("news_id"));
		assertEquals(PHONE, stored.get("wage_phone"));

		// enter in the send row posts too
		detail.findViewById(R.id.news_input_coment).performClick();
		((TextView) detail.findViewById(R.id.edit_hide)).setText("同意");
		((TextView) detail.findViewById(R.id.edit_hide)).onEditorAction(0);
		// The editor action on edit_hide posts as the send button does; the count goes from 4 to
		// 5.
		Stub.waitFor(() -> "5".equals(text(detail, R.id.coment_count)));
	}

	@Test
	public void emptyOrUnansweredCommentFails() throws Exception {
		New_Detail_Activity detail = detail();
		detail.findViewById(R.id.news_input_coment).performClick();
		// Sending with nothing typed fails: the count stays 3 and the comments table keeps its
		// four rows.
		detail.findViewById(R.id.button_send).performClick();
		Stub.waitFor(() -> "评论失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", text(detail, R.id.coment_count));
		assertEquals(4, Stub.server().tables.get("comments").size());

		// a reply without is_success
		String call = Constant.ADD_COMMENT;
		// Constant.ADD_COMMENT is a static value shared by all tests, so it is put back in
		// finally; otherwise later tests would post to the unknown path too.
		Constant.ADD_COMMENT = call + "_unknown";
		try {
			// Clears the toast from the empty-comment failure, which carries the same text and
			// would satisfy the wait at once.
			ShadowToast.reset();
			detail.findViewById(R.id.news_input_coment).performClick();
			((TextView) detail.findViewById(R.id.edit_hide)).setText("同意");
			detail.findViewById(R.id.button_send).performClick();
			Stub.waitFor(() -> "评论失败！".equals(ShadowToast.getTextOfLatestToast()));
			// After the failure the latest dialog must be closed, not left over the page.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Constant.ADD_COMMENT = call;
		}
	}

	@Test
	public void newsThatCannotBeFetchedClosesItsDialogWithANotice() throws Exception {
		ListView employees = newsTab().findViewById(R.id.xinqingfangsong_listview);
		// The server goes down after the lists are shown, so the tap reaches the app but fetching
		// the item's detail fails.
		Stub.down();
		Stub.tap(employees, 0);
		Stub.waitFor(() -> "链接超时！请检测网络！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void allCommentsShowFloorsAndTheOwnComment() throws Exception {
		New_Detail_Activity detail = detail();
		detail.findViewById(R.id.news_all_coment).performClick();
		AllComentActivity all = Stub.next(AllComentActivity.class);
		ListView list = all.findViewById(R.id.coment_listview);
		assertEquals(3, list.getAdapter().getCount());
		// Floors count from 1 in list order, and the own comment shows 我的评论 in place of its floor.
		assertEquals("1楼", row(list, 0, R.id.textView_phoneuser));
		assertEquals("今年终于涨工资了", row(list, 0, R.id.textView_coment_content));
		assertEquals("2楼", row(list, 1, R.id.textView_phoneuser));
		assertEquals("我的评论", row(list, 2, R.id.textView_phoneuser));
	}

	@Test
	public void shareHandsTheNewsAndItsLinkToTheChooser() throws Exception {
		detail().findViewById(R.id.ln_share).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is 薪金宝：, then the title, then the share link for news_id 101 on the test
		// server, whose port comes from the system property server.port.
		assertEquals("薪金宝：互联网公司调薪季来临http://127.0.0.1:" + Integer.getInteger("server.port")
				+ "/index.php/app/share_article?news_id=101", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
