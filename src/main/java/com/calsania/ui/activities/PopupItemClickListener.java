/*
 * Passes a popup row click to the owning picker's listener, with the row's text and position. The
 * rows are rebuilt through buildData on each click, and setListener must have been called first.
 */
package com.calsania.ui.activities;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final DropdownPicker owner;

	PopupItemClickListener(final DropdownPicker dropdownPicker) {
		this.owner = dropdownPicker;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.listener.onItemSelected(owner.buildData().get(position).get("text"),
				position);
	}
}
