/*
 * Loads the ware information list for HomeFragment. A code of "1" has the reply parsed, stored on
 * the fragment and wrapped in a WareInfoAdapter, which is set on the list view with a
 * WareInfoItemClickListener. Other codes toast the server's msg, a null body toasts the network
 * error, and a JSONException is only printed.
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

/* 为资讯看点拉取数据的回调 */
class WareInfosCallback extends AjaxCallback<JSONObject> {

	final HomeFragment fragment;

	WareInfosCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		handleResponse(url, json, status);
	}

	public void handleResponse(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				WareInfoParser parser = ResponseParser.fromJson(json.toString(), WareInfoParser.class);
				// The list is kept on the fragment because the item listener reads ids from it by
				// row position.
				fragment.wareInfos = parser.getData();
				/* 初始化数据 */
				fragment.wareInfoAdapter = new WareInfoAdapter(fragment.getActivity(), fragment.wareInfos);
				fragment.listView.setAdapter(fragment.wareInfoAdapter);

				/* 为listview添加item内容单击事件 */
				fragment.listView.setOnItemClickListener(new WareInfoItemClickListener(this));
			} else {
				ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
