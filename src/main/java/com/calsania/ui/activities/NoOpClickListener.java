package com.calsania.ui.activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	NoOpClickListener(final UserInfoActivity roosterActivity) {
		this.activity = roosterActivity;
	}

	@Override
	public void onClick(View v) {
		// no op
	}

}
