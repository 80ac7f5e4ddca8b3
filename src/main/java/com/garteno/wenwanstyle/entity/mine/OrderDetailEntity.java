/*
 * Holds one order's detail as flat String fields plus a nested list of GoodsListBean lines, with
 * bean accessors and no logic; every amount, flag and time is text, so callers parse whatever they
 * compute with.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情，字段直接在返回的最外层（没有 data）
 */
public class OrderDetailEntity extends BaseEntity {
	/**
	 * orderNumber and orderRefundNumber are independent fields; each reads null until set, and
	 * nothing links one to the other.
	 */
	private String orderNumber;
	/**
	 * orderStatus holds the raw status and orderStatusName a display name; both are set
	 * separately, so updating one leaves the other as it was.
	 */
	private String orderStatus;
	private String orderStatusName;
	private String refundStatusName;
	private String orderRefundNumber;
	private String storeId;
	private String storeName;
	/**
	 * count is the item count as text; it is not derived from goodsList.size().
	 */
	private String count;
	/**
	 * The three totals and freight are stored as given with nothing relating them; with before
	 * 100.00, free 10.00 and freight 8.00, whether final reads 90.00 or 98.00 cannot be told from
	 * this class, so read finalTotalAmt rather than recomputing it.
	 */
	private String beforeTotalAmt;
	private String freeTotalAmt;
	private String finalTotalAmt;
	/**
	 * Parse amounts with BigDecimal rather than double, since double gives 0.1 + 0.2 as
	 * 0.30000000000000004.
	 */
	private String freight;
	/**
	 * The consignee address is one string, unlike AddressBean's separate province, city and area
	 * fields.
	 */
	private String consigneeName;
	private String consigneeMobile;
	private String consigneeAddress;
	/**
	 * createDate, payDate, payTime and sendDate are unparsed text; their format is not fixed here,
	 * so date logic must parse them itself and handle null.
	 */
	private String createDate;
	private String payDate;
	private String payTime;
	private String sendDate;
	private String paymentType;
	/**
	 * isWholeRefund and isComment are text flags; compare with equals and guard against null.
	 */
	private String isWholeRefund;
	private String isComment;
	private String logisticsId;
	private String logisticsNumber;
	/**
	 * goodsList is kept by reference and is null until set.
	 */
	private List<GoodsListBean> goodsList;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getRefundStatusName() {
		return refundStatusName;
	}

	public void setRefundStatusName(String refundStatusName) {
		this.refundStatusName = refundStatusName;
	}

	public String getOrderRefundNumber() {
		return orderRefundNumber;
	}

	public void setOrderRefundNumber(String orderRefundNumber) {
		this.orderRefundNumber = orderRefundNumber;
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

	public String getBeforeTotalAmt() {
		return beforeTotalAmt;
	}

	public void setBeforeTotalAmt(String beforeTotalAmt) {
		this.beforeTotalAmt = beforeTotalAmt;
	}

	public String getFreeTotalAmt() {
		return freeTotalAmt;
	}

	public void setFreeTotalAmt(String freeTotalAmt) {
		this.freeTotalAmt = freeTotalAmt;
	}

	public String getFinalTotalAmt() {
		return finalTotalAmt;
	}

	public void setFinalTotalAmt(String finalTotalAmt) {
		this.finalTotalAmt = finalTotalAmt;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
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

	public List<GoodsListBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsListBean> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * Static nested and Serializable, so a line can be created or serialized without an
	 * OrderDetailEntity; no serialVersionUID is declared, so field changes break earlier
	 * serialized copies.
	 */
	public static class GoodsListBean implements Serializable {
		private String goodsId;
		/**
		 * goodsType is kept per line, so lines of one order can carry different types.
		 */
		private String goodsType;
		private String goodsName;
		/**
		 * goodsPrice and goodsFinalPrice are separate per-line values; nothing computes one from
		 * the other or multiplies by goodsNum, so a line total such as "12.50" x "3" = 37.50 must
		 * be parsed and computed by the caller.
		 */
		private String goodsPrice;
		private String goodsFinalPrice;
		private String goodsNum;
		private String picUrl;
		/**
		 * isSingleRefund is a per-line text flag, separate from the order-level isWholeRefund.
		 */
		private String isSingleRefund;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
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

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getGoodsFinalPrice() {
			return goodsFinalPrice;
		}

		public void setGoodsFinalPrice(String goodsFinalPrice) {
			this.goodsFinalPrice = goodsFinalPrice;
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
