/*
 * Holds a list of Flower items in dataList on top of BaseListInfo; the list is null until
 * setDataList is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class FlowerInfo extends BaseListInfo {
	private List<Flower> dataList = null;

	public List<Flower> getDataList() {
		return dataList;
	}

	public void setDataList(List<Flower> dataList) {
		this.dataList = dataList;
	}
}
