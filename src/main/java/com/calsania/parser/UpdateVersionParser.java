package com.calsania.parser;

import com.calsania.domain.VersionInfo;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of version records.
 */
public class UpdateVersionParser {
	/**
	 * Only the version records are exposed; code and msg are not.
	 */
	private String code;
	private String msg;
	private List<VersionInfo> data;
	public List<VersionInfo> getData() {
		return data;
	}
}
