/*
 * Holds a store's id, cooperation value and type as strings, exactly as set, with no parsing or
 * validation.
 */
package com.garteno.wenwanstyle.entity;

public class StoreInfo {
	private String storeId;
	private String storeCooperation;
	private String storeType;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreCooperation() {
		return storeCooperation;
	}

	public void setStoreCooperation(String storeCooperation) {
		this.storeCooperation = storeCooperation;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
}
