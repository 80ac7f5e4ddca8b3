/*
 * Extends BaseListInfo with a page number and a list of MyTradeDetailBean records.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class MyTradeDetailList extends BaseListInfo {
	/**
	 * page is a primitive int and reads 0 when never set, while the list reads null instead.
	 */
	private int page;
	private List<MyTradeDetailBean> dataList;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<MyTradeDetailBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyTradeDetailBean> dataList) {
		this.dataList = dataList;
	}
}
