/*
 * Extends BaseEntity with one ShowTypeData payload, which in turn holds the ShowTypeList items.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShowTypeEntity extends BaseEntity {

	private ShowTypeData data;

	public ShowTypeData getData() {
		return data;
	}

	public void setData(ShowTypeData data) {
		this.data = data;
	}
}
