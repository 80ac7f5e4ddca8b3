/*
 * Holds one ranking row as plain Strings: the user, the store with its two logo values, a total
 * and a title, all read and written through bean accessors.
 */
package com.garteno.wenwanstyle.entity.home;

public class RankListItemInfo {
	private String userId;
	private String userName;
	private String storeId;
	private String storeName;
	private String storeType;
	/**
	 * storeType and storeCooperation are stored as given, with no check against any fixed set of
	 * values.
	 */
	private String storeCooperation;
	private String logo;
	/**
	 * logoMin is kept apart from logo; nothing here derives one from the other, so each must be
	 * set on its own.
	 */
	private String logoMin;
	/**
	 * totalVal is text, so sorting rows by it needs parsing first: compared as strings, "9" sorts
	 * after "10".
	 */
	private String totalVal;
	private String rankListTitle;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogoMin() {
		return logoMin;
	}

	public void setLogoMin(String logoMin) {
		this.logoMin = logoMin;
	}

	public String getTotalVal() {
		return totalVal;
	}

	public void setTotalVal(String totalVal) {
		this.totalVal = totalVal;
	}

	public String getRankListTitle() {
		return rankListTitle;
	}

	public void setRankListTitle(String rankListTitle) {
		this.rankListTitle = rankListTitle;
	}
}
