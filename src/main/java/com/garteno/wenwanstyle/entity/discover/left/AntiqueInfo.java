/*
 * Holds one listed place: its name, address, phone, picture address, distance and coordinates,
 * every value as a string.
 */
package com.garteno.wenwanstyle.entity.discover.left;

public class AntiqueInfo {
	private String name;
	private String address;
	private String phone;
	private String picUrl;
	/**
	 * distance is text, so sorting or comparing by it needs parsing first.
	 */
	private String distance;
	/**
	 * xlocation and ylocation are strings too and are never converted here.
	 */
	private String xlocation;
	private String ylocation;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getXlocation() {
		return xlocation;
	}

	public void setXlocation(String xlocation) {
		this.xlocation = xlocation;
	}

	public String getYlocation() {
		return ylocation;
	}

	public void setYlocation(String ylocation) {
		this.ylocation = ylocation;
	}
}
