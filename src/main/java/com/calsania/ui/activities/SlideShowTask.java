/*
 * Runnable that sets the holder's mode to 2 and makes its menu view visible.
 */
package com.calsania.ui.activities;

import android.view.View;

class SlideShowTask implements Runnable {

	SlideShowTask(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void run() {
		holder.mode = 2;
		holder.menuView.setVisibility(View.VISIBLE);
	}
}
