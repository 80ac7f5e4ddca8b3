/*
 * Holds eight store values as strings, each starting as "" with a plain getter and setter. The
 * class is Serializable, so an instance can be passed whole through Java serialization. There is
 * no logic beyond storing and returning values, so any meaning of the codes or flags is decided by
 * the code that fills and reads them.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

/**
 * 店铺管理头部数据
 */
public class ShopManagerInfo implements Serializable {
    private String storeName = "";//: *   商家名称
    private String storeLogo = "";//: *   图片地址
    /**
     * The six fields from here on are stored and returned exactly as set, with no check of format
     * or allowed values.
     */
    private String storeCooperation = "";
    private String storeType = "";
    private String primaryName = "";
    private String storeBackgroundType = "";
    private String openInfo = "";
    /**
     * Starts as "", which a reader cannot tell apart from an id that was deliberately set to the
     * empty string.
     */
    private String storeId = "";

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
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

    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public String getStoreBackgroundType() {
        return storeBackgroundType;
    }

    public void setStoreBackgroundType(String storeBackgroundType) {
        this.storeBackgroundType = storeBackgroundType;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Accepts null without complaint and replaces the empty default, after which getStoreId
     * returns null. The other setters here behave the same way.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }
}
