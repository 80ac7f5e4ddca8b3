package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的：mine/*（我的页、签到、我的帖子、我的秀宝）、收藏 collect/*、关注 watch/*、鲜花 flower/* 与 order/addFlowerOrder。
 * 签到在表 signIns（userid, signDate yyyy-MM-dd，每天一行），签到送 1 积分（WalletApi.addIntegral）。我的秀宝列表见 DiscoverApi。
 * 关注用户在表 watches（watchUserId 关注人, bewatchUserId 被关注人），关注店铺在表 storeWatches（ShopApi），
 * 收藏商品在表 goodsCollects（BuyApi），收藏秀宝在表 showCollects（ShowApi）。
 * 买花是表 orders 里 orderType "flower" 的一行（flowerNum；付款同其他订单，见 BuyApi），单价取种子表 flowerPrices；
 * 现有花数 = 已付款的买花数 - 送出的花数（送花记在 flowerGives，见 ShowApi）。
 */
public class MineApi {

	static void register(Server s) {
		s.route("app/mine/minePage.do", MineApi::minePage);
		s.route("app/mine/saveRegister.do", MineApi::saveRegister);
		s.route("app/collect/selectTotalNum.do", MineApi::collectTotalNum);
		s.route("app/collect/selectGoodsList.do", MineApi::collectGoodsList);
		s.route("app/collect/selectShowsList.do", MineApi::collectShowsList);
		s.route("app/collect/updateGoodsList.do", r -> uncollect(r, "goodsCollects", "goodsId", r.p("goodsCollect", "")));
		s.route("app/collect/updateShowsList.do", r -> uncollect(r, "showCollects", "collectId", r.p("showsCollect", "")));
		s.route("app/watch/selectWatchTotalNum.do", MineApi::watchTotalNum);
		s.route("app/watch/selectWatchsList..do", r -> watchUsers(r, "watchUserId", "bewatchUserId"));
		s.route("app/watch/selectFansList.do", r -> watchUsers(r, "bewatchUserId", "watchUserId"));
		s.route("app/watch/selectStoresList.do", MineApi::watchStores);
		s.route("app/mine/noteTotalNum.do", MineApi::noteTotalNum);
		s.route("app/mine/pushNoteList.do", r -> Server.ok(ShowApi.page(notes(r, true), r)));
		s.route("app/mine/replayNoteList.do", r -> Server.ok(ShowApi.page(notes(r, false), r)));
		s.route("app/mine/updateMineShows.do", MineApi::updateMineShows);
		s.route("app/flower/getFlowerTotalAndPrice", MineApi::flowerTotalAndPrice);
		s.route("app/flower/selectFlowerTotalNum.do", MineApi::flowerTotalNum);
		s.route("app/flower/selectReceiveFlowerNum.do", r -> flowers(r, "receiverId", "userid"));
		s.route("app/flower/selectGiveFlowerNum.do", r -> flowers(r, "userid", "receiverId"));
		s.route("app/order/addFlowerOrder", MineApi::addFlowerOrder);
	}

	static String today() {
		return ShowApi.now().substring(0, 10);
	}

	static int sumInt(List<JSONObject> rows, String field) {
		int n = 0;
		for (JSONObject row : rows) n += row.getIntValue(field);
		return n;
	}

	static String yes(int n) {
		return n > 0 ? "1" : "0";
	}

	/** 买家自己的（非买花）订单中该状态的个数 */
	static int orders(Store st, String userid, String status) {
		int n = 0;
		for (JSONObject o : st.where("orders", "userid", userid)) {
			if (!"flower".equals(o.getString("orderType")) && status.equals(o.getString("orderStatus"))) n++;
		}
		return n;
	}

