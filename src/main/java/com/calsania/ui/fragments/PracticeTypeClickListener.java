/*
 * Row click listener that PracticeTypesResponseCallback attaches to home_lv. It holds that
 * callback but takes no action on a click.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class PracticeTypeClickListener implements AdapterView.OnItemClickListener {
    final PracticeTypesResponseCallback callback;

    PracticeTypeClickListener(PracticeTypesResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Clicks on practice types are not handled here.
    }

}
