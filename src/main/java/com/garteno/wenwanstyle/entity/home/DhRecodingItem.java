/*
 * Holds one order line: order id and status, goods name, goodsIntegral and a small image address,
 * each kept as a string.
 */
package com.garteno.wenwanstyle.entity.home;

public class DhRecodingItem {
	private String orderId;
	/**
	 * orderStatus and goodsIntegral are text, so any numeric use needs parsing first.
	 */
	private String orderStatus;
	private String goodsName;
	private String goodsIntegral;
	private String goodsImgMin;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsIntegral() {
		return goodsIntegral;
	}

	public void setGoodsIntegral(String goodsIntegral) {
		this.goodsIntegral = goodsIntegral;
	}

	public String getGoodsImgMin() {
		return goodsImgMin;
	}

	public void setGoodsImgMin(String goodsImgMin) {
		this.goodsImgMin = goodsImgMin;
	}
}