	/** userId：data 为 MineInfo，各数目由表里的行算出 */
	static JSONObject minePage(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String userid = u.getString("userid");
		JSONObject o = new JSONObject(true);
		o.put("picUrl", u.getString("headPortraitPath"));
		o.put("nickname", u.getString("nickname"));
		o.put("watchNum", String.valueOf(st.where("watches", "watchUserId", userid).size() + st.where("storeWatches", "userid", userid).size()));
		o.put("fansNum", String.valueOf(st.where("watches", "bewatchUserId", userid).size()));
		o.put("integralNum", String.valueOf(WalletApi.integral(u)));
		int vouchers = 0;
		for (JSONObject v : st.where("userVouchers", "userid", userid)) {
			if (v.getString("orderId") == null || v.getString("orderId").isEmpty()) vouchers++;
		}
		o.put("voucherNum", String.valueOf(vouchers));
		o.put("bankCardNum", String.valueOf(st.where("bankCards", "userid", userid).size()));
		o.put("isRegister", signedToday(st, userid) ? "0" : "1");
		JSONObject shop = st.find("stores", "userid", userid);
		o.put("storeId", shop == null ? "" : shop.getString("storeId"));
		o.put("hasGoods", yes(shop == null ? 0 : st.where("goods", "storeId", shop.getString("storeId")).size()));
		String[][] states = {{"unPay", "1"}, {"unAccept", "2"}, {"unPost", "3"}, {"unComment", "4"}};
		for (String[] s : states) {
			int n = orders(st, userid, s[1]);
			o.put(s[0] + "Num", String.valueOf(n));
			o.put(s[0] + "Status", yes(n));
		}
		o.put("serverNum", "0");
		o.put("serverStatus", "0");
		int unread = 0;
		for (JSONObject m : DiscoverApi.systemMessages(st, userid)) if ("0".equals(m.getString("isRead"))) unread++;
		o.put("hasInfo", yes(unread));
		o.put("rankName", "");
		o.put("level", "");
		o.put("levelName", "");
		return Server.ok(o);
	}

	static boolean signedToday(Store st, String userid) {
		for (JSONObject s : st.where("signIns", "userid", userid)) {
			if (today().equals(s.getString("signDate"))) return true;
		}
		return false;
	}

	/** 每日签到：一天一次，送 1 积分 */
	static JSONObject saveRegister(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String userid = u.getString("userid");
		synchronized (st) {
			if (signedToday(st, userid)) throw new Server.Refused("今天已经签到过了");
			JSONObject s = new JSONObject(true);
			s.put("userid", userid);
			s.put("signDate", today());
			st.insert("signIns", "signInId", s);
			WalletApi.addIntegral(st, u, 1, "签到");
		}
		return Server.ok("签到成功，积分+1", null);
	}

