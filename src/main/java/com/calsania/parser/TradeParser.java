package com.calsania.parser;

import com.calsania.domain.Trade;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of trades.
 */
public class TradeParser {
	/**
	 * Callers get only data; code and msg have no getter.
	 */
	private String code;
	private String msg;
	private List<Trade> data;
	public List<Trade> getData() {
		return data;
	}
}
