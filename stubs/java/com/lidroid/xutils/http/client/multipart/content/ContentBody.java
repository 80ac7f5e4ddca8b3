// Stand-in for xUtils 2 (com.lidroid.xutils) ContentBody: one part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Lacks getContentLength and getTransferEncoding, which xUtils's ContentBody has.
 */
public interface ContentBody {

	/** 文件名，非文件部分为 null */
	String getFilename();

	String getMimeType();

	/** 字符集，没有为 null */
	String getCharset();

	void writeTo(OutputStream out) throws IOException;
}
