/*
 * Holds one user in a friend list: id, nickname, head picture address, distance and the pj string,
 * all as strings.
 */
package com.garteno.wenwanstyle.entity.discover.right;

public class GoodFriendInfo {
	private String userid;
	private String nickname;
	private String headPicUrl;
	/**
	 * distance is text, not a number, so any comparison has to parse it.
	 */
	private String distance;
	private String pj;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}
}
