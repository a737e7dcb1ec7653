/*
 * Serves a ViewPager from a list of prebuilt ImageViews, one per page, with the page count taken
 * from pageIds. Each view is its own page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view; clicks reach the listener set with setListener.
 */
package com.calsania.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

	List<ImageView> views;
	int[] pageIds;
	Context context;

	public MyViewPagerAdapter(List<ImageView> views, int[] pageIds, Context context) {
		this.views = views;
		this.pageIds = pageIds;
		this.context = context;
	}

	PageItemClickListener listener = null;

	public void setListener(PageItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// views must hold at least pageIds.length entries, since instantiateItem reads views by
		// position.
		return pageIds.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		views.get(position).setOnClickListener(new PageClickListener(this));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no paging state.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
