/*
 * Pairs a total count held as a String with a list of StoreGoodsByParamItem entries; the setter
 * keeps the caller's list reference rather than a copy.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class StoreGoodsByParamInfo {
	private String count;
	private List<StoreGoodsByParamItem> dataList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<StoreGoodsByParamItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<StoreGoodsByParamItem> dataList) {
		this.dataList = dataList;
	}
}
