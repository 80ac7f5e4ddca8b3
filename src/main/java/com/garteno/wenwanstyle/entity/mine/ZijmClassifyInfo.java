/*
 * Holds three Serializable string fields for a store-level classification, each starting as "" and
 * exposed only through a plain getter and setter.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class ZijmClassifyInfo implements Serializable {
    private String storeCustomtypeId = "";//: *  自定义分类ID
    /**
     * The store id is stored alongside the classification id, but the class never checks that the
     * two belong together or that either is non-empty.
     */
    private String storeId = "";//: *  店铺ID
    private String classifyName = "";//: *  分类名称

    public String getStoreCustomtypeId() {
        return storeCustomtypeId;
    }

    public void setStoreCustomtypeId(String storeCustomtypeId) {
        this.storeCustomtypeId = storeCustomtypeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
