/*
 * Extends BaseListInfo with a list of ShopeFoller in dataList. The list is null until set, and
 * getDataList returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class ShopeFollerInfo extends BaseListInfo {
    private List<ShopeFoller> dataList = null;

    public List<ShopeFoller> getDataList() {
        return dataList;
    }

    public void setDataList(List<ShopeFoller> dataList) {
        this.dataList = dataList;
    }
}
