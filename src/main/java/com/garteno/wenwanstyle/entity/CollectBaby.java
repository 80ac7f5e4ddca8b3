/*
 * Adds a typed list of CollectBabyInfo entries to the fields inherited from BaseListInfo; the list
 * stays null until setDataList is called.
 */
package com.garteno.wenwanstyle.entity;

import java.util.List;

public class CollectBaby extends BaseListInfo {
	private List<CollectBabyInfo> dataList=null;

	public List<CollectBabyInfo> getDataList() {
		return dataList;
	}

	public void setDataList(List<CollectBabyInfo> dataList) {
		this.dataList = dataList;
	}
	
	
}
