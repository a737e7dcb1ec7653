package com.calsania.parser;

import com.calsania.domain.CommunityMsg;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of community messages.
 */
public class CommunityMsgParser {
	/**
	 * code and msg have no getter; callers read only data.
	 */
	private String code;
	private String msg;
	private List<CommunityMsg> data;
	public List<CommunityMsg> getData() {
		return data;
	}
}
