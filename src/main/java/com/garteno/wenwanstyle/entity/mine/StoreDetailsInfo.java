/*
 * Carries one classifyName string and nothing else.
 */
package com.garteno.wenwanstyle.entity.mine;

public class StoreDetailsInfo {
	private String classifyName;

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}
}
