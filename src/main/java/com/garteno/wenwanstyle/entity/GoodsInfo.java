/*
 * Holds one goods record as a serializable bean of fifty string fields. They cover identity,
 * categories, pricing, stock, media addresses, shelf status, timestamps and social counts. Every
 * field starts as an empty string and is read or written only through plain getters and setters,
 * with no validation, parsing or derived values. Numbers, flags and times are therefore kept as
 * text, and any arithmetic, comparison or date handling happens in the caller.
 */
package com.garteno.wenwanstyle.entity;

import java.io.Serializable;

/**
 * The field names and types make up the default serialized form, so renaming, removing or retyping
 * a field changes compatibility with instances serialized earlier.
 */
public class GoodsInfo implements Serializable{
	
	private String goodsId="";         //商品ID
	private String goodsFirstType="";   //商品一级分类
	private String goodsSecondType="";  //商品二级分类ID
	private String goodsCustomType="";  //自定义分类
	/**
	 * The style ID and its display name are set separately; the class never derives one from the
	 * other, so whoever fills the bean keeps them consistent.
	 */
	private String goodsStyle="";        //商品花色ID
	private String goodsStyleName="";    //商品花色名
	private String goodsType="";         //商品类型
	private String goodsName="";         //商品名称
	private String goodsMemo="";         //商品备注
	private String goodsContent="";      //商品内容
	/**
	 * Stock is text; a caller checking availability must parse it and decide how to treat an empty
	 * or non-numeric value.
	 */
	private String goodsRepertories="";  //商品库存
	private String goodsWeight="";        //商品重量
	/**
	 * The market, discount and final prices are independent strings, and no method computes the
	 * final price from the others. For example, setting goodsMarketPrince to "100" and
	 * goodsDiscount to "0.8" leaves getGoodsFinalPrince returning its previous value, empty by
	 * default.
	 */
	private String goodsMarketPrince="";  //商品市价
	private String goodsDiscountPrince="";//商品折扣价
	private String goodsFinalPrince="";   //商品最终价
	/**
	 * This flag is a String, so checks compare text rather than test a boolean, and bean tools see
	 * a String property named isActivity.
	 */
	private String isActivity="";         //是否特价
	private String goodsDiscount="";      //商品折扣
	private String goodsIntegral="";      //商品返现
	private String goodsVideoAddress="";  //商品视频地址
	/**
	 * The full and reduced picture addresses are stored separately, as are cover and coverMin, and
	 * neither is derived from the other.
	 */
	private String goodsPicAddress="";    //商品图片地址
	private String goodsPicAddressMin="";      //商品详情图片地址
	private String goodsSortOrder="";     //商品排序
	private String storeId="";             //商户ID
	private String keywords="";            //关键字
	/**
	 * The deletion and shelf flags are text as well, so callers must compare the exact strings
	 * that were set.
	 */
	private String isDel="";               //是否删除
	private String isShelf="";             //是否上架
	/**
	 * Times are kept as text in whatever format was set; sorting or comparing them needs parsing
	 * by the caller.
	 */
	private String onSaleTime="";          //上架时间
	private String offSaleTime="";          //下架时间
	private String createTime="";          //创建时间
	private String updateTime="";          //更新时间
	/**
	 * The sales count is text, so totals across goods need each value parsed first.
	 */
	private String salesCount="";          //销售量
	
	private String cover="";                //封面地址
	private String coverMin="";     		//封面压缩图地址
	/**
	 * The like, collect and comment counts are text. Incrementing one locally means parsing,
	 * adding and writing back through the setter, for example "12" becomes "13"; an empty value
	 * fails a plain integer parse.
	 */
	private String clicklikeNum="";       //点赞数
	private String collectNum="";         //收藏数
	private String commentNum="";          //评论数
	
	/**
	 * createDate is held separately from createTime, and setting one leaves the other untouched.
	 */
	private String createDate="";       //创建时间（备用）
	private String classifyNames="";    //类目名称
	/**
	 * These per-user flags are independent of the counts above, so toggling isClicklike does not
	 * change clicklikeNum, and a caller must update both.
	 */
	private String isClicklike="";      //是否点赞
	private String isCollect="";        //是否收藏
	private String goodsHeadPic="";     //商品头像地址
	private String isRecommend="";      //是否是推荐交易（0，1，是否推荐，推荐为1，非推荐为0）
	private String isClear="";          //清货标识
	private String storeName="";        //商家名称
	/**
	 * sort and goodsSortOrder are two separate fields, and this class does not reconcile them.
	 */
	private String sort="";             //商品排序
	
	/**
	 * These names sit beside the ID fields goodsFirstType, goodsSecondType and goodsCustomType;
	 * nothing keeps a name in step with its ID, so setting only one leaves the pair mismatched.
	 */
	private String goodsFirstTypeName="";   //原创一级分类
	private String goodsSecondTypeName="";   //原创二级分类
	private String goodsCustomTypeName="";   //原创自定义分类
	
	private String goodsVideoPhoto="";    //视频
	private String imgPath="";    //图片

	public String getGoodsVideoPhoto() {
		return goodsVideoPhoto;
	}

