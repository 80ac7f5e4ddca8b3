/*
 * Extends BaseEntity with one ShowCommentData payload, returned by getData exactly as setData
 * stored it.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShowCommentEntity extends BaseEntity {

	private ShowCommentData data;   

	public ShowCommentData getData() {
		return data;
	}

	public void setData(ShowCommentData data) {
		this.data = data;
	}
	

}
