/*
 * Handles the reply that lists practice types for a chosen business type. A code of "1" marks the
 * types as loaded, stores the parsed list on the fragment and builds a dropdown popup sized from
 * the fragment's screen fields, with PracticeTypeSelectListener attached. Other codes show the
 * server's msg, and a null reply shows the network error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.parser.PracticeTypesParser;
import com.calsania.ui.activities.DropdownPicker;
import com.calsania.ui.activities.PracticeTypeMenuAdapter;
import com.calsania.ui.activities.R;
import com.calsania.log.Logger;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PracticeTypesCallback extends AjaxCallback<JSONObject> {

	final NewShopFragments fragment;

	PracticeTypesCallback(NewShopFragments f) {
		this.fragment = f;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		super.callback(url, json, status);
		// Dismissed before the null check, so the progress dialog also closes when the request
		// fails.
		fragment.progressDialog.dismiss();
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}

		Logger.log("practicetypes", json.toString(), Logger.INFO);
		try {
			String code = json.getString("code");
			if ("1".equals(code)) {

				fragment.typeLoaded = true;

				PracticeTypesParser parser = ResponseParser.fromJson(
						json.toString(), PracticeTypesParser.class);
				fragment.practiceTypes = parser.getData();

				DropdownPicker p = new PracticeTypeMenuAdapter(
						fragment.practiceTypes);
				// The popup is 50 px narrower and 200 px shorter than the stored values; a
				// screenWidth of 720 gives 670.
				fragment.typePopup = p.createPopup(fragment.getActivity(),
						"二级分类", fragment.screenWidth - 50,
						fragment.screenHeight - 200);
				p.setListener(new PracticeTypeSelectListener(this));

			} else
				ToastUtil.showToast(fragment.getActivity(),
						json.getString("msg"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
