/*
 * Opens the product detail for a tapped search result. It hides the view list, shows view1 and
 * commits a transaction that puts a new ProductDetailsFragment there. The details travel as extras
 * on the activity's own Intent: ware id and business number from wareList at the tapped position,
 * flag "2", and the fragment's businessType, parentId and caption.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchResultCallback callback;

    SearchResultClickListener(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        callback.fragment.fragmentManager = callback.fragment.getActivity().getSupportFragmentManager();
        callback.fragment.transaction = callback.fragment.fragmentManager
                .beginTransaction();
        callback.fragment.getActivity().findViewById(R.id.view).setVisibility(
                View.GONE);
        callback.fragment.getActivity().findViewById(R.id.view1).setVisibility(
                View.VISIBLE);

        // Extras are written before the transaction is committed, so they are in place when the
        // detail fragment starts.
        callback.fragment.getActivity().getIntent().putExtra("wareid", callback.fragment.wareList.get(position).getWareid());
        callback.fragment.getActivity().getIntent().putExtra("businessno", callback.fragment.wareList.get(position).getBusinessno());
        callback.fragment.getActivity().getIntent().putExtra("flag", "2");
        callback.fragment.getActivity().getIntent().putExtra("businessType", callback.fragment.businessType);

        callback.fragment.getActivity().getIntent().putExtra("parentid", callback.fragment.parentId);
        callback.fragment.getActivity().getIntent().putExtra("caption", callback.fragment.caption);

        callback.fragment.transaction.replace(R.id.view1, new ProductDetailsFragment());
        callback.fragment.transaction.commit();
    }
}
