/*
 * Holds one goods style category: id, name, sort position, remark, and create and update times,
 * with plain getters and setters and no logic.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

public class SelectGoodsStyleList {


    /**
     * goodsStyleId	string
     * 商品分类id
     * styleName	string
     * 分类名称
     * styleSort	int
     * 分类排序
     * styleRemark	string
     * 备注
     * createTime	long
     * 创建时间
     * updateTime	long
     * 更新时间
     */

    private String goodsStyleId;
    private String styleName;
    /**
     * styleSort is a primitive int, so an absent value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int styleSort;
    private String styleRemark;
    /**
     * Both times are primitive longs that default to 0 rather than null; their unit is not fixed
     * here.
     */
    private long createTime;
    private long updateTime;

    public String getGoodsStyleId() {
        return goodsStyleId;
    }

    public void setGoodsStyleId(String goodsStyleId) {
        this.goodsStyleId = goodsStyleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getStyleSort() {
        return styleSort;
    }

    public void setStyleSort(int styleSort) {
        this.styleSort = styleSort;
    }

    public String getStyleRemark() {
        return styleRemark;
    }

    public void setStyleRemark(String styleRemark) {
        this.styleRemark = styleRemark;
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
}
