/*
 * Shows a static about page from the app's assets in a WebView, under a title bar whose left
 * button closes the activity.
 */
package com.calsania.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.androidquery.AQuery;

public class AboutUsActivity extends Activity implements OnClickListener {
	private WebView webView;
	private AQuery query;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbtn_title:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
		query = new AQuery(this);

		query.id(R.id.txtv_title).text("关于我们");
		query.id(R.id.leftbtn_title)
				.text(R.string.back)
				.clicked(this);
		webView = (WebView) findViewById(R.id.wv);
		WebSettings webSettings = webView.getSettings();  
		// JavaScript is turned on for about.html; without it, scripts in that bundled page would
		// not run.
		webSettings.setJavaScriptEnabled(true);  
		webView.loadUrl("file:///android_asset/about.html");
	}
}
