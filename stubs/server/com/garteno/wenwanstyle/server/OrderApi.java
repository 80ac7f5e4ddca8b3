package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 买家订单与售后 userOrder/*，卖家订单 storeOrder/*。订单行（表 orders，字段见 BuyApi 的说明）由 BuyApi 的
 * order/addOrder 建，这里读它并按状态改它：orderStatus "1" 待付款，"2" 待发货（已付款），"3" 已发货，"4" 已收货，
 * "5" 交易关闭；本类另记 isComment（"1" 已全部评价）、cancelType、awakeTime、logisticsId/logisticsName/
 * logisticsNumber、sendDate、receiveDate，改价改 modifyTotalAmt 与 freight（再由 BuyApi.reprice 算应付）；
 * 订单商品行另记 isComment、refunded（"1" 已退款）。
 * 退款单（表 orderRefunds）：orderRefundId, orderRefundNumber, orderId, userid, storeId, goodsId（整单为 ""）,
 * goodsNum, orderRefundAmt, orderRefundReason, isRefundGoods, logisticsId, logisticsName, logisticsNumber,
 * orderRefundAmtStatus（"5" 待卖家处理，"3" 卖家拒绝，"4" 退款成功，"6" 退款关闭，"7" 客服介入中）,
 * refuseReason, disputeFile, createTime, refundTime。评价在表 goodsComments（goodsId, orderId, userid,
 * commentContent, commentStar）。退款状态 "5"、"3"、"7" 的订单算退款中。
 */
public class OrderApi {

	static void register(Server s) {
		s.route("app/userOrder/selectUserOrderList.do", OrderApi::userOrderList);
		s.route("app/userOrder/selectUserOrderIndex", r -> detail(r.store(), order(r, r.p("orderId")), null));
		s.route("app/userOrder/selectUserRefundOrderIndex", r -> {
			JSONObject f = refund(r.store(), r.p("orderId"));
			return detail(r.store(), order(r, f.getString("orderId")), f);
		});
		s.route("app/userOrder/cancelOrder.do", OrderApi::cancelOrder);
		s.route("app/userOrder/awakeSendGoods.do", OrderApi::awakeSendGoods);
		s.route("app/userOrder/confirmGoods.do", OrderApi::confirmGoods);
		s.route("app/userOrder/commentOrder.do", OrderApi::commentOrder);
		s.route("app/userOrder/applyRefundWhole", r -> applyRefund(r, false));
		s.route("app/userOrder/applyRefund.do", r -> applyRefund(r, true));
		s.route("app/userOrder/updateRefund.do", OrderApi::updateRefund);
		s.route("app/userOrder/cancelOrderRefund.do", OrderApi::cancelOrderRefund);
		s.route("app/userOrder/serviceOrderInfo", OrderApi::serviceOrderInfo);
		s.route("app/userOrder/selectUserServiceOrderList.do", OrderApi::userServiceOrderList);
		s.route("app/userOrder/saveDispute.do", OrderApi::saveDispute);
		s.route("app/userOrder/selectRefundCauseList", r -> Server.ok(r.store().table("refundCauses")));
		s.route("app/storeOrder/selectExpressList.do", OrderApi::expressList);
		s.route("app/storeOrder/selectStoreOrderList.do", OrderApi::storeOrderList);
		s.route("app/storeOrder/selectStoreRefundOrderList.do", OrderApi::storeRefundOrderList);
		s.route("app/storeOrder/selectStoreTotalNumByType", OrderApi::storeTotalNum);
		s.route("app/storeOrder/selectStoreIndex.do", r -> seller(r.store(), order(r, r.p("orderId")), null));
		s.route("app/storeOrder/selectStoreRefundIndex", r -> {
			JSONObject f = refund(r.store(), r.p("orderId"));
			return seller(r.store(), order(r, f.getString("orderId")), f);
		});
		s.route("app/storeOrder/updateOrderPrice.do", OrderApi::updateOrderPrice);
		s.route("app/storeOrder/sendGoods", OrderApi::sendGoods);
		s.route("app/storeOrder/agreeRefundOrder.do", r -> dealRefund(r, true));
		s.route("app/storeOrder/refuseRefundOrder.do", r -> dealRefund(r, false));
	}

