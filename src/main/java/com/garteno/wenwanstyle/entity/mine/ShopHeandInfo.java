/*
 * Holds the two header values of a store, its logo and its description, as plain strings that stay
 * null until set.
 */
package com.garteno.wenwanstyle.entity.mine;

/**
 * 店铺头部资料（store/selectStoreDetail.do）
 */
public class ShopHeandInfo {
	private String storeLogo;
	private String storeDescription;

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getStoreDescription() {
		return storeDescription;
	}

	public void setStoreDescription(String storeDescription) {
		this.storeDescription = storeDescription;
	}
}
