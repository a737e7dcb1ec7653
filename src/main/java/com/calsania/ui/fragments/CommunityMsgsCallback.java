/*
 * Loads the community message list for HomeFragment. On a code of "1", the parsed list is stored
 * on the fragment and bound, through a new adapter, to the list view with a click listener. Other
 * codes toast the server's msg. A null body toasts the network error.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.log.Logger;
import com.calsania.parser.CommunityMsgParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.CommunityMsgAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为群众看点拉取数据的回调
 */
class CommunityMsgsCallback extends AjaxCallback<JSONObject> {
	final HomeFragment fragment;

	CommunityMsgsCallback(HomeFragment fragment) {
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
		Logger.log("communitymsg", "ddddddddddd" + json.toString(), Logger.INFO);
		try {
			if ("1".equals(json.getString("code"))) {
				CommunityMsgParser parser = ResponseParser.fromJson(json.toString(),
						CommunityMsgParser.class);
				// The list is kept on the fragment because CommunityMsgItemClickListener indexes
				// into it with the tapped row's position. It must therefore stay the same list the
				// adapter shows.
				fragment.communityMsgs = parser.getData();
				/* 初始化数据 */
				fragment.communityAdapter = new CommunityMsgAdapter(fragment.getActivity(),
						fragment.communityMsgs);
				fragment.query.id(R.id.lstv_public).adapter(fragment.communityAdapter)
						.clickable(true).itemClicked(new CommunityMsgItemClickListener(this));
			} else {
				ToastUtil.showToast(fragment.getActivity(), json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
