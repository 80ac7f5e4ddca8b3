/*
 * Wraps a MyNoteFgInfo page as the data payload of a BaseEntity; data starts null.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyNoteFgEntity extends BaseEntity{

	private MyNoteFgInfo data=null;

	public MyNoteFgInfo getData() {
		return data;
	}

	public void setData(MyNoteFgInfo data) {
		this.data = data;
	}
	
}
