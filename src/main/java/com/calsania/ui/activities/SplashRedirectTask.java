/*
 * Leaves the splash screen. It opens NavigationActivity when the "login" preference is empty or
 * missing, or LoginActivity otherwise, and then finishes the splash activity so that back does not
 * return to it.
 */
package com.calsania.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.calsania.ui.navigation.NavigationActivity;

class SplashRedirectTask implements Runnable {
	final SplashActivity activity;

	SplashRedirectTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(activity.prefs.getString("login", ""))) {
			Intent intent = new Intent(activity, NavigationActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
