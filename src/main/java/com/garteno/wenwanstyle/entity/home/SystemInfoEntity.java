/*
 * Extends BaseEntity with one data field holding a SystemInfo, read and written directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class SystemInfoEntity extends BaseEntity{
    private SystemInfo data;

    public SystemInfo getData() {
        return data;
    }

    public void setData(SystemInfo data) {
        this.data = data;
    }
}
