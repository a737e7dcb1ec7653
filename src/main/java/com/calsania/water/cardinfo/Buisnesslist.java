/*
 * Plain holder of a business name and number, both kept as strings. A field that was never set
 * reads as null.
 */
package com.calsania.water.cardinfo;

public class Buisnesslist {
	 
	private String businessname;
	private String businessno;

	public String getBusinessname() {
		return businessname;
	}
	public String getBusinessno() {
		return businessno;
	}
	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}
	public void setBusinessno(String businessno) {
		this.businessno = businessno;
	} 
}
