/*
 * Carries a ranking, kept as text, and an integer wealth count on top of BaseEntity; wealthNum
 * reads 0 until it is set.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class WealthListEntity  extends BaseEntity{
	private String ranking;
	private int  wealthNum;
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public int getWealthNum() {
		return wealthNum;
	}
	public void setWealthNum(int wealthNum) {
		this.wealthNum = wealthNum;
	}
	

}
