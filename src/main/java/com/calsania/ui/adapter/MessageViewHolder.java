package com.calsania.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** The view holder of the message item view. */
class MessageViewHolder {
	/**
	 * Holds a message row's avatar, content and time views for reuse.
	 */
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	final MessageAdapter adapter;

	public ImageView avatar;

	/** The content view. */
	public TextView titleView;

	/** The time view. */
	public TextView timeView;

}
