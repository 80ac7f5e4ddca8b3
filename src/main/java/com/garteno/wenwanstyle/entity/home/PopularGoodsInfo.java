/*
 * Extends BaseListInfo with a dataList of PopularGoodsInfos; the getter returns the stored list
 * itself, so any changes callers make to it are shared.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class PopularGoodsInfo extends BaseListInfo {
    private List<PopularGoodsInfos> dataList;

    public List<PopularGoodsInfos> getDataList() {
        return dataList;
    }

    public void setDataList(List<PopularGoodsInfos> dataList) {
        this.dataList = dataList;
    }
}
