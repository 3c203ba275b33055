/*
 * Tests of the wage form, plus helpers that the other screens' tests import. openForm builds
 * MainActivity, clicks one_btn on its current tab and idles two seconds so the location arrives.
 * text and set read and write a TextView by id, and fill completes every required field through
 * the dialogs and both pickers. The tests check the located place and the ids sent to the stub
 * server's wages table, the red marking of missing fields, that nothing is sent while locating,
 * that the form's timer thread ends with it, and the amount field's underline.
 */
package com.dranerex.show_wages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Places;
import com.dranerex.Stub;
import com.dranerex.select_city.SelectCityActivity;
import com.dranerex.select_industry.ChoiceIndustryActivity;
import com.dranerex.select_skill.ChoiceSkillActivity;
import com.dranerex.shaigongzi.MainActivity;
import com.dranerex.show_wage_result.ShowResultActivity;
import com.dranerex.tool.LineEditText;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputPersonMessageActivityTest {

	/** The form as the 晒一晒 button opens it, two seconds on, when the location has come. */
	public static InputPersonMessageActivity openForm() throws Exception {
		Stub.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getCurrentActivity().findViewById(R.id.one_btn).performClick();
		InputPersonMessageActivity form = Stub.next(InputPersonMessageActivity.class);
		// Without this idle the place still reads 定位中, as submitWhileLocatingSendsNothing shows by
		// leaving it out.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return form;
	}

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass of it.
	 */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void set(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Picks a row of the list dialog that the row of the form opens. */
	private static void pick(Activity form, int row, int position) {
		form.findViewById(row).performClick();
		// Only valid after the row's click has shown its list dialog.
		Stub.pick(position);
	}

	/** Fills every required field of the form: the place came from the location. */
	public static void fill(InputPersonMessageActivity form) throws Exception {
		// Position 3 of work time and position 5 of education are sent as year_id "3" and
		// education_id "6", as locatedCityFillsThePlaceAndItsIds checks.
		pick(form, R.id.rlt_work_time, 3);
		pick(form, R.id.rlt_education, 5);
		form.findViewById(R.id.rlt_industry).performClick();
		ChoiceIndustryActivity industry = Stub.next(ChoiceIndustryActivity.class);
		// The first tap picks a type and the second picks that type's first industry, which sets
		// the result.
		Stub.tap(ChoiceIndustryActivity.listView, 0);
		Stub.tap(ChoiceIndustryActivity.listView, 0);
		Stub.back(industry, form);
		form.findViewById(R.id.rlt_skill).performClick();
		ChoiceSkillActivity skill = Stub.next(ChoiceSkillActivity.class);
		// Three taps at row 0 walk big type, type and function, the last setting the result.
		for (int level = 0; level < 3; level++) {
			Stub.tap(ChoiceSkillActivity.listView, 0);
		}
		Stub.back(skill, form);
		set(form, R.id.edt_position_value, "10000");
	}

	@Test
	public void showButtonOpensTheFormWithTheCatalogue() throws Exception {
		InputPersonMessageActivity form = openForm();
		form.findViewById(R.id.rlt_work_place).performClick();
		Stub.next(SelectCityActivity.class);
		// The catalogue holds 27 entries, the same 27 that SelectCityActivityTest counts among its
		// list rows.
		assertEquals(27, SelectCityActivity.getData.arrayList_hashmap.size());
		assertEquals("请选择", text(form, R.id.tv_choose_edu));
		assertEquals("请选择", text(form, R.id.tv_industry));
	}

	@Test
	public void showButtonWithoutServerShowsTheTimeout() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Stub.down();
		main.getCurrentActivity().findViewById(R.id.one_btn).performClick();
		// With the server down, the click ends in the timeout toast, which is waited for because
		// it comes after the failed request.
		Stub.waitFor(() -> "链接超时！请检测网络！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void locatedCityFillsThePlaceAndItsIds() throws Exception {
		Places.at("北京市");
		InputPersonMessageActivity form = openForm();
		assertEquals("北京市", text(form, R.id.tv_choose_work_place));
		fill(form);
		form.findViewById(R.id.btn_input_show).performClick();
		Stub.next(ShowResultActivity.class);
		List<Map<String, String>> wages = Stub.server().tables.get("wages");
		Map<String, String> sent = wages.get(wages.size() - 1);
		// 北京市 maps to city 991 in province 1, and city_id_gps equals city_id because the place
		// came from the location.
		assertEquals("991", sent.get("city_id"));
		assertEquals("1", sent.get("province_id"));
		assertEquals("991", sent.get("city_id_gps"));
		assertEquals("3", sent.get("year_id"));
		assertEquals("6", sent.get("education_id"));
		assertEquals("10000", sent.get("wage_1"));
	}

	@Test
	public void noLocationShowsLocatingFailed() throws Exception {
		Places.at(null);
		assertEquals("定位失败", text(openForm(), R.id.tv_choose_work_place));
	}

	@Test
	public void dialogsSetWorkYearsAndEducation() throws Exception {
		InputPersonMessageActivity form = openForm();
		pick(form, R.id.rlt_work_time, 7);
		pick(form, R.id.rlt_education, 6);
		assertEquals("7年", text(form, R.id.tv_choose_work_time));
		assertEquals("硕士", text(form, R.id.tv_choose_edu));
		// A picked value turns black, while a missing one turns red, as the next test shows.
		assertEquals(Color.BLACK, ((TextView) form.findViewById(R.id.tv_choose_edu)).getCurrentTextColor());
	}

	@Test
	public void missingRequiredFieldsTurnRedAndNothingIsSent() throws Exception {
		Places.at("北京市");
		InputPersonMessageActivity form = openForm();
		int stored = Stub.server().tables.get("wages").size();
		form.findViewById(R.id.btn_input_show).performClick();
		// The sleep and idle give anything the click started time to reach the server and be
		// handled before the rows are counted.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		for (int id : new int[] { R.id.tv_choose_edu, R.id.tv_choose_work_time, R.id.tv_industry,
				R.id.tv_choose_function }) {
			assertEquals(Color.RED, ((TextView) form.findViewById(id)).getCurrentTextColor());
		}
		TextView amount = form.findViewById(R.id.edt_position_value);
		assertEquals("必填", amount.getHint().toString());
		assertEquals(Color.RED, amount.getCurrentHintTextColor());
		// An unchanged row count shows that no wage was sent.
		assertEquals(stored, Stub.server().tables.get("wages").size());
	}

	@Test
	public void submitWhileLocatingSendsNothing() throws Exception {
		Places.at("北京市");
		Stub.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Unlike openForm, there is no two-second idle, so the location has not yet been applied
		// when fill runs.
		main.getCurrentActivity().findViewById(R.id.one_btn).performClick();
		InputPersonMessageActivity form = Stub.next(InputPersonMessageActivity.class);
		fill(form);
		assertEquals("定位中", text(form, R.id.tv_choose_work_place));
		int stored = Stub.server().tables.get("wages").size();
		form.findViewById(R.id.btn_input_show).performClick();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("定位中", ShadowToast.getTextOfLatestToast());
		assertEquals(stored, Stub.server().tables.get("wages").size());
	}

	@Test
	public void closedFormEndsItsTimer() throws Exception {
		Intent intent = openForm().getIntent();
		// Snapshot of the live threads, so that only threads the second form starts are left after
		// removeAll.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<InputPersonMessageActivity> form = Robolectric.buildActivity(
				InputPersonMessageActivity.class, intent).setup();
		Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		// java.util.Timer names its thread "Timer-" plus a number by default, which is how the
		// form's timer is found.
		assertTrue(started.stream().anyMatch(thread -> thread.getName().startsWith("Timer")));
		form.pause().stop().destroy();
		// After destroy, every timer thread the form started must stop.
		Stub.waitFor(() -> started.stream().noneMatch(thread -> thread.getName().startsWith("Timer") && thread.isAlive()));
	}

	@Test
	public void amountFieldsDrawTheirUnderline() throws Exception {
		LineEditText amount = openForm().findViewById(R.id.edt_position_value);
		Bitmap bitmap = Bitmap.createBitmap(amount.getWidth(), amount.getHeight(), Bitmap.Config.ARGB_8888);
		amount.draw(new Canvas(bitmap));
		// The pixel at mid-width on the bottom row lies on the underline and must be black.
		assertEquals(Color.BLACK, bitmap.getPixel(amount.getWidth() / 2, amount.getHeight() - 1));
	}
}
