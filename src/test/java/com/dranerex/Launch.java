/*
 * Runs the app end to end under Robolectric against the stub server, with one test per journey:
 * the main tabs and message center, the wage form through each picker to two results, and the ad,
 * news, comment and share flow. Each step takes the next started activity from Stub.next and lets
 * the main looper run queued work. It then calls show, which prints the visible texts and the
 * latest toast and writes a PNG under target/screens. Checks come only from Stub: the started
 * activity's class, a finishing caller, or a wait that times out.
 */
package com.dranerex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.receiver.NotificationActivity;
import com.dranerex.select_city.SelectCityActivity;
import com.dranerex.select_industry.ChoiceIndustryActivity;
import com.dranerex.select_skill.ChoiceSkillActivity;
import com.dranerex.shaigongzi.AD_Detail;
import com.dranerex.shaigongzi.MainActivity;
import com.dranerex.wage_news_messages.AllComentActivity;
import com.dranerex.wage_news_messages.New_Detail_Activity;
import com.dranerex.show_wage_result.ShowResultActivity;
import com.dranerex.show_wages.InputPersonMessageActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, against the stub server: prints what each screen shows and
 * saves its screenshot under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		Stub.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sleep gives worker threads time to reply; waitFor with an always-true condition then
		// idles the main looper once, so their posted replies run before the screenshot.
		Thread.sleep(1000);
		Stub.waitFor(() -> true);
		show("main-tab1", main);
		// Dialogs have their own windows outside the activity's decor view, so each shown dialog
		// is captured separately.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			show("main-dialog", dialog.getWindow().getDecorView());
		}
		main.getTabHost().setCurrentTab(1);
		// newsLoaded waits until the trends list has an adapter, so its loading ends inside this
		// test.
		Stub.newsLoaded(main.getCurrentActivity());
		show("main-tab2", main);
		main.getTabHost().setCurrentTab(2);
		show("main-tab3", main);

		main.getCurrentActivity().findViewById(R.id.tv_message_center).performClick();
		Activity messages = Stub.next(NotificationActivity.class);
		Thread.sleep(1000);
		Stub.waitFor(() -> true);
		show("message-center", messages);
	}

	/** Opens the form, locates, picks a city, an industry and a function, and submits twice. */
	@Test
	public void wageForm() throws Exception {
		Stub.server();
		// Places.at runs before MainActivity is built, so the last known location and its address
		// are already set when the form opens.
		Places.at("北京市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getCurrentActivity().findViewById(R.id.one_btn).performClick();
		InputPersonMessageActivity form = Stub.next(InputPersonMessageActivity.class);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		show("form-located", form);

		form.findViewById(R.id.rlt_work_place).performClick();
		SelectCityActivity city = Stub.next(SelectCityActivity.class);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		show("city-picker", city);
		city.editText.setText("bei");
		show("city-search", city);
		ListView results = city.findViewById(R.id.pinnedListView);
		// getView builds the row without attaching it, and performClick runs the listener that the
		// adapter set on the row, as a tap would.
		results.getAdapter().getView(1, null, results).performClick();
		// Stub.back requires the picker to be finishing and hands its result intent to the form.
		Stub.back(city, form);

		form.findViewById(R.id.rlt_industry).performClick();
		ChoiceIndustryActivity industry = Stub.next(ChoiceIndustryActivity.class);
		show("industry-types", industry);
		// The first tap swaps the shared list to the industries under the first type, and the
		// second picks the first one; Stub.back then requires the chooser to be finishing.
		Stub.tap(ChoiceIndustryActivity.listView, 0);
		show("industries", industry);
		Stub.tap(ChoiceIndustryActivity.listView, 0);
		Stub.back(industry, form);

		form.findViewById(R.id.rlt_skill).performClick();
		ChoiceSkillActivity skill = Stub.next(ChoiceSkillActivity.class);
		// Three taps follow the skill drill-down: first the big type, then a function type beneath
		// it, then a function.
		Stub.tap(ChoiceSkillActivity.listView, 0);
		Stub.tap(ChoiceSkillActivity.listView, 0);
		show("functions", skill);
		Stub.tap(ChoiceSkillActivity.listView, 0);
		Stub.back(skill, form);

		form.findViewById(R.id.rlt_work_time).performClick();
		pick(5);
		form.findViewById(R.id.rlt_education).performClick();
		pick(5);
		// Two rounds of position value, skill salary and company pay, each submitted to a new
		// result screen; the ScrollView's child is laid out at full height, so capturing it gets
		// the whole result.
		for (int[] amounts : new int[][] { { 9000, 2000, 1000 }, { 16000, 4000, 3000 } }) {
			((TextView) form.findViewById(R.id.edt_position_value)).setText("" + amounts[0]);
			((TextView) form.findViewById(R.id.edt_skill_salary)).setText("" + amounts[1]);
			((TextView) form.findViewById(R.id.edt_company_pay)).setText("" + amounts[2]);
			show("form-filled", form);
			form.findViewById(R.id.btn_input_show).performClick();
			ShowResultActivity result = Stub.next(ShowResultActivity.class);
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			show("result-" + amounts[0], Stub.find(result.getWindow().getDecorView(), ScrollView.class).getChildAt(0));
		}
	}

	/** Taps an ad, opens the news tab and an item, comments twice (once empty), opens all comments and shares. */
	@Test
	public void news() throws Exception {
		Stub.server();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimSerialNumber("89860000000000000099");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView ad = main.getCurrentActivity().findViewById(R.id.ad_0_img);
		Stub.waitFor(() -> ad.getDrawable() != null);
		show("ad-banner", main);
		View pager = main.getCurrentActivity().findViewById(R.id.firstfragemt_viewpager);
		// Stub.touch sends a down and an up to the pager's centre through dispatchTouchEvent, so
		// the pager's own touch handling sees the tap; the next started activity must be
		// AD_Detail.
		Stub.touch(pager);
		show("ad-detail", Stub.next(AD_Detail.class));

		main.getTabHost().setCurrentTab(1);
		ListView news = main.getCurrentActivity().findViewById(R.id.xinqingfangsong_listview);
		Stub.waitFor(() -> news.getAdapter() != null);
		show("news-tab", main);
		Stub.tap(news, 0);
		New_Detail_Activity detail = Stub.next(New_Detail_Activity.class);
		show("news-detail", detail);
		// The second round sends an empty comment. Each round waits for a toast, then resets
		// toasts so the next wait cannot see the old one.
		for (String comment : new String[] { "今年的调薪还不错", "" }) {
			detail.findViewById(R.id.news_input_coment).performClick();
			((TextView) detail.findViewById(R.id.edit_hide)).setText(comment);
			show("news-commenting", detail);
			detail.findViewById(R.id.button_send).performClick();
			Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			show("news-commented", detail);
			ShadowToast.reset();
		}
		detail.findViewById(R.id.news_all_coment).performClick();
		show("all-comments", Stub.next(AllComentActivity.class));
		detail.findViewById(R.id.ln_share).performClick();
		// The started intent carries the share intent in EXTRA_INTENT, as a chooser intent does;
		// its EXTRA_TEXT is what gets printed.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("== share ==\n  " + share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Picks a row of the list dialog that shows now. */
	private static void pick(int position) throws IOException {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		show("dialog", dialog);
		Stub.pick(position);
	}

	static void show(String name, Activity activity) throws IOException {
		show(name, activity.getWindow().getDecorView());
	}

	/** Prints the texts that the view shows, and the last toast, and saves the screenshot. */
	static void show(String name, View view) throws IOException {
		ShadowLooper.idleMainLooper();
		System.out.println("== " + name + " ==");
		print(view);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// A view not yet laid out has zero size, so it is measured at 720 by 400 pixels instead; a
		// laid-out view keeps its size.
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 720,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0
				? view.getHeight() : 400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Animations start on the first frame: a second frame shows where they end.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		view.draw(new Canvas(bitmap));
		new java.io.File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A view that is INVISIBLE or GONE is skipped along with all its children, and empty texts
		// are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
