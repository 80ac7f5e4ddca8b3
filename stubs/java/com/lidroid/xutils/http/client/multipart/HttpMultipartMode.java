// Stand-in for xUtils 2 (com.lidroid.xutils) HttpMultipartMode: the mode a MultipartEntity is made with.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
	/**
	 * Only STRICT, unlike xUtils, which also has BROWSER_COMPATIBLE.
	 */
	STRICT
}
