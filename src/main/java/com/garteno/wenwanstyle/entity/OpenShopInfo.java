/*
 * Gathers an application's identifiers, type codes, applicant details and contact fields into one
 * object that can be put in a Bundle and read back on the next screen. Every field is a String, so
 * the default serialization covers it with nothing extra, and any field not yet filled in stays
 * null. The accessors only copy references, with no checks or conversion.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

/**
 * 开店申请的状态及资料，在几个开店页面之间经 Bundle 传递
 */
public class OpenShopInfo implements Serializable {
	/**
	 * storeId and storeType stay null until set; no default is assigned.
	 */
	private String storeId;
	private String storeType;
	/**
	 * Each type code is paired with a separate display name, and nothing here keeps the two in
	 * step, so set both together.
	 */
	private String personType;
	private String personTypeName;
	private String commonType;
	private String commonTypeName;
	private String authType;
	private String authTypeName;
	private String message;
	/**
	 * Personal identity fields; the image fields hold strings, not image data.
	 */
	private String realName;
	private String identityNumber;
	private String identityImg;
	private String handleIdentityImg;
	/**
	 * Company fields, held in the same object as the personal ones rather than in a separate type.
	 */
	private String companyName;
	private String businessLicense;
	private String legalIdentityImg;
	private String businessImage;
	/**
	 * Contact name and phone, stored as given with no format checks.
	 */
	private String subscribeName;
	private String subscribePhone;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getPersonTypeName() {
		return personTypeName;
	}

	public void setPersonTypeName(String personTypeName) {
		this.personTypeName = personTypeName;
	}

	public String getCommonType() {
		return commonType;
	}

	public void setCommonType(String commonType) {
		this.commonType = commonType;
	}

	public String getCommonTypeName() {
		return commonTypeName;
	}

	public void setCommonTypeName(String commonTypeName) {
		this.commonTypeName = commonTypeName;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthTypeName() {
		return authTypeName;
	}

	public void setAuthTypeName(String authTypeName) {
		this.authTypeName = authTypeName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getIdentityImg() {
		return identityImg;
	}

	public void setIdentityImg(String identityImg) {
		this.identityImg = identityImg;
	}

	public String getHandleIdentityImg() {
		return handleIdentityImg;
	}

	public void setHandleIdentityImg(String handleIdentityImg) {
		this.handleIdentityImg = handleIdentityImg;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBusinessLicense() {
		return businessLicense;
	}

	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}

	public String getLegalIdentityImg() {
		return legalIdentityImg;
	}

	public void setLegalIdentityImg(String legalIdentityImg) {
		this.legalIdentityImg = legalIdentityImg;
	}

	public String getBusinessImage() {
		return businessImage;
	}

	public void setBusinessImage(String businessImage) {
		this.businessImage = businessImage;
	}

	public String getSubscribeName() {
		return subscribeName;
	}

	public void setSubscribeName(String subscribeName) {
		this.subscribeName = subscribeName;
	}

	public String getSubscribePhone() {
		return subscribePhone;
	}

	public void setSubscribePhone(String subscribePhone) {
		this.subscribePhone = subscribePhone;
	}
}
