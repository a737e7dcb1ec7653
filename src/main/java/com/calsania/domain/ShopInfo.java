/*
 * Holds a shop's busadd, tese, businessname, businessno, logopic and busrtel, all as strings, with
 * one getter and one setter each and no checks. Its businessname, businessno and logopic fields
 * match those in MemberBusiness by name.
 */
package com.calsania.domain;

public class ShopInfo {

	private String busadd;
	private String tese;
		private String businessname;
	private String businessno;
	  private String logopic;
	/**
	 * busrtel is a String, so any leading zeros or separators in it are kept as given.
	 */
	private String busrtel;
	public String getBusadd() {
		return busadd;
	}
	public String getBusinessname() {
		return businessname;
	}
	public String getBusinessno() {
		return businessno;
	}
	public String getBusrtel() {
		return busrtel;
	}
	public String getLogopic() {
		return logopic;
	}
	public String getTese() {
		return tese;
	}
	public void setBusadd(String busadd) {
		this.busadd = busadd;
	}
	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}
	public void setBusinessno(String businessno) {
		this.businessno = businessno;
	}
	public void setBusrtel(String busrtel) {
		this.busrtel = busrtel;
	}
	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}
	public void setTese(String tese) {
		this.tese = tese;
	}

}
