/*
 * Keeps the ad carousel's indicator dots and the fragment's shared current index in step with
 * whichever page is selected, whether by a swipe or by the rotation task. The scroll callbacks do
 * nothing; only a selection changes state.
 */
package com.calsania.ui.fragments;

import android.support.v4.view.ViewPager;

import com.calsania.ui.activities.R;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment fragment;
	/**
	 * Index of the dot now drawn as focused. It starts at 0, so the first selection un-highlights
	 * dot 0.
	 */
	private int currentPage;

	AdPageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
		this.currentPage = 0;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selectedPosition) {
		/* 滑动时,更新当前索引位置 */
		fragment.currentIndex = selectedPosition;

		/* 切换图片背景 */
		fragment.dotViews.get(currentPage).setBackgroundResource(R.drawable.losefouce);
		fragment.dotViews.get(selectedPosition).setBackgroundResource(R.drawable.foucedsliding);
		currentPage = selectedPosition;
	}

}
