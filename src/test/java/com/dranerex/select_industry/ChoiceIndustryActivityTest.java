/*
 * Tests the industry picker opened from the form's industry row. The first list shows industry
 * types; a tap on a type refills the same static listView with that type's industries, and a tap
 * on an industry sets the result extras that Stub.back returns to the form. Text typed into
 * edit_input filters by Chinese or pinyin, and clearing it brings back the type list.
 */
package com.dranerex.select_industry;

import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Stub;
import com.dranerex.show_wages.InputPersonMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dranerex.show_wages.InputPersonMessageActivityTest.openForm;
import static com.dranerex.show_wages.InputPersonMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceIndustryActivityTest {

	/**
	 * Reads the static listView the activity exposes, so it sees whichever level the picker shows
	 * at the moment of the call.
	 */
	private static String row(int position) {
		return ((TextView) ChoiceIndustryActivity.listView.getAdapter()
				.getView(position, null, ChoiceIndustryActivity.listView)
				.findViewById(position < 0 ? R.id.textItem : R.id.item_textview)).getText().toString();
	}

	@Test
	public void typeThenIndustryComesBackToTheForm() throws Exception {
		InputPersonMessageActivity form = openForm();
		form.findViewById(R.id.rlt_industry).performClick();
		ChoiceIndustryActivity picker = Stub.next(ChoiceIndustryActivity.class);
		assertEquals(3, ChoiceIndustryActivity.listView.getAdapter().getCount());
		assertEquals("金融", row(1));
		Stub.tap(ChoiceIndustryActivity.listView, 1);
		// Still three rows after the tap, but now they are the chosen type's industries rather
		// than the types.
		assertEquals(3, ChoiceIndustryActivity.listView.getAdapter().getCount());
		assertEquals("保险", row(1));
		Stub.tap(ChoiceIndustryActivity.listView, 1);
		assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("industry_id"));
		assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("industry_c_id"));
		Stub.back(picker, form);
		assertEquals("保险", text(form, R.id.tv_industry));
	}

	@Test
	public void searchFindsIndustriesByChineseOrPinyin() throws Exception {
		openForm().findViewById(R.id.rlt_industry).performClick();
		ChoiceIndustryActivity picker = Stub.next(ChoiceIndustryActivity.class);
		TextView search = picker.findViewById(R.id.edit_input);
		search.setText("zheng");
		// The count includes row 0, and the tap below on row 1 picks the match.
		assertEquals(2, ChoiceIndustryActivity.listView.getAdapter().getCount());
		search.setText("网络");
		assertEquals(2, ChoiceIndustryActivity.listView.getAdapter().getCount());
		Stub.tap(ChoiceIndustryActivity.listView, 1);
		assertEquals("网络游戏", shadowOf(picker).getResultIntent().getStringExtra("industry"));
		// Clearing the text brings back the three rows of the type list.
		search.setText("");
		assertEquals(3, ChoiceIndustryActivity.listView.getAdapter().getCount());
	}
}
