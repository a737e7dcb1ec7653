/*
 * A click handler that only closes UserInfoActivity.dateDialog, leaving the birthday field as it
 * was.
 */
package com.calsania.ui.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final UserInfoActivity activity;

	DialogDismissListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dateDialog.dismiss();
	}

}
