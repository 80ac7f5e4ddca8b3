/*
 * Wraps a list of MyTicketBean. The field has no initializer, so getDataList returns null until
 * set.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.util.List;

public class MyTicketList {
    private List<MyTicketBean> dataList;

    public List<MyTicketBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyTicketBean> dataList) {
        this.dataList = dataList;
    }
}
