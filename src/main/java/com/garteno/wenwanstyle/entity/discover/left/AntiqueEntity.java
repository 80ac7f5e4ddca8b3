/*
 * Wraps a list of AntiqueInfo as data on top of BaseEntity; the list starts null and stays so
 * until setData.
 */
package com.garteno.wenwanstyle.entity.discover.left;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class AntiqueEntity extends BaseEntity{
    private List<AntiqueInfo> data = null;

    public List<AntiqueInfo> getData() {
        return data;
    }

    public void setData(List<AntiqueInfo> data) {
        this.data = data;
    }
}
