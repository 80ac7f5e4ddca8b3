/*
 * Represents one goods entry of a store listing as ten string fields, each with a plain getter and
 * setter that store or return the value unchanged. Prices, stock and the activity flag are all
 * text, so callers have to parse them before doing arithmetic or ordering, and any field stays
 * null until set.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class StoreGoodsByParamItem implements Serializable {
    private String cover;//":"商品封面",
    private String coverMin;//":"商品封面缩略图",
    private String goodsDiscount;//":"商品打折",
    private String goodsDiscountPrince;//":"商品折扣价格"
    /**
     * Final, discount and market prices are separate strings with no link kept between them;
     * setting goodsDiscount does not change goodsFinalPrince.
     */
    private String goodsFinalPrince;//":"商品最终价格",
    /**
     * Kept as a String, so compare ids with equals().
     */
    private String goodsId;//":2
    private String goodsMarketPrince;//":"商品市场价",
    private String goodsName;//":"商品名称",
    private String goodsRepertories;//":"商品库存",
    /**
     * Checked as text, so a test for "1" fails for " 1" or "01".
     */
    private String isActivity;//":"商品是否参加活动(1:参加活动
//            2:未参加)",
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
