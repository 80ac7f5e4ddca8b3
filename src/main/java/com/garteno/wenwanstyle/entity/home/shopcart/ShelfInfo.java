/*
 * Holds a goods name with two status flags, all as Strings with plain accessors.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

public class ShelfInfo {
	private String goodsName;
	/**
	 * isShelf and isRepertories are text, not booleans, so checks need equals and a null guard.
	 */
	private String isShelf;
	private String isRepertories;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getIsShelf() {
		return isShelf;
	}

	public void setIsShelf(String isShelf) {
		this.isShelf = isShelf;
	}

	public String getIsRepertories() {
		return isRepertories;
	}

	public void setIsRepertories(String isRepertories) {
		this.isRepertories = isRepertories;
	}
}
