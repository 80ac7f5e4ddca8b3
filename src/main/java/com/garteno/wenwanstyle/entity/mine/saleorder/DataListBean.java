/*
 * Models one entry of a sale-order list: order-level fields such as number, status codes, amounts
 * and logistics, plus a nested list of ListStoreBean groups that each carry their own ListBean
 * goods lines. Every value, including counts, amounts and yes/no flags, is held as a String. All
 * members are plain getters and setters except getOrderStatus and getOrderRefundStatus. Those two
 * map the stored code to a Chinese label instead of returning it, so callers cannot read the raw
 * code back through them. Both require their field to be set first, since they call equals on it.
 */
package com.garteno.wenwanstyle.entity.mine.saleorder;

import java.util.List;

public class DataListBean {
    /**
     * orderId       string
     * 订单id
     * orderNumber       string
     * 订单编号
     * parentOrderid       string
     * 父编号（拆分订单警用）
     * orderType       string
     * 订单类型(1-物品订单 2-衍生品订单 3-艺术培训)
     * orderStatus       string
     * 订单状态 (1-待付款 2-待发货 3-待收货 4-已确认收货  5-已取消 6-已失效 7-已拆分 8-交易完成)
     * payStatus       string
     * 订单支付状态(1-已支付3-未支付4-支付异常)
     * logisticsId       string
     * 物流公司
     * logisticsNumber       string
     * 物流单号
     * count       string
     * 订单商品数量
     * totalAmt       string
     * 商品总金额
     * discountCoupon       string
     * 优惠券
     * isCancel       string
     * 是否可取消(1-是2-否)
     * isRefund       string
     * 是否可退款(1-是2-否)
     * isDel       string
     * 是否可删除(1-是2-否)
     * storeId       string
     * 店铺id
     * goodsId       string
     * 商品ID
     * goodsName       string
     * 商品名称
     * goodsPicAddress       string
     * 商品图片地址
     * goodsDiscount       string
     * 商品折扣
     * freight       string
     * 当前商品运费
     * storeName       string
     * 店铺名称
     * orderRefundId       string
     * 退款订单id
     * orderRefundStatus       string
     * 退款订单状态 (0失效;1-正在退款2-完成退款3-拒绝退款4-同意退款5-待审核6-客服介入7-已关闭 8-取消申请)
     * list       array
     */
    private String orderRefundNumber;
    private String orderId;
    private String orderNumber;
    private String orderType;
    /**
     * Holds the raw status code; getOrderStatus turns it into a label rather than returning it.
     */
    private String orderStatus;
    private String payStatus;
    private String logisticsId;
    private String logisticsNumber;
    /**
     * count, totalAmt, discountCoupon, goodsDiscount and freight are strings, so arithmetic needs
     * parsing first, e.g. Double.parseDouble(totalAmt), which throws on null or an empty string.
     */
    private String count;
    private String totalAmt;
    private String discountCoupon;
    /**
     * isCancel, isRefund and isDel are string codes, so callers compare them with equals("1")
     * rather than treating them as booleans.
     */
    private String isCancel;
    private String isRefund;
    private String isDel;
    private String storeId;
    private String parentOrderid;
    private String goodsId;
    private String goodsName;
    private String goodsPicAddress;
    private String goodsDiscount;
    private String freight;
    private String storeName;
    private String orderRefundId;
    /**
     * Holds the raw refund status code; getOrderRefundStatus maps it to a label.
     */
    private String orderRefundStatus;
    /**
     * Per-order groups: each ListStoreBean has storeId, storeName and goods fields of its own plus
     * a further List<ListBean>, so goods lines sit two levels below the order. Null until setList
     * is called.
     */
    private List<ListStoreBean> list;

    /**
     * orderRefundNumber is the one field not in the table above; it is returned unchanged, unlike
     * the refund status.
     */
    public String getOrderRefundNumber() {
        return orderRefundNumber;
    }

