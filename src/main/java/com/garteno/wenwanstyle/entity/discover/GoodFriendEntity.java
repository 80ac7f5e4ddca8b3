/*
 * Wraps a list of GoodFriendInfo, taken from the discover.right package, as data on top of
 * BaseEntity; the list stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.discover;

import com.garteno.wenwanstyle.entity.discover.right.GoodFriendInfo;
import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class GoodFriendEntity extends BaseEntity{
    private List<GoodFriendInfo> data;

    public List<GoodFriendInfo> getData() {
        return data;
    }

    public void setData(List<GoodFriendInfo> data) {
        this.data = data;
    }
}
