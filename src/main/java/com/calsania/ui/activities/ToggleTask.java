/*
 * Runnable that calls toggle on the given SlideHolder when run.
 */
package com.calsania.ui.activities;

class ToggleTask implements Runnable {
	ToggleTask(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void run() {
		holder.toggle();
	}
}
