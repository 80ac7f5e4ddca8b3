/*
 * Pairs a style id and name with a selection flag that starts false and changes only through
 * setSelected.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class StyleInfo implements Serializable {
    private String goodsStyleId = "";
    private String styleName = "";
    /**
     * This boolean follows the is-prefix convention, so its accessor pair is isSelected and
     * setSelected rather than getIsSelected.
     */
    private boolean isSelected = false;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
