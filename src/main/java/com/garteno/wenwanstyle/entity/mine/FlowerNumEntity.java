/*
 * Carries a single FlowerNumInfo in its private data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FlowerNumEntity extends BaseEntity {
	private FlowerNumInfo data = null;

	public FlowerNumInfo getData() {
		return data;
	}

	public void setData(FlowerNumInfo data) {
		this.data = data;
	}
}
