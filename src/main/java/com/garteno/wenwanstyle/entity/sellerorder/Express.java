/*
 * Serializable pair of code and name strings describing one express entry, as held in
 * ExpressData's dataList.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import java.io.Serializable;

public class Express implements Serializable {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
