/*
 * Bundles one GoodsInfo with its list of Imageinfo entries in a serializable holder; both
 * references start null, so callers must check each one before use.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;
import java.util.List;

public class GetCowryInfo implements Serializable {
	private List<Imageinfo> imageList=null;
	private GoodsInfo goods=null;

	public List<Imageinfo> getImageList() {
		return imageList;
	}

	public void setImageList(List<Imageinfo> imageList) {
		this.imageList = imageList;
	}

	public GoodsInfo getGoods() {
		return goods;
	}

	public void setGoods(GoodsInfo goods) {
		this.goods = goods;
	}
	
}
