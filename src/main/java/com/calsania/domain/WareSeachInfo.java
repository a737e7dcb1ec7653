/*
 * Holds eleven String values for one item, each read and written through a matching getter and
 * setter with no checks or conversion. Counts, prices and discounts are also Strings, so any
 * caller needing a number must parse it itself.
 */
package com.calsania.domain;

public class WareSeachInfo {
	private String awayfrom;
	private String businessno;
	private String discount;
	private String sales_count;
	private String sellprice;
	private String state;
	private String tags;
	private String warebanner;
	private String wareid;
	private String warename;
	private String warepic;
	
	public String getAwayfrom() {
		return awayfrom;
	}
	public String getBusinessno() {
		return businessno;
	}
	public String getDiscount() {
		return discount;
	}
	/**
	 * If this class is filled by ResponseParser's Gson, its underscore naming policy leaves an
	 * all-lowercase name like sales_count unchanged, so the JSON key read is "sales_count".
	 */
	public String getSales_count() {
		return sales_count;
	}
	public String getSellprice() {
		return sellprice;
	}
	public String getState() {
		return state;
	}
	public String getTags() {
		return tags;
	}
	public String getWarebanner() {
		return warebanner;
	}
	public String getWareid() {
		return wareid;
	}
	public String getWarename() {
		return warename;
	}
	public String getWarepic() {
		return warepic;
	}
	public void setAwayfrom(String awayfrom) {
		this.awayfrom = awayfrom;
	}
	public void setBusinessno(String businessno) {
		this.businessno = businessno;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setSales_count(String sales_count) {
		this.sales_count = sales_count;
	}
	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setWarebanner(String warebanner) {
		this.warebanner = warebanner;
	}
	public void setWareid(String wareid) {
		this.wareid = wareid;
	}
	public void setWarename(String warename) {
		this.warename = warename;
	}
	public void setWarepic(String warepic) {
		this.warepic = warepic;
	}
	

}
