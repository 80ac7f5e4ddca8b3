/*
 * Carries one collected entry as a serializable bean with two groups of fields, show fields and
 * goods fields. All of them are strings except the boolean isShow. Nothing in the class ties
 * isShow to which group is filled, so callers read whichever getters they need. No method
 * validates, parses or derives a value; each accessor only stores or returns its own field.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

/**
 * Because the class is Serializable, its field names and types make up the default serialized
 * form, so renaming, removing or retyping a field changes compatibility with instances serialized
 * earlier.
 */
public class CollectBabyInfo implements Serializable {
	// 问问秀参数
	private boolean isShow=false;
	/**
	 * Every string field starts as an empty string, so getters return "" rather than null unless a
	 * setter stores null.
	 */
	private String showId="";
	private String pageUrl="";
	private String pageUrlMin="";
	private String name="";
	private String resType="";
	private String resUrl="";

	
	
	// 商品参数
	private String goodsId="";
	private String goodsName="";
	/**
	 * price and the goods price fields below are held independently, so setting one never updates
	 * another.
	 */
	private String price="";
	private String goodsImgSrc="";
	private String collectId="";
	private String goodsType="";
	private String cover="";
	private String coverMin="";
	/**
	 * Discount, prices and stock are stored as text, so any arithmetic or comparison needs parsing
	 * by the caller, which must also handle an empty or non-numeric value.
	 */
	private String goodsDiscount="";
	private String goodsDiscountPrince="";
	private String goodsFinalPrince="";
	private String goodsRepertories="";
	/**
	 * isActivity is a String, unlike isShow, so its getter is getIsActivity and it holds whatever
	 * flag text was set.
	 */
	private String isActivity="";
	private String goodsMarketPrince="";

	

	/**
	 * Returns false until setShow(true) is called, because the field is initialized to false.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}



	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoodsImgSrc() {
		return goodsImgSrc;
	}

	public void setGoodsImgSrc(String goodsImgSrc) {
		this.goodsImgSrc = goodsImgSrc;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getPageUrlMin() {
		return pageUrlMin;
	}

	public void setPageUrlMin(String pageUrlMin) {
		this.pageUrlMin = pageUrlMin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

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

	public String getGoodsMarketPrince() {
		return goodsMarketPrince;
	}

	public void setGoodsMarketPrince(String goodsMarketPrince) {
		this.goodsMarketPrince = goodsMarketPrince;
	}

	
}
