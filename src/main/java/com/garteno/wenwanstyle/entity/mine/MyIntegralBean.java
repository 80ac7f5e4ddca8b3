/*
 * Holds one integral record: a type, an action name, an amount and a creation date, all as
 * Strings.
 */
package com.garteno.wenwanstyle.entity.mine;

public class MyIntegralBean {
	private String type;
	private String actionName;
	/**
	 * num is text; summing records needs parsing, which throws on null or non-numeric values.
	 */
	private String num;
	private String createDate;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
