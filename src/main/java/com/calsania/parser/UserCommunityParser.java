package com.calsania.parser;

import com.calsania.domain.UserCommunity;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of the user's communities.
 */
public class UserCommunityParser {
	/**
	 * code and msg stay inside; only data has a getter.
	 */
	private String code;
	private String msg;
	private List<UserCommunity> data;
	public List<UserCommunity> getData() {
		return data;
	}
}
