/*
 * Lets the user pick an industry from a list or by typing a search. On creation the list shows the
 * type list from the static getData through Industry_type_Adapter. Each text change swaps the
 * adapter: empty text restores the type list, and any other text shows SearchIndustryAdapter over
 * the matches from Indexes_Industry. The back button and the hardware back key both finish the
 * activity. getData must be assigned before the activity starts, because onCreate reads three of
 * its lists at once.
 */
package com.dranerex.select_industry;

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

public class ChoiceIndustryActivity extends BaseActivity {
	private EditText edit_search;
	/**
	 * Shared static source of industry_list, industry_list_Pinyin and industry_type_list; if it is
	 * null when onCreate runs, onCreate throws.
	 */
	public static GetData getData;
	private LinearLayout ln_back,ln_del;
	private Indexes_Industry indexes_Industry;
	private String getJsonData;
	/**
	 * Static and reassigned on every onCreate, so it points at the list of the most recently
	 * created instance; the watcher swaps this view's adapter.
	 */
	public static ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_choice_industry);
		TextView textView = (TextView)findViewById(R.id.activity_tittle_tv);
		textView.setText("行业选择");
		edit_search = (EditText)findViewById(R.id.edit_input);
		// The watcher also fires for programmatic changes, which is what lets the clear button
		// below restore the full list.
		edit_search.addTextChangedListener(myTextWatcher);
		ln_del = (LinearLayout)findViewById(R.id.img_del);
		ln_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text triggers onTextChanged with length 0, which puts the full
				// type list back.
				edit_search.setText("");
			}
		});
		
		// The name list and the pinyin list are paired by index, so they must stay the same order
		// and length for search results to map correctly.
		indexes_Industry=new Indexes_Industry(getData.industry_list,getData.industry_list_Pinyin);
		ln_back = (LinearLayout)findViewById(R.id.ln_back);
		ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		listView = (ListView)findViewById(R.id.lv_choice_industry);
		listView.setAdapter(new Industry_type_Adapter(getData.industry_type_list,this));
	}
	
	/**
	 * Field initializer, so it exists before onCreate attaches it; it reads edit_search only when
	 * a callback runs, after onCreate has set it.
	 */
	TextWatcher myTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("onTextChanged---------------------");
			// empty input shows the full type list, otherwise the search results
			if(edit_search.getText().length()==0){
				 listView.setAdapter(new Industry_type_Adapter(getData.industry_type_list,ChoiceIndustryActivity.this));
			}else{
				// A new adapter is built per keystroke; the list it receives is reused and cleared
				// by the next search, which is harmless because this adapter is replaced at that
				// point.
				listView.setAdapter(new SearchIndustryAdapter(indexes_Industry.getSelectIndustry(edit_search.getText().toString()), ChoiceIndustryActivity.this));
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
		// Back is consumed (returns true) after finishing; every other key goes to the default
		// handling and returns its result.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ChoiceIndustryActivity.this.finish();
		}else{
			returnBool=super.onKeyDown(keyCode, event);
		}
		return returnBool;
	}
	
}
