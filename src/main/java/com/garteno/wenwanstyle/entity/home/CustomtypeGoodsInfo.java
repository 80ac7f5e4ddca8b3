/*
 * Describes one product as a list entry: id, name, full and Min cover images, market, final and
 * discount prices, a discount, stock and an activity flag. CustomtypeGoodsEntity carries a list of
 * these. GoodsPageForSubjectItem declares the same ten fields, but it is a separate type. Every
 * value is a String with no initializer, so unset fields read as null. The class is Serializable
 * and declares no serial version.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class CustomtypeGoodsInfo implements Serializable {
    private String goodsDiscountPrince; //商品折扣价格 1，活动商品显示活动折扣， 2，折扣活动商品显示折扣价格
    /**
     * The final and market prices are text like the discount price. Parse them before comparing or
     * computing, and treat null as unset.
     */
    private String goodsFinalPrince;// 商品最终价格
    private String goodsMarketPrince;//商品市场价格
    private String coverMin; //商品封面图片最小
    private String goodsId;//商品id
    private String isActivity;//是否是活动商品 1，参与活动
    /**
     * goodsDiscount is stored apart from goodsDiscountPrince, and nothing here derives one from
     * the other.
     */
    private String goodsDiscount;//商品折扣
    private String goodsName;//商品名称
    private String cover;//商品封面图片
    /**
     * goodsRepertories starts null here, while GoodsDetailInfo's field of the same name starts as
     * "". Code that reads both types must handle both cases.
     */
    private String goodsRepertories;

    /**
     * Each getter returns its field as stored, and each setter overwrites it without any check.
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
}