    public void setOrderRefundNumber(String orderRefundNumber) {
        this.orderRefundNumber = orderRefundNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Maps the code to a label through a chain of equals checks for "1" to "8", e.g. "3" gives
     * "待收货" and "7" gives "已拆分". Any other value, such as "0" or "9", falls through to "退款中".
     * orderStatus must be non-null because equals is called on it.
     */
    public String getOrderStatus() {
        return orderStatus.equals("1") ? "待付款" : orderStatus.equals("2") ? "待发货" : orderStatus.equals("3") ? "待收货" : orderStatus.equals("4") ? "已确认收货" : orderStatus.equals("5") ? "已取消"
                : orderStatus.equals("6") ? "已失效" : orderStatus.equals("7") ? "已拆分" : orderStatus.equals("8") ? "交易完成" : "退款中";

    }

    /**
     * Takes the raw code, but getOrderStatus reads back its label, so a set followed by a get does
     * not round-trip.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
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

    public String getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(String discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getParentOrderid() {
        return parentOrderid;
    }

    public void setParentOrderid(String parentOrderid) {
        this.parentOrderid = parentOrderid;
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

    public String getGoodsPicAddress() {
        return goodsPicAddress;
    }

    public void setGoodsPicAddress(String goodsPicAddress) {
        this.goodsPicAddress = goodsPicAddress;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderRefundId() {
        return orderRefundId;
    }

    public void setOrderRefundId(String orderRefundId) {
        this.orderRefundId = orderRefundId;
    }

    /**
     * Codes "1" to "6" map to their labels, e.g. "4" gives "同意退款". Every other value, including
     * "0", "7" and "8" from the table above, returns "已关闭". orderRefundStatus must be non-null,
     * since equals is called on it.
     */
    public String getOrderRefundStatus() {
        return orderRefundStatus.equals("1") ? "正在退款" : orderRefundStatus.equals("2") ? "退款完成" : orderRefundStatus.equals("3") ? "拒绝退款" : orderRefundStatus.equals("4") ? "同意退款" : orderRefundStatus.equals("5")
                ? "待审核" : orderRefundStatus.equals("6") ? "客服介入" : "已关闭";
    }

    /**
     * Stores the raw code; reading it back through getOrderRefundStatus yields the mapped label.
     */
    public void setOrderRefundStatus(String orderRefundStatus) {
        this.orderRefundStatus = orderRefundStatus;
    }

    public List<ListStoreBean> getList() {
        return list;
    }

    public void setList(List<ListStoreBean> list) {
        this.list = list;
    }

    /**
     * Static nested group entry that repeats the per-goods fields of ListBean and adds storeId and
     * its own list of ListBean, so it serves both as a goods line and as a container. Being
     * static, it holds no reference to an outer DataListBean.
     */
    public static class ListStoreBean {

        /**
         * goodsName       string
         * 商品名称
         * goodsPrice       string
         * 当前商品市场价
         * goodsModifyPrice       string
         * 付款时修改价格
         * goodsNum       string
         * 商品数量
         * modifyPrice       string
         * 付款商品总价（非衍生品）
         * goodsFinalPrice       string
         * 衍生品最终支付价格
         */
        private String goodsName;
        private String goodsPrice;
        private String goodsModifyPrice;
        private String goodsNum;
        private String picUrl;
        private String modifyPrice;
        private String goodsFinalPrice;
        private String storeId;
        private String storeName;
        /**
         * Innermost goods lines for this entry; null unless setList is called.
         */
        private List<ListBean> list;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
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

        public String getGoodsModifyPrice() {
            return goodsModifyPrice;
        }

        public void setGoodsModifyPrice(String goodsModifyPrice) {
            this.goodsModifyPrice = goodsModifyPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getModifyPrice() {
            return modifyPrice;
        }

        public void setModifyPrice(String modifyPrice) {
            this.modifyPrice = modifyPrice;
        }

        public String getGoodsFinalPrice() {
            return goodsFinalPrice;
        }

        public void setGoodsFinalPrice(String goodsFinalPrice) {
            this.goodsFinalPrice = goodsFinalPrice;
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
}
