package com.calsania.domain;

import java.util.Map;

/**
 * A member's community values by key.
 */
public class MemberCommunity {
	/**
	 * Public with no wrapping; null until something assigns it.
	 */
	public Map<String, String> map;
}
