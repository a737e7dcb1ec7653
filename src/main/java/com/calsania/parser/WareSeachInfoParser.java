package com.calsania.parser;

import com.calsania.domain.WareSeachInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of wares found.
 */
public class WareSeachInfoParser {
	/**
	 * Only data has a getter; code and msg are never exposed.
	 */
	private String code;
	private String msg;
	private List<WareSeachInfo> data;
	public List<WareSeachInfo> getData() {
		return data;
	}
}
