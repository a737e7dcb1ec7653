/*
 * Caches the logo and four text views of one SearchAdapter row, along with its owning adapter.
 */
package com.calsania.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WareSearchViewHolder {
	public ImageView logo;
	public TextView nameAndDistance, priceText, featuresText,sellPrice;
	final SearchAdapter owner;

	WareSearchViewHolder(SearchAdapter owner) {
		this.owner=owner;
	}
}
