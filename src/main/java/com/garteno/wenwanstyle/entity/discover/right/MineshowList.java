/*
 * Holds one show item: its id, name, resType and page URL, all as strings.
 */
package com.garteno.wenwanstyle.entity.discover.right;

public class MineshowList {
	private String showId;
	private String name;
	/**
	 * resType is stored as given; no values for it are defined here.
	 */
	private String resType;
	private String pageUrl;

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
}
