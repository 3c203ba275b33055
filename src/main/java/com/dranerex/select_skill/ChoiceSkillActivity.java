/*
 * Lets the user pick a job function from a list or by typing a search. The list starts with the
 * big type list from the static getData through Function_big_type_list_Adapter. Each text change
 * swaps the adapter: empty text restores that list, and any other text shows SearchSkillAdapter
 * over matches from Search_skill. The back button and the hardware back key finish the activity.
 * getData must be assigned before launch, since onCreate reads its lists immediately.
 */
package com.dranerex.select_skill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.GetData;

public class ChoiceSkillActivity extends BaseActivity {
	private EditText edit_search;
	private LinearLayout ln_back;
	private Search_skill search_skill;
	/**
	 * Static shared data source; SearchSkillAdapter also reads it through this field, so it must
	 * remain set while searches run.
	 */
	public static GetData getData;
	private LinearLayout in_del;
	/**
	 * Static and reassigned on every onCreate; the watcher swaps its adapter.
	 */
	public static ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setFullNoTittle is called before super.onCreate here.
		setFullNoTittle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_skill);
		TextView textView = (TextView)findViewById(R.id.activity_tittle_tv);
		textView.setText("职能选择");
		edit_search=(EditText)findViewById(R.id.edit_input);
		edit_search.addTextChangedListener(myTextWatcher);
		ln_back = (LinearLayout)findViewById(R.id.ln_back);
		ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Function names and pinyin are paired by index and must line up for results to be right.
		search_skill=new Search_skill(getData.function_list,getData.function_list_Pinyin);
		
		 listView = (ListView)findViewById(R.id.lv_choice_skill);
		listView.setAdapter(new Function_big_type_list_Adapter(getData.function_big_type_list,this));
		
		in_del = (LinearLayout)findViewById(R.id.img_del);
		in_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires onTextChanged with empty text, restoring the big type list.
				edit_search.setText("");
			}
		});
	}
	
	
	TextWatcher myTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("onTextChanged---------------------");
			// empty input shows the full type list, otherwise the search results
			if(edit_search.getText().length()==0){
				listView.setAdapter(new Function_big_type_list_Adapter(getData.function_big_type_list,ChoiceSkillActivity.this));
			}else{
				// Each keystroke builds a new adapter; the match list passed in is reused by the
				// next search, but this adapter is replaced by then.
				listView.setAdapter(new SearchSkillAdapter(search_skill.getSelectSkill(edit_search.getText().toString()), ChoiceSkillActivity.this));
			}	
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("beforeTextChanged---------------------");
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("afterTextChanged---------------------");
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBool=true;
		// Back is consumed (true) after finishing; other keys fall through to the default
		// handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ChoiceSkillActivity.this.finish();
		}else{
			returnBool=super.onKeyDown(keyCode, event);
		}
		return returnBool;
	}
	
	
}
