/*
 * A serializable bean holding just a video file path, which is null until setPath is called.
 */
package com.garteno.wenwanstyle.utils.mediautils;

import java.io.Serializable;

/**
 * 本地视频：path 为文件路径；选中的视频经 Bundle 传递
 */
public class Video implements Serializable {
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
