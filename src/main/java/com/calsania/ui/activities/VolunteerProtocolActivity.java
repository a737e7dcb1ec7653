/*
 * Shows the volunteer terms of service. onCreate sets a title-less layout, labels the header and
 * wires its back button to finish the activity. loadProtocolPage then sets up the WebView for
 * zoomable, single-column, largest-text display and loads the bundled volunteer.html asset.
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

public class VolunteerProtocolActivity extends Activity implements OnClickListener {

    
    private AQuery query;
    
    
    protected void loadProtocolPage() {
        getAssets();

        try {
            WebView webView = ((WebView) findViewById(R.id.protocol_content_webview));
            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // A background color of 0 is fully transparent, so whatever lies behind the WebView
            // shows through.
            webView.setBackgroundColor(0);
            webView.loadUrl("file:///android_asset/volunteer.html");
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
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
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_protocol);
        query = new AQuery(VolunteerProtocolActivity.this);
        query.id(R.id.txtv_title).text("志愿者服务条款");
        query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
        loadProtocolPage();
    }

}
