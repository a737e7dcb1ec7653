/*
 * Opens the product detail for a tapped keyword search result. It hides the view list, shows view1
 * and replaces view1's content with a new ProductDetailsFragment. The ware id, business number and
 * flag "2" go on the activity's Intent rather than into fragment arguments.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class SearchResultAltClickListener implements AdapterView.OnItemClickListener {
    final KeywordSearchCallback callback;

    SearchResultAltClickListener(KeywordSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // The manager and a fresh transaction are stored on the fragment on every click.
        callback.fragment.fragmentManager = callback.fragment.getActivity().getSupportFragmentManager();
        callback.fragment.transaction = callback.fragment.fragmentManager
                .beginTransaction();
        callback.fragment.getActivity().findViewById(R.id.view).setVisibility(
                View.GONE);
        callback.fragment.getActivity().findViewById(R.id.view1).setVisibility(
                View.VISIBLE);

        // position indexes fragment.wareList as filled by KeywordSearchCallback. Unlike
        // SearchResultClickListener, no businessType, parentid or caption is added.
        callback.fragment.getActivity().getIntent().putExtra("wareid", callback.fragment.wareList.get(position).getWareid());
        callback.fragment.getActivity().getIntent().putExtra("businessno", callback.fragment.wareList.get(position).getBusinessno());
        callback.fragment.getActivity().getIntent().putExtra("flag", "2");
        callback.fragment.transaction.replace(R.id.view1, new ProductDetailsFragment());
        callback.fragment.transaction.commit();
    }
}
