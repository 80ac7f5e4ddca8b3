/*
 * Holds one order entry with its order and refund identifiers, a user name, a creation date and a
 * picture value, all as Strings with plain accessors.
 */
package com.garteno.wenwanstyle.entity.mine;

public class OrderList {
	private String orderId;
	private String orderNumber;
	/**
	 * orderRefundId is separate from orderId and reads null until set; nothing here checks that
	 * the two belong together.
	 */
	private String orderRefundId;
	private String userName;
	private String createDate;
	/**
	 * goodsPicAddress holds a single picture value, not a list.
	 */
	private String goodsPicAddress;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderRefundId() {
		return orderRefundId;
	}

	public void setOrderRefundId(String orderRefundId) {
		this.orderRefundId = orderRefundId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getGoodsPicAddress() {
		return goodsPicAddress;
	}

	public void setGoodsPicAddress(String goodsPicAddress) {
		this.goodsPicAddress = goodsPicAddress;
	}
}
