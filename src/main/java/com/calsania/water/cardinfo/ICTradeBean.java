/*
 * Holds one trade record as twenty string fields, each with a plain getter and setter that store
 * and return the value unchanged. Nothing validates, parses or converts the fields, so amounts,
 * prices, dates and counts arrive and leave as text, and any field never set reads as null.
 * toString lists all twenty fields in declaration order.
 */
package com.calsania.water.cardinfo;

/**
 * 购水记录实体类
 */
public class ICTradeBean {

	/**
	 * Field names mix underscores and camel case. Renaming one also changes the label that
	 * toString prints for it.
	 */
	private String id;
	private String userwatchno;
	private String businessType;
	/**
	 * The date stays a string, and no parsing is applied to it inside this class.
	 */
	private String trade_date;
	/**
	 * Volume, amount and price are independent strings. The class never checks that the amount
	 * equals volume times price.
	 */
	private String trade_volume;
	private String trade_amount;
	private String trade_price;
	private String operation;
	private String last_read;
	private String this_balance;
	/**
	 * The wastewater and allocate fields come as price and amount pairs, also stored with no
	 * arithmetic linking them.
	 */
	private String wastewater_price;
	private String wastewater_amount;
	private String allocate_price;
	private String allocate_amount;
	/**
	 * Kept apart from operation, so setting one never updates the other.
	 */
	private String operationName;
	private String buytimes;
	private String businessno;
	private String fromType;
	/**
	 * ICPriceOption also has an offset field, but the two classes share no code.
	 */
	private String offset;
	private String token;

	public String getAllocate_amount() {
		return allocate_amount;
	}

	public String getAllocate_price() {
		return allocate_price;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getBusinessno() {
		return businessno;
	}

	public String getBuytimes() {
		return buytimes;
	}

	public String getFromType() {
		return fromType;
	}

	public String getId() {
		return id;
	}

	public String getLast_read() {
		return last_read;
	}

	public String getOffset() {
		return offset;
	}

	public String getOperation() {
		return operation;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getThis_balance() {
		return this_balance;
	}

	public String getToken() {
		return token;
	}

	public String getTrade_amount() {
		return trade_amount;
	}

	public String getTrade_date() {
		return trade_date;
	}

	public String getTrade_price() {
		return trade_price;
	}

	public String getTrade_volume() {
		return trade_volume;
	}

	public String getUserwatchno() {
		return userwatchno;
	}

	public String getWastewater_amount() {
		return wastewater_amount;
	}

	public String getWastewater_price() {
		return wastewater_price;
	}

	public void setAllocate_amount(String allocate_amount) {
		this.allocate_amount = allocate_amount;
	}

	public void setAllocate_price(String allocate_price) {
		this.allocate_price = allocate_price;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setBusinessno(String businessno) {
		this.businessno = businessno;
	}

	public void setBuytimes(String buytimes) {
		this.buytimes = buytimes;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLast_read(String last_read) {
		this.last_read = last_read;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setThis_balance(String this_balance) {
		this.this_balance = this_balance;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTrade_amount(String trade_amount) {
		this.trade_amount = trade_amount;
	}

	public void setTrade_date(String trade_date) {
		this.trade_date = trade_date;
	}

	public void setTrade_price(String trade_price) {
		this.trade_price = trade_price;
	}

	public void setTrade_volume(String trade_volume) {
		this.trade_volume = trade_volume;
	}

	public void setUserwatchno(String userwatchno) {
		this.userwatchno = userwatchno;
	}

	public void setWastewater_amount(String wastewater_amount) {
		this.wastewater_amount = wastewater_amount;
	}

	public void setWastewater_price(String wastewater_price) {
		this.wastewater_price = wastewater_price;
	}

	/**
	 * Uses plain string concatenation, so a field that was never set shows as null, for example
	 * id=null before setId is called.
	 */
	@Override
	public String toString() {
		return "ICTradeBean [id=" + id + ", userwatchno=" + userwatchno + ", businessType=" + businessType
				+ ", trade_date=" + trade_date + ", trade_volume=" + trade_volume + ", trade_amount=" + trade_amount
				+ ", trade_price=" + trade_price + ", operation=" + operation + ", last_read=" + last_read
				+ ", this_balance=" + this_balance + ", wastewater_price=" + wastewater_price + ", wastewater_amount="
				+ wastewater_amount + ", allocate_price=" + allocate_price + ", allocate_amount=" + allocate_amount
				+ ", operationName=" + operationName + ", buytimes=" + buytimes + ", businessno=" + businessno
				+ ", fromType=" + fromType + ", offset=" + offset + ", token=" + token + "]";
	}

}
