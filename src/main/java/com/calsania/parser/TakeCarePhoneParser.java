package com.calsania.parser;

import com.calsania.domain.TakeCareNumBean;

import java.util.List;

/**
 * Reply wrapper: a status code, a message and the list of care-call number sets.
 */
public class TakeCarePhoneParser {
	/**
	 * code and msg have no getter; only data is read back.
	 */
	private String code;
	private String msg;
	private List<TakeCareNumBean> data;
	public List<TakeCareNumBean> getData() {
		return data;
	}
}
