/*
 * Holds one coupon entry as plain Strings with bean accessors and no checks of its own.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

public class SelectCouponInfo {
	private String userVoucherId;
	private String typeName;
	/**
	 * sum and useLimit are text; comparing an amount against useLimit needs both parsed, for
	 * example with BigDecimal, since as strings "99.5" ranks above "100".
	 */
	private String sum;
	private String useLimit;
	/**
	 * The start and end times are unparsed text, so deciding whether a coupon is current means the
	 * caller must parse them.
	 */
	private String useStartTime;
	private String useEndTime;

	public String getUserVoucherId() {
		return userVoucherId;
	}

	public void setUserVoucherId(String userVoucherId) {
		this.userVoucherId = userVoucherId;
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

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}
}
