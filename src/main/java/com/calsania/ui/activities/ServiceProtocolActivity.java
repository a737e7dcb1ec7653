package com.calsania.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.androidquery.AQuery;

/**
 * Shows the service agreement from the asset service.html.
 */
public class ServiceProtocolActivity extends Activity implements OnClickListener {

	private AQuery query;

	protected void loadProtocolPage() {
		WebView webView = (WebView) findViewById(R.id.protocol_content_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(0);
		webView.loadUrl("file:///android_asset/service.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protocol);
		query = new AQuery(this);
		query.id(R.id.txtv_title).text("服务协议");
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		loadProtocolPage();
	}
}
