/*
 * A plain bean with a path and a selected flag. Until they are set, the path is null and the flag
 * is false.
 */
package com.garteno.wenwanstyle.utils.mediautils;

import java.io.Serializable;

/**
 * 本地图片：path 为文件路径，issign 为选图页面上是否选中；选中的列表经 Bundle 传递
 */
public class Image implements Serializable {
	private String path;
	private boolean issign;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean issign() {
		return issign;
	}

	public void setIssign(boolean issign) {
		this.issign = issign;
	}
}
