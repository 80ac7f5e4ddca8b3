/*
 * Seller-side order detail held as flat string fields plus a goods list, extending BaseEntity so
 * the order fields sit beside whatever BaseEntity holds. StoreRefundEntity extends this class, so
 * any field added here also appears in the refund detail.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

/**
 * 卖家订单详情，字段直接在返回的最外层（没有 data），createTime 为毫秒数的字符串
 */
public class SellerOrderEntity extends BaseEntity {
	private String orderNumber;
	/**
	 * Status is a String, so checks against status codes must use string equality rather than
	 * numeric comparison.
	 */
	private String orderStatus;
	/**
	 * username and the consignee name, mobile and address are display strings; no format is
	 * enforced here.
	 */
	private String username;
	private String consigneeName;
	private String consigneeMobile;
	private String consigneeAddress;
	/**
	 * The three totals and freight are strings, so any arithmetic needs parsing first, e.g.
	 * Double.parseDouble("12.50"); a null value throws NullPointerException there and a blank one
	 * throws NumberFormatException.
	 */
	private String beforeTotalAmt;
	private String freeTotalAmt;
	private String finalTotalAmt;
	private String freight;
	/**
	 * Logistics name and number stay null until set, so display code should check them first.
	 */
	private String logisticsName;
	private String logisticsNumber;
	/**
	 * createDate, payDate and sendDate are stored as given, separately from createTime; no
	 * conversion between them happens here.
	 */
	private String createDate;
	private String payDate;
	private String sendDate;
	private String createTime;
	/**
	 * Null until setGoodsList runs, so loops over it need a null check.
	 */
	private List<SellerOrderGoods> goodsList;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public String getBeforeTotalAmt() {
		return beforeTotalAmt;
	}

	public void setBeforeTotalAmt(String beforeTotalAmt) {
		this.beforeTotalAmt = beforeTotalAmt;
	}

	public String getFreeTotalAmt() {
		return freeTotalAmt;
	}

	public void setFreeTotalAmt(String freeTotalAmt) {
		this.freeTotalAmt = freeTotalAmt;
	}

	public String getFinalTotalAmt() {
		return finalTotalAmt;
	}

	public void setFinalTotalAmt(String finalTotalAmt) {
		this.finalTotalAmt = finalTotalAmt;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<SellerOrderGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<SellerOrderGoods> goodsList) {
		this.goodsList = goodsList;
	}
}
