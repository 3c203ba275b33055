/*
 * Shows a detail screen whose heading comes from the launching intent's "img_name" extra and whose
 * body is the "img_desc" extra rendered as HTML in a WebView; tapping the back row closes the
 * activity.
 */
package com.dranerex.shaigongzi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

public class AD_Detail extends BaseActivity {

	private LinearLayout ln_back;

	private TextView ad_tittle;

	private TextView ad_big_tittle;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullNoTittle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_detail);
		// 返回
		ln_back = (LinearLayout) findViewById(R.id.ln_back);
		String urlString = getIntent().getStringExtra("img_desc");
		String tittle = getIntent().getStringExtra("img_name");
		// 设置标题
		ad_tittle = (TextView) findViewById(R.id.ad_tittle);

		ad_big_tittle = (TextView) findViewById(R.id.activity_tittle_tv);
		ad_tittle.setText(tittle);
		// The top bar always shows this fixed caption, while ad_tittle carries the per-item name
		// from the intent.
		ad_big_tittle.setText("薪金宝");
		webView = (WebView) findViewById(R.id.ad_web);
		// 隐藏缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The extra is handed over as markup, not as a URL to fetch; with a null base URL,
		// relative links in it have no site to resolve against.
		webView.loadDataWithBaseURL(null, urlString, "text/html", "UTF-8", null);
		
		
		ln_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
