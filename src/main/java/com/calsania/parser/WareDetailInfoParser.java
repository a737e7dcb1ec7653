package com.calsania.parser;

import com.calsania.domain.WareDetailInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of ware details.
 */
public class WareDetailInfoParser {
	/**
	 * Only the data list is exposed; code and msg stay inside.
	 */
	private String code;
	private String msg;
	private List<WareDetailInfo> data;
	public List<WareDetailInfo> getData() {
		return data;
	}
}
