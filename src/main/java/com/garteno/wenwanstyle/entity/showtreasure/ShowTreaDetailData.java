/*
 * Detail of one show item: name, text, page url, media fields chosen by resType, the creator's
 * profile fields, three classification names, two counts and the current user's like and collect
 * states.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import java.util.List;

/**
 * resType 0 为图片（resouseList），1 为视频（resUrl）
 */
public class ShowTreaDetailData {
	private String name;
	private String content;
	private String pageUrl;
	/**
	 * An int, so it is 0 when never set, which the rule above reads as the image case; any value
	 * other than 0 or 1 matches neither branch.
	 */
	private int resType;
	/**
	 * For a given resType only one of resUrl and resouseList is relevant, and the other is null
	 * unless it was set.
	 */
	private String resUrl;
	private List<String> resouseList;
	private String creater;
	private String nickname;
	private String headPortraitPath;
	private String classifyName;
	private String twoclassifyName;
	private String styleName;
	/**
	 * likeNumber and commentNum are strings, so a local count change must parse, add and store the
	 * text back, e.g. "7" becomes "8".
	 */
	private String likeNumber;
	private String commentNum;
	/**
	 * isLike and isCollect are strings, not booleans, so they must be compared as text; their
	 * possible values are not defined in this class.
	 */
	private String isLike;
	private String isCollect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public int getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public List<String> getResouseList() {
		return resouseList;
	}

	public void setResouseList(List<String> resouseList) {
		this.resouseList = resouseList;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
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

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getTwoclassifyName() {
		return twoclassifyName;
	}

	public void setTwoclassifyName(String twoclassifyName) {
		this.twoclassifyName = twoclassifyName;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getLikeNumber() {
		return likeNumber;
	}

	public void setLikeNumber(String likeNumber) {
		this.likeNumber = likeNumber;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
