/*
 * Creation wires the title, the back button and the six call buttons to this listener, then sends
 * two AQuery requests built from the "config" prefs: community messages for the stored community
 * id and care-call numbers for the stored user name. Each reply goes to its own callback object,
 * which receives this activity. A tap on a call button looks up the number at the same index in
 * phoneNumbers; a slot still null or empty shows a prompt instead of dialing.
 */
package com.calsania.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.androidquery.AQuery;
import com.calsania.domain.CommunityMsg;
import com.calsania.domain.TakeCareNumBean;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The care-call screen: the latest community message scrolls at the top, and six buttons call the
 * numbers set on the care-call settings screen.
 */
public class TakeCareActivity extends Activity implements OnClickListener {

	AQuery query;
	SharedPreferences preferences;
	List<CommunityMsg> msgList;
	VerticalScrollTextView scrollTextView;
	List<TakeCareNumBean> numberList;
	// In button order: children, friends, takeout, housekeeping, property, doctor
	String[] phoneNumbers = new String[6];

	/**
	 * Index i here pairs with phoneNumbers[i], so both arrays must keep the same order and a
	 * length of six.
	 */
	private final int[] callButtons = { R.id.btn_call1, R.id.btn_call2, R.id.btn_call3,
			R.id.btn_call4, R.id.btn_call5, R.id.btn_call6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_takecare);
		query = new AQuery(this);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		query.id(R.id.txtv_title).text("关爱电话");
		query.id(R.id.leftbtn_title).text(R.string.back).clicked(this);
		for (int id : callButtons) {
			query.id(id).clicked(this);
		}
		scrollTextView = (VerticalScrollTextView) findViewById(R.id.txt_scroll);
		loadCommunityMsgs();
		loadPhoneNumbers();
	}

	private void loadCommunityMsgs() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", "0");
		params.put("practicetypeid", "");
		params.put("receiveuserid", "");
		// With no community id stored, the request carries an empty string.
		params.put("recorduser", preferences.getString("communitid", ""));
		String url = getResources().getString(R.string.baseurl)
				+ getResources().getString(R.string.communitymsgurl);
		Logger.log("url", url, Logger.INFO);
		query.ajax(url, params, JSONObject.class, new CommunityMsgCallback(this));
	}

	private void loadPhoneNumbers() {
		Map<String, String> params = new HashMap<String, String>();
		// The stored user name serves as the user id, and is empty if none is stored.
		params.put("userid", preferences.getString("username", ""));
		String url = getResources().getString(R.string.baseurl)
				+ getResources().getString(R.string.gettakecarephoneseturl);
		Logger.log("url", url, Logger.INFO);
		query.ajax(url, params, JSONObject.class, new TakeCarePhoneCallback(this));
	}

	/**
	 * Login has finished by now, so back goes on to the tabs rather than out of the app.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.leftbtn_title) {
			// The title button takes the same path as the back key, so it also opens the tabs.
			onBackPressed();
			return;
		}
		for (int i = 0; i < callButtons.length; i++) {
			if (view.getId() == callButtons[i]) {
				// TextUtils.isEmpty counts null as empty, so a tap before the numbers are filled
				// in gets the prompt too.
				if (TextUtils.isEmpty(phoneNumbers[i])) {
					ToastUtil.showToast(getApplicationContext(), "请先设置关爱电话！");
				} else {
					// ACTION_CALL dials directly and needs the CALL_PHONE permission.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers[i])));
				}
			}
		}
	}
}
