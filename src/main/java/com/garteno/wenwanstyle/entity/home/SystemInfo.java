/*
 * Pairs a total count, held as a String, with a list of SystemInfoItem entries; count is not
 * derived from the list size.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class SystemInfo {
	private String count;
	private List<SystemInfoItem> dataList;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<SystemInfoItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<SystemInfoItem> dataList) {
		this.dataList = dataList;
	}
}
