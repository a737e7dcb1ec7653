package com.calsania.parser;

import com.calsania.domain.WareInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of wares.
 */
public class WareInfoParser {
	/**
	 * code and msg have no getter; only data is read back.
	 */
	private String code;
	private String msg;
	private List<WareInfo> data;
	public List<WareInfo> getData() {
		return data;
	}
}
