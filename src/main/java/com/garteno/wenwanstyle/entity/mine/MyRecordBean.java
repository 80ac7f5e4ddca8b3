/*
 * Holds one record's amount, status name and creation date as Strings with plain accessors.
 */
package com.garteno.wenwanstyle.entity.mine;

public class MyRecordBean {
	/**
	 * sum is text, so totals need BigDecimal or similar parsing first, which throws on null.
	 */
	private String sum;
	private String statusName;
	private String createDate;

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
