package com.calsania.ui.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final UserInfoActivity activity;

	DialogDismissListener(final UserInfoActivity roosterActivity) {
		this.activity = roosterActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dateDialog.dismiss();
	}

}
