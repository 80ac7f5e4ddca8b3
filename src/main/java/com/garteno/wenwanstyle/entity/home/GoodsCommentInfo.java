/*
 * Wraps a list of GoodsCommentItem entries, with no paging fields of its own.
 */
package com.garteno.wenwanstyle.entity.home;

import java.util.List;

public class GoodsCommentInfo {
	private List<GoodsCommentItem> dataList;

	public List<GoodsCommentItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<GoodsCommentItem> dataList) {
		this.dataList = dataList;
	}
}
