/*
 * Carries a single MineInfo in its private data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MineEntity extends BaseEntity {
    private MineInfo data = null;

    public MineInfo getData() {
        return data;
    }

    public void setData(MineInfo data) {
        this.data = data;
    }
}
