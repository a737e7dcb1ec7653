/*
 * Advances the carousel one page per run and wraps back to the first image. It then posts an empty
 * message so that HomeHandler moves the ViewPager on the handler's own thread.
 */
package com.calsania.ui.fragments;

class AdRotateTask implements Runnable {
	final HomeFragment fragment;

	AdRotateTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		synchronized (fragment.viewPager) {
			System.out.println("currentItem: " + fragment.currentIndex);
			// With three images, index 2 becomes (2 + 1) % 3 = 0.
			fragment.currentIndex = (fragment.currentIndex + 1) % fragment.adImageViews.size();
			fragment.handler.obtainMessage().sendToTarget();
		}
	}
}
