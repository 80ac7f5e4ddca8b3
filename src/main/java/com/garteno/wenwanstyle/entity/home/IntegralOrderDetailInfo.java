/*
 * Holds the detail values of one integral order as plain Strings behind bean accessors, with no
 * checks or conversions of its own.
 */
package com.garteno.wenwanstyle.entity.home;

public class IntegralOrderDetailInfo {
	private String goodsName;
	/**
	 * Integral, final price and freight are text, so sums need parsing first; Integer.parseInt or
	 * new BigDecimal throw on null or non-numeric text.
	 */
	private String goodsIntegral;
	private String goodsFinalPrice;
	private String freight;
	/**
	 * Status and creation time are raw text as well; compare status with equals and check for null
	 * first.
	 */
	private String orderStatus;
	private String createTime;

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

	public String getGoodsFinalPrice() {
		return goodsFinalPrice;
	}

	public void setGoodsFinalPrice(String goodsFinalPrice) {
		this.goodsFinalPrice = goodsFinalPrice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
