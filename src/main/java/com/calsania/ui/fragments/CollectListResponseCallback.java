/*
 * Handles the favourites list response for UserCollectWareInfo. On code "1" it parses the JSON
 * into ware entries, stores them on the fragment, builds the row items, and installs a fresh
 * adapter and row click listener on the list. Other codes show the server's msg text; a null
 * response shows the network-error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.WareSeachInfoParser;
import com.calsania.ui.activities.R;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CollectListResponseCallback extends AjaxCallback<JSONObject> {

	/**
	 * CollectWareItemClickListener reads the fragment's wareSearchInfos through this field.
	 */
	final UserCollectWareInfo fragment;

	CollectListResponseCallback(UserCollectWareInfo fragment) {
		this.fragment = fragment;
	}

	public void handleCollectWares(String url, JSONObject json,
			AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", json.toString(), Logger.INFO);
		try {
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				WareSeachInfoParser wareInfoParser = ResponseParser.fromJson(
						json.toString(), WareSeachInfoParser.class);
				// wareSearchInfos is assigned before buildItems and before the adapter is created;
				// row positions later index into it.
				this.fragment.wareSearchInfos = wareInfoParser.getData();
				this.fragment.buildItems();
				this.fragment.adapter = new UserCollectWareAdapter(this.fragment, this.fragment.getActivity());
				this.fragment.listView.setAdapter(this.fragment.adapter);
				// Each successful response sets a new adapter and listener, replacing any earlier
				// ones.
				this.fragment.listView.setOnItemClickListener(new CollectWareItemClickListener(this));
			} else {
				// 失败提示失败原因
				ToastUtil.showToast(this.fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			// A missing code or msg key ends up here and is only printed; the list is left as it
			// was.
			e.printStackTrace();
		}
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleCollectWares(url, json, status);
	}
}
