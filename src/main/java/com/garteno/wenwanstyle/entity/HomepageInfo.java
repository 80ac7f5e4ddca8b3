/*
 * Describes one homepage image entry: its own ID, the parent homepage ID, full and reduced image
 * URLs and size details, all as strings. Unlike most beans in this package, no field has an
 * initializer, so every getter returns null until its setter runs, and callers must null-check.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

public class HomepageInfo implements Serializable {
	
	private String homepageImgId;
	private String imgUrl;
	private String imgUrlMin;
	private String imgSize;
	private String homepageId;
	private String sizeName;

	public String getHomepageImgId() {
		return homepageImgId;
	}

	public void setHomepageImgId(String homepageImgId) {
		this.homepageImgId = homepageImgId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrlMin() {
		return imgUrlMin;
	}

	public void setImgUrlMin(String imgUrlMin) {
		this.imgUrlMin = imgUrlMin;
	}

	public String getImgSize() {
		return imgSize;
	}

	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}

	public String getHomepageId() {
		return homepageId;
	}

	public void setHomepageId(String homepageId) {
		this.homepageId = homepageId;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
	
}
