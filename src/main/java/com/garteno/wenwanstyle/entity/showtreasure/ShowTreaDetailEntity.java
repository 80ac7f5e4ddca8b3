/*
 * Extends BaseEntity with a single ShowTreaDetailData payload held in data, null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShowTreaDetailEntity extends BaseEntity {

	private ShowTreaDetailData data;

	public ShowTreaDetailData getData() {
		return data;
	}

	public void setData(ShowTreaDetailData data) {
		this.data = data;
	}
}
