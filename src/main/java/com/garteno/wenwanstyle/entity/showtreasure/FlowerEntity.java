/*
 * Extends BaseEntity with one FlowerData payload that setData stores and getData returns
 * unchanged.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FlowerEntity extends BaseEntity{

	private FlowerData data;

	public void setData(FlowerData data) {
		this.data=data;		
	}

	public FlowerData getData() {
		return data;
	}
}
