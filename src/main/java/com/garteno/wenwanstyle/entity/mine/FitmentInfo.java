/*
 * Holds a store's display settings as five strings, each defaulting to "". It implements
 * Serializable, so it can travel in serialized form.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class FitmentInfo implements Serializable {
    /**
     * Because of the empty defaults, getters return "" rather than null until a setter stores
     * null. storeBackgroundType is plain text, so any choice between background styles is made by
     * comparing strings outside this class.
     */
    private String storeName = "";
    private String rankName = "";
    private String storeBackImg = "";
    private String storeLogo = "";
    private String storeBackgroundType = "";

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getStoreBackImg() {
        return storeBackImg;
    }

    public void setStoreBackImg(String storeBackImg) {
        this.storeBackImg = storeBackImg;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreBackgroundType() {
        return storeBackgroundType;
    }

    public void setStoreBackgroundType(String storeBackgroundType) {
        this.storeBackgroundType = storeBackgroundType;
    }
}
