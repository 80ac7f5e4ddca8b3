/*
 * Holds one voucher entry as Strings with plain accessors and no checks of its own.
 */
package com.garteno.wenwanstyle.entity.mine;

public class MyTicketBean {
	private String voucherId;
	private String typeName;
	/**
	 * sum and useLimit are text; numeric comparison needs parsing, since as strings "99.5" ranks
	 * above "100".
	 */
	private String sum;
	private String useLimit;
	/**
	 * The start and end dates are unparsed text, so any validity check needs the caller to parse
	 * them.
	 */
	private String useStartDate;
	private String useEndDate;

	public String getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(String useLimit) {
		this.useLimit = useLimit;
	}

	public String getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
	}
}
