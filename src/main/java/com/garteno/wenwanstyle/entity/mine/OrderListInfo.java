/*
 * Extends BaseListInfo with a list of OrderList entries, stored by reference and null until set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class OrderListInfo extends BaseListInfo {
	private List<OrderList> dataList;

	public List<OrderList> getDataList() {
		return dataList;
	}

	public void setDataList(List<OrderList> dataList) {
		this.dataList = dataList;
	}
}
