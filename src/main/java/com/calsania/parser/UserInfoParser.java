package com.calsania.parser;

import com.calsania.domain.UserInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of user records.
 */
public class UserInfoParser {
	/**
	 * Only data is readable from outside; code and msg are not.
	 */
	private String code;
	private String msg;
	private List<UserInfo> data;
	public List<UserInfo> getData() {
		return data;
	}
}
