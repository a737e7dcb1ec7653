/*
 * Caches the logo and four text views of one WareDetailAdapter row, together with the adapter that
 * created it.
 */
package com.calsania.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WareDetailViewHolder {
	public ImageView logo;
	public TextView nameAndDistance, priceText, featuresText,sellPrice;
	final WareDetailAdapter owner;

	WareDetailViewHolder(WareDetailAdapter owner) {
		this.owner=owner;
	}
}
