/*
 * Pairs an int type ID, which defaults to 0, with a type name that defaults to an empty string.
 */
package com.garteno.wenwanstyle.entity;

/**
 * 类型bean
 */
public class DemoTypeBean {
	// 类型ID
	private int typrID;
	// 类型名称
	private String typeName = "";

	public int getTyprID() {
		return typrID;
	}

	public void setTyprID(int typrID) {
		this.typrID = typrID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
