/*
 * Carries one price option record as nineteen string fields, each with a plain getter and setter
 * that do no parsing, checks or defaults. Numbers and dates stay as text, so callers convert them
 * themselves and must handle null for any field that was never set. ICPriceOptionParser holds a
 * list of these records, and toString prints every field in declaration order.
 */
package com.calsania.water.cardinfo;

public class ICPriceOption {

	/**
	 * Its accessors are getwatchusertypeName and setwatchusertypeName with a lowercase w, so
	 * callers must use that spelling.
	 */
	private String watchusertypeName;

	/**
	 * Price and the charges after it are held as text, with no rounding or numeric format applied
	 * here.
	 */
	private String price;
	private String regulate;
	private String sewage;
	private String nobuy;

	/**
	 * The ladder fields come in three numbered pairs, each ladderN matched by ladderpriceN.
	 * Nothing checks that a pair is filled together or that the values rise from 1 to 3.
	 */
	private String ladder1;
	private String ladderprice1;
	private String ladder2;
	private String ladderprice2;

	private String ladder3;
	private String ladderprice3;

	private String username;

	private String address;
	/**
	 * ICTradeBean also has a this_balance field, but the two classes share no code, so each keeps
	 * its own copy.
	 */
	private String this_balance;
	private String buycount;

	private String lastbuy;
	private String total;

	private String offset;
	/**
	 * Kept as a plain string, and nothing in this class parses it as a date.
	 */
	private String lastdate;

	public String getAddress() {
		return address;
	}

	public String getBuycount() {
		return buycount;
	}

	public String getLadder1() {
		return ladder1;
	}

	public String getLadder2() {
		return ladder2;
	}

	public String getLadder3() {
		return ladder3;
	}

	public String getLadderprice1() {
		return ladderprice1;
	}

	public String getLadderprice2() {
		return ladderprice2;
	}

	public String getLadderprice3() {
		return ladderprice3;
	}

	public String getLastbuy() {
		return lastbuy;
	}

	public String getLastdate() {
		return lastdate;
	}

	public String getNobuy() {
		return nobuy;
	}

	public String getOffset() {
		return offset;
	}

	public String getPrice() {
		return price;
	}

	public String getRegulate() {
		return regulate;
	}

	public String getSewage() {
		return sewage;
	}

	public String getThis_balance() {
		return this_balance;
	}

	public String getTotal() {
		return total;
	}

	public String getUsername() {
		return username;
	}

	public String getwatchusertypeName() {
		return watchusertypeName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public void setLadder1(String ladder1) {
		this.ladder1 = ladder1;
	}

	public void setLadder2(String ladder2) {
		this.ladder2 = ladder2;
	}

	public void setLadder3(String ladder3) {
		this.ladder3 = ladder3;
	}

	public void setLadderprice1(String ladderprice1) {
		this.ladderprice1 = ladderprice1;
	}

	public void setLadderprice2(String ladderprice2) {
		this.ladderprice2 = ladderprice2;
	}

	public void setLadderprice3(String ladderprice3) {
		this.ladderprice3 = ladderprice3;
	}

	public void setLastbuy(String lastbuy) {
		this.lastbuy = lastbuy;
	}

	public void setLastdate(String lastdate) {
		this.lastdate = lastdate;
	}

	public void setNobuy(String nobuy) {
		this.nobuy = nobuy;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRegulate(String regulate) {
		this.regulate = regulate;
	}

	public void setSewage(String sewage) {
		this.sewage = sewage;
	}

	public void setThis_balance(String this_balance) {
		this.this_balance = this_balance;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setwatchusertypeName(String watchusertypeName) {
		this.watchusertypeName = watchusertypeName;
	}

	/**
	 * Built by plain concatenation, so a field never set prints as price=null, while an empty
	 * string prints as price= with nothing after it.
	 */
	@Override
	public String toString() {
		return "ICPriceOption [watchusertypeName=" + watchusertypeName + ", price=" + price + ", regulate="
				+ regulate + ", sewage=" + sewage + ", nobuy=" + nobuy + ", ladder1=" + ladder1 + ", ladderprice1="
				+ ladderprice1 + ", ladder2=" + ladder2 + ", ladderprice2=" + ladderprice2 + ", ladder3=" + ladder3
				+ ", ladderprice3=" + ladderprice3 + ", username=" + username + ", address=" + address
				+ ", this_balance=" + this_balance + ", buycount=" + buycount + ", lastbuy=" + lastbuy + ", total="
				+ total + ", offset=" + offset + ", lastdate=" + lastdate + "]";
	}

}
