/*
 * Extends BaseEntity with a single ShowTreaData payload, exposed through getData and setData.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShowTreasureEntity extends BaseEntity {

	private ShowTreaData data;

	public ShowTreaData getData() {
		return data;
	}

	public void setData(ShowTreaData data) {
		this.data = data;
	}

}
