/*
 * Robolectric tests of the city picker that the wage form's place row opens. Each test goes
 * through open(), which sets the located city, opens the form, clicks the place row and idles the
 * main looper two seconds. The test then clicks a hot city, the located-city button or a list row,
 * or types into the search box. It checks the extras of the result intent and the rows of the list
 * adapter. open() keeps the form in a field so a test can hand the picker's result back to it with
 * Stub.back and read the form's place label.
 */
package com.dranerex.select_city;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Places;
import com.dranerex.Stub;
import com.dranerex.show_wages.InputPersonMessageActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.dranerex.show_wages.InputPersonMessageActivityTest.openForm;
import static com.dranerex.show_wages.InputPersonMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
	/**
	 * The form built by the latest open(); hotCityComesBackToTheFormsPlace needs it to deliver the
	 * picker's result back and read the label it sets.
	 */
	private InputPersonMessageActivity form;

	/** The picker as the form's place row opens it, two seconds on, when the location has come. */
	private SelectCityActivity open(String located) throws Exception {
		// Set before the form opens so that both the form and the picker see this location; null
		// stands for no location at all.
		Places.at(located);
		form = openForm();
		form.findViewById(R.id.rlt_work_place).performClick();
		SelectCityActivity picker = Stub.next(SelectCityActivity.class);
		// The two seconds let delayed main-thread work run, so the located-city button already
		// shows the city or 定位失败 when the test looks.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return picker;
	}

	private static Intent result(SelectCityActivity picker) {
		// A picker that has set its result finishes itself, so a click that picked nothing fails
		// here instead of reading an absent intent.
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	private static String row(SelectCityActivity picker, int position) {
		PinnedHeaderListView list = picker.findViewById(R.id.pinnedListView);
		// Builds a fresh row view from the adapter with no view to reuse, and reads textItem,
		// which the tests read on both letter header rows and city rows.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textItem))
				.getText().toString();
	}

	@Test
	public void hotCityComesBackToTheFormsPlace() throws Exception {
		SelectCityActivity picker = open(null);
		picker.findViewById(R.id.tv_shanghai).performClick();
		Intent chosen = result(picker);
		assertEquals("992", chosen.getStringExtra("city_id"));
		assertEquals("2", chosen.getStringExtra("city_c_id"));
		Stub.back(picker, form);
		assertEquals("上海", text(form, R.id.tv_choose_work_place));
	}

	@Test
	public void locatedCityReturnsItsIdAndItsProvince() throws Exception {
		SelectCityActivity picker = open("杭州市");
		assertEquals("杭州市", text(picker, R.id.tv_locationcity));
		picker.findViewById(R.id.tv_locationcity).performClick();
		Intent chosen = result(picker);
		assertEquals("杭州市", chosen.getStringExtra("city"));
		assertEquals("856", chosen.getStringExtra("city_id"));
		assertEquals("22", chosen.getStringExtra("city_c_id"));
	}

	@Test
	public void noLocationLeavesTheLocatedButtonInert() throws Exception {
		SelectCityActivity picker = open(null);
		assertEquals("定位失败", text(picker, R.id.tv_locationcity));
		picker.findViewById(R.id.tv_locationcity).performClick();
		assertEquals(false, picker.isFinishing());
	}

	@Test
	public void everyCityStandsUnderItsPinyinInitialWithTheHeaderPinned() throws Exception {
		SelectCityActivity picker = open(null);
		PinnedHeaderListView list = picker.findViewById(R.id.pinnedListView);
		ListAdapter adapter = list.getAdapter();
		// the hot cities, then B 北京市, C 成都市, D 大连市 ...
		assertEquals(1 + 27 + 17, adapter.getCount());
		assertEquals("B", row(picker, 1));
		assertEquals("北京市", row(picker, 2));
		assertEquals("C", row(picker, 3));
		assertEquals("成都市", row(picker, 4));
		assertEquals("D", row(picker, 5));

		// scrolled to 成都市, the pinned header C covers the top of the list
		list.setSelection(4);
		// Lays the list out again after setSelection so the rows and the pinned header sit at the
		// new scroll position before drawing.
		list.layout(0, 0, list.getWidth(), list.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(bitmap));
		// A pixel two in from the top-left corner falls on the pinned header's background, which
		// is how the header is told apart from a city row.
		assertEquals(0xFFE0E0E0, bitmap.getPixel(2, 2));

		// Row 4 is 成都市, as the row checks above established.
		list.getAdapter().getView(4, null, list).performClick();
		assertEquals("538", result(picker).getStringExtra("city_id"));
		assertEquals("27", result(picker).getStringExtra("city_c_id"));
	}

	@Test
	public void searchByChineseOrPinyinPrefix() throws Exception {
		SelectCityActivity picker = open(null);
		PinnedHeaderListView list = picker.findViewById(R.id.pinnedListView);
		// Setting the search text filters at once: the count is checked with no looper idle in
		// between.
		picker.editText.setText("南");
		// Three rows: the 搜索结果 header at row 0 plus the two matches.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("搜索结果", row(picker, 0));
		assertEquals("南京市", row(picker, 1));
		assertEquals("南宁市", row(picker, 2));
		// A lowercase pinyin prefix finds cities as well as Chinese characters do, and row 0 stays
		// the results header.
		picker.editText.setText("su");
		assertEquals("苏州市", row(picker, 1));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("611", result(picker).getStringExtra("city_id"));
	}

	@Test
	public void prefixThatMatchesNothingLeavesTheListEmpty() throws Exception {
		SelectCityActivity picker = open(null);
		picker.editText.setText("xyz");
		// A count of 1 leaves only the results header when no city matches.
		assertEquals(1, ((PinnedHeaderListView) picker.findViewById(R.id.pinnedListView)).getAdapter().getCount());
	}
}
