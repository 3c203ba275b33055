/*
 * Shows the about screen and, when its message-center entry is tapped, opens the message center
 * activity through the base class's openActivity.
 */
package com.dranerex.aboutus;

import android.os.Bundle;
import android.view.View;

import com.dorlevio.xinjinbao.R;
import com.dranerex.receiver.NotificationActivity;
import com.dranerex.shaigongzi.BaseActivity;

/**
 * 关于我们：进入消息中心
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.tv_message_center).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(NotificationActivity.class);
			}
		});
	}
}
