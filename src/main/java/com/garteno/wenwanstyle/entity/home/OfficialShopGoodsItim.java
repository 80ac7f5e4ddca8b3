/*
 * Describes one goods entry of an official shop as eleven text fields, each with a plain getter
 * and setter, covering cover images, prices, stock, the activity flag and a point cost. No
 * accessor parses, validates or defaults anything, so each field stays null until set, and numbers
 * such as prices or stock reach callers as strings.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class OfficialShopGoodsItim implements Serializable {
    private String cover;                   //":"商品封面",
    private String coverMin;                //":"商品封面缩略图",
    private String goodsDiscount;           //":"商品打折",
    private String goodsDiscountPrince;     //":"商品折扣价格",
    /**
     * Stored as text, so any arithmetic or comparison with the market or discount price needs a
     * parse first; a value like "99.00" is not a number here.
     */
    private String goodsFinalPrince;        //":"商品最终价格",
    private String goodsRepertories;        //":"商品库存",
    /**
     * Compared as a string, so a participation check has to test the text "1", not the integer 1.
     */
    private String isActivity;              //":"商品是否参加活动(1:参加活动 2:未参加)",
    private String goodsId;                 //":商品Id,
    private String goodsMarketPrince;       //":"商品市场价",
    private String goodsName;               //":"商品名称",
    /**
     * This point cost is the only field that sets this entry apart from PopularGoodsInfos and
     * StoreGoodsByParamItem, which share the other ten fields.
     */
    private String goodsIntegral;           //":"兑换积分"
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

    public String getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }
}
