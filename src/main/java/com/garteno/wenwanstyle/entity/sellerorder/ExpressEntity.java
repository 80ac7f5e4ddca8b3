/*
 * Response type that extends BaseEntity with a single ExpressData payload, null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ExpressEntity extends BaseEntity{

	private ExpressData data;

	public ExpressData getData() {
		return data;
	}

	public void setData(ExpressData data) {
		this.data = data;
	}
}
