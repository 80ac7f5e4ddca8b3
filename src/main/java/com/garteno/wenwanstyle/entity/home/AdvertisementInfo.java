/*
 * Describes one advertisement: a title, text content, an image path with a Min variant, and a
 * binding given by bindType, bindSource and contentId. It is Serializable, so a whole instance can
 * be passed where serialized objects are expected.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class AdvertisementInfo implements Serializable{
	private String title;
	/**
	 * bindSource, contentId and bindType are free strings. This class does not tie them to each
	 * other, so a consumer has to read them together.
	 */
	private String bindSource;
	private String contentId;
	private String bindType;
	private String filepath;
	private String filepathMin;
	/**
	 * content is the only field with a starting value. getContent returns "" rather than null when
	 * nothing was set, but setContent(null) can still make it null.
	 */
	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBindSource() {
		return bindSource;
	}

	public void setBindSource(String bindSource) {
		this.bindSource = bindSource;
	}

	public String getBindType() {
		return bindType;
	}

	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilepathMin() {
		return filepathMin;
	}

	public void setFilepathMin(String filepathMin) {
		this.filepathMin = filepathMin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
