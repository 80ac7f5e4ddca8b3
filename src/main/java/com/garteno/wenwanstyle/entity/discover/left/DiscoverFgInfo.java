/*
 * Extends BaseListInfo with a list of FastreportListInfo items in dataList; DiscoverLeftEntity
 * carries this as its data, and the list is null until set.
 */
package com.garteno.wenwanstyle.entity.discover.left;

import com.garteno.wenwanstyle.entity.BaseListInfo;

import java.util.List;

public class DiscoverFgInfo extends BaseListInfo{
    private List<FastreportListInfo> dataList;

    public List<FastreportListInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<FastreportListInfo> dataList) {
        this.dataList = dataList;
    }
}
