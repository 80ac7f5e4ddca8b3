/*
 * Holds three image URL strings, picUrl, compressUrl and compressUrlTotal, each starting empty.
 * The class derives none of them from another, so whoever fills it must set all three.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

public class ImageuMltiInfo implements Serializable {
	private String  compressUrl="";
	private String  picUrl="";
	private String  compressUrlTotal="";
	
	

	public String getCompressUrlTotal() {
		return compressUrlTotal;
	}

	public void setCompressUrlTotal(String compressUrlTotal) {
		this.compressUrlTotal = compressUrlTotal;
	}

	public String getCompressUrl() {
		return compressUrl;
	}

	public void setCompressUrl(String compressUrl) {
		this.compressUrl = compressUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
}
