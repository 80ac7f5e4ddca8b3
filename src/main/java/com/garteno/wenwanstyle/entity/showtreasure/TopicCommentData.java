/*
 * Page wrapper that adds a list of TopicComment items to BaseListInfo; dataList is null until set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class TopicCommentData extends BaseListInfo {
	private List<TopicComment> dataList;

	public List<TopicComment> getDataList() {
		return dataList;
	}

	public void setDataList(List<TopicComment> dataList) {
		this.dataList = dataList;
	}
}
