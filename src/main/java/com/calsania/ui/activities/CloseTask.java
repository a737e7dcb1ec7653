/*
 * Runnable that calls close on the given SlideHolder when run.
 */
package com.calsania.ui.activities;

class CloseTask implements Runnable {

	CloseTask(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void run() {
		holder.close();
	}
}
