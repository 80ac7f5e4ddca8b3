/*
 * Extends BaseListInfo with a list of MyRecordBean records, stored by reference and null until
 * set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class MyRecordList extends BaseListInfo {
	private List<MyRecordBean> dataList;

	public List<MyRecordBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyRecordBean> dataList) {
		this.dataList = dataList;
	}
}
