package com.calsania.parser;

import com.calsania.domain.PracticeTypes;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of practice types.
 */
public class PracticeTypesParser {
	/**
	 * Only the data list has a getter; code and msg do not.
	 */
	private String code;
	private String msg;
	private List<PracticeTypes> data;
	public List<PracticeTypes> getData() {
		return data;
	}
}
