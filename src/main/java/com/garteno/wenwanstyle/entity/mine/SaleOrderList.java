/*
 * Page wrapper for sale orders: BaseListInfo's list fields plus a dataList of DataListBean rows,
 * which stays null until setDataList is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;
import com.garteno.wenwanstyle.entity.mine.saleorder.DataListBean;

import java.util.List;

public class SaleOrderList extends BaseListInfo {
	private List<DataListBean> dataList;

	public List<DataListBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataListBean> dataList) {
		this.dataList = dataList;
	}
}
