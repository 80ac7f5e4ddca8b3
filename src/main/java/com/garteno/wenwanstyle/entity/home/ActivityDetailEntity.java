/*
 * Response wrapper that carries one ActivityDetailInfo as data on top of BaseEntity's fields.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ActivityDetailEntity extends BaseEntity {
	private ActivityDetailInfo data;

	public ActivityDetailInfo getData() {
		return data;
	}

	public void setData(ActivityDetailInfo data) {
		this.data = data;
	}

}
