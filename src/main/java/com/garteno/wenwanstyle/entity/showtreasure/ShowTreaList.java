/*
 * One list row for a show item: id, name, resType, two page urls, a click count and showCount.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class ShowTreaList {
	private String showId;
	private String name;
	/**
	 * An int, so it reads 0 when unset.
	 */
	private int resType;
	private String pageUrl;
	/**
	 * pageUrlMin and pageUrl are independent strings, and neither is derived from the other here.
	 */
	private String pageUrlMin;
	private String clickNumber;
	/**
	 * showCount is an int while clickNumber is a string, so only showCount can be used in
	 * arithmetic without parsing.
	 */
	private int showCount;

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

	public int getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getPageUrlMin() {
		return pageUrlMin;
	}

	public void setPageUrlMin(String pageUrlMin) {
		this.pageUrlMin = pageUrlMin;
	}

	public String getClickNumber() {
		return clickNumber;
	}

	public void setClickNumber(String clickNumber) {
		this.clickNumber = clickNumber;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
}
