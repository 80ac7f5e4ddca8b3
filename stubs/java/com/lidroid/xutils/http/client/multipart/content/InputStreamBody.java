// Stand-in for xUtils 2 (com.lidroid.xutils) InputStreamBody: a part of a MultipartEntity read from a stream.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamBody implements ContentBody {

	private final InputStream in;
	private final long length;
	private final String filename;
	private final String mimeType;

	public InputStreamBody(InputStream in, long length, String filename, String mimeType) {
		this.in = in;
		this.length = length;
		this.filename = filename != null ? filename : "file";
		this.mimeType = mimeType != null ? mimeType : "application/octet-stream";
	}

	public InputStreamBody(InputStream in, long length, String filename) {
		this(in, length, filename, null);
	}

	public InputStreamBody(InputStream in, long length) {
		this(in, length, null, null);
	}

	@Override
	public String getFilename() {
		return filename;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public String getCharset() {
		return null;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// 最多写 length 个字节（length 小于 0 时写到流结束）
		byte[] buf = new byte[8192];
		long left = length < 0 ? Long.MAX_VALUE : length;
		int n;
		try {
			while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
				out.write(buf, 0, n);
				left -= n;
			}
		} finally {
			in.close();
		}
	}
}
