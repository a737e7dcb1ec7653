/*
 * Picker listener for the second-level type popup: it stores the picked type's id, writes the
 * label into edt_2 and closes the popup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class PracticeTypeSelectListener implements PickListener {

	final PracticeTypesCallback callback;

	PracticeTypeSelectListener(PracticeTypesCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemSelected(String text, int position) {

		// position indexes practiceTypes, so the popup rows must keep that list's order.
		callback.fragment.selectedType = callback.fragment.practiceTypes.get(
				position).getId();
		callback.fragment.query.id(R.id.edt_2).text(text);
		callback.fragment.typePopup.dismiss();
	}

}
