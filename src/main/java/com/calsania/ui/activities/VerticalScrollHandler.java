/*
 * Drives the scrolling of VerticalScrollTextView. Message 0 moves the text up by speedFactor,
 * redraws and re-sends itself after stepDelay, which makes a continuous loop. Message 1 shifts the
 * text once by arg1. Text that fits in the view resets the offset and stops scrolling.
 */
package com.calsania.ui.activities;

import android.os.Handler;
import android.os.Message;

class VerticalScrollHandler extends Handler {
	final VerticalScrollTextView scrollView;

	VerticalScrollHandler(final VerticalScrollTextView verticalScrolTextView) {
		this.scrollView = verticalScrolTextView;
	}

	/**
	 * The offset wraps to 0 once it reaches a full text height in either direction, or when the
	 * view has no height; e.g. with textHeight 300, an offset of -300 resets to 0.
	 */
	private void clampScroll() {
		if (scrollView.scrollOffset >= scrollView.textHeight
				|| (scrollView.scrollOffset <= -scrollView.textHeight)
				|| scrollView.getHeight() <= 0) {
			scrollView.scrollOffset = 0;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (scrollView.textHeight <= scrollView.getHeight()) {
			scrollView.scrollOffset = 0;
			scrollView.stopScroll();
		} else {
			switch (msg.what) {
			case 0:
				scrollView.scrollOffset -= scrollView.speedFactor;
				clampScroll();
				scrollView.invalidate();
				scrollView.scrollHandler.sendEmptyMessageDelayed(0,
						scrollView.stepDelay);
				break;
			case 1:
				scrollView.scrollOffset += msg.arg1;
				clampScroll();
				scrollView.invalidate();
				break;
			default:
				break;
			}
		}
	}
}