	public void setGoodsVideoPhoto(String goodsVideoPhoto) {
		this.goodsVideoPhoto = goodsVideoPhoto;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsFirstType() {
		return goodsFirstType;
	}

	public void setGoodsFirstType(String goodsFirstType) {
		this.goodsFirstType = goodsFirstType;
	}

	public String getGoodsSecondType() {
		return goodsSecondType;
	}

	public void setGoodsSecondType(String goodsSecondType) {
		this.goodsSecondType = goodsSecondType;
	}

	public String getGoodsCustomType() {
		return goodsCustomType;
	}

	public void setGoodsCustomType(String goodsCustomType) {
		this.goodsCustomType = goodsCustomType;
	}

	public String getGoodsStyle() {
		return goodsStyle;
	}

	public void setGoodsStyle(String goodsStyle) {
		this.goodsStyle = goodsStyle;
	}

	public String getGoodsStyleName() {
		return goodsStyleName;
	}

	public void setGoodsStyleName(String goodsStyleName) {
		this.goodsStyleName = goodsStyleName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsMemo() {
		return goodsMemo;
	}

	public void setGoodsMemo(String goodsMemo) {
		this.goodsMemo = goodsMemo;
	}

	public String getGoodsContent() {
		return goodsContent;
	}

	public void setGoodsContent(String goodsContent) {
		this.goodsContent = goodsContent;
	}

	public String getGoodsRepertories() {
		return goodsRepertories;
	}

	public void setGoodsRepertories(String goodsRepertories) {
		this.goodsRepertories = goodsRepertories;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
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

	/**
	 * Returns the stored text as is, with no fallback to the discount or market price when it is
	 * empty.
	 */
	public String getGoodsFinalPrince() {
		return goodsFinalPrince;
	}

	public void setGoodsFinalPrince(String goodsFinalPrince) {
		this.goodsFinalPrince = goodsFinalPrince;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getGoodsIntegral() {
		return goodsIntegral;
	}

	public void setGoodsIntegral(String goodsIntegral) {
		this.goodsIntegral = goodsIntegral;
	}

	public String getGoodsVideoAddress() {
		return goodsVideoAddress;
	}

	public void setGoodsVideoAddress(String goodsVideoAddress) {
		this.goodsVideoAddress = goodsVideoAddress;
	}

	public String getGoodsPicAddress() {
		return goodsPicAddress;
	}

	public void setGoodsPicAddress(String goodsPicAddress) {
		this.goodsPicAddress = goodsPicAddress;
	}

	public String getGoodsPicAddressMin() {
		return goodsPicAddressMin;
	}

	public void setGoodsPicAddressMin(String goodsPicAddressMin) {
		this.goodsPicAddressMin = goodsPicAddressMin;
	}

	public String getGoodsSortOrder() {
		return goodsSortOrder;
	}

	public void setGoodsSortOrder(String goodsSortOrder) {
		this.goodsSortOrder = goodsSortOrder;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getIsShelf() {
		return isShelf;
	}

	public void setIsShelf(String isShelf) {
		this.isShelf = isShelf;
	}

	public String getOnSaleTime() {
		return onSaleTime;
	}

	public void setOnSaleTime(String onSaleTime) {
		this.onSaleTime = onSaleTime;
	}

	public String getOffSaleTime() {
		return offSaleTime;
	}

	public void setOffSaleTime(String offSaleTime) {
		this.offSaleTime = offSaleTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(String salesCount) {
		this.salesCount = salesCount;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getCoverMin() {
		return coverMin;
	}

	public void setCoverMin(String coverMin) {
		this.coverMin = coverMin;
	}

	public String getClicklikeNum() {
		return clicklikeNum;
	}

	public void setClicklikeNum(String clicklikeNum) {
		this.clicklikeNum = clicklikeNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getClassifyNames() {
		return classifyNames;
	}

	public void setClassifyNames(String classifyNames) {
		this.classifyNames = classifyNames;
	}

	public String getIsClicklike() {
		return isClicklike;
	}

	public void setIsClicklike(String isClicklike) {
		this.isClicklike = isClicklike;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getGoodsHeadPic() {
		return goodsHeadPic;
	}

	public void setGoodsHeadPic(String goodsHeadPic) {
		this.goodsHeadPic = goodsHeadPic;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getIsClear() {
		return isClear;
	}

	public void setIsClear(String isClear) {
		this.isClear = isClear;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getGoodsFirstTypeName() {
		return goodsFirstTypeName;
	}

	public void setGoodsFirstTypeName(String goodsFirstTypeName) {
		this.goodsFirstTypeName = goodsFirstTypeName;
	}

	public String getGoodsSecondTypeName() {
		return goodsSecondTypeName;
	}

	public void setGoodsSecondTypeName(String goodsSecondTypeName) {
		this.goodsSecondTypeName = goodsSecondTypeName;
	}

	public String getGoodsCustomTypeName() {
		return goodsCustomTypeName;
	}

	public void setGoodsCustomTypeName(String goodsCustomTypeName) {
		this.goodsCustomTypeName = goodsCustomTypeName;
	}
	
}
