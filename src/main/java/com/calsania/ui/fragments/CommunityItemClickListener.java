/*
 * Sends a community message request for the tapped row. The row's position indexes the fragment's
 * typeIds array, so the row order must match that array.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    CommunityItemClickListener(SalesPromotionFragment fragment) {
        this.fragment = fragment;
    }

    final SalesPromotionFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        fragment.sendCommunityMessage(fragment.typeIds[position]);
    }

}
