/*
 * Caches the logo and four text views of one WareInfoAdapter row, along with its owning adapter.
 */
package com.calsania.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WareInfoViewHolder {
	public ImageView logo;
	public TextView nameAndBusiness, priceText, businessText,sellPrice;
	final WareInfoAdapter owner;

	WareInfoViewHolder(WareInfoAdapter owner) {
		this.owner=owner;
	}
}
