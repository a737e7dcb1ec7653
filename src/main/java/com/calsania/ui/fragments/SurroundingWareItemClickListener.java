/*
 * Opens product details for a tapped nearby deal. It writes the ware id, flag "3" and business
 * number of the row's entry in wareInfos into the hosting activity's intent extras, then replaces
 * R.id.view with a new ProductDetailsFragment.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class SurroundingWareItemClickListener implements AdapterView.OnItemClickListener {
	final DealsResponseCallback parent;

	SurroundingWareItemClickListener(DealsResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent1, View view, int position, long id) {
		this.parent.fragment.fragmentManager = this.parent.fragment.getActivity()
				.getSupportFragmentManager();
		this.parent.fragment.fragmentTransaction = this.parent.fragment.fragmentManager
				.beginTransaction();
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra("wareid",
						this.parent.fragment.wareInfos.get(position).getWareid());
		// The flag is the only extra whose value differs from the favourites list, which sends
		// "4".
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra("flag",
						"3");
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra(
						"businessno",
						this.parent.fragment.wareInfos.get(position).getBusinessno());
		this.parent.fragment.fragmentTransaction.replace(R.id.view,
				new ProductDetailsFragment());
		this.parent.fragment.fragmentTransaction.commit();
	}
}
