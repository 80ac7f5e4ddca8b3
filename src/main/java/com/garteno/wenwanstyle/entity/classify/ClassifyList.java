/*
 * Groups goods categories under one heading: classifyName titles the group and goodsClassifyList
 * holds its entries, which stay null until set.
 */
package com.garteno.wenwanstyle.entity.classify;

import java.util.List;

public class ClassifyList {
	private String classifyName;
	private List<GoodsClassifyListEntity> goodsClassifyList;

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public List<GoodsClassifyListEntity> getGoodsClassifyList() {
		return goodsClassifyList;
	}

	public void setGoodsClassifyList(List<GoodsClassifyListEntity> goodsClassifyList) {
		this.goodsClassifyList = goodsClassifyList;
	}
}
