/*
 * Holds one ware's id, name, picture, banner, discount, sales_count, awayfrom, sellprice,
 * businessno, state and tags, all as strings. Each field stays null until it is set, and no value
 * is parsed or checked.
 */
package com.calsania.domain;

public class UserWareSeachInfo {

	private String wareid;
	private String warename;
	private String warepic;
	/**
	 * discount, sales_count, awayfrom and sellprice hold numbers as text, so sorting or summing
	 * them needs parsing first. Text order also differs from numeric order: "10" sorts before "9".
	 */
	private String discount;
	private String sales_count;
	private String awayfrom;
	private String sellprice;
	private String businessno;
	private String state;
	private String tags;

	private String warebanner;// 商品banner

	public String getAwayfrom() {
		return awayfrom;
	}
	public String getBusinessno() {
		return businessno;
	}
	public String getDiscount() {
		return discount;
	}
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
	public void setWareid(String wareid) {
		this.wareid = wareid;
	}
	public void setWarename(String warename) {
		this.warename = warename;
	}
	public void setWarepic(String warepic) {
		this.warepic = warepic;
	}
	/**
	 * The warebanner accessors come after the others but work the same way as every other pair
	 * here.
	 */
	public String getWarebanner() {
		return warebanner;
	}
	public void setWarebanner(String warebanner) {
		this.warebanner = warebanner;
	}



}
