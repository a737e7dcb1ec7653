/*
 * Runnable that sets the holder's mode to 0 and removes its menu view from layout.
 */
package com.calsania.ui.activities;

import android.view.View;

class SlideHideTask implements Runnable {

	SlideHideTask(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void run() {
		holder.mode = 0;
		holder.menuView.setVisibility(View.GONE);
	}
}
