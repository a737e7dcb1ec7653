package com.calsania.ui.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * The start screen: after a short pause it goes on to the guide pages or the login screen.
 */
public class SplashActivity extends Activity {

	/**
	 * Set on login and cleared on exit; while set, MainActivity shows the tabs without the splash.
	 */
	public static boolean loggedIn;

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		// The redirect is posted to the main thread and runs 2000 ms later.
		new Handler().postDelayed(new SplashRedirectTask(this), 2000);
	}
}
