/*
 * Extends BaseListInfo with a list of MyIntegralBean records, stored by reference and null until
 * set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class MyIntegralList extends BaseListInfo {
	private List<MyIntegralBean> dataList;

	public List<MyIntegralBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyIntegralBean> dataList) {
		this.dataList = dataList;
	}
}
