/*
 * Opens the detail of a ware tapped in the product page's list. It hides view, shows view1 and
 * replaces view1's content with a new ProductDetailsFragment. The ware id from wareDetailInfos at
 * the tapped position, flag "2", businessType, parentId and caption go on the activity's Intent
 * before the commit; unlike the search result listeners, no business number is added.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class WareDetailClickListener implements AdapterView.OnItemClickListener {
    final WareImagesResponseCallback callback;

    WareDetailClickListener(WareImagesResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        callback.fragment.fragmentManager = callback.fragment.getActivity().getSupportFragmentManager();
        callback.fragment.fragmentTransaction = callback.fragment.fragmentManager.beginTransaction();
        callback.fragment.getActivity().findViewById(R.id.view).setVisibility(View.GONE);

        callback.fragment.getActivity().findViewById(R.id.view1).setVisibility(View.VISIBLE);
        // wareDetailInfos is the list WareImagesResponseCallback bound to this list view, so
        // positions line up with its rows.
        callback.fragment.getActivity().getIntent().putExtra("wareid", callback.fragment.wareDetailInfos.get(position).getWareid());
        callback.fragment.getActivity().getIntent().putExtra("flag", "2");
        callback.fragment.getActivity().getIntent().putExtra("businessType", callback.fragment.businessType);

        callback.fragment.getActivity().getIntent().putExtra("parentid", callback.fragment.parentId);
        callback.fragment.getActivity().getIntent().putExtra("caption", callback.fragment.caption);
        callback.fragment.fragmentTransaction.replace(R.id.view1, new ProductDetailsFragment());
        callback.fragment.fragmentTransaction.commit();
    }
}
