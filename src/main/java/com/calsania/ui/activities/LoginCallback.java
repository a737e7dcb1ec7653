/*
 * Processes the login response. A null response shows a network-error toast. On code "1" it stores
 * the username and the remember-password choice, parses the user's communities and saves the first
 * one's id, then opens TakeCareActivity, binds push if needed and finishes. Any other code shows
 * the server's msg in a toast.
 */
package com.calsania.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.baidu.push.PushUtils;
import com.calsania.domain.MemberCommunity;
import com.calsania.domain.UserCommunity;
import com.calsania.log.Logger;
import com.calsania.parser.UserCommunityParser;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends AjaxCallback<JSONObject> {
	final LoginActivity activity;

	LoginCallback(final LoginActivity activity) {
		this.activity = activity;
	}

	public void onLoginResult(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("communityresp", json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString(
						"username",
						activity.query.id(R.id.edt_username).getText()
								.toString());
				if (activity.query.id(R.id.chk_rememberpwd).isChecked()) {
					editor.putString("pwd", activity.query.id(R.id.edt_pwd)
							.getText().toString());
					editor.putString("rememberpwd", "1");
					editor.putString("startflag", "1");
				} else {
					editor.putString("pwd", "");
					editor.putString("rememberpwd", "");
					editor.putString("startflag", "");
				}
				editor.putString("login", "1");
				
				UserCommunityParser communityParser = ResponseParser
						.fromJson(json.toString(), UserCommunityParser.class);
				activity.communities = communityParser.getData();
				// The first parsed community becomes the current one, so this path requires the
				// response data to hold at least one community.
				String communitid = activity.communities.get(0).getCommunityid();
				editor.putString("communitid", communitid);
				MemberCommunity memberCommunity = new MemberCommunity();
				memberCommunity.map = new HashMap<String, String>();
				// Each pass overwrites cityinfo, so after the loop it holds the last community's
				// zone description followed by its name.
				for (UserCommunity community : activity.communities) {
					editor.putString("cityinfo", community.getBuszonedesc() + community.getName());
				}
				editor.commit();
				Intent intent = new Intent(activity.getApplicationContext(),
						TakeCareActivity.class);
				List<String> tags = new ArrayList<String>();
				tags.add(communitid);
				com.baidu.a.a.c.a(activity.getApplicationContext(),
						tags);
				activity.startActivity(intent);
				// Push binding with the activity's api_key meta-data value runs only when
				// PushUtils reports that the app is not yet bound.
				if (!PushUtils.isBound(activity.getApplicationContext())) {
					com.baidu.a.a.c.a(activity
							.getApplicationContext(),
							0, PushUtils.getMetaDataString(activity,
									"api_key"));
				}
				SplashActivity.loggedIn = true;
				activity.finish();
			} else {
				ToastUtil.showToast(activity.getApplicationContext(),
						json.getString("msg"));
			}
		} catch (JSONException e) {
			// A response with no "code" or "msg" ends here with only a printed stack trace, and
			// the user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		onLoginResult(url, json, status);
	}
}
