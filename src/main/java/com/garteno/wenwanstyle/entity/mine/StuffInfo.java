/*
 * Serializable category node with an id, a name, a nested list of Stuff entries and a select flag.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;
import java.util.List;

public class StuffInfo implements Serializable {
	private String goodsClassifyId;
	private String classifyName;
	private List<Stuff> goodsClassifyList;
	/**
	 * A primitive boolean, so it is false until setSelect is called or the value is supplied, and
	 * a new instance starts unselected.
	 */
	private boolean select;

	public String getGoodsClassifyId() {
		return goodsClassifyId;
	}

	public void setGoodsClassifyId(String goodsClassifyId) {
		this.goodsClassifyId = goodsClassifyId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public List<Stuff> getGoodsClassifyList() {
		return goodsClassifyList;
	}

	public void setGoodsClassifyList(List<Stuff> goodsClassifyList) {
		this.goodsClassifyList = goodsClassifyList;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
