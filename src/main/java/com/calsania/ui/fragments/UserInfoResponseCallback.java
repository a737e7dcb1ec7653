/*
 * Handles the user info response for TradeFragments, then chains to the trade query. On code "1"
 * it sets the title to the saved username, picks searchKey from the member name, and calls
 * findTrades with the fragment's username. A null response shows the network-error toast; other
 * codes do nothing.
 */
package com.calsania.ui.fragments;

import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.UserInfo;
import com.calsania.log.Logger;
import com.calsania.parser.UserInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseCallback extends AjaxCallback<JSONObject> {

	final TradeFragments fragment;

	UserInfoResponseCallback(TradeFragments fragments) {
		this.fragment = fragments;
	}

	public void handleUserInfo(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", "aaaaa" + json.toString(), Logger.INFO);
		try {
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				UserInfoParser parser = ResponseParser.fromJson(
						json.toString(), UserInfoParser.class);
				List<UserInfo> userInfos = parser.getData();

				// The title comes from the username preference, defaulting to an empty string, not
				// from the parsed response.
				this.fragment.aq.id(R.id.txt_title1).text(this.fragment.preferences.getString("username", ""));

				// Each entry overwrites searchKey, so the last one decides; an empty member name
				// falls back to the fragment's username. With no entries, searchKey keeps its
				// earlier value.
				for (UserInfo userInfo : userInfos) {
					if (TextUtils.isEmpty(userInfo.getMembername())) {
						this.fragment.searchKey = this.fragment.username;
					} else {
						this.fragment.searchKey = userInfo.getMembername();
					}
				}
				this.fragment.findTrades(this.fragment.username);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleUserInfo(url, json, status);
	}
}
