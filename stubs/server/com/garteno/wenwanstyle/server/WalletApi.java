package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 钱包：余额与收支（店铺订单的收入减提现，表 orders 与 drawCashes）、银行卡（表 bankCards，
 * 主键 userBankcard）、提现、积分（用户行的 integralNum，记录在表 integralRecords）、
 * 优惠券（种子表 vouchers，用户领的在表 userVouchers：userVoucherId, userid, voucherId 及券的字段，
 * orderId 为用在哪个订单上，见 BuyApi）。
 */
public class WalletApi {

	/** 已付款的订单状态（见 BuyApi）：2 待发货、3 待收货、4 已完成 */
	static final List<String> PAID = Arrays.asList("2", "3", "4");

	static void register(Server s) {
		s.route("app/store/selectUserProperty.do", WalletApi::selectUserProperty);
		s.route("app/store/selectStoreIEDetail", WalletApi::selectStoreIEDetail);
		s.route("app/casuser/sendAnySMS", WalletApi::sendAnySMS);
		s.route("app/mine/bankCardList.do", WalletApi::bankCardList);
		s.route("app/mine/bandCard.do", WalletApi::bandCard);
		s.route("app/mine/deleteCard", WalletApi::deleteCard);
		s.route("app/mine/drawCash", WalletApi::drawCash);
		s.route("app/mine/drawCashList.do", WalletApi::drawCashList);
		s.route("app/mine/integralTotalNum.do", WalletApi::integralTotalNum);
		s.route("app/mine/integralList.do", WalletApi::integralList);
		s.route("app/mine/voucherList.do", WalletApi::voucherList);
		s.route("app/mine/receiveVoucherList.do", WalletApi::receiveVoucherList);
		s.route("app/mine/saveVoucher.do", WalletApi::saveVoucher);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static BigDecimal money(String s) {
		try {
			return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String fmt(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 该店铺已付款的订单 */
	static List<JSONObject> paidOrders(Store st, String storeId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : st.where("orders", "storeId", storeId)) {
			if (PAID.contains(o.getString("orderStatus"))) out.add(o);
		}
		return out;
	}

	static BigDecimal sum(List<JSONObject> rows, String field) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject row : rows) total = total.add(money(row.getString(field)));
		return total;
	}

	/** 可提现余额：店铺已付款订单的收入减去该用户全部提现 */
	static BigDecimal balance(Store st, String userId) {
		JSONObject shop = st.find("stores", "userid", userId);
		BigDecimal income = shop == null ? BigDecimal.ZERO : sum(paidOrders(st, shop.getString("storeId")), "finalTotalAmt");
		return income.subtract(sum(st.where("drawCashes", "userid", userId), "sum"));
	}

	static JSONObject user(Store st, String userId) {
		JSONObject user = st.find("users", "userid", userId);
		if (user == null) throw new Server.Refused("用户不存在");
		return user;
	}

	/** userId, storeId：data 为 MyWalletBean */
	static JSONObject selectUserProperty(Server.Request r) {
		Store st = r.store();
		String userId = user(st, r.p("userId")).getString("userid");
		JSONObject shop = st.find("stores", "userid", userId);
		List<JSONObject> paid = shop == null ? new ArrayList<JSONObject>() : paidOrders(st, shop.getString("storeId"));
		String month = now().substring(0, 7);
		BigDecimal monthIncome = BigDecimal.ZERO;
		for (JSONObject o : paid) {
			String when = new SimpleDateFormat("yyyy-MM").format(new Date(o.getLongValue("createTime")));
			if (when.equals(month)) monthIncome = monthIncome.add(money(o.getString("finalTotalAmt")));
		}
		BigDecimal waiting = BigDecimal.ZERO;
		for (JSONObject d : st.where("drawCashes", "userid", userId)) {
			if ("待打款".equals(d.getString("statusName"))) waiting = waiting.add(money(d.getString("sum")));
		}
		JSONObject data = new JSONObject(true);
		data.put("enableWdAmt", fmt(balance(st, userId)));
		data.put("storeExpenditure", fmt(sum(st.where("drawCashes", "userid", userId), "sum")));
		data.put("dealingPrice", fmt(sum(paid, "finalTotalAmt")));
		data.put("storeIncome", fmt(monthIncome));
		data.put("waitTx", fmt(waiting));
		return Server.ok(data);
	}

	/** storeId, pageIndex, pageSize：店铺的收入（已付款订单）与店主的提现，新的在前 */
	static JSONObject selectStoreIEDetail(Server.Request r) {
		Store st = r.store();
		JSONObject shop = st.find("stores", "storeId", r.p("storeId"));
		if (shop == null) throw new Server.Refused("店铺不存在");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : paidOrders(st, shop.getString("storeId"))) {
			rows.add(ieRow("收入", o.getString("finalTotalAmt"), o.getLongValue("createTime")));
		}
		for (JSONObject d : st.where("drawCashes", "userid", shop.getString("userid"))) {
			rows.add(ieRow("支出", d.getString("sum"), d.getLongValue("createTime")));
		}
		Collections.sort(rows, (a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
		JSONObject data = Store.page(rows, r);
		data.put("currentPage", Math.max(1, Store.num(r.p("pageIndex"), 1)));
		data.put("page", data.getIntValue("pageCount"));
		return Server.ok(data);
	}

	private static JSONObject ieRow(String action, String amt, long time) {
		JSONObject row = new JSONObject(true);
		row.put("action", action);
		row.put("amt", fmt(money(amt)));
		row.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
		row.put("time", time);
		return row;
	}

	/** account：给任一手机号发验证码（只发到手机，不随回复返回） */
	static JSONObject sendAnySMS(Server.Request r) {
		r.server.sms(AccountApi.phone(r));
		return Server.ok("验证码已发送", null);
	}

	/** userId：data 为 MyBankBean 列表 */
	static JSONObject bankCardList(Server.Request r) {
		return Server.ok(r.store().where("bankCards", "userid", user(r.store(), r.p("userId")).getString("userid")));
	}

	/** userId, bankcardNumber, realName, identityNumber, bankAffiliationAddress, phone, code：code 须为最近发给该手机号的验证码 */
	static JSONObject bandCard(Server.Request r) {
		Store st = r.store();
		String userId = user(st, r.p("userId")).getString("userid");
		String number = r.p("bankcardNumber", "").trim();
		String phone = r.p("phone", "").trim();
		if (!number.matches("\\d{12,19}")) throw new Server.Refused("银行卡号格式有误");
		if (r.p("realName", "").trim().isEmpty()) throw new Server.Refused("请输入持卡人姓名");
		if (!r.p("identityNumber", "").trim().matches("\\d{17}[\\dXx]")) throw new Server.Refused("身份证号格式有误");
		if (r.server.lastCode(phone) == null) throw new Server.Refused("请先获取验证码");
		if (!r.server.lastCode(phone).equals(r.p("code"))) throw new Server.Refused("验证码输入有误");
		synchronized (st) {
			for (JSONObject card : st.where("bankCards", "userid", userId)) {
				if (number.equals(card.getString("bankcardNumber"))) throw new Server.Refused("该银行卡已绑定");
			}
			JSONObject card = new JSONObject(true);
			card.put("userid", userId);
			card.put("bankcardNumber", number);
			card.put("realName", r.p("realName").trim());
			card.put("identityNumber", r.p("identityNumber").trim());
			card.put("bankAffiliationAddress", r.p("bankAffiliationAddress", ""));
			card.put("phone", phone);
			st.insert("bankCards", "userBankcard", card);
		}
		r.server.clearCode(phone);
		return Server.ok("绑卡成功", "");
	}

	/** bankCardId：即 MyBankBean 的 userBankcard */
	static JSONObject deleteCard(Server.Request r) {
		Store st = r.store();
		synchronized (st) {
			JSONObject card = st.find("bankCards", "userBankcard", r.p("bankCardId"));
			if (card == null) throw new Server.Refused("银行卡不存在");
			st.table("bankCards").remove(card);
		}
		return Server.ok("删除成功", "");
	}

	/** userId, sum, cardNo, cardUser（卡的 userBankcard）：不超过可提现余额，记为待打款 */
	static JSONObject drawCash(Server.Request r) {
		Store st = r.store();
		String userId = user(st, r.p("userId")).getString("userid");
		synchronized (st) {
			JSONObject card = st.find("bankCards", "userBankcard", r.p("cardUser"));
			if (card == null || !userId.equals(card.getString("userid"))) throw new Server.Refused("请选择银行卡");
			String text = r.p("sum", "").trim();
			if (!text.matches("\\d{1,9}(\\.\\d{1,2})?") || money(text).signum() <= 0) throw new Server.Refused("请输入正确的提现金额");
			BigDecimal amount = money(text);
			if (amount.compareTo(balance(st, userId)) > 0) throw new Server.Refused("提现金额超过可提现余额");
			JSONObject row = new JSONObject(true);
			row.put("userid", userId);
			row.put("sum", fmt(amount));
			row.put("cardNo", card.getString("bankcardNumber"));
			row.put("userBankcard", card.getString("userBankcard"));
			row.put("statusName", "待打款");
			row.put("createDate", now());
			st.insert("drawCashes", "drawCashId", row);
		}
		return Server.ok("提现申请已提交", "");
	}

	/** userId, pageIndex, pageSize：该用户的提现记录，新的在前 */
	static JSONObject drawCashList(Server.Request r) {
		List<JSONObject> rows = r.store().where("drawCashes", "userid", user(r.store(), r.p("userId")).getString("userid"));
		Collections.reverse(rows);
		JSONObject data = Store.page(rows, r);
		data.put("currentPage", Math.max(1, Store.num(r.p("pageIndex"), 1)));
		return Server.ok(data);
	}

	/** 用户的积分（用户行的 integralNum，没有为 0） */
	static int integral(JSONObject user) {
		return Store.num(user.getString("integralNum"), 0);
	}

	/** 改用户积分并记一笔（type "1" 支出，"0" 收入） */
	static void addIntegral(Store st, JSONObject user, int change, String actionName) {
		user.put("integralNum", String.valueOf(integral(user) + change));
		JSONObject rec = new JSONObject(true);
		rec.put("userid", user.getString("userid"));
		rec.put("type", change < 0 ? "1" : "0");
		rec.put("actionName", actionName);
		rec.put("num", String.valueOf(Math.abs(change)));
		rec.put("createDate", now());
		st.insert("integralRecords", "integralRecordId", rec);
	}

	/** userId：data 为积分数（字符串） */
	static JSONObject integralTotalNum(Server.Request r) {
		return Server.ok(String.valueOf(integral(user(r.store(), r.p("userId")))));
	}

	/** userId, pageIndex, pageSize：积分记录，新的在前 */
	static JSONObject integralList(Server.Request r) {
		List<JSONObject> rows = r.store().where("integralRecords", "userid", user(r.store(), r.p("userId")).getString("userid"));
		Collections.reverse(rows);
		JSONObject data = Store.page(rows, r);
		data.put("currentPage", Math.max(1, Store.num(r.p("pageIndex"), 1)));
		return Server.ok(data);
	}

	/** userId, pageIndex, pageSize：用户领到的优惠券 */
	static JSONObject voucherList(Server.Request r) {
		return Server.ok(Store.page(r.store().where("userVouchers", "userid", user(r.store(), r.p("userId")).getString("userid")), r));
	}

	/** pageIndex, pageSize, typeId（可无）：可领的优惠券 */
	static JSONObject receiveVoucherList(Server.Request r) {
		String typeId = r.p("typeId", "");
		List<JSONObject> rows = typeId.isEmpty() ? r.store().table("vouchers") : r.store().where("vouchers", "typeId", typeId);
		return Server.ok(Store.page(rows, r));
	}

	/** userId, voucherId：每张券每人只能领一次 */
	static JSONObject saveVoucher(Server.Request r) {
		Store st = r.store();
		String userId = user(st, r.p("userId")).getString("userid");
		JSONObject voucher = st.find("vouchers", "voucherId", r.p("voucherId"));
		if (voucher == null) throw new Server.Refused("优惠券不存在");
		synchronized (st) {
			for (JSONObject held : st.where("userVouchers", "userid", userId)) {
				if (voucher.getString("voucherId").equals(held.getString("voucherId"))) throw new Server.Refused("您已领取过该优惠券");
			}
			JSONObject row = new JSONObject(true);
			row.putAll(voucher);
			row.put("userid", userId);
			row.put("orderId", "");
			st.insert("userVouchers", "userVoucherId", row);
		}
		return Server.ok("领取成功", "");
	}
}
