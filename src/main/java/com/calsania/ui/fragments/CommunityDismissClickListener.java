/*
 * Closes the announcement fragment's popup window on click; popupWindow must already be set when
 * the click arrives.
 */
package com.calsania.ui.fragments;

import android.view.View;

class CommunityDismissClickListener implements View.OnClickListener {
	final CommunityAnnouncementFragment fragment;

	CommunityDismissClickListener(CommunityAnnouncementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.popupWindow.dismiss();
	}
}
