/*
 * Pairs a ret string with a list of ICPriceOption records, just as BuisnesslistParser does. msg is
 * null until it is set.
 */
package com.calsania.water.cardinfo;

import java.util.List;

public class ICPriceOptionParser {
	private List<ICPriceOption> msg;
	private String ret;

	public List<ICPriceOption> getMsg() {
		return msg;
	}

	public String getRet() {
		return ret;
	}

	public void setMsg(List<ICPriceOption> msg) {
		this.msg = msg;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
