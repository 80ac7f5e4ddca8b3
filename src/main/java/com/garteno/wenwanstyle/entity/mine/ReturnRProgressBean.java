/*
 * Holds one refund record as String fields plus a long timestamp, with bean accessors, and is
 * Serializable so it can be written out whole.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

/**
 * 退款进度（userOrder/serviceOrderInfo），createTime 为毫秒数
 */
public class ReturnRProgressBean implements Serializable {
	/**
	 * orderRefundId, orderRefundNumber and orderNumber are three independent identifiers; nothing
	 * here links them or checks they match, and with no serialVersionUID any field change breaks
	 * earlier serialized copies.
	 */
	private String orderRefundId;
	private String orderRefundNumber;
	private String orderNumber;
	private String storeId;
	private String goodsId;
	private String goodsNum;
	/**
	 * orderRefundAmtStatus is a raw status and refundStatusName a display text; each is set on its
	 * own, so they can disagree if only one is updated.
	 */
	private String orderRefundAmtStatus;
	private String refundStatusName;
	/**
	 * isRefundGoods is a text flag, not a boolean; compare with equals and guard against null.
	 */
	private String isRefundGoods;
	private String orderRefundReason;
	/**
	 * orderRefundAmt and beforeTotalAmt are text and never checked against each other; comparing
	 * them needs parsing, since as strings "30.00" ranks above "100.00".
	 */
	private String orderRefundAmt;
	private String beforeTotalAmt;
	/**
	 * refuseReason reads null until set and is independent of the status fields.
	 */
	private String refuseReason;
	private String account;
	/**
	 * logisticsId, logisticsName and logisticsNumber are kept separately, with no lookup of the
	 * name from the id.
	 */
	private String logisticsId;
	private String logisticsName;
	private String logisticsNumber;
	/**
	 * refundTime is a String while createTime is a long, so the two times need different handling
	 * before they can be compared.
	 */
	private String refundTime;
	/**
	 * As a primitive, createTime reads 0 when never set rather than null; dividing by 1000 gives
	 * seconds, so 90000 is 90 seconds past the epoch.
	 */
	private long createTime;

	public String getOrderRefundId() {
		return orderRefundId;
	}

	public void setOrderRefundId(String orderRefundId) {
		this.orderRefundId = orderRefundId;
	}

	public String getOrderRefundNumber() {
		return orderRefundNumber;
	}

	public void setOrderRefundNumber(String orderRefundNumber) {
		this.orderRefundNumber = orderRefundNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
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

	public String getOrderRefundReason() {
		return orderRefundReason;
	}

	public void setOrderRefundReason(String orderRefundReason) {
		this.orderRefundReason = orderRefundReason;
	}

	public String getOrderRefundAmt() {
		return orderRefundAmt;
	}

	public void setOrderRefundAmt(String orderRefundAmt) {
		this.orderRefundAmt = orderRefundAmt;
	}

	public String getBeforeTotalAmt() {
		return beforeTotalAmt;
	}

	public void setBeforeTotalAmt(String beforeTotalAmt) {
		this.beforeTotalAmt = beforeTotalAmt;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public String getLogisticsNumber() {
		return logisticsNumber;
	}

	public void setLogisticsNumber(String logisticsNumber) {
		this.logisticsNumber = logisticsNumber;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
