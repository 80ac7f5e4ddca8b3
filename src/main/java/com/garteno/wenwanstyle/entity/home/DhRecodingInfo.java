/*
 * Adds a page of DhRecodingItem entries to the paging fields inherited from BaseListInfo.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class DhRecodingInfo extends BaseListInfo {
	private List<DhRecodingItem> dataList;

	public List<DhRecodingItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<DhRecodingItem> dataList) {
		this.dataList = dataList;
	}
}
