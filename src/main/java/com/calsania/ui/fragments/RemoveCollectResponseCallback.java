/*
 * Handles the server reply to deleting a favourite from UserCollectWareInfo. On code "1" it shows
 * a success toast, removes the entry at the stored position from both items and wareSearchInfos,
 * and refreshes the adapter. Other codes show msg; a null response shows the network-error toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.ui.activities.R;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveCollectResponseCallback extends AjaxCallback<JSONObject> {
	final UserCollectWareInfo fragment;
	/**
	 * Row index as decimal text, fixed when the delete is requested; it must still point at the
	 * same row when the reply arrives.
	 */
	private final String positionText;

	RemoveCollectResponseCallback(UserCollectWareInfo fragment,
			String positionText) {
		this.fragment = fragment;
		this.positionText = positionText;
	}

	public void handleDeleteResult(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		if (json == null) {
			ToastUtil.showToastRes(this.fragment.getActivity(), R.string.neterror);
			return;
		}
		Logger.log("wareinfo", json.toString(), Logger.INFO);
		try {
			String recode = json.getString("code");
			if ("1".equals(recode)) {
				ToastUtil.showToast(this.fragment.getActivity(), "删除收藏信息成功！");
				// Parsing to int selects remove(int), so removal is by index. "2" removes the
				// third row, from the rows and from the wares the row click reads.
				this.fragment.items.remove(Integer
						.parseInt(this.positionText));
				this.fragment.wareSearchInfos.remove(Integer.parseInt(this.positionText));
				// Redraws the list from the shortened data.
				this.fragment.adapter.notifyDataSetChanged();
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
		handleDeleteResult(url, json, status);
	}
}
