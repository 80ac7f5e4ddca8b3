/*
 * Response wrapper that adds one GoodsCommentInfo payload, in data, to BaseEntity.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodsCommentEntity extends BaseEntity {

	private GoodsCommentInfo data;

	public GoodsCommentInfo getData() {
		return data;
	}

	public void setData(GoodsCommentInfo data) {
		this.data = data;
	}
}
