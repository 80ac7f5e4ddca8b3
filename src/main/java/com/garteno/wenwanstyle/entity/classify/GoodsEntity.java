/*
 * Extends the common response envelope with a single GoodsData object as its payload.
 */
package com.garteno.wenwanstyle.entity.classify;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodsEntity extends BaseEntity {
	private GoodsData data;

	public GoodsData getData() {
		return data;
	}

	public void setData(GoodsData data) {
		this.data = data;
	}
}
