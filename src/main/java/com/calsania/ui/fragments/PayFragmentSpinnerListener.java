/*
 * Stores the business number of the company chosen in the spinner. The position indexes
 * businessList, in the same order BusinessListCallback used to build the spinner names, and
 * onNothingSelected leaves businessNo unchanged.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class PayFragmentSpinnerListener implements AdapterView.OnItemSelectedListener {

    PayFragmentSpinnerListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    final PayFragment fragment;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.businessNo = fragment.businessList.get(position).getBusinessno();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
