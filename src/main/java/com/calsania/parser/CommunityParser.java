package com.calsania.parser;

import com.calsania.domain.Community;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of communities.
 */
public class CommunityParser {
	/**
	 * Only data is exposed; code and msg stay inside.
	 */
	private String code;
	private String msg;
	private List<Community> data;
	public List<Community> getData() {
		return data;
	}
}
