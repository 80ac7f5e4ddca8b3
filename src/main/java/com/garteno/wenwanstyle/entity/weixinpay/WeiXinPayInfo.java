/*
 * Holds the seven values of a WeChat Pay request; sign is computed over the others, so altering
 * any of them on the client makes the request fail verification.
 */
package com.garteno.wenwanstyle.entity.weixinpay;

/**
 * 服务器签好的微信支付参数；package 是关键字，字段名用 packageValue，JSON 键仍为 package
 */
public class WeiXinPayInfo {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	/**
	 * The accessors are named getPackage and setPackage, so bean-style tools see a property called
	 * package, while field-based tools see packageValue.
	 */
	public String getPackage() {
		return packageValue;
	}

	public void setPackage(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
