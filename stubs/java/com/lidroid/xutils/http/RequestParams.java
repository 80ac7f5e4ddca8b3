// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: query, header and body parameters of a request; getEntity
// builds the body (form-urlencoded, or multipart/form-data when files are added).
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.task.Priority;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	/**
	 * Only stored: the HttpUtils here never reads it, unlike xUtils, which uses it to order queued
	 * requests.
	 */
	private Priority priority;
	/**
	 * Always UTF-8 here, because the stub has no RequestParams(String charset) constructor, unlike
	 * xUtils, where that constructor sets it.
	 */
	private String charset = "UTF-8";
	private List<NameValuePair> queryStringParams;
	private List<NameValuePair> bodyParams;
	private LinkedHashMap<String, ContentBody> fileParams;
	private HttpEntity bodyEntity;
	private List<HeaderItem> headers;

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public String getCharset() {
		return charset;
	}

	public void setContentType(String contentType) {
		setHeader(HTTP.CONTENT_TYPE, contentType);
	}

	public void addHeader(Header header) {
		headers().add(new HeaderItem(header));
	}

	public void addHeader(String name, String value) {
		headers().add(new HeaderItem(name, value));
	}

	public void addHeaders(List<Header> headers) {
		for (Header header : headers) {
			addHeader(header);
		}
	}

	public void setHeader(Header header) {
		headers().add(new HeaderItem(header, true));
	}

	public void setHeader(String name, String value) {
		headers().add(new HeaderItem(name, value, true));
	}

	public void setHeaders(List<Header> headers) {
		for (Header header : headers) {
			setHeader(header);
		}
	}

	private List<HeaderItem> headers() {
		if (headers == null) {
			headers = new ArrayList<HeaderItem>();
		}
		return headers;
	}

	public void addQueryStringParameter(String name, String value) {
		addQueryStringParameter(new BasicNameValuePair(name, value));
	}

	public void addQueryStringParameter(NameValuePair nvp) {
		if (queryStringParams == null) {
			queryStringParams = new ArrayList<NameValuePair>();
		}
		queryStringParams.add(nvp);
	}

	public void addQueryStringParameter(List<NameValuePair> nvps) {
		if (nvps != null) {
			for (NameValuePair nvp : nvps) {
				addQueryStringParameter(nvp);
			}
		}
	}

	public void addBodyParameter(String name, String value) {
		addBodyParameter(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(NameValuePair nvp) {
		if (bodyParams == null) {
			bodyParams = new ArrayList<NameValuePair>();
		}
		bodyParams.add(nvp);
	}

	public void addBodyParameter(List<NameValuePair> nvps) {
		if (nvps != null) {
			for (NameValuePair nvp : nvps) {
				addBodyParameter(nvp);
			}
		}
	}

	public void addBodyParameter(String key, File file) {
		addFile(key, new FileBody(file));
	}

	public void addBodyParameter(String key, File file, String mimeType) {
		addFile(key, new FileBody(file, mimeType));
	}

	public void addBodyParameter(String key, File file, String mimeType, String charset) {
		addFile(key, new FileBody(file, mimeType, charset));
	}

	public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
		addFile(key, new FileBody(file, fileName, mimeType, charset));
	}

	public void addBodyParameter(String key, InputStream stream, long length) {
		addFile(key, new InputStreamBody(stream, length));
	}

	public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
		addFile(key, new InputStreamBody(stream, length, fileName));
	}

	public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
		addFile(key, new InputStreamBody(stream, length, fileName, mimeType));
	}

	private void addFile(String key, ContentBody body) {
		if (fileParams == null) {
			fileParams = new LinkedHashMap<String, ContentBody>();
		}
		fileParams.put(key, body);
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
		bodyParams = null;
		fileParams = null;
	}

	/** 请求体：直接设置的 > 有文件时 multipart > 有参数时 urlencoded > null */
	public HttpEntity getEntity() {
		if (bodyEntity != null) {
			return bodyEntity;
		}
		if (fileParams != null && !fileParams.isEmpty()) {
			MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName(charset));
			if (bodyParams != null) {
				for (NameValuePair param : bodyParams) {
					try {
						multipart.addPart(param.getName(), new StringBody(param.getValue()));
					} catch (UnsupportedEncodingException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (Map.Entry<String, ContentBody> entry : fileParams.entrySet()) {
				multipart.addPart(entry.getKey(), entry.getValue());
			}
			return multipart;
		}
		if (bodyParams != null && !bodyParams.isEmpty()) {
			return new BodyParamsEntity(bodyParams, charset);
		}
		return null;
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public List<HeaderItem> getHeaders() {
		return headers;
	}

	public static class HeaderItem {
		public final boolean overwrite;
		public final Header header;

		public HeaderItem(Header header) {
			this(header, false);
		}

		public HeaderItem(Header header, boolean overwrite) {
			this.overwrite = overwrite;
			this.header = header;
		}

		public HeaderItem(String name, String value) {
			this(new BasicHeader(name, value), false);
		}

		public HeaderItem(String name, String value, boolean overwrite) {
			this(new BasicHeader(name, value), overwrite);
		}
	}
}
