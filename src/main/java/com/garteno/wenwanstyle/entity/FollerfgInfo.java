/*
 * Adds a Follerfg list to BaseListInfo; the list has no initializer, so it starts null.
 */
package com.garteno.wenwanstyle.entity;

import java.util.List;

public class FollerfgInfo extends BaseListInfo {
	private List<Follerfg> dataList;

	public List<Follerfg> getDataList() {
		return dataList;
	}

	public void setDataList(List<Follerfg> dataList) {
		this.dataList = dataList;
	}

}
