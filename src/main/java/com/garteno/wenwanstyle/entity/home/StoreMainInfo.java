/*
 * Summarises a store's header data: follower and goods counts, a watch flag, the main category,
 * logo and background images, and the owner's user id. All ten fields are strings with plain
 * accessors and no defaults, so each is null until set and counts arrive as text.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class StoreMainInfo implements Serializable {

    /**
     * Counts are text; Integer.parseInt turns "1200" into 1200, but a null or empty value throws
     * NumberFormatException, so check before converting.
     */
    private String allWatchListCount;
    /**
     * Flag held as a string, not a boolean, so callers compare its text value.
     */
    private String isWatch;
    private String primaryClassifyName;
    private String storeGoodsCount;
    private String storeLogo;
    private String storeLogoMin;
    private String storeName;
    /**
     * Only a thumbnail of the background is kept, while the logo has both full and thumbnail
     * forms.
     */
    private String storeBackgroundImgMin;
    private String storeBackgroundType;
    private String userId;

    public String getAllWatchListCount() {
        return allWatchListCount;
    }

    public void setAllWatchListCount(String allWatchListCount) {
        this.allWatchListCount = allWatchListCount;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }

    public String getPrimaryClassifyName() {
        return primaryClassifyName;
    }

    public void setPrimaryClassifyName(String primaryClassifyName) {
        this.primaryClassifyName = primaryClassifyName;
    }

    public String getStoreGoodsCount() {
        return storeGoodsCount;
    }

    public void setStoreGoodsCount(String storeGoodsCount) {
        this.storeGoodsCount = storeGoodsCount;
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

    public String getStoreBackgroundImgMin() {
        return storeBackgroundImgMin;
    }

    public void setStoreBackgroundImgMin(String storeBackgroundImgMin) {
        this.storeBackgroundImgMin = storeBackgroundImgMin;
    }

    public String getStoreBackgroundType() {
        return storeBackgroundType;
    }

    public void setStoreBackgroundType(String storeBackgroundType) {
        this.storeBackgroundType = storeBackgroundType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
