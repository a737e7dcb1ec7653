/*
 * Callback that receives the page view that was clicked in MyViewPagerAdapter.
 */
package com.calsania.ui.adapter;

import android.view.View;

public interface PageItemClickListener {
	public void onItemClick(View v);
}
