/*
 * Page wrapper that adds a list of Express entries to BaseListInfo; dataList is null until set.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class ExpressData extends BaseListInfo {
	private List<Express> dataList;

	public List<Express> getDataList() {
		return dataList;
	}

	public void setDataList(List<Express> dataList) {
		this.dataList = dataList;
	}
}
