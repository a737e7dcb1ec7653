/*
 * Fills the user-info form from the server. On code "1" it parses the UserInfo list, shows the
 * saved username in the title, and copies name, gender, birthday, QQ number and mail address into
 * their fields. Any value equal to the literal string "NULL" is skipped. A null response shows a
 * network-error toast, and other codes change nothing.
 */
package com.calsania.ui.activities;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.UserInfo;
import com.calsania.log.Logger;
import com.calsania.parser.UserInfoParser;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLoadCallback extends AjaxCallback<JSONObject> {
	final UserInfoActivity activity;

	UserInfoLoadCallback(final UserInfoActivity activity) {
		this.activity = activity;
	}

	public void onUserInfoLoaded(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("wareinfo", "aaaaa" + json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				UserInfoParser infoParser = ResponseParser.fromJson(
						json.toString(), UserInfoParser.class);
				List<UserInfo> userInfos = infoParser.getData();
				activity.query.id(R.id.txt_title1).text(activity.prefs
						.getString("username", ""));
				// If there are several entries, later ones overwrite earlier ones field by field.
				for (UserInfo userInfo : userInfos) {
					if (!userInfo.getMembername().equals("NULL")) {
						activity.query.id(R.id.edt_1).text(userInfo.getMembername());
					}
					if (!userInfo.getGender().equals("NULL")) {
						if (userInfo.getGender().equals("1")) {
							activity.maleRadio.setChecked(true);
						} else {
							activity.femaleRadio.setChecked(true);
						}
					}
					if (!userInfo.getBirthday().equals("NULL")) {
						// Only the first 10 characters are kept; e.g. "1985-07-14 00:00:00" shows
						// as "1985-07-14", the same form DatePickConfirmListener writes.
						activity.query.id(R.id.edt_3).text(userInfo.getBirthday()
								.substring(0, 10));
					}
					if (!userInfo.getQqnumber().equals("NULL")) {
						activity.query.id(R.id.edt_4).text(userInfo.getQqnumber());
					}
					if (!userInfo.getMailadd().equals("NULL")) {
						activity.query.id(R.id.edt_5).text(userInfo.getMailadd());
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		onUserInfoLoaded(url, json, status);
	}
}
