/*
 * Holds four order counts as Serializable strings, each starting as "" and read or replaced only
 * through its getter and setter.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class OrderNumberInfo implements Serializable {
    /**
     * The field names start with a capital letter, so each setter's lowercase parameter is a
     * different name. The bare assignment therefore reaches the field without needing this.
     */
    private String DfkCount = "";//: *   待付款
    private String DfhCount = "";//: *  待发货
    private String YfhCount = "";//: *  已发货
    private String ThzCount = "";//: *   退货中

    public String getDfkCount() {
        return DfkCount;
    }

    public void setDfkCount(String dfkCount) {
        DfkCount = dfkCount;
    }

    public String getDfhCount() {
        return DfhCount;
    }

    public void setDfhCount(String dfhCount) {
        DfhCount = dfhCount;
    }

    public String getYfhCount() {
        return YfhCount;
    }

    public void setYfhCount(String yfhCount) {
        YfhCount = yfhCount;
    }

    public String getThzCount() {
        return ThzCount;
    }

    public void setThzCount(String thzCount) {
        ThzCount = thzCount;
    }
}
