/*
 * Shows the msg field of a shop state reply in txt_message, making that view visible first. The
 * reply is logged before use, and a null reply shows the network error toast instead.
 */
package com.calsania.ui.fragments;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopStateCallback extends AjaxCallback<JSONObject> {

	final NewShopFragments fragment;

	ShopStateCallback(NewShopFragments f) {
		this.fragment = f;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}

		Logger.log("isshoper", "aaaaa" + json.toString(), Logger.INFO);

		try {

			// No code field is checked, so msg is shown for success and failure alike.
			fragment.query.id(R.id.txt_message).getTextView()
					.setVisibility(View.VISIBLE);
			fragment.query.id(R.id.txt_message).text(json.getString("msg"));

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

}
