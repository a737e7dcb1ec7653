/*
 * Opens product details for a tapped favourite. It writes the row entry's ware id, a flag and the
 * business number into the hosting activity's intent extras, then replaces the R.id.view container
 * with a new ProductDetailsFragment.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.calsania.ui.activities.R;

class CollectWareItemClickListener implements AdapterView.OnItemClickListener {

	final CollectListResponseCallback parent;

	CollectWareItemClickListener(CollectListResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent1, View view, int position, long id) {
		// A new manager lookup and transaction are stored on the fragment on each click, because a
		// FragmentTransaction can be committed only once.
		this.parent.fragment.fragmentManager = this.parent.fragment.getActivity()
				.getSupportFragmentManager();
		this.parent.fragment.fragmentTransaction = this.parent.fragment.fragmentManager
				.beginTransaction();
		// Same intent-extra handoff as the nearby list, with flag "4". The position looks up
		// wareSearchInfos, which a delete keeps in step with items.
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra("wareid",
						this.parent.fragment.wareSearchInfos.get(position).getWareid());
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra("flag",
						"4");
		this.parent.fragment
				.getActivity()
				.getIntent()
				.putExtra(
						"businessno",
						this.parent.fragment.wareSearchInfos.get(position).getBusinessno());
		// The extras are written before the transaction commits, so the activity intent already
		// holds them when the replacement is scheduled.
		this.parent.fragment.fragmentTransaction.replace(R.id.view,
				new ProductDetailsFragment());
		this.parent.fragment.fragmentTransaction.commit();
	}
}
