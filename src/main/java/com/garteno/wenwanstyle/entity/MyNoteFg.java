/*
 * Holds one note entry: its group and note ids, title and creation date, all kept as strings.
 */
package com.garteno.wenwanstyle.entity;

public class MyNoteFg {
	private String groupId;
	private String groupNoteId;
	private String title;
	/**
	 * Kept as a string; no date parsing happens here.
	 */
	private String createDate;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupNoteId() {
		return groupNoteId;
	}

	public void setGroupNoteId(String groupNoteId) {
		this.groupNoteId = groupNoteId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