	// ---------------------------------------------------------------- 订单行与金额

	static JSONObject order(Server.Request r, String orderId) {
		JSONObject o = r.store().find("orders", "orderId", orderId);
		if (o == null) o = r.store().find("orders", "orderNumber", orderId);
		if (o == null) throw new Server.Refused("订单不存在");
		return o;
	}

	static String state(JSONObject o) {
		return o.getString("orderStatus");
	}

	static List<JSONObject> lines(JSONObject o) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = o.getJSONArray("goodsList");
		if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	static BigDecimal money(Object v) {
		try {
			return v == null || String.valueOf(v).trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String fmt(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 应付（改价后）总额，含运费 */
	static BigDecimal total(JSONObject o) {
		return money(o.get("finalTotalAmt"));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int count(JSONObject o) {
		int n = 0;
		for (JSONObject l : lines(o)) n += Store.num(l.getString("goodsNum"), 0);
		return n;
	}

	/** 该订单未结束的退款单（待处理、被拒、客服介入中），没有则 null */
	static JSONObject openRefund(Store st, JSONObject o) {
		for (JSONObject f : st.where("orderRefunds", "orderId", o.getString("orderId"))) {
			if ("5".equals(f.getString("orderRefundAmtStatus")) || "3".equals(f.getString("orderRefundAmtStatus"))
					|| "7".equals(f.getString("orderRefundAmtStatus"))) return f;
		}
		return null;
	}

	static BigDecimal refunded(Store st, JSONObject o) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject f : st.where("orderRefunds", "orderId", o.getString("orderId"))) {
			if ("4".equals(f.getString("orderRefundAmtStatus"))) sum = sum.add(money(f.get("orderRefundAmt")));
		}
		return sum;
	}

	static String shopName(Store st, JSONObject o) {
		return s(o.getString("storeName"));
	}

	static String listName(Store st, JSONObject o) {
		if (openRefund(st, o) != null) return "退款中";
		switch (state(o)) {
			case "1": return "待付款";
			case "2": return "待发货";
			case "3": return "待收货";
			case "4": return "1".equals(o.getString("isComment")) ? "交易完成" : "已确认收货";
			default: return "1".equals(o.getString("cancelType")) || "2".equals(o.getString("cancelType")) ? "已取消" : "交易关闭";
		}
	}

	static String detailName(Store st, JSONObject o) {
		if (openRefund(st, o) != null) return "退款中";
		switch (state(o)) {
			case "1": return "待支付";
			case "2": return "待发货";
			case "3": return "待收货";
			case "4": return "已完成";
			default: return "已取消";
		}
	}

	static String refundName(String s) {
		switch (s) {
			case "5": return "待卖家处理";
			case "3": return "卖家已拒绝";
			case "4": return "退款成功";
			case "7": return "客服介入中";
			default: return "退款关闭";
		}
	}

	/** 售后列表的退款状态码（DataListBean 译它）："5" 待审核，"3" 拒绝退款，"2" 退款完成，"6" 客服介入，"0" 已关闭 */
	static String listCode(String s) {
		switch (s) {
			case "5": return "5";
			case "3": return "3";
			case "4": return "2";
			case "7": return "6";
			default: return "0";
		}
	}

	/** 已付款、未关闭、没有进行中的退款，且还有未退的钱时可以申请退款 */
	static boolean refundable(Store st, JSONObject o) {
		String s = state(o);
		return ("2".equals(s) || "3".equals(s) || "4".equals(s)) && openRefund(st, o) == null
				&& total(o).compareTo(refunded(st, o)) > 0;
	}

	static JSONObject lineOut(JSONObject l, boolean canRefund) {
		JSONObject g = new JSONObject(true);
		g.put("goodsId", l.getString("goodsId"));
		g.put("goodsName", l.getString("goodsName"));
		g.put("goodsPrice", l.getString("goodsPrice"));
		g.put("goodsFinalPrice", fmt(money(l.get("goodsFinalPrice")).multiply(new BigDecimal(Store.num(l.getString("goodsNum"), 1)))));
		g.put("goodsNum", l.getString("goodsNum"));
		g.put("picUrl", l.getString("picUrl"));
		g.put("goodsType", l.getString("goodsType") == null ? "1" : l.getString("goodsType"));
		g.put("isSingleRefund", canRefund && !"1".equals(l.getString("refunded")) ? "1" : "0");
		return g;
	}

	// ---------------------------------------------------------------- 买家

	/** userId, orderStatus（"" 全部，"1"~"4" 各标签）, paramName（商品名、店铺名或订单号）, 分页 */
	static JSONObject userOrderList(Server.Request r) {
		Store st = r.store();
		String want = r.p("orderStatus", ""), word = r.p("paramName", "").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : newest(st.where("orders", "userid", r.p("userId")))) {
			if (!want.isEmpty() && !inTab(st, o, want)) continue;
			if (!word.isEmpty() && !matches(st, o, word)) continue;
			rows.add(userRow(st, o));
		}
		return Server.ok(page(rows, r));
	}

	static boolean inTab(Store st, JSONObject o, String tab) {
		if (!tab.equals(state(o)) || openRefund(st, o) != null) return false;
		return !"4".equals(tab) || !"1".equals(o.getString("isComment"));
	}

	static boolean matches(Store st, JSONObject o, String word) {
		if (o.getString("orderNumber").contains(word) || shopName(st, o).contains(word)) return true;
		for (JSONObject l : lines(o)) if (String.valueOf(l.getString("goodsName")).contains(word)) return true;
		return false;
	}

	static JSONObject userRow(Store st, JSONObject o) {
		JSONObject m = new JSONObject(true);
		List<JSONObject> ls = lines(o);
		boolean canRefund = refundable(st, o);
		m.put("orderId", o.getString("orderId"));
		m.put("orderStatus", listName(st, o));
		m.put("storeId", o.getString("storeId"));
		m.put("storeName", shopName(st, o));
		m.put("count", String.valueOf(count(o)));
		m.put("totalAmt", fmt(total(o)));
		m.put("freight", fmt(money(o.get("freight"))));
		m.put("goodsId", ls.isEmpty() ? "" : ls.get(0).getString("goodsId"));
		m.put("goodsName", ls.isEmpty() ? "" : ls.get(0).getString("goodsName"));
		m.put("isWholeRefund", canRefund ? "1" : "0");
		m.put("isComment", "1".equals(o.getString("isComment")) ? "1" : "0");
		m.put("logisticsId", o.getString("logisticsId") == null ? "" : o.getString("logisticsId"));
		m.put("logisticsNumber", o.getString("logisticsNumber") == null ? "" : o.getString("logisticsNumber"));
		JSONArray list = new JSONArray();
		for (JSONObject l : ls) list.add(lineOut(l, canRefund));
		m.put("list", list);
		return m;
	}

	/** 订单详情（OrderDetailEntity 的字段在回答顶层，回答即它）；f 为退款单时带上它的编号与状态 */
	static JSONObject detail(Store st, JSONObject o, JSONObject f) {
		JSONObject d = seller(st, o, f);
		boolean canRefund = refundable(st, o);
		d.put("orderStatusName", detailName(st, o));
		d.put("storeId", o.getString("storeId"));
		d.put("storeName", shopName(st, o));
		d.put("count", String.valueOf(count(o)));
		d.put("payTime", s(o.getString("payTime")));
		d.put("paymentType", "1".equals(o.getString("paymentType")) ? "微信" : "2".equals(o.getString("paymentType")) ? "支付宝" : ""); // 详情页原样显示支付方式，答文字
		d.put("isWholeRefund", canRefund ? "1" : "0");
		d.put("isComment", "1".equals(o.getString("isComment")) ? "1" : "0");
		d.put("logisticsId", s(o.getString("logisticsId")));
		JSONArray goods = new JSONArray();
		for (JSONObject l : lines(o)) goods.add(lineOut(l, canRefund));
		d.put("goodsList", goods);
		if (f == null) {
			d.put("refundStatusName", "");
			d.put("orderRefundNumber", "");
		}
		return d;
	}

	static String s(String v) {
		return v == null ? "" : v;
	}

	/** orderId, cancelType（"1" 买家，"2" 卖家）：只有待付款的订单可以取消 */
	static JSONObject cancelOrder(Server.Request r) {
		JSONObject o = order(r, r.p("orderId"));
		synchronized (r.store()) {
			if (!"1".equals(state(o))) throw new Server.Refused("只有待付款的订单可以取消");
			o.put("orderStatus", "5");
			o.put("cancelType", "2".equals(r.p("cancelType")) ? "2" : "1");
		}
		return Server.ok("取消成功", null);
	}

	/** storeId, phoneType, orderId：只能提醒待发货的订单 */
	static JSONObject awakeSendGoods(Server.Request r) {
		JSONObject o = order(r, r.p("orderId"));
		if (!"2".equals(state(o)) || openRefund(r.store(), o) != null) throw new Server.Refused("该订单不是待发货状态");
		o.put("awakeTime", System.currentTimeMillis());
		return Server.ok("已提醒卖家发货", null);
	}

	/** orderId：只能确认已发货的订单 */
	static JSONObject confirmGoods(Server.Request r) {
		JSONObject o = order(r, r.p("orderId"));
		synchronized (r.store()) {
			if (!"3".equals(state(o)) || openRefund(r.store(), o) != null) throw new Server.Refused("卖家还未发货，不能确认收货");
			o.put("orderStatus", "4");
			o.put("isComment", "0");
			o.put("receiveDate", now());
		}
		return Server.ok("确认收货成功", null);
	}

	/** userId, commentContent, commentStar, goodsId, orderId：只能评价自己已收货的订单中的商品，每件一次 */
	static JSONObject commentOrder(Server.Request r) {
		Store st = r.store();
		JSONObject o = order(r, r.p("orderId"));
		String content = r.p("commentContent", "").trim();
		int star = Store.num(r.p("commentStar"), -1);
		synchronized (st) {
			if (!o.getString("userid").equals(r.p("userId"))) throw new Server.Refused("只能评价自己的订单");
			if (!"4".equals(state(o))) throw new Server.Refused("确认收货后才能评价");
			if (content.isEmpty()) throw new Server.Refused("请填写宝贝评价");
			if (star < 0 || star > 5) throw new Server.Refused("请选择评分");
			JSONObject line = null;
			for (JSONObject l : lines(o)) if (l.getString("goodsId").equals(r.p("goodsId"))) line = l;
			if (line == null) throw new Server.Refused("订单中没有该宝贝");
			if ("1".equals(line.getString("isComment"))) throw new Server.Refused("该宝贝已评价");
			JSONObject c = new JSONObject(true);
			c.put("goodsId", line.getString("goodsId"));
			c.put("orderId", o.getString("orderId"));
			c.put("userid", o.getString("userid"));
			c.put("commentContent", content);
			c.put("commentStar", String.valueOf(star));
			JSONObject buyer = st.find("users", "userid", o.getString("userid"));
			c.put("nickName", buyer == null ? "" : s(buyer.getString("nickname")));
			c.put("createDate", now());
			st.insert("goodsComments", "commentId", c);
			line.put("isComment", "1");
			boolean all = true;
			for (JSONObject l : lines(o)) all &= "1".equals(l.getString("isComment")) || "1".equals(l.getString("refunded"));
			if (all) o.put("isComment", "1");
		}
		return Server.ok("评价成功", null);
	}

	/** orderNumber（订单 id）, storeId, goodsId（单件）, goodsNum, orderRefundAmt, orderRefundReason, isRefundGoods, logisticsId, logisticsNumber */
	static JSONObject applyRefund(Server.Request r, boolean single) {
		Store st = r.store();
		JSONObject o = order(r, r.p("orderNumber"));
		synchronized (st) {
			if (!refundable(st, o)) throw new Server.Refused("该订单当前不能申请退款");
			JSONObject line = null;
			if (single) {
				for (JSONObject l : lines(o)) if (l.getString("goodsId").equals(r.p("goodsId"))) line = l;
				if (line == null || "1".equals(line.getString("refunded"))) throw new Server.Refused("该宝贝不能退款");
			}
			JSONObject f = new JSONObject(true);
			f.put("orderId", o.getString("orderId"));
			f.put("userid", o.getString("userid"));
			f.put("storeId", o.getString("storeId"));
			f.put("goodsId", single ? line.getString("goodsId") : "");
			f.put("goodsNum", single ? line.getString("goodsNum") : String.valueOf(count(o)));
			fillRefund(st, r, o, f);
			st.insert("orderRefunds", "orderRefundId", f);
			f.put("orderRefundNumber", "TK" + f.getString("orderRefundId"));
		}
		return Server.ok("申请成功", null);
	}

	/** 金额、原因、是否退货与退货物流（退款单 f 的）：金额须大于 0 且不超过 most */
	static void fillRefund(Store st, Server.Request r, JSONObject o, JSONObject f) {
		BigDecimal amt = money(r.p("orderRefundAmt"));
		String reason = r.p("orderRefundReason", "").trim();
		String back = r.p("isRefundGoods", "0");
		if (reason.isEmpty()) throw new Server.Refused("请选择退款原因");
		if (amt == null || amt.signum() <= 0) throw new Server.Refused("请输入退款金额");
		BigDecimal most = most(st, o, f);
		if (amt.compareTo(most) > 0) throw new Server.Refused("退款金额不能超过可退金额￥" + fmt(most));
		String code = r.p("logisticsId", "");
		JSONObject express = st.find("expresses", "code", code);
		if ("1".equals(back) && (express == null || r.p("logisticsNumber", "").trim().isEmpty())) {
			throw new Server.Refused("请填写退货物流");
		}
		f.put("orderRefundAmt", fmt(amt));
		f.put("orderRefundReason", reason);
		f.put("isRefundGoods", "1".equals(back) ? "1" : "0");
		f.put("logisticsId", "1".equals(back) ? code : "");
		f.put("logisticsName", "1".equals(back) ? express.getString("name") : "");
		f.put("logisticsNumber", "1".equals(back) ? r.p("logisticsNumber").trim() : "");
		f.put("orderRefundAmtStatus", "5");
		f.put("refuseReason", "");
		f.put("createTime", System.currentTimeMillis());
		f.put("refundTime", now());
	}

	/** 最多可退（app 的退款表单同此）：实付减运费再减已退的钱，单件退款另不超过该件的价钱 */
	static BigDecimal most(Store st, JSONObject o, JSONObject f) {
		BigDecimal most = total(o).subtract(money(o.get("freight"))).subtract(refunded(st, o));
		if (!f.getString("goodsId").isEmpty()) {
			for (JSONObject l : lines(o)) {
				if (l.getString("goodsId").equals(f.getString("goodsId"))) {
					most = most.min(money(lineOut(l, true).get("goodsFinalPrice")));
				}
			}
		}
		return most;
	}

	/** 退款单：id 为 orderRefundId，或订单 id（取其最近的退款单） */
	static JSONObject refund(Store st, String id) {
		JSONObject f = st.find("orderRefunds", "orderRefundId", id);
		if (f == null) {
			List<JSONObject> all = st.where("orderRefunds", "orderId", id);
			if (!all.isEmpty()) f = all.get(all.size() - 1);
		}
		if (f == null) throw new Server.Refused("退款单不存在");
		return f;
	}

	/** orderRefundId 与新的金额、原因、退货物流：待处理或被拒的退款单可以修改，改后重新等卖家处理 */
	static JSONObject updateRefund(Server.Request r) {
		Store st = r.store();
		JSONObject f = st.find("orderRefunds", "orderRefundId", r.p("orderRefundId"));
		if (f == null) throw new Server.Refused("退款单不存在");
		synchronized (st) {
			String s = f.getString("orderRefundAmtStatus");
			if (!"5".equals(s) && !"3".equals(s)) throw new Server.Refused("该退款不能再修改");
			fillRefund(st, r, order(r, f.getString("orderId")), f);
		}
		return Server.ok("修改成功", null);
	}

	/** orderRefundId：待处理或被拒的退款可以取消 */
	static JSONObject cancelOrderRefund(Server.Request r) {
		JSONObject f = r.store().find("orderRefunds", "orderRefundId", r.p("orderRefundId"));
		if (f == null) throw new Server.Refused("退款单不存在");
		synchronized (r.store()) {
			String s = f.getString("orderRefundAmtStatus");
			if (!"5".equals(s) && !"3".equals(s)) throw new Server.Refused("该退款不能取消");
			f.put("orderRefundAmtStatus", "6");
		}
		return Server.ok("已取消退款", null);
	}

	/** orderId（退款单 id 或订单 id）：ReturnRProgressBean，另有 buyAccount */
	static JSONObject serviceOrderInfo(Server.Request r) {
		Store st = r.store();
		JSONObject f = refund(st, r.p("orderId"));
		JSONObject o = order(r, f.getString("orderId"));
		JSONObject d = new JSONObject(true);
		d.putAll(f);
		d.put("orderNumber", o.getString("orderNumber"));
		d.put("refundStatusName", refundName(f.getString("orderRefundAmtStatus")));
		d.put("beforeTotalAmt", fmt(most(st, o, f))); // 修改退款的表单读它为最多可退
		JSONObject seller = st.find("users", "userid", st.find("stores", "storeId", o.getString("storeId")) == null ? null
				: st.find("stores", "storeId", o.getString("storeId")).getString("userid"));
		JSONObject buyer = st.find("users", "userid", o.getString("userid"));
		d.put("account", seller == null ? "" : seller.getString("account"));
		d.put("buyAccount", buyer == null ? "" : buyer.getString("account"));
		return Server.ok(d);
	}

	/** userId, 分页：买家的退款单（SaleOrderEntity 的 DataListBean） */
	static JSONObject userServiceOrderList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject f : newest(st.where("orderRefunds", "userid", r.p("userId")))) {
			JSONObject o = st.find("orders", "orderId", f.getString("orderId"));
			if (o == null) continue;
			JSONObject m = new JSONObject(true);
			List<JSONObject> ls = lines(o);
			m.put("orderRefundId", f.getString("orderRefundId"));
			m.put("orderRefundNumber", f.getString("orderRefundNumber"));
			m.put("orderRefundStatus", listCode(f.getString("orderRefundAmtStatus")));
			m.put("orderId", o.getString("orderId"));
			m.put("orderNumber", o.getString("orderNumber"));
			m.put("storeId", o.getString("storeId"));
			m.put("storeName", shopName(st, o));
			m.put("count", f.getString("goodsNum"));
			m.put("totalAmt", f.getString("orderRefundAmt"));
			m.put("freight", fmt(money(o.get("freight"))));
			JSONArray list = new JSONArray();
			for (JSONObject l : ls) {
				if (f.getString("goodsId").isEmpty() || f.getString("goodsId").equals(l.getString("goodsId"))) list.add(lineOut(l, false));
			}
			m.put("goodsName", list.isEmpty() ? "" : list.getJSONObject(0).getString("goodsName"));
			m.put("goodsPicAddress", list.isEmpty() ? "" : list.getJSONObject(0).getString("picUrl"));
			m.put("list", list);
			rows.add(m);
		}
		return Server.ok(page(rows, r));
	}

	/** disputeFile（图片网址）, orderRefundReason, orderRefundNumber：卖家拒绝后可申请客服介入 */
	static JSONObject saveDispute(Server.Request r) {
		JSONObject f = r.store().find("orderRefunds", "orderRefundNumber", r.p("orderRefundNumber"));
		if (f == null) throw new Server.Refused("退款单不存在");
		if (r.p("orderRefundReason", "").trim().isEmpty()) throw new Server.Refused("请输入申请退款原因");
		synchronized (r.store()) {
			if (!"3".equals(f.getString("orderRefundAmtStatus"))) throw new Server.Refused("卖家拒绝退款后才能申请客服介入");
			f.put("orderRefundAmtStatus", "7");
			f.put("disputeReason", r.p("orderRefundReason").trim());
			f.put("disputeFile", r.p("disputeFile", ""));
		}
		return Server.ok("申请成功", null);
	}

	/** expressName（可无，按名字筛）, 分页：data 为 {dataList [{code, name}]} */
	static JSONObject expressList(Server.Request r) {
		String word = r.p("expressName", "").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : r.store().table("expresses")) {
			if (word.isEmpty() || e.getString("name").contains(word)) rows.add(e);
		}
		return Server.ok(page(rows, r));
	}

	// ---------------------------------------------------------------- 卖家

	/** storeId, orderStatus（"1"~"5"）, 分页：本店该状态、不在退款中的订单 */
	static JSONObject storeOrderList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : newest(st.where("orders", "storeId", r.p("storeId")))) {
			if (!state(o).equals(r.p("orderStatus")) || openRefund(st, o) != null) continue;
			rows.add(storeRow(st, o, null));
		}
		return Server.ok(page(rows, r));
	}

	/** storeId, 分页：本店未结束的退款单 */
	static JSONObject storeRefundOrderList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject f : newest(st.where("orderRefunds", "storeId", r.p("storeId")))) {
			JSONObject o = st.find("orders", "orderId", f.getString("orderId"));
			if (o != null && openRefund(st, o) == f) rows.add(storeRow(st, o, f));
		}
		return Server.ok(page(rows, r));
	}

	static JSONObject storeRow(Store st, JSONObject o, JSONObject f) {
		List<JSONObject> ls = lines(o);
		JSONObject m = new JSONObject(true);
		m.put("orderId", o.getString("orderId"));
		m.put("orderNumber", o.getString("orderNumber"));
		m.put("orderRefundId", f == null ? "" : f.getString("orderRefundId"));
		m.put("userName", s(o.getString("consigneeName")));
		m.put("createDate", s(o.getString("createDate")));
		m.put("goodsPicAddress", ls.isEmpty() ? "" : ls.get(0).getString("picUrl"));
		return m;
	}

	/** storeId：各状态的订单数（退货中为未结束的退款单数） */
	static JSONObject storeTotalNum(Server.Request r) {
		Store st = r.store();
		int[] n = new int[4];
		for (JSONObject o : st.where("orders", "storeId", r.p("storeId"))) {
			if (openRefund(st, o) != null) n[3]++;
			else if ("1".equals(state(o))) n[0]++;
			else if ("2".equals(state(o))) n[1]++;
			else if ("3".equals(state(o))) n[2]++;
		}
		JSONObject d = new JSONObject(true);
		d.put("dfkCount", String.valueOf(n[0]));
		d.put("dfhCount", String.valueOf(n[1]));
		d.put("yfhCount", String.valueOf(n[2]));
		d.put("thzCount", String.valueOf(n[3]));
		return Server.ok(d);
	}

	/** 卖家看的订单详情：回答顶层即 SellerOrderEntity / StoreRefundEntity 的字段 */
	static JSONObject seller(Store st, JSONObject o, JSONObject f) {
		JSONObject d = new JSONObject(true);
		JSONObject buyer = st.find("users", "userid", o.getString("userid"));
		d.put("orderNumber", o.getString("orderNumber"));
		d.put("orderStatus", state(o));
		d.put("username", buyer == null ? "" : buyer.getString("account"));
		d.put("consigneeName", s(o.getString("consigneeName")));
		d.put("consigneeMobile", s(o.getString("consigneeMobile")));
		d.put("consigneeAddress", s(o.getString("consigneeAddress")));
		d.put("beforeTotalAmt", fmt(money(o.get("beforeTotalAmt"))));
		d.put("freeTotalAmt", fmt(money(o.get("freeTotalAmt"))));
		d.put("finalTotalAmt", fmt(total(o)));
		d.put("freight", fmt(money(o.get("freight"))));
		d.put("logisticsName", s(o.getString("logisticsName")));
		d.put("logisticsNumber", s(o.getString("logisticsNumber")));
		d.put("createDate", s(o.getString("createDate")));
		d.put("payDate", s(o.getString("payDate")));
		d.put("sendDate", s(o.getString("sendDate")));
		d.put("createTime", String.valueOf(o.get("createTime")));
		JSONArray goods = new JSONArray();
		for (JSONObject l : lines(o)) goods.add(lineOut(l, false));
		d.put("goodsList", goods);
		if (f != null) {
			d.put("orderRefundNumber", f.getString("orderRefundNumber"));
			d.put("orderRefundAmtStatus", f.getString("orderRefundAmtStatus"));
			d.put("refundStatusName", refundName(f.getString("orderRefundAmtStatus")));
			d.put("isRefundGoods", f.getString("isRefundGoods"));
			d.put("refuseReason", f.getString("refuseReason"));
			d.put("logisticsName", f.getString("logisticsName"));
			d.put("logisticsNumber", f.getString("logisticsNumber"));
			d.put("createTime", String.valueOf(f.get("createTime")));
		}
		JSONObject answer = Server.ok(null);
		answer.remove("data");
		answer.putAll(d);
		return answer;
	}

	/** orderId, updatePrice（商品金额）, freight：只能改待付款订单的价格 */
	static JSONObject updateOrderPrice(Server.Request r) {
		JSONObject o = order(r, r.p("orderId"));
		BigDecimal goods = money(r.p("updatePrice")), freight = money(r.p("freight"));
		if (goods == null || freight == null || goods.signum() < 0 || freight.signum() < 0) throw new Server.Refused("请输入正确的价格");
		if (goods.add(freight).signum() <= 0) throw new Server.Refused("订单金额须大于0");
		synchronized (r.store()) {
			if (!"1".equals(state(o))) throw new Server.Refused("只能修改待付款订单的价格");
			o.put("modifyTotalAmt", fmt(goods.add(freight)));
			o.put("freight", fmt(freight));
			BuyApi.reprice(r.store(), o);
		}
		return Server.ok("修改成功", null);
	}

	/** expressCode, expressOrder, orderId：只能给已付款、不在退款中的订单发货 */
	static JSONObject sendGoods(Server.Request r) {
		JSONObject o = order(r, r.p("orderId"));
		JSONObject express = r.store().find("expresses", "code", r.p("expressCode"));
		if (express == null) throw new Server.Refused("请选择快递公司");
		String number = r.p("expressOrder", "").trim();
		if (!number.matches("[A-Za-z0-9]{8,30}")) throw new Server.Refused("请填写正确的快递单号");
		synchronized (r.store()) {
			if (!"2".equals(state(o)) || openRefund(r.store(), o) != null) throw new Server.Refused("该订单不是待发货状态");
			o.put("orderStatus", "3");
			o.put("logisticsId", express.getString("code"));
			o.put("logisticsName", express.getString("name"));
			o.put("logisticsNumber", number);
			o.put("sendDate", now());
		}
		return Server.ok("发货成功", null);
	}

	/** orderNumber（退款单编号）, refuseReason：卖家同意或拒绝待处理的退款；同意后退完的订单关闭 */
	static JSONObject dealRefund(Server.Request r, boolean agree) {
		Store st = r.store();
		JSONObject f = st.find("orderRefunds", "orderRefundNumber", r.p("orderNumber"));
		if (f == null) throw new Server.Refused("退款单不存在");
		synchronized (st) {
			if (!"5".equals(f.getString("orderRefundAmtStatus"))) throw new Server.Refused("该退款已处理");
			if (!agree) {
				String reason = r.p("refuseReason", "").trim();
				if (reason.isEmpty()) throw new Server.Refused("请填写拒绝原因");
				f.put("orderRefundAmtStatus", "3");
				f.put("refuseReason", reason);
				return Server.ok("已拒绝退款", null);
			}
			f.put("orderRefundAmtStatus", "4");
			JSONObject o = st.find("orders", "orderId", f.getString("orderId"));
			boolean all = true;
			for (JSONObject l : lines(o)) {
				if (f.getString("goodsId").isEmpty() || f.getString("goodsId").equals(l.getString("goodsId"))) l.put("refunded", "1");
				all &= "1".equals(l.getString("refunded"));
			}
			if (all || refunded(st, o).compareTo(total(o)) >= 0) o.put("orderStatus", "5");
		}
		return Server.ok("已同意退款", null);
	}

	// ---------------------------------------------------------------- 分页

	static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<>(rows);
		Collections.reverse(out);
		return out;
	}

	/** Store.page 再加 currentPage（BaseListInfo 读它） */
	static JSONObject page(List<JSONObject> rows, Server.Request r) {
		JSONObject p = Store.page(rows, r);
		p.put("currentPage", Math.max(1, Store.num(r.p("pageIndex", r.p("currentPage")), 1)));
		return p;
	}
}
