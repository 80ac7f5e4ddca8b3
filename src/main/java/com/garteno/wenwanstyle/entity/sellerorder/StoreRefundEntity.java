/*
 * Refund detail that inherits every SellerOrderEntity order field and accessor and adds five
 * refund strings.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

/**
 * 卖家退款单详情：订单详情的字段再加退款的字段
 */
public class StoreRefundEntity extends SellerOrderEntity {
	private String orderRefundNumber;
	/**
	 * orderRefundAmtStatus and refundStatusName are separate strings, and nothing here keeps them
	 * consistent with each other.
	 */
	private String orderRefundAmtStatus;
	private String refundStatusName;
	/**
	 * isRefundGoods is a String rather than a boolean, so its value must be compared as text;
	 * refuseReason likewise stays null until set.
	 */
	private String isRefundGoods;
	private String refuseReason;

	public String getOrderRefundNumber() {
		return orderRefundNumber;
	}

	public void setOrderRefundNumber(String orderRefundNumber) {
		this.orderRefundNumber = orderRefundNumber;
	}

	public String getOrderRefundAmtStatus() {
		return orderRefundAmtStatus;
	}

	public void setOrderRefundAmtStatus(String orderRefundAmtStatus) {
		this.orderRefundAmtStatus = orderRefundAmtStatus;
	}

	public String getRefundStatusName() {
		return refundStatusName;
	}

	public void setRefundStatusName(String refundStatusName) {
		this.refundStatusName = refundStatusName;
	}

	public String getIsRefundGoods() {
		return isRefundGoods;
	}

	public void setIsRefundGoods(String isRefundGoods) {
		this.isRefundGoods = isRefundGoods;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}
}
