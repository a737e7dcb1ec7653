/*
 * Animation listener that calls finishSlideOut on the holder once the animation ends, so that step
 * runs only after the animation; start and repeat are ignored.
 */
package com.calsania.ui.activities;

import android.view.animation.Animation;

class SlideOutEndListener implements Animation.AnimationListener {

	SlideOutEndListener(SlideHolder holder) {
		this.holder = holder;
	}

	final SlideHolder holder;

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.finishSlideOut();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
