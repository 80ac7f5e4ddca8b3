/*
 * Response wrapper that adds one GoodsPageForSubjectInfo payload, held in data, to BaseEntity.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodsPageForSubjectEntity extends BaseEntity {
	private GoodsPageForSubjectInfo data;

	public GoodsPageForSubjectInfo getData() {
		return data;
	}

	public void setData(GoodsPageForSubjectInfo data) {
		this.data = data;
	}

}
