/*
 * Shows a full-screen, untitled static page whose only wired control is a back image that closes
 * the activity.
 */
package com.dranerex.wage_news_messages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;

public class OtherIndustryActivity extends BaseActivity {
	private ImageView img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_other_industry);

		img_back = (ImageView) findViewById(R.id.img_otherindustry_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
