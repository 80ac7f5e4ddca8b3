// Stand-in for xUtils 2 (com.lidroid.xutils) FileBody: a file part of a MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements ContentBody {

	private final File file;
	private final String filename;
	private final String mimeType;
	private final String charset;

	public FileBody(File file, String filename, String mimeType, String charset) {
		this.file = file;
		this.filename = filename != null ? filename : file.getName();
		this.mimeType = mimeType != null ? mimeType : "application/octet-stream";
		this.charset = charset;
	}

	public FileBody(File file, String mimeType, String charset) {
		this(file, null, mimeType, charset);
	}

	public FileBody(File file, String mimeType) {
		this(file, null, mimeType, null);
	}

	public FileBody(File file) {
		this(file, null, null, null);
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
		return charset;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