	/** 未删的、该用户收藏的秀宝收藏行 */
	static List<JSONObject> showCollects(Store st, String userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : st.where("showCollects", "userid", userid)) {
			JSONObject s = st.find("shows", "showId", c.getString("showId"));
			if (s != null && !"1".equals(s.getString("isDel"))) out.add(0, c);
		}
		return out;
	}

	/** 还在的、该用户收藏的商品行 */
	static List<JSONObject> goodsCollects(Store st, String userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : st.where("goodsCollects", "userid", userid)) {
			if (BuyApi.goodsRow(st, c.getString("goodsId")) != null) out.add(0, c);
		}
		return out;
	}

	/** userId：data 为 MyNoteInfo 的 goodsNum, showNum */
	static JSONObject collectTotalNum(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		JSONObject o = new JSONObject(true);
		o.put("goodsNum", String.valueOf(goodsCollects(r.store(), u.getString("userid")).size()));
		o.put("showNum", String.valueOf(showCollects(r.store(), u.getString("userid")).size()));
		return Server.ok(o);
	}

	/** 收藏的商品（CollectBabyInfo）：goodsType "2" 官方商品，"1" 店铺商品 */
	static JSONObject collectGoodsList(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : goodsCollects(st, u.getString("userid"))) {
			JSONObject g = BuyApi.goodsRow(st, c.getString("goodsId"));
			boolean official = st.find("officialGoods", "goodsId", g.getString("goodsId")) != null;
			JSONObject o = new JSONObject(true);
			o.put("goodsId", g.getString("goodsId"));
			o.put("goodsName", g.getString("goodsName"));
			o.put("price", g.getString("goodsFinalPrince"));
			String cover = g.getString("cover") != null ? g.getString("cover") : g.getString("goodsPicAddress");
			o.put("goodsImgSrc", cover);
			o.put("cover", cover);
			o.put("goodsType", official ? "2" : "1");
			for (String k : new String[]{"goodsFinalPrince", "goodsMarketPrince", "goodsDiscountPrince", "goodsRepertories", "isActivity"}) {
				o.put(k, g.getString(k) == null ? "" : g.getString(k));
			}
			out.add(o);
		}
		return Server.ok(ShowApi.page(out, r));
	}

	/** 秀宝在 CollectBabyInfo 里的样子（收藏与我的秀宝共用） */
	static JSONObject showInfo(JSONObject s) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"showId", "name", "pageUrl", "pageUrlMin", "resUrl"}) o.put(k, s.getString(k));
		o.put("resType", s.getString("resType"));
		return o;
	}

	static JSONObject collectShowsList(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : showCollects(st, u.getString("userid"))) {
			JSONObject o = showInfo(st.find("shows", "showId", c.getString("showId")));
			o.put("collectId", c.getString("collectId"));
			out.add(o);
		}
		return Server.ok(ShowApi.page(out, r));
	}

	/** 删除该用户的收藏：ids 为逗号分隔的 field 值 */
	static JSONObject uncollect(Server.Request r, String table, String field, String ids) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		if (ids.trim().isEmpty()) throw new Server.Refused("请选择删除的内容");
		synchronized (st) {
			for (String id : ids.split(",")) {
				for (JSONObject c : st.where(table, field, id.trim())) {
					if (u.getString("userid").equals(c.getString("userid"))) st.table(table).remove(c);
				}
			}
		}
		return Server.ok("删除成功", null);
	}

	static JSONObject watchTotalNum(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String userid = u.getString("userid");
		JSONObject o = new JSONObject(true);
		o.put("watchsNum", String.valueOf(st.where("watches", "watchUserId", userid).size()));
		o.put("fansNum", String.valueOf(st.where("watches", "bewatchUserId", userid).size()));
		o.put("storesNum", String.valueOf(st.where("storeWatches", "userid", userid).size()));
		return Server.ok(o);
	}

	/** 关注的人（me = watchUserId）或粉丝（me = bewatchUserId），新的在前（Follerfg） */
	static JSONObject watchUsers(Server.Request r, String meField, String otherField) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject w : st.where("watches", meField, u.getString("userid"))) {
			String other = w.getString(otherField);
			JSONObject o = new JSONObject(true);
			o.put("userid", other);
			o.put("username", ShowApi.nickname(st, other));
			o.put("avatar", ShowApi.head(st, other));
			out.add(0, o);
		}
		return Server.ok(ShowApi.page(out, r));
	}

	/** 关注的店铺（ShopeFoller） */
	static JSONObject watchStores(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject w : st.where("storeWatches", "userid", u.getString("userid"))) {
			JSONObject shop = st.find("stores", "storeId", w.getString("storeId"));
			if (shop == null) continue;
			JSONObject o = new JSONObject(true);
			for (String k : new String[]{"storeId", "storeName", "storeLogo", "storeType", "storeCooperation"}) {
				o.put(k, shop.getString(k) == null ? "" : shop.getString(k));
			}
			o.put("storeAuthentication", "1".equals(shop.getString("authType")) ? "1" : "0");
			o.put("business", shop.getString("primaryName") == null ? "" : shop.getString("primaryName"));
			out.add(0, o);
		}
		return Server.ok(ShowApi.page(out, r));
	}

	/** 我发的帖子（pushed）或我评论过的帖子，新的在前（MyNoteFg） */
	static List<JSONObject> notes(Server.Request r, boolean pushed) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String userid = u.getString("userid");
		Set<String> ids = new LinkedHashSet<>();
		if (pushed) {
			for (JSONObject n : st.where("groupNotes", "userid", userid)) ids.add(n.getString("groupNoteId"));
		} else {
			for (JSONObject c : st.where("noteComments", "userid", userid)) ids.add(c.getString("groupNoteId"));
		}
		List<JSONObject> out = new ArrayList<>();
		for (String id : ids) {
			JSONObject n = st.find("groupNotes", "groupNoteId", id);
			if (n == null) continue;
			JSONObject o = new JSONObject(true);
			for (String k : new String[]{"groupId", "groupNoteId", "title", "createDate"}) o.put(k, n.getString(k));
			out.add(0, o);
		}
		return out;
	}

	/** data 为 MyNoteInfo 的 pushCount, replayCount */
	static JSONObject noteTotalNum(Server.Request r) {
		JSONObject o = new JSONObject(true);
		o.put("pushCount", String.valueOf(notes(r, true).size()));
		o.put("replayCount", String.valueOf(notes(r, false).size()));
		return Server.ok(o);
	}

	/** showIds（逗号分隔）：删除自己的这些秀宝 */
	static JSONObject updateMineShows(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String ids = r.p("showIds", "").trim();
		if (ids.isEmpty()) throw new Server.Refused("请选择秀宝");
		synchronized (st) {
			for (String id : ids.split(",")) {
				JSONObject s = st.find("shows", "showId", id.trim());
				if (s != null && u.getString("userid").equals(s.getString("userid"))) s.put("isDel", "1");
			}
		}
		return Server.ok("删除成功", null);
	}

	/** 现有的花：已付款买到的减去送出的 */
	public static int remainFlowers(Store st, String userid) {
		int bought = 0;
		for (JSONObject o : st.where("orders", "userid", userid)) {
			String paid = o.getString("payDate");
			if ("flower".equals(o.getString("orderType")) && paid != null && !paid.isEmpty()) bought += o.getIntValue("flowerNum");
		}
		return bought - sumInt(st.where("flowerGives", "userid", userid), "num");
	}

	static String price(Store st) {
		List<JSONObject> prices = st.table("flowerPrices");
		if (prices.isEmpty()) throw new Server.Refused("暂不能购买鲜花");
		return prices.get(0).getString("flowerPrice");
	}

	/** userid：data 为 FlowerInfo {remainNum, flowerPrice} */
	static JSONObject flowerTotalAndPrice(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		JSONObject o = new JSONObject(true);
		o.put("remainNum", String.valueOf(remainFlowers(r.store(), u.getString("userid"))));
		o.put("flowerPrice", price(r.store()));
		return Server.ok(o);
	}

	/** userId：data 为 FlowerNumInfo {remainNum, giveNum, receiveNum} */
	static JSONObject flowerTotalNum(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		String userid = u.getString("userid");
		JSONObject o = new JSONObject(true);
		o.put("remainNum", String.valueOf(remainFlowers(st, userid)));
		o.put("giveNum", String.valueOf(sumInt(st.where("flowerGives", "userid", userid), "num")));
		o.put("receiveNum", String.valueOf(sumInt(st.where("flowerGives", "receiverId", userid), "num")));
		return Server.ok(o);
	}

	/** 收到（me = receiverId）或送出（me = userid）的花，列出对方（Flower），新的在前 */
	static JSONObject flowers(Server.Request r, String meField, String otherField) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : st.where("flowerGives", meField, u.getString("userid"))) {
			JSONObject o = new JSONObject(true);
			o.put("nickname", ShowApi.nickname(st, g.getString(otherField)));
			o.put("avatar", ShowApi.head(st, g.getString(otherField)));
			o.put("num", g.getString("num"));
			o.put("createDate", g.getString("createDate"));
			out.add(0, o);
		}
		return Server.ok(ShowApi.page(out, r));
	}

	/** userid, num：建一张待付款的买花订单，data 为 orderId（付款走 ConfirmPayActivity 与 BuyApi） */
	static JSONObject addFlowerOrder(Server.Request r) {
		JSONObject u = ShowApi.user(r);
		Store st = r.store();
		int num = Store.num(r.p("num"), 0);
		if (num < 1 || num > 9999) throw new Server.Refused("请填写正确的花朵数量");
		String amt = new BigDecimal(price(st)).multiply(new BigDecimal(num)).setScale(2).toPlainString();
		JSONObject o = new JSONObject(true);
		o.put("orderType", "flower");
		o.put("flowerNum", num);
		o.put("userid", u.getString("userid"));
		o.put("storeId", "");
		o.put("storeName", "鲜花");
		o.put("goodsList", new JSONArray());
		o.put("count", num);
		for (String k : new String[]{"goodsTotalAmt", "beforeTotalAmt", "modifyTotalAmt", "finalTotalAmt"}) o.put(k, amt);
		o.put("freight", "0.00");
		o.put("freeTotalAmt", "0.00");
		o.put("userVoucherId", "");
		o.put("createDate", ShowApi.now());
		o.put("payDate", "");
		o.put("paymentType", "");
		o.put("orderStatus", "1");
		synchronized (st) {
			st.insert("orders", "orderId", o);
			o.put("orderNumber", "F" + o.getString("orderId"));
			o.put("payNo", o.getString("orderId"));
		}
		return Server.ok("下单成功", o.getString("orderId"));
	}
}
