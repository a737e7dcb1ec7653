package com.calsania.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** The view holder of the member business item view. */
class MemberBusinessViewHolder {
	/**
	 * Holds a business row's logo and name views for reuse.
	 */
	MemberBusinessViewHolder(MemberBusinessAdapter adapter) {
		this.adapter = adapter;
	}

	final MemberBusinessAdapter adapter;
	/** The logo view. */
	public ImageView logo;

	/** The name view. */
	public TextView nameView;

}
