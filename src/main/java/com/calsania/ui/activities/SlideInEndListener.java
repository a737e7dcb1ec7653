/*
 * Animation listener that calls finishSlideIn on the holder once the animation ends, so that step
 * waits for it; start and repeat events are ignored.
 */
package com.calsania.ui.activities;

import android.view.animation.Animation;

class SlideInEndListener implements Animation.AnimationListener {

	SlideInEndListener(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void onAnimationEnd(Animation arg0) {
		holder.finishSlideIn();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
