/*
 * Describes one product as an entry in a subject's goods page: id, name, full and Min cover
 * images, market, final and discount prices, a discount, remaining stock and an activity flag. It
 * declares the same ten fields as CustomtypeGoodsInfo, but it is a separate type, so a conversion
 * between the two must copy each field. Every value is a String that starts null. The class is
 * Serializable and declares no serial version.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class GoodsPageForSubjectItem implements Serializable {
	private String cover;
	private String coverMin;
	private String goodsDiscount;
	/**
	 * goodsDiscountPrince, goodsFinalPrince and goodsMarketPrince are text prices. Parse them
	 * before any arithmetic, and treat null as unset.
	 */
	private String goodsDiscountPrince;
	private String goodsFinalPrince;

	/** 剩余库存 */
	private String goodsRepertories;
	/** 是否参与活动，1，参与活动 */
	private String isActivity;
	/**
	 * goodsId is set independently of the other fields, and nothing here checks that it is
	 * present.
	 */
	private String goodsId;
	private String goodsMarketPrince;
	private String goodsName;

	/**
	 * Each getter returns its field as stored, and each setter overwrites it without validation.
	 */
	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCoverMin() {
		return coverMin;
	}

	public void setCoverMin(String coverMin) {
		this.coverMin = coverMin;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getGoodsDiscountPrince() {
		return goodsDiscountPrince;
	}

	public void setGoodsDiscountPrince(String goodsDiscountPrince) {
		this.goodsDiscountPrince = goodsDiscountPrince;
	}

	public String getGoodsFinalPrince() {
		return goodsFinalPrince;
	}

	public void setGoodsFinalPrince(String goodsFinalPrince) {
		this.goodsFinalPrince = goodsFinalPrince;
	}

	public String getGoodsRepertories() {
		return goodsRepertories;
	}

	public void setGoodsRepertories(String goodsRepertories) {
		this.goodsRepertories = goodsRepertories;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsMarketPrince() {
		return goodsMarketPrince;
	}

	public void setGoodsMarketPrince(String goodsMarketPrince) {
		this.goodsMarketPrince = goodsMarketPrince;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

}
