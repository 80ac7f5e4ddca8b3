/*
 * Adds a page of GoodFriendInfo items to the paging fields inherited from BaseListInfo.
 */
package com.garteno.wenwanstyle.entity.discover.right;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class GoodFriendData extends BaseListInfo {
	private List<GoodFriendInfo> dataList;

	public List<GoodFriendInfo> getDataList() {
		return dataList;
	}

	public void setDataList(List<GoodFriendInfo> dataList) {
		this.dataList = dataList;
	}
}
