/*
 * Detail of one topic: author id, nickname and head portrait path, title, content, creation date,
 * comment count and images.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import java.util.List;

/**
 * Shares most field names with CircleTopicList but has commentNum instead of noteCount and no
 * groupNoteId, so the two types cannot be swapped.
 */
public class TopicDetailData {
	private String userId;
	private String nickname;
	private String headPortraitPath;
	private String title;
	private String content;
	private String createDate;
	/**
	 * commentNum is a string, so counting a new comment locally means parsing "3" to 3, adding one
	 * and storing "4".
	 */
	private String commentNum;
	private List<String> groupImg;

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

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public List<String> getGroupImg() {
		return groupImg;
	}

	public void setGroupImg(List<String> groupImg) {
		this.groupImg = groupImg;
	}
}
