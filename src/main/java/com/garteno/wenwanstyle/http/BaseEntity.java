/*
 * Serializable holder with plain getters and setters that response types extend with their own
 * data, as HomeFragment casts to MainBannerEntity. Screens tell replies apart by tag, as
 * HomeFragment.requestSuccess does.
 */
package com.garteno.wenwanstyle.http;

import java.io.Serializable;

/**
 * 所有接口返回的基类：status 为 0 表示成功，msg 为服务器的提示，tag 区分同一页面的不同请求
 */
public class BaseEntity implements Serializable {

	private int status;
	private String msg;
	private int tag;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
