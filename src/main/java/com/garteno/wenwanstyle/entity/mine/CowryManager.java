/*
 * Holds one goods record as a flat set of string fields with paired getters and setters, and
 * CowryManagerInfo carries it in lists. Every field starts as an empty string, so a new instance
 * never returns null unless a setter is handed null. It implements Serializable, and since every
 * field is a String the whole record serializes with no extra work.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

public class CowryManager implements Serializable {

	/**
	 * isActivity, isShelf and isDel are flags held as strings rather than booleans. Any check on
	 * them compares text values that this class does not define.
	 */
	private String isActivity = "";
	private String goodsContent = "";
	private String goodsHeadPic = "";
    private String goodsStyle ="";

    /**
     * createTime, updateTime and createDate are kept as unparsed strings; nothing here converts or
     * orders them.
     */
    private String createTime ="";

    /**
     * goodsId and storeId are String identifiers, so comparing two records needs equals rather
     * than ==.
     */
    private String goodsId ="";

    /**
     * goodsFirstType, goodsSecondType, goodsCustomType and goodsType are independent strings;
     * nothing here keeps them consistent with one another.
     */
    private String goodsSecondType ="";

    private String keywords ="";

    private String goodsCustomType ="";

    private String updateTime ="";

    private String isShelf ="";

    /**
     * Counts and amounts such as goodsRepertories, goodsDiscount, goodsSortOrder, salesCount and
     * the two price fields are strings. Callers must parse them, and the "" default makes a plain
     * Integer.parseInt throw NumberFormatException.
     */
    private String goodsRepertories ="";

    private String goodsDiscount ="";

    private String goodsSortOrder ="";

    private String salesCount ="";

    /**
     * goodsPicAddress, goodsHeadPic and goodsVideoAddress are stored as plain text with no format
     * checks.
     */
    private String goodsPicAddress ="";

    private String goodsMarketPrince ="";

    private String goodsDiscountPrince ="";

    private String isDel ="";

    private String goodsVideoAddress ="";

    private String createDate ="";

    private String storeId ="";

    private String goodsFirstType ="";

    private String goodsName ="";

    private String goodsType ="";

	/**
	 * Accessors only read or write the field; none of them trims, copies or validates the value.
	 */
	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getGoodsContent() {
		return goodsContent;
	}

	public void setGoodsContent(String goodsContent) {
		this.goodsContent = goodsContent;
	}

	public String getGoodsHeadPic() {
		return goodsHeadPic;
	}

	public void setGoodsHeadPic(String goodsHeadPic) {
		this.goodsHeadPic = goodsHeadPic;
	}

	public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSecondType() {
        return goodsSecondType;
    }

    public void setGoodsSecondType(String goodsSecondType) {
        this.goodsSecondType = goodsSecondType;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getGoodsCustomType() {
        return goodsCustomType;
    }

    public void setGoodsCustomType(String goodsCustomType) {
        this.goodsCustomType = goodsCustomType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsShelf() {
        return isShelf;
    }

    /**
     * Setters assign without checks, so passing null replaces the empty default and later getters
     * return null.
     */
    public void setIsShelf(String isShelf) {
        this.isShelf = isShelf;
    }

    public String getGoodsRepertories() {
        return goodsRepertories;
    }

    public void setGoodsRepertories(String goodsRepertories) {
        this.goodsRepertories = goodsRepertories;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getGoodsSortOrder() {
        return goodsSortOrder;
    }

    public void setGoodsSortOrder(String goodsSortOrder) {
        this.goodsSortOrder = goodsSortOrder;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getGoodsPicAddress() {
        return goodsPicAddress;
    }

    public void setGoodsPicAddress(String goodsPicAddress) {
        this.goodsPicAddress = goodsPicAddress;
    }

    public String getGoodsMarketPrince() {
        return goodsMarketPrince;
    }

    public void setGoodsMarketPrince(String goodsMarketPrince) {
        this.goodsMarketPrince = goodsMarketPrince;
    }

    public String getGoodsDiscountPrince() {
        return goodsDiscountPrince;
    }

    public void setGoodsDiscountPrince(String goodsDiscountPrince) {
        this.goodsDiscountPrince = goodsDiscountPrince;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getGoodsVideoAddress() {
        return goodsVideoAddress;
    }

    public void setGoodsVideoAddress(String goodsVideoAddress) {
        this.goodsVideoAddress = goodsVideoAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsFirstType() {
        return goodsFirstType;
    }

    public void setGoodsFirstType(String goodsFirstType) {
        this.goodsFirstType = goodsFirstType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
