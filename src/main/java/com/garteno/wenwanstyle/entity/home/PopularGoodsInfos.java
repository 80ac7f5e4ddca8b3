/*
 * Carries one popular-goods entry as ten text fields, each with a direct getter and setter and no
 * conversion or checks. It has the same ten fields as StoreGoodsByParamItem and lacks only the
 * point field of OfficialShopGoodsItim, so an entry can be copied field for field between these
 * types.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class PopularGoodsInfos implements Serializable {
    /**
     * cover : cover
     * coverMin : coverMin
     * goodsDiscount : goodsDiscount
     * goodsDiscountPrince : goodsDiscountPrince
     * goodsFinalPrince : goodsFinalPrince
     * goodsId : goodsId
     * goodsMarketPrince : goodsMarketPrince
     * goodsName : goodsName
     * goodsRepertories : goodsRepertories
     * isActivity : isActivity
     */

    private String cover;
    private String coverMin;
    private String goodsDiscount;

    /**
     * Discount, final and market prices stay strings; compared as text, "9.90" orders after
     * "10.00", so parse before comparing amounts.
     */
    private String goodsDiscountPrince;
    private String goodsFinalPrince;
    private String goodsId;
    private String goodsMarketPrince;
    private String goodsName;
    /**
     * The stock count is text too, and an empty or non-numeric value gets no check here.
     */
    private String goodsRepertories;
    /**
     * No default is set, so this reads null until the setter runs.
     */
    private String isActivity;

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

    /**
     * Ids are String objects, so compare them with equals(), not ==.
     */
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
