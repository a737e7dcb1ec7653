/*
 * Holds the full detail of one ware: its id, names, picture, banner and description, a shop's
 * shortname, shoptele and shoplocal, and awayfrom, discount, sellprice, reco_number, sales_count,
 * state and tags. Every field is a string that stays null until its setter runs. Nothing is
 * derived, and although it shares field names with UserWareSeachInfo, it shares no code with it.
 */
package com.calsania.domain;

public class WareDetailInfo {

	private String wareid;
	private String warename;
	private String warepic;
	private String warebanner;
	private String shortname;
	/**
	 * shoptele is a String, so separators and leading zeros stay as given.
	 */
	private String shoptele;
	private String shoplocal;
	private String awayfrom;
	/**
	 * discount, sellprice, reco_number and sales_count are text, so callers must parse them before
	 * any arithmetic, and a null or empty value fails Integer or Double parsing.
	 */
	private String discount;
	private String sellprice;
	private String waredesc;
	private String reco_number;
	private String sales_count;
	private String state;
	/**
	 * tags is a single string, and splitting it into separate tags is left to callers.
	 */
	private String tags;
	public String getAwayfrom() {
		return awayfrom;
	}
	public String getDiscount() {
		return discount;
	}
	public String getReco_number() {
		return reco_number;
	}
	public String getSales_count() {
		return sales_count;
	}
	public String getSellprice() {
		return sellprice;
	}
	public String getShoplocal() {
		return shoplocal;
	}
	public String getShoptele() {
		return shoptele;
	}
	public String getShortname() {
		return shortname;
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
	public String getWaredesc() {
		return waredesc;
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
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setReco_number(String reco_number) {
		this.reco_number = reco_number;
	}
	public void setSales_count(String sales_count) {
		this.sales_count = sales_count;
	}
	public void setSellprice(String sellprice) {
		this.sellprice = sellprice;
	}
	public void setShoplocal(String shoplocal) {
		this.shoplocal = shoplocal;
	}
	public void setShoptele(String shoptele) {
		this.shoptele = shoptele;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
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
	public void setWaredesc(String waredesc) {
		this.waredesc = waredesc;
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
