/*
 * Extends BaseListInfo with a list of GoodsInfo rows held in dataList, which is null until
 * setDataList is called.
 */
package com.garteno.wenwanstyle.entity.classify;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class GoodsData extends BaseListInfo{
    private List<GoodsInfo> dataList;

    public List<GoodsInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<GoodsInfo> dataList) {
        this.dataList = dataList;
    }
}
