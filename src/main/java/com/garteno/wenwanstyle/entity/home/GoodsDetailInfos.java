/*
 * Groups one GoodsDetailInfo with a freight string and two image lists, one of detail images and
 * one of 360 images, so a product page gets everything from one object. GoodsDetailEntity carries
 * it as data.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailInfos implements Serializable {

    /**
     * goods starts null, and readers must check it before going into the product fields.
     */
    private GoodsDetailInfo goods;
    private String freight;
    /**
     * Both lists start null, not empty. The getters return the stored list reference itself, so
     * changes a caller makes to a returned list show up in this object.
     */
    private List<GoodsDetailImgList> goodsImgList;// 商品详情图片
    private List<GoodsDetail360ImgList> goods360ImgList;// 商品360度图片

    public GoodsDetailInfo getGoods() {
        return goods;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * setGoods is declared after the freight accessors, apart from getGoods. It stores the
     * reference it is given.
     */
    public void setGoods(GoodsDetailInfo goods) {
        this.goods = goods;
    }

    public List<GoodsDetailImgList> getGoodsImgList() {
        return goodsImgList;
    }

    public void setGoodsImgList(List<GoodsDetailImgList> goodsImgList) {
        this.goodsImgList = goodsImgList;
    }

    public List<GoodsDetail360ImgList> getGoods360ImgList() {
        return goods360ImgList;
    }

    public void setGoods360ImgList(List<GoodsDetail360ImgList> goods360ImgList) {
        this.goods360ImgList = goods360ImgList;
    }
}
