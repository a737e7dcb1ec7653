package com.calsania.ui.fragments;

import com.calsania.defined.SelectableView;

/**
 * One row of the collection list, copied from a WareSeachInfo in buildItems; all fields are kept
 * as strings.
 */
public class CollectedWare {

	/**
	 * The list this row belongs to, fixed when the row is created.
	 */
	final UserCollectWareInfo owner;

	public String businessNo, wareId, logoUrl, wareName, distance, price, originalPrice, feature;

	// The row view now showing this item; the list hands it the touches on the row
	public SelectableView slideView;

	CollectedWare(UserCollectWareInfo owner) {
		this.owner = owner;
	}
}
