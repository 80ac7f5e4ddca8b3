/*
 * Holds one cart line as strings, plus a local check flag, and can step its quantity up or down in
 * place. Add and Sub both parse goodsNum, write the new count back through setGoodsNum and return
 * that same value as a string, so the stored field and the returned text always match. The class
 * is Serializable, and each of its fields is a String or a boolean.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import java.io.Serializable;

public class OrderGoodsVoListInfo implements Serializable {

    private String cartId;

    private String cover;

    private String coverMin;

    private String goodsFinalPrince;

    private String goodsId;

    private String goodsMarketPrince;

    private String goodsName;

    private String goodsNum;

    private String goodsRepertories;

    private String isActivity;

    private String isDel;

    private String isShelf;
    /**
     * isCheck is the only non-string field. It is false until set, and its accessors are named
     * isCheck and setCheck.
     */
    private boolean isCheck;
    private String goodsType;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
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

    public String getGoodsNum() {
        return goodsNum;
    }


    /**
     * An empty count is read as 0, so "" becomes "1" and "4" becomes "5". goodsNum must be
     * non-null and numeric, otherwise the call throws before anything is written.
     */
    public String Add() {
        int num = Integer.valueOf(getGoodsNum().equals("") ? "0" : getGoodsNum()) + 1;
        setGoodsNum(num + "");
        return num + "";
    }

    /**
     * Sub never goes below 1. If the parsed count minus one is under 2, the result is 1; otherwise
     * it is the count minus one. So "5" gives "4", "2" gives "1", and both "1" and "" give "1".
     * The second parse skips the empty check, but it is only reached when the count is at least 3.
     */
    public String Sub() {
        int num = Integer.valueOf(getGoodsNum().equals("") ? "0" : getGoodsNum()) - 1 < 2 ? 1 : Integer.valueOf(getGoodsNum()) - 1;
        setGoodsNum(num + "");
        return num + "";
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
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

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsShelf() {
        return isShelf;
    }

    public void setIsShelf(String isShelf) {
        this.isShelf = isShelf;
    }
}
