/*
 * Holds one goods classification record as ten Serializable string fields. Each field has a getter
 * and setter and starts as "", so a getter returns null only if its setter was handed null. There
 * is no logic beyond storing and returning values.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class Stuff implements Serializable {
    private String classifyImg = "";
    private String classifyImgMin = "";
    /**
     * Level and sort order are kept as text. Sorting records by classifySort as strings puts "10"
     * before "9" unless the caller parses the values first.
     */
    private String classifyLevel = "";
    private String classifyName = "";
    private String classifySort = "";
    /**
     * Both times are kept as raw strings, with no parsing or format check on set.
     */
    private String createTime = "";
    private String goodsClassifyId = "";
    /**
     * This is a separate field from goodsClassifyId, with its own accessors, so setting one never
     * changes the other.
     */
    private String goodsClassifyId1 = "";
    /**
     * Only the parent value is stored here. Nothing in this class links a record to a parent
     * object or checks that the parent exists.
     */
    private String parentClassify = "";
    private String updateTime = "";

    public String getGoodsClassifyId1() {
        return goodsClassifyId1;
    }

    public void setGoodsClassifyId1(String goodsClassifyId1) {
        this.goodsClassifyId1 = goodsClassifyId1;
    }

    public String getClassifyImg() {
        return classifyImg;
    }

    public void setClassifyImg(String classifyImg) {
        this.classifyImg = classifyImg;
    }

    public String getClassifyImgMin() {
        return classifyImgMin;
    }

    public void setClassifyImgMin(String classifyImgMin) {
        this.classifyImgMin = classifyImgMin;
    }

    public String getClassifyLevel() {
        return classifyLevel;
    }

    public void setClassifyLevel(String classifyLevel) {
        this.classifyLevel = classifyLevel;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifySort() {
        return classifySort;
    }

    public void setClassifySort(String classifySort) {
        this.classifySort = classifySort;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsClassifyId() {
        return goodsClassifyId;
    }

    public void setGoodsClassifyId(String goodsClassifyId) {
        this.goodsClassifyId = goodsClassifyId;
    }

    public String getParentClassify() {
        return parentClassify;
    }

    public void setParentClassify(String parentClassify) {
        this.parentClassify = parentClassify;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
