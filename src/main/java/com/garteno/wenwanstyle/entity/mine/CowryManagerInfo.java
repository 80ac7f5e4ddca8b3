/*
 * Holds a list of CowryManager records in dataList on top of BaseListInfo; the list is null until
 * set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.io.Serializable;
import java.util.List;

public class CowryManagerInfo extends BaseListInfo implements Serializable {
	private List<CowryManager> dataList = null;

	public List<CowryManager> getDataList() {
		return dataList;
	}

	public void setDataList(List<CowryManager> dataList) {
		this.dataList = dataList;
	}
}
