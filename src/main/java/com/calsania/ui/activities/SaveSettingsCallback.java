/*
 * Handles a JSON response for PhoneSetActivity by showing the server's msg text as a long toast,
 * or a network error toast when no body arrived.
 */
package com.calsania.ui.activities;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SaveSettingsCallback extends AjaxCallback<JSONObject> {
	SaveSettingsCallback(PhoneSetActivity activity) {
		this.activity = activity;
	}

	final PhoneSetActivity activity;

	public void showMessage(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("takecarephoneset", json.toString(), Logger.INFO);
		// If the body has no msg string, the JSONException is printed and no toast appears.
		try {
			Toast.makeText(activity.getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		showMessage(url, json, status);
	}
}
