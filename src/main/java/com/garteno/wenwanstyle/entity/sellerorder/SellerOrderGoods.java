/*
 * Goods line for a seller order, with the same eight string fields as ListBean in the saleorder
 * package but no shared type, so a change to one class is not reflected in the other. Members are
 * only getters and setters, with no checks on the values.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

public class SellerOrderGoods {

	private String goodsName;
	/**
	 * Prices and goodsNum are strings, so a line total such as 2 × 10.00 needs both values parsed
	 * first.
	 */
	private String goodsPrice;
	private String goodsModifyPrice;
	private String goodsNum;
	private String modifyPrice;
	private String goodsFinalPrice;
	private String storeName;
	private String picUrl;
	
	
	
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsModifyPrice() {
		return goodsModifyPrice;
	}
	public void setGoodsModifyPrice(String goodsModifyPrice) {
		this.goodsModifyPrice = goodsModifyPrice;
	}
	public String getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}
	public String getModifyPrice() {
		return modifyPrice;
	}
	public void setModifyPrice(String modifyPrice) {
		this.modifyPrice = modifyPrice;
	}
	public String getGoodsFinalPrice() {
		return goodsFinalPrice;
	}
	public void setGoodsFinalPrice(String goodsFinalPrice) {
		this.goodsFinalPrice = goodsFinalPrice;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	
}
