/*
 * Carries one FlowerInfo in its private data field, which starts out null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FlowerEntity extends BaseEntity {
	private FlowerInfo data = null;

	public FlowerInfo getData() {
		return data;
	}

	public void setData(FlowerInfo data) {
		this.data = data;
	}
}
