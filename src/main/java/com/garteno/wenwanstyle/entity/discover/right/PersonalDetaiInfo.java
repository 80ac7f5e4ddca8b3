/*
 * Holds one user's profile summary: level and level name, two counts, three relationship flags, an
 * avatar path and a nickname. PersonalDetailEntity wraps it as its data payload. Each field is a
 * plain String with no initializer, so anything left unset reads back as null. The accessors store
 * and return values without checking or converting them.
 */
package com.garteno.wenwanstyle.entity.discover.right;

public class PersonalDetaiInfo {
	private String level; // 等级
	private String levelName; // 等级名称
	/**
	 * Like watchCount, this count is text. Parse it before any arithmetic, and check for null
	 * first, since the field stays null when no value is set.
	 */
	private String myShowCount; // 动态数量
	private String watchCount; // watch数量
	/**
	 * isMySelf, isFriend and isWatch are plain strings. Nothing here defines which text means
	 * true, so compare against the values the producer of this object writes.
	 */
	private String isMySelf; // 是否自己
	private String isFriend; // 是否是我的好友
	private String isWatch; // 是否watch
	private String headPortraitPath;// 头像
	private String nickName;// 昵称

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getMyShowCount() {
		return myShowCount;
	}

	public void setMyShowCount(String myShowCount) {
		this.myShowCount = myShowCount;
	}

	public String getWatchCount() {
		return watchCount;
	}

	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}

	public String getIsMySelf() {
		return isMySelf;
	}

	public void setIsMySelf(String isMySelf) {
		this.isMySelf = isMySelf;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public String getIsWatch() {
		return isWatch;
	}

	public void setIsWatch(String isWatch) {
		this.isWatch = isWatch;
	}

	public String getHeadPortraitPath() {
		return headPortraitPath;
	}

	public void setHeadPortraitPath(String headPortraitPath) {
		this.headPortraitPath = headPortraitPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
