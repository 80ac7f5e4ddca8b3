/*
 * Wraps a FollerfgInfo page as the data payload of a BaseEntity; data starts null.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FollerfgEntity extends BaseEntity {

	private FollerfgInfo data=null;

	public FollerfgInfo getData() {
		return data;
	}

	public void setData(FollerfgInfo data) {
		this.data = data;
	}
	
	
}
