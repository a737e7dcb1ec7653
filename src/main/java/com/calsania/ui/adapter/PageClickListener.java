/*
 * Forwards a page click to the adapter's listener, read at click time, which must be set by then.
 */
package com.calsania.ui.adapter;

import android.view.View;

class PageClickListener implements android.view.View.OnClickListener {
	final MyViewPagerAdapter adapter;

	PageClickListener(MyViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v);
	}
}
