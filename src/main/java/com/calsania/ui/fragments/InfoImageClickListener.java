/*
 * Closes the fragment's detail popup when the attached view is clicked.
 */
package com.calsania.ui.fragments;

import android.view.View;

class InfoImageClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	InfoImageClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.detailPopup.dismiss();
	}
}
