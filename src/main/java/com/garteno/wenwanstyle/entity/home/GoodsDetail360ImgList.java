/*
 * Holds one image of a product's 360 view as a full-size source and a Min source. GoodsDetailInfos
 * keeps a list of these in goods360ImgList. Both fields are Strings that start null.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

/**
 * This type has the same two fields as GoodsDetailImgList, but the two are unrelated. A list of
 * one cannot be assigned to a list of the other.
 */
public class GoodsDetail360ImgList implements Serializable {
    private String imgSrc;
    private String imgSrcMin;

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getImgSrcMin() {
        return imgSrcMin;
    }

    public void setImgSrcMin(String imgSrcMin) {
        this.imgSrcMin = imgSrcMin;
    }
}
