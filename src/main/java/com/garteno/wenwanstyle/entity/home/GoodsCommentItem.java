/*
 * Holds one comment: the author's nickname, star rating, text and creation date, each as a string.
 */
package com.garteno.wenwanstyle.entity.home;

public class GoodsCommentItem {
	private String nickName;
	/**
	 * commentStar is text, so drawing stars from it needs a parse and a range check.
	 */
	private String commentStar;
	private String commentContent;
	private String createDate;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCommentStar() {
		return commentStar;
	}

	public void setCommentStar(String commentStar) {
		this.commentStar = commentStar;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
