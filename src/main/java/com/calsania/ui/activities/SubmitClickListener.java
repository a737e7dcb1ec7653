/*
 * On click, reads edt_1, edt_2 and edt_3 through the given AQuery. It passes the three texts in
 * that order, together with the AQuery itself, to UserInfoActivity.changePassword.
 */
package com.calsania.ui.activities;

import android.view.View;

import com.androidquery.AQuery;

class SubmitClickListener implements View.OnClickListener {

	final UserInfoActivity activity;
	private final AQuery query;

	SubmitClickListener(final UserInfoActivity activity,
			final AQuery query) {
		this.activity = activity;
		this.query = query;

	}

	@Override
	public void onClick(View v) {
		activity.changePassword(
				query.id(R.id.edt_1).getText().toString(), query.id(R.id.edt_2)
						.getText().toString(), query.id(R.id.edt_3).getText()
						.toString(), query);
	}

}
