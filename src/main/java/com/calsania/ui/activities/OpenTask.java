/*
 * Runnable that calls open on the given SlideHolder when run.
 */
package com.calsania.ui.activities;

class OpenTask implements Runnable {

	OpenTask(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void run() {
		holder.open();
	}
}
