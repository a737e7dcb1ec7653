/*
 * Handles the server reply to the password-recovery request. The server's msg is toasted whatever
 * the code, and a code of "1" sends the fragment back to login. A null body gets the network-error
 * toast instead.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.util.ToastUtil;
import com.calsania.ui.activities.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码请求的回调
 */
class FindPwdResponseCallback extends AjaxCallback<JSONObject> {
	final FindPWD2Fragment fragment;

	FindPwdResponseCallback(FindPWD2Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		try {
			// The toast comes before the code check, so a missing msg key throws here and neither
			// the log nor the redirect happens.
			ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));
			Logger.log("resp===", json.toString(), Logger.INFO);
			/* 判断请求结果 */
			if ("1".equals(json.getString("code"))) {

				fragment.goToLogin();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

};
