/*
 * Wraps an OpenShopInfo as the data payload of a BaseEntity; data starts null.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class OpenShopEntity extends BaseEntity {

	private OpenShopInfo data=null;

	public OpenShopInfo getData() {
		return data;
	}

	public void setData(OpenShopInfo data) {
		this.data = data;
	}
	
	
}
