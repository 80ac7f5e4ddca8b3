/*
 * Holds three counts, remainNum, giveNum and receiveNum, as strings defaulting to "". Callers must
 * parse them, and nothing here keeps them consistent with one another.
 */
package com.garteno.wenwanstyle.entity.mine;

public class FlowerNumInfo {
	private String remainNum = "";
	private String giveNum = "";
	private String receiveNum = "";

	public String getGiveNum() {
		return giveNum;
	}

	public void setGiveNum(String giveNum) {
		this.giveNum = giveNum;
	}

	public String getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}

	public String getReceiveNum() {
		return receiveNum;
	}

	public void setReceiveNum(String receiveNum) {
		this.receiveNum = receiveNum;
	}
}
