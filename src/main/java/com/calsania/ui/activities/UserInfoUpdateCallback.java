/*
 * Reports the result of saving the user's profile with a long toast. Only code "1" counts as
 * success. A null response or any other code shows the failure toast.
 */
package com.calsania.ui.activities;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoUpdateCallback extends AjaxCallback<JSONObject> {
	final UserInfoActivity activity;

	UserInfoUpdateCallback(final UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs the base AjaxCallback handling first, then interprets the JSON.
	 */
	public void onModifyResult(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			Toast.makeText(activity.getApplicationContext(), "修改失败！",
					Toast.LENGTH_LONG).show();
			return;
		}
		Logger.log("modifyuserinfo", json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				Toast.makeText(activity.getApplicationContext(), "修改成功！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "修改失败！",
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A response without "code" only has its exception printed, and no toast appears.
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		onModifyResult(url, json, status);
	}
}
