/*
 * Holds one comment record as plain strings: ids of the comment, its author and the user or
 * comment it answers, the text, a type code and two time strings. The author and the answered user
 * each carry a name and picture URL next to their id, so a row can be shown without looking users
 * up. No field is parsed or checked.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class ShowComment {

	private String showmentId;
	private String becommentUserId;//即[paraentId]
	private String commentUserId;
	/**
	 * becommentId and becommentUserId are independent fields; setting one never changes the other.
	 */
	private String becommentId;
	private String comment;
	/**
	 * createTime and createDate are both kept as strings, and neither is derived from the other
	 * here, so each must be set on its own.
	 */
	private String createTime;
	/**
	 * commType is a free string code; nothing here limits its values.
	 */
	private String commType;
	private String commentUserName;
	private String commentUserPicUrl;
	private String becommentUserName;
	private String becommentUserPicUrl;
	private String createDate;

	public String getShowmentId() {
		return showmentId;
	}

	public void setShowmentId(String showmentId) {
		this.showmentId = showmentId;
	}

	public String getBecommentUserId() {
		return becommentUserId;
	}

	public void setBecommentUserId(String becommentUserId) {
		this.becommentUserId = becommentUserId;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getBecommentId() {
		return becommentId;
	}

	public void setBecommentId(String becommentId) {
		this.becommentId = becommentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentUserPicUrl() {
		return commentUserPicUrl;
	}

	public void setCommentUserPicUrl(String commentUserPicUrl) {
		this.commentUserPicUrl = commentUserPicUrl;
	}

	public String getBecommentUserName() {
		return becommentUserName;
	}

	public void setBecommentUserName(String becommentUserName) {
		this.becommentUserName = becommentUserName;
	}

	public String getBecommentUserPicUrl() {
		return becommentUserPicUrl;
	}

	public void setBecommentUserPicUrl(String becommentUserPicUrl) {
		this.becommentUserPicUrl = becommentUserPicUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
