/*
 * Wraps a GetCowryInfo as the data payload of a BaseEntity; data starts null until set.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GetCowryEntity extends BaseEntity {

	private GetCowryInfo data=null;

	public GetCowryInfo getData() {
		return data;
	}

	public void setData(GetCowryInfo data) {
		this.data = data;
	}
}
