/*
 * Click listener that writes the clicked type's id and name and the adapter's parentId to the
 * activity's intent, then swaps a new SeachFragment into the view container.
 */
package com.calsania.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calsania.ui.activities.R;
import com.calsania.ui.fragments.SeachFragment;

class PracticeClickListener implements android.view.View.OnClickListener {

	final PracticeTypeAdapter adapter;

	public PracticeClickListener(PracticeTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private int position;

	@Override
	public void onClick(View v) {
		adapter.activity.getIntent().putExtra("businessType", adapter.types.get(position).getId());
		adapter.activity.getIntent().putExtra("parentid", adapter.parentId);
		adapter.activity.getIntent().putExtra("caption", adapter.types.get(position).getName());
		// A fresh transaction is needed per click because a committed one cannot be reused; the
		// activity must be a FragmentActivity for the cast.
		adapter.transaction = ((FragmentActivity) adapter.activity).getSupportFragmentManager().beginTransaction();
		adapter.transaction.replace(R.id.view, new SeachFragment());
		adapter.transaction.commit();
	}
}
