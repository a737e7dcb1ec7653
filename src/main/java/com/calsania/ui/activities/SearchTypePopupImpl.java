package com.calsania.ui.activities;

/**
 * The search types; the picked name goes into the keyword hint.
 */
public class SearchTypePopupImpl extends StringArrayMenuAdapter {

	public SearchTypePopupImpl() {
		// A picked entry's position follows this order, so keep it.
		super(new String[] { "商品", "商家" });
	}
}
