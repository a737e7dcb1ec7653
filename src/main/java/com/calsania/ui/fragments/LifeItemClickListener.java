/*
 * Handles taps in the life-services list. It marks the tapped row as selected in the adapter and
 * redraws the list. Row 0 then replaces the R.id.view container with PayFragment, row 2 with
 * TradeFragments, and other rows only change the highlight.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class LifeItemClickListener implements AdapterView.OnItemClickListener {

	final MyLifeFragments fragment;

	LifeItemClickListener(MyLifeFragments fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		/* 当触属一次之后，刷新页面，激活列表项的响应效果 */
		fragment.adapter.setSelected(position);
		fragment.adapter.notifyDataSetInvalidated();
		switch (position) {
		case 0:
			/* 跳转到缴费fragment页面 */
			fragment.fragmentTransaction = fragment.fragmentManager.beginTransaction();
			fragment.fragmentTransaction.replace(R.id.view, new PayFragment());
			fragment.fragmentTransaction.commit();
			break;
		case 2:
			/* 跳转到交易fragment页面 */
			fragment.fragmentTransaction = fragment.fragmentManager.beginTransaction();
			fragment.fragmentTransaction.replace(R.id.view, new TradeFragments());
			fragment.fragmentTransaction.commit();
			break;
		default:
			break;
		}
	}
}
