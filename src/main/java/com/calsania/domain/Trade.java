/*
 * Holds one trade as three strings: watchno, trade_date and trade_amount. The date and the amount
 * are never parsed here, so checking their format is left to whoever reads them.
 */
package com.calsania.domain;

public class Trade {

	  private String watchno;         //商店码
	  private String trade_date;   //消费日期
	  private String trade_amount;     //消费金额

	public String getWatchno() {
		return watchno;
	}
	public String getTrade_date() {
		return trade_date;
	}
	public String getTrade_amount() {
		return trade_amount;
	}
	public void setWatchno(String watchno) {
		this.watchno = watchno;
	}
	public void setTrade_date(String trade_date) {
		this.trade_date = trade_date;
	}
	public void setTrade_amount(String trade_amount) {
		this.trade_amount = trade_amount;
	}

}
