/*
 * Fills ShopInfoFragment's header from the shop details response. On code "1" it parses the shop
 * list and shows the first entry's logo, name, phone, address and features in imagelogo and txt1
 * to txt4. The phone view gets a ShopPhoneClickListener that dials the number it shows. Other
 * codes show the msg text; a null response shows the network-error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.domain.ShopInfo;
import com.calsania.log.Logger;
import com.calsania.parser.ShopInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShopDetailsCallback extends AjaxCallback<JSONObject> {
	final ShopInfoFragment fragment;

	ShopDetailsCallback(ShopInfoFragment fragment) {
		this.fragment = fragment;
	}

	public void handleShopInfo(String url, JSONObject json, AjaxStatus status) {
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		try {
			Logger.log("resp===", json.toString(), Logger.INFO);
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				List<ShopInfo> shopInfos = ResponseParser.fromJson(
						json.toString(), ShopInfoParser.class).getData();
				// Only the first shop is used; when its logo URL is null the image load is skipped
				// and the view keeps its previous content.
				if (shopInfos.get(0).getLogopic() != null) {
					this.fragment.imageLoader.displayImage(shopInfos.get(0).getLogopic(), this.fragment.queryHelper
							.id(R.id.imagelogo).getImageView());
				}
				this.fragment.queryHelper.id(R.id.txt1).text(
						shopInfos.get(0).getBusinessname());
				this.fragment.queryHelper.id(R.id.txt2).text(
						shopInfos.get(0).getBusrtel()).clicked(
						new ShopPhoneClickListener(this));
				this.fragment.queryHelper.id(R.id.txt3).text(
						shopInfos.get(0).getBusadd());
				this.fragment.queryHelper.id(R.id.txt4).text(
						shopInfos.get(0).getTese());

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
		handleShopInfo(url, json, status);
	}
}
