/*
 * Extends BaseEntity with a list of ShowTreaList items as data, rather than a single payload
 * object; null until set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class JingPinShowEntity extends BaseEntity{
	private List<ShowTreaList> data;

	public List<ShowTreaList> getData() {
		return data;
	}

	public void setData(List<ShowTreaList> data) {
		this.data = data;
	}
	
}
