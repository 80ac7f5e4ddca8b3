/*
 * Holds three counts, watchsNum, fansNum and storesNum, as strings defaulting to "". The class
 * implements Serializable, and getters return "" rather than null until a setter stores null.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class FollowInfo implements Serializable {
    private String watchsNum = "";
    private String fansNum = "";
    private String storesNum = "";

    public String getWatchsNum() {
        return watchsNum;
    }

    public void setWatchsNum(String watchsNum) {
        this.watchsNum = watchsNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getStoresNum() {
        return storesNum;
    }

    public void setStoresNum(String storesNum) {
        this.storesNum = storesNum;
    }
}
