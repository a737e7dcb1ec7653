package com.calsania.domain;

/**
 * A volunteer service: its id and name.
 */
public class VolunteServers {
	/**
	 * Only getters exist, so these stay null unless filled from outside the class.
	 */
	private String sid;
	private String sname;
	public String getSid() {
		return sid;
	}
	public String getSname() {
		return sname;
	}
}
