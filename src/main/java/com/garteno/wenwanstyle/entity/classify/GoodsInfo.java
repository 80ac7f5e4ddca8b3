/*
 * Plain bean for one goods entry whose ten fields are all Strings with no defaults, so each getter
 * returns null until its setter runs and nothing is parsed or checked here.
 */
package com.garteno.wenwanstyle.entity.classify;

public class GoodsInfo {
    /**
     * cover and coverMin are stored separately, and nothing here derives one from the other.
     */
    private String cover;
    private String coverMin;
    /**
     * Held as text like the value fields after it, so any numeric comparison or sum must parse it
     * first and handle null or non-numeric values.
     */
    private String goodsDiscount;
    private String goodsDiscountPrince;
    private String goodsFinalPrince;
    private String goodsRepertories;
    /**
     * A String, not a boolean, so callers must test it by string comparison and allow for null.
     */
    private String isActivity;
    private String goodsId;
    private String goodsMarketPrince;
    private String goodsName;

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
