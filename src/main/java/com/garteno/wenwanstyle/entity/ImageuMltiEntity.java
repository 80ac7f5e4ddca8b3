/*
 * Wraps one ImageuMltiInfo as the data payload of a BaseEntity; data starts null until set.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ImageuMltiEntity extends BaseEntity {

	private ImageuMltiInfo data=null;

	public ImageuMltiInfo getData() {
		return data;
	}

	public void setData(ImageuMltiInfo data) {
		this.data = data;
	}
	
	
}
