/*
 * One circle entry with an id, name, picture url, content and two counters, all strings.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class ShowCircle {
	private String groupId;
	private String name;
	private String picUrl;
	private String content;
	/**
	 * countGroup and countClick are strings, so numeric sorting or arithmetic needs parsing first;
	 * ordered as text, "10" comes before "9".
	 */
	private String countGroup;
	private String countClick;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCountGroup() {
		return countGroup;
	}

	public void setCountGroup(String countGroup) {
		this.countGroup = countGroup;
	}

	public String getCountClick() {
		return countClick;
	}

	public void setCountClick(String countClick) {
		this.countClick = countClick;
	}
}
