/*
 * Handles clicks for NavigationActivity. The start button opens LoginActivity and closes the
 * navigation screen, and clicks from any other view id do nothing.
 */
package com.calsania.ui.navigation;

import android.content.Intent;
import android.view.View;

import com.calsania.ui.activities.LoginActivity;
import com.calsania.ui.activities.R;

class NavigationClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	NavigationClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:

			activity.overridePendingTransition(R.anim.zoom_out_enter,
					R.anim.zoom_out_exit);

			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			// Finishing here keeps back navigation from returning to this screen.
			activity.finish();

			break;
		}
	}
}
