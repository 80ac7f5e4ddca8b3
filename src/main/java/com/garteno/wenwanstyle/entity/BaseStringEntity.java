/*
 * Extends the common response envelope with a single string payload read through getData.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * data 为一个字符串（如上传后文件的地址）
 */
public class BaseStringEntity extends BaseEntity {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
