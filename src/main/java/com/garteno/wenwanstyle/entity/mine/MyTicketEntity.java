/*
 * Extends BaseEntity with one MyTicketList in data, which stays null until setData stores one.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyTicketEntity extends BaseEntity {
    MyTicketList data = null;

    public MyTicketList getData() {
        return data;
    }

    public void setData(MyTicketList data) {
        this.data = data;
    }
}
