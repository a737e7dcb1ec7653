/*
 * Opens TakeCareActivity from the fragment's host activity when any carousel ad is tapped. The
 * tapped view is ignored, so every ad leads to the same screen.
 */
package com.calsania.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.calsania.ui.activities.TakeCareActivity;
import com.calsania.ui.adapter.PageItemClickListener;

// 点击轮播广告
class AdPagerListener implements PageItemClickListener {

	final HomeFragment fragment;

	AdPagerListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), TakeCareActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
