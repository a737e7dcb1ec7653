/*
 * Handles the nearby-deals response for SurroundingDealsFragment. On code "1" it parses the ware
 * list into the fragment's wareInfos, wraps it in a WareInfoAdapter, and binds that adapter plus a
 * SurroundingWareItemClickListener to lstv_public1 through the fragment's AQuery. Other codes show
 * the msg text; a null response shows the network-error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.WareInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.WareInfoAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DealsResponseCallback extends AjaxCallback<JSONObject> {

	final SurroundingDealsFragment fragment;

	DealsResponseCallback(SurroundingDealsFragment fragment) {
		this.fragment = fragment;
	}

	public void handleWareInfo(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", json.toString(), Logger.INFO);
		try {
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				WareInfoParser wareInfoParser = ResponseParser.fromJson(
						json.toString(), WareInfoParser.class);
				// The same list object is given to the adapter, so the click listener's position
				// lookup matches the displayed rows.
				this.fragment.wareInfos = wareInfoParser.getData();
				this.fragment.adapter = new WareInfoAdapter(this.fragment
						.getActivity(), this.fragment.wareInfos);
				this.fragment.aq.id(R.id.lstv_public1)
						.adapter(this.fragment.adapter)
						.itemClicked(new SurroundingWareItemClickListener(this));
			} else {
				// 失败提示失败原因
				ToastUtil.showToast(this.fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			// A missing code or msg key is only printed; the previous list stays on screen.
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleWareInfo(url, json, status);
	}
}
