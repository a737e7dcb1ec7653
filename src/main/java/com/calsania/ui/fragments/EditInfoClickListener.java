/*
 * Starts UserInfoActivity through the fragment itself, not its activity, when the view this
 * listener is attached to is clicked.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.calsania.ui.activities.UserInfoActivity;

class EditInfoClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	EditInfoClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent(fragment.getActivity(), UserInfoActivity.class);
		fragment.startActivity(intent1);
	}

}
