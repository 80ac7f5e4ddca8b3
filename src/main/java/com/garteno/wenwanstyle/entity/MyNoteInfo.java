/*
 * Holds four counts, pushCount, replayCount, showNum and goodsNum, as strings that start empty.
 * Unlike several sibling beans, it does not implement Serializable, and it adds no parsing or
 * totals of its own.
 */
package com.garteno.wenwanstyle.entity;

public class MyNoteInfo {
	private String  pushCount="";
	private String  replayCount="";
	private String  showNum="";
	private String  goodsNum="";
	
	public String getShowNum() {
		return showNum;
	}

	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getPushCount() {
		return pushCount;
	}

	public void setPushCount(String pushCount) {
		this.pushCount = pushCount;
	}

	public String getReplayCount() {
		return replayCount;
	}

	public void setReplayCount(String replayCount) {
		this.replayCount = replayCount;
	}
	
	
}
