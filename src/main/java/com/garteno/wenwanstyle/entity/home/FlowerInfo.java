/*
 * Carries two string values, a remaining count and a unit price; any arithmetic on them needs
 * parsing first.
 */
package com.garteno.wenwanstyle.entity.home;

/**
 * 剩余花的数量和单价（flower/getFlowerTotalAndPrice）
 */
public class FlowerInfo {
	private String remainNum;
	private String flowerPrice;

	public String getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}

	public String getFlowerPrice() {
		return flowerPrice;
	}

	public void setFlowerPrice(String flowerPrice) {
		this.flowerPrice = flowerPrice;
	}
}
