/*
 * Wraps a MyNoteInfo as the data payload of a BaseEntity; data starts null until set.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyNoteEntity extends BaseEntity {

	private MyNoteInfo data=null;

	public MyNoteInfo getData() {
		return data;
	}

	public void setData(MyNoteInfo data) {
		this.data = data;
	}
	
	
}
