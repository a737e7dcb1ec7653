/*
 * Handles the reply that carries take-care phone numbers for TakeCareActivity. A null reply shows
 * a network error toast. Otherwise a ready-to-call toast appears, the body is parsed into the
 * activity's numberList, and the first entry's six numbers are copied into phoneNumbers.
 */
package com.calsania.ui.activities;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.TakeCareNumBean;
import com.calsania.log.Logger;
import com.calsania.parser.TakeCarePhoneParser;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONObject;

class TakeCarePhoneCallback extends AjaxCallback<JSONObject> {
	final TakeCareActivity activity;

	TakeCarePhoneCallback(TakeCareActivity takeCareActivity) {
		this.activity = takeCareActivity;
	}

	public void handleResponse(String url, JSONObject json,
			AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("takecarephoneset", json.toString(), Logger.INFO);
		// This toast appears before parsing, whatever the reply contains, because no result code
		// is checked.
		Toast.makeText(activity.getApplicationContext(), "准备就绪可以进行相应的呼叫！",
				Toast.LENGTH_SHORT).show();
		TakeCarePhoneParser parser = ResponseParser
				.fromJson(json.toString(),
						TakeCarePhoneParser.class);
		activity.numberList = parser.getData();
		if (activity.numberList.isEmpty()) {
			return;
		}
		TakeCareNumBean bean = activity.numberList.get(0);
		// The slots are filled in the order children, friend, takeout, housekeeping, property,
		// doctor. phoneNumbers needs at least six entries or this throws an index exception.
		activity.phoneNumbers[0] = bean.getChildrennum();
		activity.phoneNumbers[1] = bean.getFriendnum();
		activity.phoneNumbers[2] = bean.getTakeoutnum();
		activity.phoneNumbers[3] = bean.getHousekeepingnum();
		activity.phoneNumbers[4] = bean.getPropertynum();
		activity.phoneNumbers[5] = bean.getDoctornum();
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
}
