package com.calsania.parser;

import com.calsania.domain.MemberBusiness;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of member businesses.
 */
public class MemberBusinessParser {
	/**
	 * code and msg are kept but never read back from here.
	 */
	private String code;
	private String msg;
	private List<MemberBusiness> data;
	public List<MemberBusiness> getData() {
		return data;
	}
}
