/*
 * Wraps a CollectBaby page as the data payload of a BaseEntity; data stays null until it is set.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class CollectBabyEnity extends BaseEntity{

	private CollectBaby data=null;

	public CollectBaby getData() {
		return data;
	}

	public void setData(CollectBaby data) {
		this.data = data;
	}
	
	
}
