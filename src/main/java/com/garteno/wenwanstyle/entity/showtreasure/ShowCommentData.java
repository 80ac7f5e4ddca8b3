/*
 * Page wrapper that adds a list of ShowComment items to BaseListInfo; dataList is null until set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class ShowCommentData extends BaseListInfo {
	private List<ShowComment> dataList;

	public List<ShowComment> getDataList() {
		return dataList;
	}

	public void setDataList(List<ShowComment> dataList) {
		this.dataList = dataList;
	}
}
