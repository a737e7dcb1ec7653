/*
 * Reports the result of a password change. A null response or a code other than "1" shows a
 * failure toast. Success shows a success toast, blanks the saved password and remember-password
 * flag, clears the three password fields and dismisses popupWindow.
 */
package com.calsania.ui.activities;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeCallback extends AjaxCallback<JSONObject> {
	final UserInfoActivity activity;
	private final AQuery query;

	PasswordChangeCallback(final UserInfoActivity activity,
			final AQuery query) {
		this.activity = activity;
		this.query = query;

	}

	public void onPasswordChangeResult(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			Toast.makeText(activity.getApplicationContext(), "修改失败!",
					Toast.LENGTH_LONG).show();
			return;
		}
		Logger.log("wareinfo", json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				Toast.makeText(activity.getApplicationContext(), "修改成功!",
						Toast.LENGTH_LONG).show();
				// 删除本地保存的接口身份认证信息
				SharedPreferences.Editor editor = activity.prefs.edit();
				// The stored password and rememberpwd are cleared, so a remembered copy of the old
				// password does not outlive the change.
				editor.putString("pwd", "");
				editor.putString("rememberpwd", "");
				editor.commit();

				// The fields are cleared through the AQuery passed in at construction, not through
				// the activity's own query.
				query.id(R.id.txt_oldpwd).text("");
				query.id(R.id.txt_newpwd).text("");
				query.id(R.id.txt_conspwd).text("");
				activity.popupWindow.dismiss();
			} else {
				Toast.makeText(activity.getApplicationContext(), "修改失败!",
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// A response without "code" only has its exception printed, and no toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		onPasswordChangeResult(url, json, status);
	}
}
