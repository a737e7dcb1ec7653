/*
 * Handles the JSON reply for community messages on behalf of TakeCareActivity. A null reply shows
 * a network error toast. Code "1" parses the body into the activity's msgList and shows the first
 * message in its scroll text view. Any other code toasts the server's msg field.
 */
package com.calsania.ui.activities;

import android.text.Html;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.CommunityMsgParser;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityMsgCallback extends AjaxCallback<JSONObject> {
	final TakeCareActivity activity;

	CommunityMsgCallback(TakeCareActivity takeCareActivity) {
		this.activity = takeCareActivity;
	}

	public void handleResponse(String url,
			JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(activity, R.string.neterror);
			return;
		}
		Logger.log("communitymsg", "ddddddddddd"
				+ json.toString(), Logger.INFO);
		try {
			// getString throws JSONException when "code" is missing, so control goes to the catch
			// and the user sees no toast.
			if ("1".equals(json.getString("code"))) {
				CommunityMsgParser parser = ResponseParser
						.fromJson(json.toString(),
								CommunityMsgParser.class);
				activity.msgList = parser.getData();
				// An empty list leaves the scroll view's current text unchanged.
				if (activity.msgList.isEmpty()) {
					return;
				}
				// The contents are converted from HTML and indented with two full-width spaces,
				// and the slashes in the record time become dashes, so a/b/c reads a-b-c.
				activity.scrollTextView
						.setText(
								new StringBuilder("　　").append(
										Html.fromHtml(activity.msgList
												.get(0).getContents()))
										.toString(),
								activity.msgList.get(0).getTitle(),
								activity.msgList.get(0)
										.getRecordtim().replace("/", "-"));
			} else {
				ToastUtil.showToast(activity.getApplicationContext(),
						json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
}
