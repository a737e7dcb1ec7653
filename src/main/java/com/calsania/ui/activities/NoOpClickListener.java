/*
 * A click listener that does nothing. It keeps a UserInfoActivity reference that it never reads.
 */
package com.calsania.ui.activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	NoOpClickListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// no op
	}

}
