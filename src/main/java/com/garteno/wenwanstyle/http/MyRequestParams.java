/*
 * Collects what one request carries (query pairs, URL-encoded body pairs, file and stream parts, a
 * list of file paths sent under one part name, a prebuilt entity, and headers) in lists and maps
 * created on first use. The adders only record; nothing is encoded until getEntity chooses a body.
 * Body precedence is a set entity, then multipart once addBodyFiles has run, then URL-encoded
 * pairs, otherwise null. Query pairs and headers are handed out unchanged through their getters
 * for the sender to apply.
 */
package com.garteno.wenwanstyle.http;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 请求参数及请求报文体封装类 <br> 可封装如下类型：<br>
 * <ul>
 * <li>key - value put in QueryString of RequestUrl</li>
 * <li>key - value put in HttpBody (UrlEncoded ContentType)</li>
 * <li>key - file put in HttpBody (MultiPart ContentType)</li>
 * <li>BodyEntity)</li>
 * </ul>
 */
public class MyRequestParams extends RequestParams {
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private Priority priority;

    /**
     * 上传多个图片
     */
    private List<String> files;
    /**
     * Part name that every path in files is sent under; only the first addBodyFiles call sets it.
     */
    private String filesname = "";

    /**
     * 请求编码方式
     */
    private String charset = "UTF-8";

    /**
     * 用于将请求参数附加到请求路径
     */
    private List<NameValuePair> queryStringParams;

    /**
     * 用于保存消息体里为UrlEncoded编码的参数
     */
    private List<NameValuePair> bodyParams;

    /**
     * 用于保存消息体里为MultiPart编码的文件类型参数
     */
    private HashMap<String, ContentBody> fileParams;

    /**
     * 直接设置组装好的消息体
     */
    private HttpEntity bodyEntity;

    /**
     * Header参数
     */
    private List<RequestParams.HeaderItem> headers;

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public MyRequestParams() {
    }

    public MyRequestParams(String charset) {
        // A null or empty name keeps UTF-8. An unsupported name is not checked here; it fails only
        // when getEntity calls Charset.forName on the multipart branch.
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }

    /**
     * 设置消息体类型
     *
     * @param contenType
     */
    public void setContentType(String contenType) {
        // Goes through setHeader, so each call appends another Content-Type entry flagged
        // overwrite rather than replacing the previous one.
        setHeader(HTTP.CONTENT_TYPE, contenType);
    }

    /**
     * 添加请求头
     * @param header
     */
    public void addHeader(Header header) {
        // The add variants append with overwrite false and never remove duplicates; entries keep
        // call order.
        if (headers == null) {
            headers = new ArrayList<RequestParams.HeaderItem>();
        }
        headers.add(new RequestParams.HeaderItem(header));
    }

