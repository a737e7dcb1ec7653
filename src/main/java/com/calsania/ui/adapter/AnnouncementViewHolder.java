package com.calsania.ui.adapter;

import android.widget.TextView;

/** The view holder of the announcement item view. */
class AnnouncementViewHolder {
	/**
	 * Holds the row's three text views, which getView fills in.
	 */
	AnnouncementViewHolder(CommunityMsgAdapter adapter) {
		this.adapter = adapter;
	}

	final CommunityMsgAdapter adapter;
	/** The title view. */
	public TextView titleView;

	/** The time view. */
	public TextView timeView;

	/** The extra view. */
	public TextView extraView;
}
