/*
 * Wraps a StoreInfo as the data payload of a BaseEntity; data starts null.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class StoreInfoEntity extends BaseEntity {

	private StoreInfo data=null;

	public StoreInfo getData() {
		return data;
	}

	public void setData(StoreInfo data) {
		this.data = data;
	}
	
}
