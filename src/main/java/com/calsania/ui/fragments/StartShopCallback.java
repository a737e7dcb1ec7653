/*
 * Handles the reply to a shop opening request by showing its msg field as a toast, whatever the
 * reply's code. A null reply shows the network error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class StartShopCallback extends AjaxCallback<JSONObject> {

	final NewShopFragments fragment;

	StartShopCallback(NewShopFragments f) {
		this.fragment = f;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}

		// Logged at Logger.INFO before parsing.
		Logger.log("isshoper", "aaaaa" + json.toString(), Logger.INFO);

		try {

			// A reply without msg throws JSONException, which is printed, and no toast appears.
			ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

}
