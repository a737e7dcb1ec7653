package com.calsania.chart;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the timer thread and only posts message 1, leaving the download to the fragment's
 * handler thread.
 */
class RefreshTask extends TimerTask {
	final ComplexityFragment fragment;
	RefreshTask(ComplexityFragment complexityFragment) {
		fragment = complexityFragment;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		fragment.messageHandler.sendMessage(msg);
	}
}
