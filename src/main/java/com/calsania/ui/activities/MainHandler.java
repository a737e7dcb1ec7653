/*
 * A Handler that sets the static MainActivity.exiting flag to true for every message and ignores
 * what the message holds.
 */
package com.calsania.ui.activities;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity.exiting = true;
	}
}
