/*
 * Shows the result of a collect-ware request for ShopInfoFragment as a toast. Any JSON response
 * shows the server's msg text whatever its code; no JSON shows the network-error string.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CollectWareCallback extends AjaxCallback<JSONObject> {

	final ShopInfoFragment fragment;

	CollectWareCallback(ShopInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		try {
			Logger.log("resp===", json.toString(), Logger.INFO);
			// The code field is never read, so success and failure both just show msg; a missing
			// msg key is only printed.
			ToastUtil.showToast(this.fragment.getActivity(), json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}
}
