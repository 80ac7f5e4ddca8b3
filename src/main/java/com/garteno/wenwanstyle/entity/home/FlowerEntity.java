/*
 * Response wrapper holding one FlowerInfo as data alongside BaseEntity's fields.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FlowerEntity extends BaseEntity {
	private FlowerInfo data;

	public FlowerInfo getData() {
		return data;
	}

	public void setData(FlowerInfo data) {
		this.data = data;
	}
}
