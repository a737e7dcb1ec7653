/*
 * Caches the child views of one collected-ware row. They are looked up by id once, when the row is
 * created, so later binds skip findViewById. A field is null if the given view has no child with
 * that id.
 */
package com.calsania.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.ui.activities.R;

class ViewHolder
{
	public ImageView logoView;
	public TextView title1;
	public TextView title2;
	public TextView title3;
	public TextView title4;
	/**
	 * This container receives the row's delete click listener.
	 */
	public ViewGroup holder;

	ViewHolder(View view)
	{
		logoView = (ImageView) view.findViewById(R.id.img_logo);
		title1 = (TextView) view.findViewById(R.id.txt_title1);
		title2 = (TextView) view.findViewById(R.id.txt_title2);
		title3 = (TextView) view.findViewById(R.id.txt_title3);
		title4 = (TextView) view.findViewById(R.id.txt_title4);
		holder = (ViewGroup) view.findViewById(R.id.holder);
	}

}
