/*
 * Tests of the first tab's ad banner and of the back key. banner() starts MainActivity against the
 * stub server and waits until the third ad image has a drawable. The tests check the page dots, a
 * tap opening AD_Detail with the ad's title and page, a retry after a failed request, a short ad
 * table leaving the last page blank, the thread that turns pages and ends with the screen, and the
 * two-second back warning on the first two tabs.
 */
package com.dranerex.show_wages;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Stub;
import com.dranerex.shaigongzi.AD_Detail;
import com.dranerex.shaigongzi.MainActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dranerex.show_wages.InputPersonMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowWageActivityTest {

	/** The first tab of the app that the controller starts, once the ads' images have come. */
	private static Activity banner(ActivityController<MainActivity> main) throws Exception {
		Stub.server();
		Activity tab = main.setup().get().getCurrentActivity();
		// The third page's image is the one waited on; the first two are checked afterwards.
		Stub.waitFor(() -> ((ImageView) tab.findViewById(R.id.ad_2_img)).getDrawable() != null);
		return tab;
	}

	private static Activity banner() throws Exception {
		return banner(Robolectric.buildActivity(MainActivity.class));
	}

	/** The threads that turn the ads' pages. */
	private static long rotations() {
		// Counts every live ViewPageThread in the process, so tests compare against a baseline
		// rather than an absolute number.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ShowWageActivity.ViewPageThread).count();
	}

	private static int dot(Activity tab, int id) {
		// Which drawable resource the dot's image was created from, page_now for the current page
		// and page for the rest.
		return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void adsFillThePagesAndATapOpensTheAd() throws Exception {
		Activity tab = banner();
		for (int id : new int[] { R.id.ad_0_img, R.id.ad_1_img }) {
			assertTrue(((ImageView) tab.findViewById(id)).getDrawable() != null);
		}
		ViewPager pager = tab.findViewById(R.id.firstfragemt_viewpager);
		// The pager starts on item 1.
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals(R.drawable.page_now, dot(tab, R.id.page2));
		assertEquals(R.drawable.page, dot(tab, R.id.page1));

		Stub.touch(pager);
		AD_Detail detail = Stub.next(AD_Detail.class);
		assertEquals("年终奖怎么发", text(detail, R.id.ad_tittle));
		assertTrue(detail.getIntent().getStringExtra("img_desc").contains("各行业年终奖"));
		// the whole page, past its colour's # and its %
		assertEquals(detail.getIntent().getStringExtra("img_desc"),
				shadowOf((WebView) detail.findViewById(R.id.ad_web)).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.ln_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void failedAdRequestLetsTheNextTapOpenTheAd() throws Exception {
		ViewPager pager = banner().findViewById(R.id.firstfragemt_viewpager);
		Stub.down();
		Stub.touch(pager);
		// After the failed request the static canOpen flag turns true again, so the next tap is
		// not blocked.
		Stub.waitFor(() -> ShowWageActivity.canOpen);
		Stub.server();
		Stub.touch(pager);
		assertEquals("晒工资，看看你的收入水平", text(Stub.next(AD_Detail.class), R.id.ad_tittle));
	}

	@Test
	public void fewerAdsThanPagesLeaveTheLastPageEmpty() throws Exception {
		List<Map<String, String>> ads = Stub.server().tables.get("ads");
		// Removes the third ad so only two pages get images; the finally block puts it back so the
		// table holds all three afterwards.
		Map<String, String> third = ads.remove(2);
		try {
			Activity tab = Robolectric.buildActivity(MainActivity.class).setup().get().getCurrentActivity();
			Stub.waitFor(() -> ((ImageView) tab.findViewById(R.id.ad_1_img)).getDrawable() != null);
			assertEquals(null, ((ImageView) tab.findViewById(R.id.ad_2_img)).getDrawable());
			ViewPager pager = tab.findViewById(R.id.firstfragemt_viewpager);
			pager.setCurrentItem(2);
			Stub.touch(pager);
			// A tap on the empty page starts no activity.
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			ads.add(third);
		}
	}

	@Test
	public void pagesTurnByThemselvesUntilTheScreenCloses() throws Exception {
		// Baseline of turning threads before this test's screen starts.
		long turning = rotations();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
		ViewPager pager = banner(main).findViewById(R.id.firstfragemt_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// The pages turn on a separate thread, so real time has to pass; the idle then runs
		// whatever the thread posted to the main looper.
		Thread.sleep(7000);
		ShadowLooper.idleMainLooper();
		assertEquals(2, pager.getCurrentItem());
		// Exactly one more turning thread while this screen lives.
		assertEquals(turning + 1, rotations());
		main.pause().stop().destroy();
		Stub.waitFor(() -> rotations() == turning);
	}

	@Test
	public void backWarnsAndStaysArmedForTwoSeconds() throws Exception {
		Stub.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int tab = 0; tab < 2; tab++) {
			main.getTabHost().setCurrentTab(tab);
			Activity screen = main.getCurrentActivity();
			ShadowToast.reset();
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// a second back now would end the app; two seconds on, it only warns again
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			ShadowToast.reset();
			// Two seconds on, the first press no longer arms the exit, so this press only warns
			// again and the screen keeps running.
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertEquals(false, screen.isFinishing());
			// Lets this window close too before the next tab is checked.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		}
		// Waits for the news tab reached in the loop to finish loading before the test ends.
		Stub.newsLoaded(main.getCurrentActivity());
	}
}
