/*
 * Holds one trade record's action, amount and creation date as Strings with plain accessors.
 */
package com.garteno.wenwanstyle.entity.mine;

public class MyTradeDetailBean {
	private String action;
	/**
	 * amt is text; summing records needs BigDecimal parsing, which throws on null.
	 */
	private String amt;
	private String createDate;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
