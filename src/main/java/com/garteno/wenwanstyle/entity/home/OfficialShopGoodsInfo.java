/*
 * Pairs a total count, kept as a String, with a list of OfficialShopGoodsItim entries; both read
 * null until set, and count is not taken from the list size.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class OfficialShopGoodsInfo {
	private String count;
	private List<OfficialShopGoodsItim> dataList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<OfficialShopGoodsItim> getDataList() {
		return dataList;
	}

	public void setDataList(List<OfficialShopGoodsItim> dataList) {
		this.dataList = dataList;
	}
}
