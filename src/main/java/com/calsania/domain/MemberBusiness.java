/*
 * Holds a business's name, number and logopic as three strings, set and read only through plain
 * setters and getters, with no checks on any value.
 */
package com.calsania.domain;

public class MemberBusiness {
	  private String businessname;
	  private String businessno;
	  private String logopic;
	  
	public String getBusinessname() {
		return businessname;
	}
	public String getBusinessno() {
		return businessno;
	}
	public String getLogopic() {
		return logopic;
	}
	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}
	public void setBusinessno(String businessno) {
		this.businessno = businessno;
	}
	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}

	 
}
