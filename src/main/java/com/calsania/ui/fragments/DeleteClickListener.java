/*
 * Click handler bound to the delete control of one list row. It asks the owning fragment to remove
 * that row's collected ware by id, and passes the row position as a string.
 */
package com.calsania.ui.fragments;

import android.util.Log;
import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	private final CollectedWare item;
	private final int position;
	final UserCollectWareAdapter adapter;

	DeleteClickListener(UserCollectWareAdapter adapter, int position, CollectedWare item)
	{
		this.adapter = adapter;
		this.position = position;
		this.item = item;

	}

	@Override
	public void onClick(View v)
	{
		Log.i("delindex=====", String.valueOf(position));
		adapter.fragment.removeCollectedWare(item.wareId, String.valueOf(position));
	}

}
