/*
 * Holds a single goods image source string.
 */
package com.garteno.wenwanstyle.entity;

public class Imageinfo {
	private String goodsImgSrc;

	public String getGoodsImgSrc() {
		return goodsImgSrc;
	}

	public void setGoodsImgSrc(String goodsImgSrc) {
		this.goodsImgSrc = goodsImgSrc;
	}
}
