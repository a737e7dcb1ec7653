/*
 * Holds one ware together with its business's name, number, busadd and tese, plus awayfrom,
 * wareid, warepic, sellprice, discount and indclassname, all as strings set and read through plain
 * accessors. It mixes shop fields also found in ShopInfo with ware fields, but shares no code with
 * either.
 */
package com.calsania.domain;

public class WareInfo {

	private String businessname;
	private String businessno;
	/**
	 * discount and sellprice are text, so working out a price after discount needs both of them
	 * parsed first.
	 */
	private String discount;// 折扣率
	private String awayfrom;
	private String busadd;
	private String tese;
	private String wareid;
	private String warepic;// 商品图片
	private String sellprice;// 售价
	/**
	 * indclassname is the only field here that none of the other ware beans has.
	 */
	private String indclassname;

	public String getAwayfrom() {
		return awayfrom;
	}
	public String getBusadd() {
		return busadd;
	}
	public String getBusinessname() {
		return businessname;
	}
	public String getBusinessno() {
		return businessno;
	}
	public String getDiscount() {
		return discount;
	}
	public String getIndclassname() {
		return indclassname;
	}
	public String getSellprice() {
		return sellprice;
	}
	public String getTese() {
		return tese;
	}
	public String getWareid() {
		return wareid;
	}
	public String getWarepic() {
		return warepic;
	}
	public void setAwayfrom(String awayfrom) {
		this.awayfrom = awayfrom;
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
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setIndclassname(String indclassname) {
		this.indclassname = indclassname;
	}
	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}
	public void setTese(String tese) {
		this.tese = tese;
	}
	public void setWareid(String wareid) {
		this.wareid = wareid;
	}
	public void setWarepic(String warepic) {
		this.warepic = warepic;
	}
}
