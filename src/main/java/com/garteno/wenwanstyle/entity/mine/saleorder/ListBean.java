/*
 * Flat goods line nested under DataListBean.ListStoreBean: picture URL, name, price strings,
 * quantity and store name, with plain getters and setters and no logic. Every field, including
 * goodsNum and the prices, is a String, so null or empty values pass straight through.
 */
package com.garteno.wenwanstyle.entity.mine.saleorder;

public class ListBean {
    /**
     * goodsName       string
     * 商品名称
     * goodsPrice       string
     * 当前商品市场价
     * goodsModifyPrice       string
     * 付款时修改价格
     * goodsNum       string
     * 商品数量
     * modifyPrice       string
     * 付款商品总价（非衍生品）
     * goodsFinalPrice       string
     * 衍生品最终支付价格
     * storeName       string
     * 店铺名称
     */
    private String picUrl;
    private String goodsName;
    private String goodsPrice;
    private String goodsModifyPrice;
    private String goodsNum;
    /**
     * modifyPrice and goodsFinalPrice are alternative totals per the table above; nothing here
     * picks between them, so the caller decides which to show.
     */
    private String modifyPrice;
    private String goodsFinalPrice;
    private String storeName;

    /**
     * picUrl is the only field missing from the table above; like the rest, it is returned as
     * stored.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsModifyPrice() {
        return goodsModifyPrice;
    }

    public void setGoodsModifyPrice(String goodsModifyPrice) {
        this.goodsModifyPrice = goodsModifyPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(String modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public String getGoodsFinalPrice() {
        return goodsFinalPrice;
    }

    public void setGoodsFinalPrice(String goodsFinalPrice) {
        this.goodsFinalPrice = goodsFinalPrice;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
