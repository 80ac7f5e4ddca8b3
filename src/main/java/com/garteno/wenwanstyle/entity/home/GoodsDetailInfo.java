/*
 * Holds one product's full record for a detail view. It covers id, name, content, prices, stock,
 * points, cover and picture addresses with Min variants, a video and its cover image, the like
 * count and the viewer's like and favorite flags. It also holds the owning store's id, name, logo,
 * background type, cooperation and type, plus a userId. GoodsDetailInfos nests it beside the
 * freight and image lists. Every value is a String, and all fields except goodsRepertories start
 * null. It is Serializable and declares no serial version, so its field list defines the
 * serialized form.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

/**
 * No method validates, trims or parses anything. Empty strings and nulls pass through the
 * accessors unchanged.
 */
public class GoodsDetailInfo implements Serializable {
    /**
     * To use classifyNames, split it on the comma. Check for null first, since the field starts
     * null and nothing here fills it.
     */
    private String classifyNames; //商品所属哪些自定义分类名称，逗号隔开
    /**
     * 商品折扣价格 1，活动商品显示活动折扣， 2，折扣活动商品显示折扣价格
     */
    private String goodsDiscountPrince;
    /**
     * 商品最终价格
     */
    private String goodsFinalPrince;
    /**
     * 商品市场价格
     */
    private String goodsMarketPrince;
    /**
     * goodsId identifies the product, and storeId further down identifies its store. The two are
     * set independently.
     */
    private String goodsId;
    private String goodsContent;
    /**
     * clicklikeNum is a text count. It is not linked to isClicklike, so code that toggles a like
     * must update both values itself.
     */
    private String clicklikeNum;
    private String cover;
    private String coverMin;
    /**
     * goodsRepertories is the only field that starts non-null. getGoodsRepertories returns ""
     * rather than null until a setter stores something else, null included.
     */
    private String goodsRepertories = "";
    private String goodsName;
    /**
     * goodsPicAddress and goodsPicAddressMin form a full-size and Min pair, like cover and
     * coverMin. Each member is set on its own.
     */
    private String goodsPicAddress;
    private String goodsPicAddressMin;
    /**
     * goodsVideoAddress has its cover image in goodsVideoPhoto, just below. Neither field requires
     * the other to be present.
     */
    private String goodsVideoAddress;

    private String goodsVideoPhoto; //视频封面图

    /**
     * The goodsVideoPhoto accessors sit among the field declarations rather than with the other
     * accessors, but they behave like all the rest.
     */
    public String getGoodsVideoPhoto() {
        return goodsVideoPhoto;
    }

    public void setGoodsVideoPhoto(String goodsVideoPhoto) {
        this.goodsVideoPhoto = goodsVideoPhoto;
    }

    /**
     * goodsIntegral is text, like the prices, and has to be parsed before any arithmetic.
     */
    private String goodsIntegral;
    private String storeId;

    // 商家
    private String storeLogo;
    /**
     * storeLogoMin pairs with storeLogo the same way the product images pair with their Min
     * variants.
     */
    private String storeLogoMin;

    private String storeName;
    // 是否点赞
    private String isClicklike;
    // 是否收藏
    private String isCollect;
    /**
     * 店铺背景类型 1，店铺logo 2，店铺banner
     */
    private String storeBackgroundType;
    /**
     * storeCooperation and storeType are free text, and this class defines no values for them.
     * userId, below, is stored the same way without any link to storeId.
     */
    private String storeCooperation;
    private String storeType;
    private String userId;

    /**
     * The accessors follow a different order from the fields. Each one only reads or writes its
     * own field.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getClassifyNames() {
        return classifyNames;
    }

    public void setClassifyNames(String classifyNames) {
        this.classifyNames = classifyNames;
    }

    public String getClicklikeNum() {
        return clicklikeNum;
    }

    public void setClicklikeNum(String clicklikeNum) {
        this.clicklikeNum = clicklikeNum;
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

    public String getGoodsMarketPrince() {
        return goodsMarketPrince;
    }

    public void setGoodsMarketPrince(String goodsMarketPrince) {
        this.goodsMarketPrince = goodsMarketPrince;
    }

    public String getGoodsRepertories() {
        return goodsRepertories;
    }

    public void setGoodsRepertories(String goodsRepertories) {
        this.goodsRepertories = goodsRepertories;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }

    public String getGoodsPicAddress() {
        return goodsPicAddress;
    }

    public void setGoodsPicAddress(String goodsPicAddress) {
        this.goodsPicAddress = goodsPicAddress;
    }

    public String getGoodsPicAddressMin() {
        return goodsPicAddressMin;
    }

    public void setGoodsPicAddressMin(String goodsPicAddressMin) {
        this.goodsPicAddressMin = goodsPicAddressMin;
    }

    public String getGoodsVideoAddress() {
        return goodsVideoAddress;
    }

    public void setGoodsVideoAddress(String goodsVideoAddress) {
        this.goodsVideoAddress = goodsVideoAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreLogoMin() {
        return storeLogoMin;
    }

    public void setStoreLogoMin(String storeLogoMin) {
        this.storeLogoMin = storeLogoMin;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getIsClicklike() {
        return isClicklike;
    }

    public void setIsClicklike(String isClicklike) {
        this.isClicklike = isClicklike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getStoreBackgroundType() {
        return storeBackgroundType;
    }

    public void setStoreBackgroundType(String storeBackgroundType) {
        this.storeBackgroundType = storeBackgroundType;
    }

    public String getStoreCooperation() {
        return storeCooperation;
    }

    public void setStoreCooperation(String storeCooperation) {
        this.storeCooperation = storeCooperation;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
