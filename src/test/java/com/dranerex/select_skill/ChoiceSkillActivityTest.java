/*
 * Tests the skill picker opened from the form's skill row, which walks three levels in its static
 * listView: big types, then types, then functions. Each tap replaces the rows with the next level.
 * The last tap sets skill, skill_c_id and function_big_type_id in the result, and Stub.back
 * carries them to the form's function label. A pinyin search jumps straight to functions and still
 * reports the big type each one belongs to.
 */
package com.dranerex.select_skill;

import android.content.Intent;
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
public class ChoiceSkillActivityTest {

	/**
	 * Every level's rows carry their text in item_textview, so one reader serves all three levels.
	 */
	private static String row(int position) {
		return ((TextView) ChoiceSkillActivity.listView.getAdapter()
				.getView(position, null, ChoiceSkillActivity.listView).findViewById(R.id.item_textview))
				.getText().toString();
	}

	@Test
	public void bigTypeThenTypeThenFunctionComesBackToTheForm() throws Exception {
		InputPersonMessageActivity form = openForm();
		form.findViewById(R.id.rlt_skill).performClick();
		ChoiceSkillActivity picker = Stub.next(ChoiceSkillActivity.class);
		assertEquals("销售", row(1));
		Stub.tap(ChoiceSkillActivity.listView, 1);
		assertEquals(2, ChoiceSkillActivity.listView.getAdapter().getCount());
		assertEquals("销售管理", row(1));
		// At the second level row 0 is tapped, and its functions then list 客户经理 at row 1.
		Stub.tap(ChoiceSkillActivity.listView, 0);
		assertEquals(2, ChoiceSkillActivity.listView.getAdapter().getCount());
		assertEquals("客户经理", row(1));
		Stub.tap(ChoiceSkillActivity.listView, 1);
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals("5", chosen.getStringExtra("skill_id"));
		assertEquals("3", chosen.getStringExtra("skill_c_id"));
		// The big type id comes from the first tap and survives the two later levels.
		assertEquals("2", chosen.getStringExtra("function_big_type_id"));
		Stub.back(picker, form);
		assertEquals("客户经理", text(form, R.id.tv_choose_function));
	}

	@Test
	public void searchFindsFunctionsWithTheirBigType() throws Exception {
		openForm().findViewById(R.id.rlt_skill).performClick();
		ChoiceSkillActivity picker = Stub.next(ChoiceSkillActivity.class);
		((TextView) picker.findViewById(R.id.edit_input)).setText("huiji");
		assertEquals(2, ChoiceSkillActivity.listView.getAdapter().getCount());
		Stub.tap(ChoiceSkillActivity.listView, 1);
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals("会计", chosen.getStringExtra("skill"));
		// The searched function's result still names its big type, though no big type was tapped.
		assertEquals("3", chosen.getStringExtra("function_big_type_id"));
	}
}
