/*
 * Holds one page of MineshowList items with a page count; it does not extend BaseListInfo, so it
 * has no next flag.
 */
package com.garteno.wenwanstyle.entity.discover.right;

import java.util.List;

public class MineShowInfo {
	private int pageCount;
	private List<MineshowList> dataList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<MineshowList> getDataList() {
		return dataList;
	}

	public void setDataList(List<MineshowList> dataList) {
		this.dataList = dataList;
	}
}
