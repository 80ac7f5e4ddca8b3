/*
 * Pairs a store-defined category name with its id, both kept as strings with plain accessors.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class StoreCustomTypeInfo implements Serializable {
    private String classifyName;//":"大学","
    /**
     * The id is a String, so matching uses equals(), and numeric use needs a conversion first.
     */
    private String storeCustomtypeId;//":6,

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getStoreCustomtypeId() {
        return storeCustomtypeId;
    }

    public void setStoreCustomtypeId(String storeCustomtypeId) {
        this.storeCustomtypeId = storeCustomtypeId;
    }
}
