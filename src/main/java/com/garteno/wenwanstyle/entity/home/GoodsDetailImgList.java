/*
 * Holds one product detail image as a full-size source and a Min source. GoodsDetailInfos keeps a
 * list of these in goodsImgList. Both values are Strings that start null.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

/**
 * GoodsDetail360ImgList has the identical shape, but it is a separate type, so the two list fields
 * in GoodsDetailInfos cannot exchange elements.
 */
public class GoodsDetailImgList implements Serializable {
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
