/*
 * Click listener that replaces the content of the view container with a new ShopInfoFragment,
 * storing the clicked message's sender id as the busno extra on the activity's intent before the
 * commit.
 */
package com.calsania.ui.adapter;

import android.view.View;

import com.calsania.ui.activities.R;
import com.calsania.ui.fragments.ShopInfoFragment;

class MessageShopClickListener implements android.view.View.OnClickListener {
	private final int position;

	MessageShopClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final MessageAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.transaction = adapter.fragmentManager.beginTransaction();
		adapter.transaction.replace(R.id.view, new ShopInfoFragment());
		adapter.activity.getIntent().putExtra("busno", adapter.messages.get(position).getSenduserid());
		adapter.transaction.commit();
	}
}
