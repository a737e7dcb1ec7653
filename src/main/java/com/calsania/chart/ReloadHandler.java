/*
 * Turns message 1 from RefreshTask into a call to downloadData on the handler's thread. Any other
 * message code is passed to the base handler only.
 */
package com.calsania.chart;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	final ComplexityFragment fragment;
	ReloadHandler(ComplexityFragment complexityFragment) {
		fragment = complexityFragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			fragment.downloadData();

			break;
		}
		super.handleMessage(msg);
	}
}
