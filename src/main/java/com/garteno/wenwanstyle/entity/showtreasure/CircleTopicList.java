/*
 * One topic row: ids, the author's nickname and head portrait path, title, content, creation date,
 * a count and an image list, all stored exactly as set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import java.util.List;

public class CircleTopicList {
	private String groupNoteId;
	private String userId;
	private String nickname;
	private String headPortraitPath;
	private String title;
	private String content;
	private String createDate;
	/**
	 * noteCount is a string, so showing it needs no conversion, but comparing or summing it needs
	 * parsing first.
	 */
	private String noteCount;
	/**
	 * Null until set, so a row without images may carry null rather than an empty list; check both
	 * before reading index 0.
	 */
	private List<String> groupImg;

	public String getGroupNoteId() {
		return groupNoteId;
	}

	public void setGroupNoteId(String groupNoteId) {
		this.groupNoteId = groupNoteId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getNoteCount() {
		return noteCount;
	}

	public void setNoteCount(String noteCount) {
		this.noteCount = noteCount;
	}

	public List<String> getGroupImg() {
		return groupImg;
	}

	public void setGroupImg(List<String> groupImg) {
		this.groupImg = groupImg;
	}
}
