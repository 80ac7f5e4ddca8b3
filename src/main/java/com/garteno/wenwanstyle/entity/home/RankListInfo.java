/*
 * Extends BaseListInfo with a list of RankListItemInfo rows, which stays null until setDataList is
 * called.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class RankListInfo extends BaseListInfo {
	private List<RankListItemInfo> dataList;

	public List<RankListItemInfo> getDataList() {
		return dataList;
	}

	public void setDataList(List<RankListItemInfo> dataList) {
		this.dataList = dataList;
	}
}
