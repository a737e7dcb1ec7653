/*
 * Applies a popup pick by storing its index in selectedIndex, showing the item text and closing
 * the popup. The chart switches series at the next download.
 */
package com.calsania.chart;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class ItemSelectListener implements PickListener {
	final ComplexityFragment fragment;
	ItemSelectListener(ComplexityFragment complexityFragment) {
		fragment = complexityFragment;
	}
	@Override
	public void onItemSelected(String item,
			int inex) {
		fragment.lineChart.y();
		fragment.selectedIndex = inex;
		fragment.aq.id(R.id.edt_1).text(item);
		fragment.popupWindow.dismiss();
		fragment.aq.id(R.id.rightbtn_title).text(item);

	}
}
