/*
 * Loads up to three ware pictures for ShopInfoFragment. On code "1" it parses the ware details
 * into wareDetails, records the first entry's ware id in wareId, and puts each picture URL into
 * the matching image view listed in shopImages. Other codes show msg; a null response shows the
 * network-error toast.
 */
package com.calsania.ui.fragments;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.WareDetailInfo;
import com.calsania.log.Logger;
import com.calsania.parser.WareDetailInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopImagesCallback extends AjaxCallback<JSONObject> {

	final ShopInfoFragment fragment;

	ShopImagesCallback(ShopInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void handleWareDetail(String url, JSONObject json, AjaxStatus status) {
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		try {
			Logger.log("resp===", json.toString(), Logger.INFO);
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				WareDetailInfoParser wareInfoParser = ResponseParser.fromJson(
						json.toString(), WareDetailInfoParser.class);
				this.fragment.wareDetails = wareInfoParser.getData();
				// An empty list returns early, leaving wareId and the image views untouched.
				if (this.fragment.wareDetails.isEmpty()) {
					return;
				}
				this.fragment.wareId = this.fragment.wareDetails.get(0)
						.getWareid();

				for (int i = 0; i < this.fragment.wareDetails.size(); i++) {
					// Breaking once i exceeds 2 limits the loop to indices 0 to 2, so with five
					// wares only three images load; shopImages needs at least as many entries as
					// images loaded.
					if (i > 2) {
						break;
					}
					Log.i("url====", this.fragment.wareDetails.get(i).getWarepic());
					this.fragment.queryHelper.id(this.fragment.shopImages[i])
							.image(this.fragment.wareDetails.get(i).getWarepic());
				}

			} else {
				// 失败提示失败原因
				ToastUtil.showToast(this.fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleWareDetail(url, json, status);
	}
}
