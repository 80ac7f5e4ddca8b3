/*
 * Holds a user's id, name and avatar as strings, set and read through plain accessors.
 */
package com.garteno.wenwanstyle.entity;

public class Follerfg {
	private String userid;
	private String username;
	private String avatar;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
