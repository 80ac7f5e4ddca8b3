/*
 * Groups one store's cart data: store fields, an aggregate count, price and freight as Strings,
 * and the list of OrderGoodsVoListInfo goods for that store.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import java.util.List;

public class ShopCartInfo {
	private String storeId;
	private String storeName;
	private String storeType;
	private String storeCooperation;
	/**
	 * goodsNum, goodsPrice and freight are stored as given; nothing here recomputes them from
	 * orderGoodsVoList, so editing the list leaves them unchanged.
	 */
	private String goodsNum;
	private String goodsPrice;
	private String freight;
	/**
	 * The list is kept by reference and is null until set, so callers should check for null before
	 * iterating.
	 */
	private List<OrderGoodsVoListInfo> orderGoodsVoList;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getStoreCooperation() {
		return storeCooperation;
	}

	public void setStoreCooperation(String storeCooperation) {
		this.storeCooperation = storeCooperation;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public List<OrderGoodsVoListInfo> getOrderGoodsVoList() {
		return orderGoodsVoList;
	}

	public void setOrderGoodsVoList(List<OrderGoodsVoListInfo> orderGoodsVoList) {
		this.orderGoodsVoList = orderGoodsVoList;
	}
}
