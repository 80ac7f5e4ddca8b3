/*
 * Holds one int flag, isSame, which reads 0 until a setter changes it.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

public class JiaoYanInfo {
    private int isSame=0;

    public int getIsSame() {
        return isSame;
    }

    public void setIsSame(int isSame) {
        this.isSame = isSame;
    }
}
