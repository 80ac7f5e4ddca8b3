/*
 * One show type entry with its id, display name and picture url; every field is a string that
 * stays null until set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class ShowTypeList {
	private String showtypeId;
	private String name;
	private String picUrl;

	public String getShowtypeId() {
		return showtypeId;
	}

	public void setShowtypeId(String showtypeId) {
		this.showtypeId = showtypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
