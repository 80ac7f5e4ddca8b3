/*
 * Serializable bean describing one goods classification with its images, name, ordering and tree
 * placement fields, two long timestamps, a nested list and a local added flag. Every accessor just
 * reads or writes its field with no checks, so int and long fields read 0 and object fields read
 * null until set.
 */
package com.garteno.wenwanstyle.entity.classify;

import java.io.Serializable;
import java.util.List;

public class GoodsClassifyListEntity implements Serializable{
    private String goodsClassifyId;
    private String classifyImg;
    private String classifyImgMin;
    private String classifyName;
    private int classifySort;
    private int parentClassify;
    private int classifyLevel;
    /**
     * Raw long value; nothing in this class sets its unit or converts it.
     */
    private long createTime;
    private long updateTime;
    /**
     * Elements are typed only as Object, so callers must cast each entry to the type they stored;
     * the list is null until set.
     */
    private List<Object> goodsClassifyList;

    /**
     * Starts false and changes only through setAdded; the boolean accessor pair makes its bean
     * property name "added", not "isAdded".
     */
    private boolean isAdded = false;
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }
    public String getGoodsClassifyId() {
        return goodsClassifyId;
    }

    public void setGoodsClassifyId(String goodsClassifyId) {
        this.goodsClassifyId = goodsClassifyId;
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

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getClassifySort() {
        return classifySort;
    }

    public void setClassifySort(int classifySort) {
        this.classifySort = classifySort;
    }

    public int getParentClassify() {
        return parentClassify;
    }

    public void setParentClassify(int parentClassify) {
        this.parentClassify = parentClassify;
    }

    public int getClassifyLevel() {
        return classifyLevel;
    }

    public void setClassifyLevel(int classifyLevel) {
        this.classifyLevel = classifyLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<Object> getGoodsClassifyList() {
        return goodsClassifyList;
    }

    public void setGoodsClassifyList(List<Object> goodsClassifyList) {
        this.goodsClassifyList = goodsClassifyList;
    }
}
