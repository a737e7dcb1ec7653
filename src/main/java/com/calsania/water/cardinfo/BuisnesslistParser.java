/*
 * Pairs a ret string with a list of Buisnesslist entries. msg stays null until it is set.
 */
package com.calsania.water.cardinfo;

import java.util.List;

public class BuisnesslistParser {
	private List<Buisnesslist> msg;
	private String ret;
	public List<Buisnesslist> getMsg() {
		return msg;
	}
	public String getRet() {
		return ret;
	}
	public void setMsg(List<Buisnesslist> msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	} 
}
