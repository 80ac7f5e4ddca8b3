/*
 * Holds the user's account fields and linked store fields as Strings behind bean accessors.
 */
package com.garteno.wenwanstyle.entity.login;

import java.io.Serializable;

/**
 * 登录用户，App.setInfo 时整体缓存，所以要可序列化
 */
public class UserInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
	 * removing or retyping a field makes a previously stored copy fail to deserialize.
	 */
	private String userid;
	private String account;
	private String password;
	private String nickname;
	private String headPortraitPath;
	/**
	 * The store fields are plain Strings that read null until set; nothing here ties them to
	 * userid.
	 */
	private String storeId;
	private String storeName;
	private String storeLogo;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadPortraitPath() {
		return headPortraitPath;
	}

	public void setHeadPortraitPath(String headPortraitPath) {
		this.headPortraitPath = headPortraitPath;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}
}
