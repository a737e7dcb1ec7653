package com.calsania.ui.activities;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * The service agreement: the protocol screen, on the asset service.html.
 */
public class ServiceProtocolActivity extends VolunteerProtocolActivity {

	/**
	 * Only the title and page differ; the rest of the screen comes from VolunteerProtocolActivity.
	 */
	@Override
	protected void loadProtocolPage() {
		((TextView) findViewById(R.id.txtv_title)).setText("服务协议");
		((WebView) findViewById(R.id.protocol_content_webview))
				.loadUrl("file:///android_asset/service.html");
	}
}
