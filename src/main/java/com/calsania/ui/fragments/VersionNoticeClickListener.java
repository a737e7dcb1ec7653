/*
 * Confirm button of the notice that the app is already current; the empty body relies on
 * AlertDialog closing itself after a button press.
 */
package com.calsania.ui.fragments;

import android.content.DialogInterface;

class VersionNoticeClickListener implements DialogInterface.OnClickListener {
	final VersionCheckCallback parent;

	VersionNoticeClickListener(VersionCheckCallback handler) {
		this.parent = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
