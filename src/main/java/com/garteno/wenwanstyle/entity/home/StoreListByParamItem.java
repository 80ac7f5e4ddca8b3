/*
 * Holds one store entry as plain Strings with bean accessors: identity, name, two logo values,
 * type, cooperation and a classify name.
 */
package com.garteno.wenwanstyle.entity.home;

public class StoreListByParamItem {
	private String storeId;
	private String storeName;
	/**
	 * storeLogo and storeLogoMin are independent values; nothing here falls back from one to the
	 * other when either is null.
	 */
	private String storeLogo;
	private String storeLogoMin;
	/**
	 * storeType and storeCooperation are kept as raw text with no validation, so comparisons need
	 * equals and a null check.
	 */
	private String storeType;
	private String storeCooperation;
	private String primaryClassifyName;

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

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getStoreLogoMin() {
		return storeLogoMin;
	}

	public void setStoreLogoMin(String storeLogoMin) {
		this.storeLogoMin = storeLogoMin;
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

	public String getPrimaryClassifyName() {
		return primaryClassifyName;
	}

	public void setPrimaryClassifyName(String primaryClassifyName) {
		this.primaryClassifyName = primaryClassifyName;
	}
}
