package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 官方商城与积分兑换：官方商品（种子表 officialGoods）的推荐与按分类、款式、价格的筛选排序，
 * 积分商品（种子表 pointsGoods），积分兑换订单（存进表 orders，行同 BuyApi 所述，另有
 * orderType "integral" 与 integral（所用积分）；要付现金或运费的为待付款，由 BuyApi 的支付路径付）。
 */
public class MallApi {

	static final String[] STATUS = {"", "待付款", "待发货", "待收货", "已完成", "交易关闭"};

	static void register(Server s) {
		s.route("app/goods/getOfficialShoppingmallGoodsForRecommend", MallApi::recommend);
		s.route("app/goods/getOfficialShoppingmallGoodsByParam", MallApi::byParam);
		s.route("app/goods/getIntegrationGoodsByParam", MallApi::integrationGoods);
		s.route("app/order/addIntegralOrder", MallApi::addIntegralOrder);
		s.route("app/order/getIntegralOrderList", MallApi::getIntegralOrderList);
		s.route("app/order/getIntegralOrderDetail", MallApi::getIntegralOrderDetail);
	}

	/** currentPage, pageNum：data 为 OfficialShopGoodsInfo {count, dataList} */
	static JSONObject recommend(Server.Request r) {
		return Server.ok(goodsPage(r.store().table("officialGoods"), r));
	}

	/** currentPage, pageNum：积分商品，形状同上 */
	static JSONObject integrationGoods(Server.Request r) {
		return Server.ok(goodsPage(r.store().table("pointsGoods"), r));
	}

	private static JSONObject goodsPage(List<JSONObject> rows, Server.Request r) {
		JSONObject page = Store.page(rows, r);
		page.put("count", String.valueOf(rows.size()));
		return page;
	}

