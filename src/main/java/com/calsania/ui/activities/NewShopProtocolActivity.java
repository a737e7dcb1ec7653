/*
 * Shows the one-click shop legal statement. onCreate sets the title and back button, then
 * loadProtocolPage sets up a zoomable WebView and loads newshop.html from the app assets.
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

public class NewShopProtocolActivity extends Activity implements OnClickListener {
	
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
	@SuppressWarnings("deprecation")
	protected void loadProtocolPage() {
        getAssets();
        try {
            WebView wv = (WebView)findViewById(R.id.protocol_content_webview);
            WebSettings ws = wv.getSettings();
            // Overview mode with a wide viewport zooms out so the page fits the screen width;
            // SINGLE_COLUMN then wraps text to that width.
            ws.setLoadWithOverviewMode(true);
            ws.setUseWideViewPort(true);
            ws.setSupportZoom(true);
            ws.setTextSize(WebSettings.TextSize.LARGEST);
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
         
            ws.setBuiltInZoomControls(true);
            ws.setJavaScriptEnabled(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 0 is a fully transparent color, so the layout behind the WebView shows through.
            wv.setBackgroundColor(0);
            wv.loadUrl("file:///android_asset/newshop.html");            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protocol);
		query = new AQuery(this);
		
		query.id(R.id.txtv_title).text("一键开店法律声明");
		
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		
		loadProtocolPage();
	}
}
