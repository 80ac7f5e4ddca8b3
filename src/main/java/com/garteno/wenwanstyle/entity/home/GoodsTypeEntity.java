/*
 * Adds a payload list of GoodsTypeInfo entries to whatever BaseEntity already carries; the list is
 * null until set.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class GoodsTypeEntity extends BaseEntity {
	private List<GoodsTypeInfo> data;

	public List<GoodsTypeInfo> getData() {
		return data;
	}

	public void setData(List<GoodsTypeInfo> data) {
		this.data = data;
	}
}
