/*
 * Page wrapper that adds a list of ShowTreaList rows to BaseListInfo; dataList is null until set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class ShowTreaData extends BaseListInfo {
	private List<ShowTreaList> dataList;

	public List<ShowTreaList> getDataList() {
		return dataList;
	}

	public void setDataList(List<ShowTreaList> dataList) {
		this.dataList = dataList;
	}
}
