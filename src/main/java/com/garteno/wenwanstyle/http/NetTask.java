/*
 * Request description fixed at construction: a tag echoed into every result, the full URL, and the
 * callback that receives the outcome. Subclasses supply the POST parameters and turn the raw reply
 * text into a BaseEntity.
 */
package com.garteno.wenwanstyle.http;

import com.lidroid.xutils.http.RequestParams;

public abstract class NetTask {
	public NetTask(int tag, String url, BaseCallResult nri) {
		this.tag = tag;
		this.url = url;
		this.nri = nri;
	}
	/** 网络请求接口 */
	private BaseCallResult nri;

	public BaseCallResult getNetResultInterface() {
		return nri;
	}

	/** 任务标识 */
	private int tag = 0;

	public int getTag() {
		return tag;
	}

	/** 网址 */
	private String url = "";

	/** 传参 */
	public abstract RequestParams getSendMap();

	/** 返回结果 */
	public abstract BaseEntity getResult(String result);

	public String getUrl() {
		return url;
	}

}
