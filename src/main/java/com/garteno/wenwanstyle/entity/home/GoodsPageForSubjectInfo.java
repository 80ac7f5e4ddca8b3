/*
 * Holds a page of GoodsPageForSubjectItem entries with a count; unlike in BaseListInfo, count here
 * is a string.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class GoodsPageForSubjectInfo {
	private String count;
	private List<GoodsPageForSubjectItem> dataList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<GoodsPageForSubjectItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<GoodsPageForSubjectItem> dataList) {
		this.dataList = dataList;
	}
}
