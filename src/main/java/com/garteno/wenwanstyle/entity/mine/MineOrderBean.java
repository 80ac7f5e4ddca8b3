/*
 * Holds order-level values as Strings plus a nested list of ListBean lines; both levels are
 * Serializable, so one order and its lines serialize together.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 买家订单，list 为订单内商品
 */
public class MineOrderBean implements Serializable {
	/**
	 * No serialVersionUID is declared at either level, so the JVM derives each from its class
	 * shape and any field change breaks reading earlier serialized copies.
	 */
	private String orderId;
	private String orderStatus;
	private String storeId;
	private String storeName;
	/**
	 * count and totalAmt are stored as given and never recomputed from list; lines of 10.00 x 2
	 * and 5.00 x 1 sum to 25.00, but nothing here checks that totalAmt matches.
	 */
	private String count;
	private String totalAmt;
	private String freight;
	/**
	 * goodsId and goodsName sit at order level beside the per-line values in list; nothing keeps
	 * them in step with any line.
	 */
	private String goodsId;
	private String goodsName;
	/**
	 * isWholeRefund and isComment are text flags; the per-line isSingleRefund in ListBean is a
	 * separate value, so order and line flags can disagree.
	 */
	private String isWholeRefund;
	private String isComment;
	private String logisticsId;
	private String logisticsNumber;
	/**
	 * list is kept by reference and is null until set; its element type must stay Serializable or
	 * serializing an order throws NotSerializableException.
	 */
	private List<ListBean> list;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotalAmt() {
		return totalAmt;
	}

	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getIsWholeRefund() {
		return isWholeRefund;
	}

	public void setIsWholeRefund(String isWholeRefund) {
		this.isWholeRefund = isWholeRefund;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public String getLogisticsNumber() {
		return logisticsNumber;
	}

	public void setLogisticsNumber(String logisticsNumber) {
		this.logisticsNumber = logisticsNumber;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * Static nested, so it holds no hidden reference to a MineOrderBean and can be created,
	 * serialized or deserialized on its own.
	 */
	public static class ListBean implements Serializable {
		private String goodsId;
		private String goodsName;
		private String goodsPrice;
		private String goodsNum;
		private String picUrl;
		private String isSingleRefund;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		/**
		 * goodsPrice and goodsNum are text; a line total needs both parsed, for example "10.00"
		 * and "2" give 20.00 with BigDecimal.
		 */
		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getGoodsNum() {
			return goodsNum;
		}

		public void setGoodsNum(String goodsNum) {
			this.goodsNum = goodsNum;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getIsSingleRefund() {
			return isSingleRefund;
		}

		public void setIsSingleRefund(String isSingleRefund) {
			this.isSingleRefund = isSingleRefund;
		}
	}
}
