// Stand-in for xUtils 2 (com.lidroid.xutils) BodyParamsEntity: an application/x-www-form-urlencoded request body (an httpcore HttpEntity).
package com.lidroid.xutils.http.client.entity;

import org.apache.http.NameValuePair;
import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BodyParamsEntity extends AbstractHttpEntity {

	private final byte[] content;

	public BodyParamsEntity(List<NameValuePair> params, String charset) {
		if (charset == null) {
			charset = "UTF-8";
		}
		try {
			content = format(params, charset).getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		setContentType("application/x-www-form-urlencoded; charset=" + charset);
	}

	/** name=value&... ，值为 null 时只写名字 */
	public static String format(List<NameValuePair> params, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), charset));
			// Here a null value writes the bare name, while xUtils builds the body with
			// httpclient's URLEncodedUtils.format, which writes "name=" with an empty value.
			if (p.getValue() != null) {
				sb.append('=').append(URLEncoder.encode(p.getValue(), charset));
			}
		}
		return sb.toString();
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
		out.flush();
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(content);
	}

	@Override
	public long getContentLength() {
		return content.length;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
