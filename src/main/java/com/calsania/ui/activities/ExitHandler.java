/*
 * A Handler that sets the static MainActivityPushMessage.exiting flag to true for every message,
 * without reading the message's what or arguments.
 */
package com.calsania.ui.activities;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
	final MainActivityPushMessage activity;

	ExitHandler(final MainActivityPushMessage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivityPushMessage.exiting = true;
	}
}