    /**
     * 添加请求头
     * @param name 头名称
     * @param value 头值
     */
    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new ArrayList<RequestParams.HeaderItem>();
        }
        headers.add(new RequestParams.HeaderItem(name, value));
    }

    /**
     * 添加多个请求头
     * @param headers
     */
    public void addHeaders(List<Header> headers) {
        if (this.headers == null) {
            this.headers = new ArrayList<RequestParams.HeaderItem>();
        }
        // A null list throws NullPointerException here, because a for-each over null fails.
        for (Header header : headers) {
            this.headers.add(new RequestParams.HeaderItem(header));
        }
    }

    /**
     * 设置/覆盖请求头
     * @param header 请求头
     */
    public void setHeader(Header header) {
        if (headers == null) {
            headers = new ArrayList<RequestParams.HeaderItem>();
        }
        // An earlier header of the same name stays in the list; this only appends an item flagged
        // overwrite, and acting on the flag is left to whoever reads getHeaders.
        headers.add(new RequestParams.HeaderItem(header, true));
    }

    /**
     * 设置/覆盖请求头
     * @param name 头名称
     * @param value 头值
     */
    public void setHeader(String name, String value) {
        if (headers == null) {
            headers = new ArrayList<RequestParams.HeaderItem>();
        }
        headers.add(new RequestParams.HeaderItem(name, value, true));
    }

    /**
     * 设置多个请求头
     * @param headers
     */
    public void setHeaders(List<Header> headers) {
        if (this.headers == null) {
            this.headers = new ArrayList<RequestParams.HeaderItem>();
        }
        for (Header header : headers) {
            this.headers.add(new RequestParams.HeaderItem(header, true));
        }
    }



    /**
     * 以另行拼装的方式加入参数
     *
     * @param key
     * @param value
     */
    public void addQueryStringParameter(String key, String value) {
        if (queryStringParams == null) {
            queryStringParams = new ArrayList<NameValuePair>();
        }
        // Duplicate keys are kept, in call order.
        queryStringParams.add(new BasicNameValuePair(key, value));
    }

    /**
     * 以另行拼装的方式加入参数
     *
     * @param nvp
     */
    public void addQueryStringParameter(NameValuePair nvp) {
        if (queryStringParams == null) {
            queryStringParams = new ArrayList<NameValuePair>();
        }
        queryStringParams.add(nvp);
    }

    /**
     * 以另行拼装的方式加入参数
     *
     * @param params
     */
    public void addQueryStringParameter(List<NameValuePair> params) {
        if (queryStringParams == null) {
            queryStringParams = new ArrayList<NameValuePair>();
        }
        // The list is created even when params is null or empty, so afterwards
        // getQueryStringParams returns an empty list rather than null.
        if (params != null && params.size() > 0) {
            for (NameValuePair nvp : params) {
                queryStringParams.add(nvp);
            }
        }
    }

    /**
     * 以另行拼装的方式加入参数
     *
     * @param key
     * @param value
     */
    public void addBodyParameter(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        bodyParams.add(new BasicNameValuePair(key, value));
    }

    /**
     * 以另行拼装的方式加入参数
     *
     * @param nvp
     */
    public void addBodyParameter(NameValuePair nvp) {
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        bodyParams.add(nvp);
    }

    /**
     * 以另行拼装的方式加入参数
     *
     * @param params
     */
    public void addBodyParameter(List<NameValuePair> params) {
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        // As with query pairs, a null or empty argument still leaves an empty, non-null list.
        if (params != null && params.size() > 0) {
            for (NameValuePair nvp : params) {
                bodyParams.add(nvp);
            }
        }
    }

    public void addBodyParameter(String key, File file) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        // fileParams is a HashMap: a second part under the same key replaces the first, and parts
        // are not added to the body in any fixed order.
        fileParams.put(key, new FileBody(file));
    }




    /**
     * 请求上传多文件
     * @param files 讲所有的文件放入层集合
     * @param filesname 上传的参数名称，此处同一个参数
     */
    public void addBodyFiles(String filesname, List<String> files) {
        // Only the first call creates the list and fixes filesname; later calls append paths but
        // ignore their name. Example: addBodyFiles("a", [x]) then addBodyFiles("b", [y]) sends
        // both x and y under "a".
        if (this.files == null) {
            this.files = new ArrayList<String>();
            this.filesname = filesname;
        }

        // A null files argument throws from addAll; duplicate paths are each sent.
        this.files.addAll(files);
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        fileParams.put(key, new FileBody(file, mimeType));
    }

    public void addBodyParameter(String key, File file, String mimeType, String charset) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        fileParams.put(key, new FileBody(file, mimeType, charset));
    }

    public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        fileParams.put(key, new FileBody(file, fileName, mimeType, charset));
    }

    public void addBodyParameter(String key, InputStream stream, long length) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        // The caller supplies the length; nothing here checks it against the stream.
        fileParams.put(key, new InputStreamBody(stream, length));
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        fileParams.put(key, new InputStreamBody(stream, length, fileName));
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        if (fileParams == null) {
            fileParams = new HashMap<String, ContentBody>();
        }
        fileParams.put(key, new InputStreamBody(stream, length, fileName, mimeType));
    }

    /**
     * 直接设置消息体
     *
     * @param entity
     */
    public void setBodyEntity(HttpEntity entity) {
        // Pending body and file parameters are discarded, not restored later. Example:
        // addBodyParameter("k","v") then setBodyEntity(null) makes getEntity return null when no
        // files were added. Query pairs, headers and files stay untouched.
        this.bodyEntity = entity;
        if (bodyParams != null) {
            bodyParams.clear();
            bodyParams = null;
        }
        if (fileParams != null) {
            fileParams.clear();
            fileParams = null;
        }
    }

    /**
     * Example: with one body pair and no entity or files, the result is a URL-encoded form in
     * charset; add one addBodyFiles call and the same pair becomes a text part of a multipart body
     * instead.
     */
    public HttpEntity getEntity() {
        HttpEntity result = null;
        if (bodyEntity != null) {
            result = bodyEntity;
        } else if (files != null) {// 多个文件上传
            // Charset.forName throws for an unsupported charset name, so a bad constructor
            // argument surfaces here.
            MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName(charset));
            // An empty files list still produces a multipart body holding only the text and file
            // parameters.
            if (files.size() > 0) {
                for (String uplodFile : files) {
                    // Each path is wrapped as a File without any check that it exists.
                    ContentBody cbFile = new FileBody(new File(uplodFile));
                    multipart.addPart(filesname, cbFile);
                }
            }

            if (bodyParams != null && !bodyParams.isEmpty()) {
                for (NameValuePair param : bodyParams) {
                    try {
                        // The text part is built without the charset field; if it throws
                        // UnsupportedEncodingException, the pair is logged and skipped while the
                        // rest continue.
                        multipart.addPart(param.getName(), new StringBody(param.getValue()));
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                }
            }
            // fileParams reach a body only on this branch, that is, only after addBodyFiles has
            // been called at least once.
            if (fileParams != null && !fileParams.isEmpty()) {
                for (Map.Entry<String, ContentBody> entry : fileParams.entrySet()) {
                    multipart.addPart(entry.getKey(), entry.getValue());
                }
            }
            result = multipart;
        } else if (bodyParams != null && !bodyParams.isEmpty()) {
            // Reached only with no set entity and no files; an empty or absent pair list leaves
            // the result null.
            result = new BodyParamsEntity(bodyParams, charset);
        }
        return result;
    }

    public List<NameValuePair> getQueryStringParams() {
        // Returns the internal list itself, or null if nothing was added.
        return queryStringParams;
    }

    public List<RequestParams.HeaderItem> getHeaders() {
        return headers;
    }

    /**
     * The header methods above build RequestParams.HeaderItem, so items of this inner type never
     * enter headers.
     */
    public class HeaderItem {
        public final Header header;

        public final boolean overwrite;

        /**
         * The name and value forms wrap the pair in a BasicHeader; the forms without a flag
         * default overwrite to false.
         */
        public HeaderItem(Header header) {
            this.overwrite = false;
            this.header = header;
        }

        public HeaderItem(Header header, boolean overwrite) {
            this.overwrite = overwrite;
            this.header = header;
        }

        public HeaderItem(String name, String value) {
            this.overwrite = false;
            this.header = new BasicHeader(name, value);
        }

        public HeaderItem(String name, String value, boolean overwrite) {
            this.overwrite = overwrite;
            this.header = new BasicHeader(name, value);
        }
    }
}
