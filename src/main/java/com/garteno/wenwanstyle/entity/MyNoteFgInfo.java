/*
 * Adds a MyNoteFg list to BaseListInfo; the package-private list starts null until setDataList.
 */
package com.garteno.wenwanstyle.entity;

import java.util.List;

public class MyNoteFgInfo extends BaseListInfo {
	
	List<MyNoteFg> dataList=null;

	public List<MyNoteFg> getDataList() {
		return dataList;
	}

	public void setDataList(List<MyNoteFg> dataList) {
		this.dataList = dataList;
	}
	

}
