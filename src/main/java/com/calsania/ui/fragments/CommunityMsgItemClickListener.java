/*
 * Shows the detail popup for a tapped community message. The fragment first builds the popup
 * content for the item at that position, then the popup is shown near the bottom of the root view.
 */
package com.calsania.ui.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class CommunityMsgItemClickListener implements AdapterView.OnItemClickListener {
	final CommunityMsgsCallback msgCallback;

	CommunityMsgItemClickListener(CommunityMsgsCallback msgCallback) {
		this.msgCallback = msgCallback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		/* 在popup中显示信息的详细内容 */
		msgCallback.fragment.showInfoDetail(msgCallback.fragment.communityMsgs.get(position));
		// Skips showing when the popup is absent or already visible, so repeated taps never show
		// it twice.
		if (msgCallback.fragment.detailPopup != null && !msgCallback.fragment.detailPopup.isShowing()) {
			msgCallback.fragment.detailPopup.showAtLocation(msgCallback.fragment.rootView, Gravity.BOTTOM,
					0, 100);
		}
	}
}
