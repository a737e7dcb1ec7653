/*
 * Handles the JSON reply for the community announcement list. A null reply shows the network error
 * toast. A code of "1" parses the body into a message list, stores it on the fragment, binds a new
 * adapter to lstv_public and makes its rows clickable. Any other code shows the server's msg as a
 * toast.
 */
package com.calsania.ui.fragments;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calsania.parser.CommunityMsgParser;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.CommunityMsgAdapter;
import com.calsania.util.ResponseParser;
import com.calsania.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityAnnouncementCallback extends AjaxCallback<JSONObject> {

	final CommunityAnnouncementFragment fragment;

	CommunityAnnouncementCallback(CommunityAnnouncementFragment f) {
		this.fragment = f;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {

		super.callback(url, json, status);
		// A null json means no usable reply arrived, so the method stops before reading any field.
		if (json == null) {
			ToastUtil.showToastRes(fragment.getActivity(), R.string.neterror);
			return;
		}
		
		String code;
		try {
			code = json.getString("code");

			if ("1".equals(code)) {
				CommunityMsgParser pm = ResponseParser.fromJson(
						json.toString(), CommunityMsgParser.class);
				// The list and adapter are replaced, not appended to, on each successful reply.
				fragment.msgList = pm.getData();

				fragment.msgAdapter = new CommunityMsgAdapter(
						fragment.getActivity(), fragment.msgList);
				// The click listener is given this callback object rather than the fragment
				// itself.
				fragment.query.id(R.id.lstv_public).adapter(fragment.msgAdapter)
						.clickable(true)
						.itemClicked(new AnnouncementItemClickListener(this));

			} else {
				ToastUtil.showToast(fragment.getActivity(),json.getString("msg"));
				
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

}
