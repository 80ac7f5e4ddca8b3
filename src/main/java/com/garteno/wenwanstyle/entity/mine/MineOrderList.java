/*
 * Extends BaseListInfo with a list of MineOrderBean orders, stored by reference and null until
 * set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class MineOrderList extends BaseListInfo {
	private List<MineOrderBean> dataList;

	public List<MineOrderBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<MineOrderBean> dataList) {
		this.dataList = dataList;
	}
}
