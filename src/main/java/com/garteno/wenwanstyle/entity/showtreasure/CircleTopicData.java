/*
 * Page wrapper that adds a list of CircleTopicList rows to BaseListInfo; each row is one topic
 * entry.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class CircleTopicData extends BaseListInfo {
	private List<CircleTopicList> dataList;

	public List<CircleTopicList> getDataList() {
		return dataList;
	}

	public void setDataList(List<CircleTopicList> dataList) {
		this.dataList = dataList;
	}
}
