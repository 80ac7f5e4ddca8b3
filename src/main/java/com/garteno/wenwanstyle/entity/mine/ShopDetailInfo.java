/*
 * Serializable holder for one store display image, with its id, image source and text content,
 * each a plain string.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

/**
 * 店铺展示图（store/selectStoreImgList.do）
 */
public class ShopDetailInfo implements Serializable {
	private String storeImgId;
	/**
	 * Spelled stroeImgSrc, and the accessors keep that spelling, so getStroeImgSrc and
	 * setStroeImgSrc are the only way in.
	 */
	private String stroeImgSrc;
	private String content;

	public String getStoreImgId() {
		return storeImgId;
	}

	public void setStoreImgId(String storeImgId) {
		this.storeImgId = storeImgId;
	}

	public String getStroeImgSrc() {
		return stroeImgSrc;
	}

	public void setStroeImgSrc(String stroeImgSrc) {
		this.stroeImgSrc = stroeImgSrc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