	/**
	 * goodsSecondType（二级分类）, goodsStyle, minGoodsMarketPrince, maxGoodsMarketPrince,
	 * salesCountOrderType / goodsMarketPrinceOrderType（"0" 升序，"1" 降序）, currentPage, pageNum：
	 * data 为 GoodsData {dataList, count, next, currentPage}
	 */
	static JSONObject byParam(Server.Request r) {
		String type = r.p("goodsSecondType", ""), style = r.p("goodsStyle", "");
		BigDecimal min = r.p("minGoodsMarketPrince", "").isEmpty() ? null : WalletApi.money(r.p("minGoodsMarketPrince"));
		BigDecimal max = r.p("maxGoodsMarketPrince", "").isEmpty() ? null : WalletApi.money(r.p("maxGoodsMarketPrince"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : r.store().table("officialGoods")) {
			BigDecimal price = WalletApi.money(g.getString("goodsMarketPrince"));
			if (!type.isEmpty() && !type.equals(g.getString("goodsClassifyId"))) continue;
			if (!style.isEmpty() && !style.equals(g.getString("goodsStyle"))) continue;
			if (min != null && price.compareTo(min) < 0 || max != null && price.compareTo(max) > 0) continue;
			rows.add(g);
		}
		sort(rows, r.p("goodsMarketPrinceOrderType", ""), (a, b) -> WalletApi.money(a.getString("goodsMarketPrince")).compareTo(WalletApi.money(b.getString("goodsMarketPrince"))));
		sort(rows, r.p("salesCountOrderType", ""), (a, b) -> Integer.compare(sales(r.store(), a), sales(r.store(), b)));
		JSONObject data = Store.page(rows, r);
		data.put("currentPage", Math.max(1, Store.num(r.p("currentPage"), 1)));
		return Server.ok(data);
	}

	private static void sort(List<JSONObject> rows, String order, Comparator<JSONObject> asc) {
		if ("0".equals(order)) Collections.sort(rows, asc);
		if ("1".equals(order)) Collections.sort(rows, asc.reversed());
	}

	/** 销量：已付款订单里该商品的件数 */
	static int sales(Store st, JSONObject g) {
		int n = 0;
		for (JSONObject o : st.table("orders")) {
			if (!WalletApi.PAID.contains(o.getString("orderStatus")) || o.getJSONArray("goodsList") == null) continue;
			for (Object x : o.getJSONArray("goodsList")) {
				JSONObject item = (JSONObject) x;
				if (g.getString("goodsId").equals(item.getString("goodsId"))) n += Store.num(item.getString("goodsNum"), 0);
			}
		}
		return n;
	}

	/** userid, goodsId, addressId：积分够、有库存、地址是自己的才兑换；扣积分与库存，data 为订单 id */
	static JSONObject addIntegralOrder(Server.Request r) {
		Store st = r.store();
		synchronized (st) {
			JSONObject user = WalletApi.user(st, r.p("userid"));
			JSONObject g = st.find("pointsGoods", "goodsId", r.p("goodsId"));
			if (g == null) throw new Server.Refused("商品不存在");
			JSONObject a = st.find("addresses", "addressId", r.p("addressId"));
			if (a == null || !user.getString("userid").equals(a.getString("userid"))) throw new Server.Refused("请选择收货地址！");
			int need = Store.num(g.getString("goodsIntegral"), 0);
			if (WalletApi.integral(user) < need) throw new Server.Refused("积分不足，无法兑换");
			int stock = Store.num(g.getString("goodsRepertories"), 0);
			if (stock < 1) throw new Server.Refused("库存不足");
			BigDecimal price = WalletApi.money(g.getString("goodsFinalPrince"));
			BigDecimal freight = WalletApi.money(GoodsDetailApi.freight(st, g));
			BigDecimal total = price.add(freight);
			String now = WalletApi.now();
			JSONObject item = new JSONObject(true);
			item.put("goodsId", g.getString("goodsId"));
			item.put("goodsType", "3");
			item.put("goodsName", g.getString("goodsName"));
			item.put("goodsPrice", g.getString("goodsMarketPrince"));
			item.put("goodsFinalPrice", WalletApi.fmt(price));
			item.put("goodsNum", "1");
			item.put("picUrl", g.getString("coverMin"));
			JSONArray goodsList = new JSONArray();
			goodsList.add(item);
			JSONObject o = new JSONObject(true);
			o.put("orderType", "integral");
			o.put("integral", String.valueOf(need));
			o.put("userid", user.getString("userid"));
			o.put("storeId", BuyApi.OFFICIAL_STORE_ID);
			o.put("storeName", BuyApi.OFFICIAL_STORE_NAME);
			o.put("goodsList", goodsList);
			o.put("count", "1");
			o.put("goodsTotalAmt", WalletApi.fmt(price));
			o.put("freight", WalletApi.fmt(freight));
			o.put("beforeTotalAmt", WalletApi.fmt(total));
			o.put("modifyTotalAmt", WalletApi.fmt(total));
			o.put("userVoucherId", "");
			o.put("freeTotalAmt", "0.00");
			o.put("finalTotalAmt", WalletApi.fmt(total));
			o.put("addressId", a.getString("addressId"));
			o.put("consigneeName", a.getString("username"));
			o.put("consigneeMobile", a.getString("phone"));
			o.put("consigneeAddress", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address"));
			o.put("createDate", now);
			boolean free = total.signum() == 0;
			o.put("orderStatus", free ? "2" : "1");
			o.put("payDate", free ? now : "");
			o.put("paymentType", "");
			st.insert("orders", "orderId", o);
			o.put("payNo", o.getString("orderId"));
			o.put("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("orderId"));
			g.put("goodsRepertories", String.valueOf(stock - 1));
			WalletApi.addIntegral(st, user, -need, "兑换 " + g.getString("goodsName"));
			return Server.ok("兑换成功", o.getString("orderId"));
		}
	}

	static String statusName(JSONObject o) {
		int s = Store.num(o.getString("orderStatus"), 0);
		return s > 0 && s < STATUS.length ? STATUS[s] : "";
	}

	/** userid, currentPage, pageNum：该用户的兑换记录（DhRecodingItem），新的在前 */
	static JSONObject getIntegralOrderList(Server.Request r) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : r.store().where("orders", "userid", WalletApi.user(r.store(), r.p("userid")).getString("userid"))) {
			if (!"integral".equals(o.getString("orderType"))) continue;
			JSONObject item = o.getJSONArray("goodsList").getJSONObject(0);
			JSONObject row = new JSONObject(true);
			row.put("orderId", o.getString("orderId"));
			row.put("orderStatus", statusName(o));
			row.put("goodsName", item.getString("goodsName"));
			row.put("goodsIntegral", o.getString("integral"));
			row.put("goodsImgMin", item.getString("picUrl"));
			rows.add(0, row);
		}
		JSONObject data = Store.page(rows, r);
		data.put("currentPage", Math.max(1, Store.num(r.p("currentPage"), 1)));
		return Server.ok(data);
	}

	/** orderId：IntegralOrderDetailInfo */
	static JSONObject getIntegralOrderDetail(Server.Request r) {
		JSONObject o = r.store().find("orders", "orderId", r.p("orderId"));
		if (o == null || !"integral".equals(o.getString("orderType"))) throw new Server.Refused("订单不存在");
		JSONObject item = o.getJSONArray("goodsList").getJSONObject(0);
		JSONObject data = new JSONObject(true);
		data.put("goodsName", item.getString("goodsName"));
		data.put("goodsIntegral", o.getString("integral"));
		data.put("goodsFinalPrice", item.getString("goodsFinalPrice"));
		data.put("freight", o.getString("freight"));
		data.put("orderStatus", statusName(o));
		data.put("createTime", o.getString("createDate"));
		return Server.ok(data);
	}
}
