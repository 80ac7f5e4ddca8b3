/*
 * One comment on a topic: two ids, a type, two nickname fields, a head portrait path, content and
 * a date, all strings.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class TopicComment {
	private String commentId;
	/**
	 * commentId and noteCommentId are separate ids; nothing here ties one to the other.
	 */
	private String noteCommentId;
	/**
	 * commType is a string whose values are not defined here, so code that branches on it must
	 * compare text.
	 */
	private String commType;
	private String nickname;
	/**
	 * benickname is its own nickname field and stays null unless set, so display code should allow
	 * for it being absent.
	 */
	private String benickname;
	private String headPortraitPath;
	private String content;
	private String createDate;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getNoteCommentId() {
		return noteCommentId;
	}

	public void setNoteCommentId(String noteCommentId) {
		this.noteCommentId = noteCommentId;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBenickname() {
		return benickname;
	}

	public void setBenickname(String benickname) {
		this.benickname = benickname;
	}

	public String getHeadPortraitPath() {
		return headPortraitPath;
	}

	public void setHeadPortraitPath(String headPortraitPath) {
		this.headPortraitPath = headPortraitPath;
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
}
