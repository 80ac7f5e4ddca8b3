/*
 * Holds one store's freight settings with trivial getters and setters; only the id is numeric, and
 * the rest are strings.
 */
package com.garteno.wenwanstyle.entity.mine;

public class FareBean {
    /**
     * This is a primitive int, so it reads 0 when never set, while the String fields below read
     * null.
     */
    private int storeFreightamtId;
    private String goodsNum;
    private String freightAmt;
    /**
     * addGoodsNum and addFreightAmt sit beside goodsNum and freightAmt with nothing tying them
     * together; nothing in this class computes a charge from these four values.
     */
    private String addGoodsNum;
    private String addFreightAmt;
    private String storeId;

    public int getStoreFreightamtId() {
        return storeFreightamtId;
    }

    public void setStoreFreightamtId(int storeFreightamtId) {
        this.storeFreightamtId = storeFreightamtId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getFreightAmt() {
        return freightAmt;
    }

    public void setFreightAmt(String freightAmt) {
        this.freightAmt = freightAmt;
    }

    public String getAddGoodsNum() {
        return addGoodsNum;
    }

    public void setAddGoodsNum(String addGoodsNum) {
        this.addGoodsNum = addGoodsNum;
    }

    public String getAddFreightAmt() {
        return addFreightAmt;
    }

    public void setAddFreightAmt(String addFreightAmt) {
        this.addFreightAmt = addFreightAmt;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
