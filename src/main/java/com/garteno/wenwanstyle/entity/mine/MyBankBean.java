/*
 * Holds two bank card values as Strings with plain accessors and no formatting of its own.
 */
package com.garteno.wenwanstyle.entity.mine;

public class MyBankBean {
	private String userBankcard;
	private String bankcardNumber;

	public String getUserBankcard() {
		return userBankcard;
	}

	public void setUserBankcard(String userBankcard) {
		this.userBankcard = userBankcard;
	}

	public String getBankcardNumber() {
		return bankcardNumber;
	}

	public void setBankcardNumber(String bankcardNumber) {
		this.bankcardNumber = bankcardNumber;
	}
}
