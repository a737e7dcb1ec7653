/*
 * Pairs a code with an lbname. The constructor requires both, and the setters can replace either
 * one later.
 */
package com.calsania.domain;

public class TypeBean {
     private String code;
     private String lbname;
	public TypeBean(String code,String lbname) {
		this.code=code;
		this.lbname=lbname;
	}
	public String getCode() {
		return code;
	}
	public String getLbname() {
		return lbname;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setLbname(String lbname) {
		this.lbname = lbname;
	}
	
	
}
