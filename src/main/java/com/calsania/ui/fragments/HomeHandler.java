/*
 * Runs on the thread whose looper was current when it was created. Every message, whatever its
 * content, moves the ad ViewPager to the fragment's current index.
 */
package com.calsania.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/* 处理广告轮播切换效果的处理类 */
@SuppressLint("HandlerLeak")
class HomeHandler extends Handler {
	final HomeFragment fragment;

	HomeHandler(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.viewPager.setCurrentItem(fragment.currentIndex);
	}

}
