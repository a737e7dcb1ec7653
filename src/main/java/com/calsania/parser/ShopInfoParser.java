package com.calsania.parser;

import com.calsania.domain.ShopInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of shops.
 */
public class ShopInfoParser {
	private String code;
	private String msg;
	/**
	 * data may be null or empty, so callers check before indexing it.
	 */
	private List<ShopInfo> data;
	public List<ShopInfo> getData() {
		return data;
	}
}
