/*
 * Inherits every ReturnRProgressBean property and adds buyAccount, so code that takes the parent
 * type also accepts this one.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.entity.mine.ReturnRProgressBean;

/**
 * 与买家的退款进度是同一个接口（userOrder/serviceOrderInfo），多一个买家账号
 */
public class RefundProgressData extends ReturnRProgressBean {
	private String buyAccount;

	public String getBuyAccount() {
		return buyAccount;
	}

	public void setBuyAccount(String buyAccount) {
		this.buyAccount = buyAccount;
	}
}
