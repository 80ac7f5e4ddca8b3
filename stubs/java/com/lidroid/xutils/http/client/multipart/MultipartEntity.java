// Stand-in for xUtils 2 (com.lidroid.xutils) MultipartEntity: a multipart/form-data request body (an httpcore HttpEntity).
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity extends AbstractHttpEntity {

	private final String boundary;
	private final Charset charset;
	private final List<String> names = new ArrayList<String>();
	private final List<ContentBody> bodies = new ArrayList<ContentBody>();

	public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
		this.boundary = boundary != null ? boundary : UUID.randomUUID().toString().replace("-", "");
		this.charset = charset != null ? charset : Charset.forName("UTF-8");
		setContentType("multipart/form-data; boundary=" + this.boundary);
	}

	public void addPart(String name, ContentBody body) {
		names.add(name);
		bodies.add(body);
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < bodies.size(); i++) {
			ContentBody body = bodies.get(i);
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
			if (body.getFilename() != null) {
				head.append("; filename=\"").append(body.getFilename()).append('"');
			}
			head.append("\r\nContent-Type: ").append(body.getMimeType());
			if (body.getCharset() != null) {
				head.append("; charset=").append(body.getCharset());
			}
			head.append("\r\n\r\n");
			out.write(head.toString().getBytes(charset));
			body.writeTo(out);
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		out.flush();
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writeTo(bytes);
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	@Override
	public long getContentLength() {
		// Always -1, unlike xUtils, which sums the part lengths when every part knows its own;
		// HttpUtils here buffers the body first, so it does not depend on this.
		return -1;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
