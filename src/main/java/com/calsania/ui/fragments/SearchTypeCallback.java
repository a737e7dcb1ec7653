/*
 * Applies a search type chosen in the popup. It formats the name into the keyword string resource,
 * sets the result as the hint of edt_keyword, then closes the popup.
 */
package com.calsania.ui.fragments;

import com.calsania.ui.activities.PickListener;
import com.calsania.ui.activities.R;

class SearchTypeCallback implements PickListener {
    SearchTypeCallback(SeachFragment seachFragment) {
        this.fragment = seachFragment;
    }

    final SeachFragment fragment;

    @Override
    public void onItemSelected(String name, int position) {
        fragment.queryHelper.id(R.id.edt_keyword).getEditText().setHint(String.format(
                fragment.getActivity().getResources().getString(R.string.keyword), name));
        fragment.popupWindow.dismiss();
    }
}
