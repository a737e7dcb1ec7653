package com.calsania.parser;

import com.calsania.domain.VolunteServers;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of volunteer services.
 */
public class VolunteServersParser {
	/**
	 * code and msg have no getter; callers read only data.
	 */
	private String code;
	private String msg;
	private List<VolunteServers> data;
	public List<VolunteServers> getData() {
		return data;
	}
}
