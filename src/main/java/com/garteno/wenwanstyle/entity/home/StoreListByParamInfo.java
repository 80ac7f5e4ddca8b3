/*
 * Holds a batch of StoreListByParamItem entries together with a page number and a total count.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class StoreListByParamInfo {
	/**
	 * currentPage is a primitive int and reads 0 when never set, while count is a String and reads
	 * null, so the two need different unset checks.
	 */
	private int currentPage;
	private String count;
	private List<StoreListByParamItem> dataList;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<StoreListByParamItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<StoreListByParamItem> dataList) {
		this.dataList = dataList;
	}
}
