/*
 * Holds one goods category as a plain bean: descriptive fields, a nested list of GoodsTypeItem
 * entries, and three extra fields (tempId, resouseId, isSelete) that start with non-null defaults.
 * Every accessor reads or writes one field directly, with no checks or conversion, so the id,
 * level and sort order stay as text.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeInfo implements Serializable {
    private String classifyImg; //":"商品分类类型图标",
    private String classifyImgMin; //":"商品分类类型缩略图",
    private String classifyLevel; //":"分类层级",
    private String classifyName; //":"商品分类类型名字",
    /**
     * Held as text, so ordering categories by this value needs a parse first; compared as strings,
     * "10" sorts before "2".
     */
    private String classifySort; //":2,"商品分类类型排序",
    private String createTime; //":"创建时间",
    private String goodsClassifyId; //":65,
    private List<GoodsTypeItem> goodsClassifyList;
    /**
     * Starts as "" rather than null, so getParentClassify() returns an empty string until the
     * setter runs; tempId works the same way.
     */
    private String parentClassify = "";
    private String updateTime;
    private String tempId = "";
    private int resouseId = 0;
    /**
     * Exposed through isSelete() and setSelete(), so the JavaBeans property name is selete, not
     * isSelete.
     */
    private boolean isSelete = false;

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }

    public boolean isSelete() {
        return isSelete;
    }

    public void setSelete(boolean selete) {
        isSelete = selete;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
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

    public List<GoodsTypeItem> getGoodsClassifyList() {
        return goodsClassifyList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getGoodsClassifyList().
     */
    public void setGoodsClassifyList(List<GoodsTypeItem> goodsClassifyList) {
        this.goodsClassifyList = goodsClassifyList;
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
