/*
 * Plain holder for one store entry: id, name, logo and four further attributes, all strings with
 * matching getters and setters.
 */
package com.garteno.wenwanstyle.entity.mine;

public class ShopeFoller {
	private String storeId;
	private String storeName;
	private String storeLogo;
	/**
	 * storeType, storeCooperation, storeAuthentication and business are raw strings; nothing here
	 * checks or converts their values, and every field stays null until set.
	 */
	private String storeType;
	private String storeCooperation;
	private String storeAuthentication;
	private String business;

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

	public String getStoreAuthentication() {
		return storeAuthentication;
	}

	public void setStoreAuthentication(String storeAuthentication) {
		this.storeAuthentication = storeAuthentication;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}
}
