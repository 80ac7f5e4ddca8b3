/*
 * Holds one record of a nickname, an avatar value, a count and a creation date, all as Strings
 * with plain accessors.
 */
package com.garteno.wenwanstyle.entity.mine;

public class Flower {
	private String nickname;
	private String avatar;
	/**
	 * num is text; totalling records needs Integer.parseInt or similar, which throws on null or
	 * non-numeric values.
	 */
	private String num;
	private String createDate;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
