package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买：商品评价、收藏、点赞（表 goodsComments、goodsCollects、goodsClicklikes，行 goodsId, userid...），
 * 购物车 cart/*（表 carts：cartId, userid, goodsId, goodsNum），收货地址 address/*（表 addresses：addressId,
 * userid, username, phone, province, city, area, address, isDefault "1"/"0"），下单、优惠券与支付。
 * 商品取自表 officialGoods（官方商城，goodsType "2"）或 goods（用户店铺的商品，goodsType "1"）。
 * 用户领到的优惠券在表 userVouchers（WalletApi 的 mine/saveVoucher.do 建）：userVoucherId, userid, voucherId, typeId,
 * typeName, sum, useLimit, useStartDate, useEndDate，以及本类加的 orderId（用在哪个订单上，没有或空串为未用）。
 *
 * 表 orders 的一行（一次下单每个店铺一行，同一次下单的各行 payNo 相同）：
 *   orderId, orderNumber（订单号）, payNo, userid（买家）, storeId（官方商城为 "0"）, storeName,
 *   goodsList [{goodsId, goodsType, goodsName, goodsPrice（原价）, goodsFinalPrice, goodsNum, picUrl}],
 *   count（件数）, goodsTotalAmt（商品金额）, freight（运费）, beforeTotalAmt（商品+运费，下单时）,
 *   modifyTotalAmt（卖家改价后的金额，未改价同 beforeTotalAmt）, userVoucherId, freeTotalAmt（优惠券抵扣）,
 *   finalTotalAmt（应付 = modifyTotalAmt - freeTotalAmt；改了 modifyTotalAmt 或优惠券后调 reprice(store, order)）,
 *   addressId, consigneeName, consigneeMobile, consigneeAddress, createDate（yyyy-MM-dd HH:mm:ss）,
 *   createTime（毫秒）, payDate, payTime, paymentType（"1" 微信 "2" 支付宝，未付为空串）,
 *   orderStatus：1 待付款，2 待发货（已付款），3 待收货（已发货），4 已完成（买家确认收货，待评价），5 交易关闭
 *   （取自 SellerOrderStateActivity 与 utils/state/*，买家订单页 WaitPaying/WaitShip/WaitReceipt/WaitPingjia 同此）。
 * 支付状态只看 payDate：替身的微信/支付宝从不通知已付款，只有测试自己调 app/test/payOrder 才会付款。
 */
public class BuyApi {

	static final String OFFICIAL_STORE_ID = "0";
	static final String OFFICIAL_STORE_NAME = "官方商城";

	static void register(Server s) {
		s.route("app/goods/getGoodsComment", BuyApi::getGoodsComment);
		s.route("app/goods/goodsCollect", r -> mark(r, "goodsCollects", true, "收藏成功", "已收藏"));
		s.route("app/goods/goodsDelCollect", r -> mark(r, "goodsCollects", false, "取消收藏成功", "未收藏"));
		s.route("app/goods/goodsClicklike", r -> mark(r, "goodsClicklikes", true, "点赞成功", "已点赞"));
		s.route("app/goods/goodsDelClicklike", r -> mark(r, "goodsClicklikes", false, "取消点赞成功", "未点赞"));
		s.route("app/cart/joinCart", BuyApi::joinCart);
		s.route("app/cart/getUserCartCount", BuyApi::getUserCartCount);
		s.route("app/cart/getCartList", BuyApi::getCartList);
		s.route("app/cart/getCartListByCarttid", BuyApi::getCartListByCarttid);
		s.route("app/cart/modifyCartNum", BuyApi::modifyCartNum);
		s.route("app/cart/deleteCart", BuyApi::deleteCart);
		s.route("app/cart/checkCartList", BuyApi::checkCartList);
		s.route("app/address/getUserAddressList", BuyApi::getUserAddressList);
		s.route("app/address/getUserDefaultAddress", BuyApi::getUserDefaultAddress);
		s.route("app/address/addUserAddress", BuyApi::addUserAddress);
		s.route("app/address/editUserAddress", BuyApi::editUserAddress);
		s.route("app/address/delUserAddress", BuyApi::delUserAddress);
		s.route("app/address/setDefaultAddress", BuyApi::setDefaultAddress);
		s.route("app/order/addOrder", BuyApi::addOrder);
		s.route("app/order/getOrderPriceByOrderid", BuyApi::getOrderPriceByOrderid);
		s.route("app/order/checkOrderPrice", BuyApi::checkOrderPrice);
		s.route("app/order/updateOrderByVoucher", BuyApi::updateOrderByVoucher);
		s.route("app/voucher/getVoucherListForUser", BuyApi::getVoucherListForUser);
		s.route("app/pay/weixinPaySign", BuyApi::weixinPaySign);
		s.route("app/pay/aliPaySign", BuyApi::aliPaySign);
		s.route("app/pay/weixinOrderQuery", BuyApi::weixinOrderQuery);
		// 仅供测试调用（app 从不请求）：代替支付平台通知后台“已付款”
		s.route("app/test/payOrder", BuyApi::payOrderForTest);
	}

	// ---------- 商品 ----------

	/** goodsId, currentPage, pageNum：data 为 {dataList: [{nickName, commentStar, commentContent, createDate}]} */
	static JSONObject getGoodsComment(Server.Request r) {
		return Server.ok(Store.page(r.store().where("goodsComments", "goodsId", r.p("goodsId")), r));
	}

	/** goodsId, userid：在表里加上或去掉这个用户对该商品的一行 */
	static JSONObject mark(Server.Request r, String table, boolean add, String okMsg, String refuseMsg) {
		Store st = r.store();
		String goodsId = r.p("goodsId"), userid = r.p("userid", "");
		if (goodsRow(st, goodsId) == null) throw new Server.Refused("商品不存在");
		if (st.find("users", "userid", userid) == null) throw new Server.Refused("请先登录");
		synchronized (st) {
			JSONObject mine = null;
			for (JSONObject row : st.where(table, "goodsId", goodsId)) {
				if (userid.equals(row.getString("userid"))) mine = row;
			}
			if ((mine != null) == add) throw new Server.Refused(refuseMsg);
			if (add) {
				JSONObject row = new JSONObject(true);
				row.put("goodsId", goodsId);
				row.put("userid", userid);
				st.insert(table, "id", row);
			} else {
				st.table(table).remove(mine);
			}
		}
		return Server.ok(okMsg, null);
	}

	/** 官方商品或店铺商品的行，没有则 null */
	static JSONObject goodsRow(Store st, String goodsId) {
		JSONObject g = st.find("officialGoods", "goodsId", goodsId);
		return g != null ? g : st.find("goods", "goodsId", goodsId);
	}

	static boolean official(Store st, JSONObject g) {
		return st.table("officialGoods").contains(g);
	}

	/** 现价：goodsFinalPrince，没有则折扣价，再没有则市场价 */
	static BigDecimal price(JSONObject g) {
		for (String k : new String[]{"goodsFinalPrince", "goodsDiscountPrince", "goodsMarketPrince"}) {
			String v = g.getString(k);
			if (v != null && !v.trim().isEmpty()) return money(v);
		}
		return BigDecimal.ZERO;
	}

	static int stock(JSONObject g) {
		return Store.num(g.getString("goodsRepertories"), 0);
	}

	/** 在售：店铺商品 isShelf 不为 "0" */
	static boolean onSale(Store st, JSONObject g) {
		return official(st, g) || !"0".equals(g.getString("isShelf"));
	}

	// ---------- 购物车 ----------

	/** goodsId, userid：已在购物车里则数量加一；不能买自己店里的商品，不能超过库存 */
	static JSONObject joinCart(Server.Request r) {
		Store st = r.store();
		String userid = user(r);
		JSONObject g = goodsRow(st, r.p("goodsId"));
		if (g == null) throw new Server.Refused("商品不存在");
		if (userid.equals(g.getString("userid"))) throw new Server.Refused("不能购买自己的商品");
		if (!onSale(st, g)) throw new Server.Refused("商品已下架");
		synchronized (st) {
			JSONObject cart = null;
			for (JSONObject row : st.where("carts", "userid", userid)) {
				if (g.getString("goodsId").equals(row.getString("goodsId"))) cart = row;
			}
			int num = cart == null ? 1 : Store.num(cart.getString("goodsNum"), 0) + 1;
			if (num > stock(g)) throw new Server.Refused("库存不足");
			if (cart == null) {
				cart = new JSONObject(true);
				cart.put("userid", userid);
				cart.put("goodsId", g.getString("goodsId"));
				st.insert("carts", "cartId", cart);
			}
			cart.put("goodsNum", String.valueOf(num));
		}
		return Server.ok("加入购物车成功", null);
	}

	/** userid：data 为购物车里的商品种数 */
	static JSONObject getUserCartCount(Server.Request r) {
		return Server.ok(String.valueOf(r.store().where("carts", "userid", r.p("userid", "")).size()));
	}

	/** userid：data 为按店铺分组的 ShopCartInfo 列表 */
	static JSONObject getCartList(Server.Request r) {
		return Server.ok(groups(r.store(), r.store().where("carts", "userid", user(r))));
	}

	/** userid, cartIds：只含这些购物车行（须是该用户的） */
	static JSONObject getCartListByCarttid(Server.Request r) {
		String userid = user(r);
		List<JSONObject> carts = carts(r.store(), r.p("cartIds"));
		for (JSONObject c : carts) {
			if (!userid.equals(c.getString("userid"))) throw new Server.Refused("购物车商品不存在");
		}
		return Server.ok(groups(r.store(), carts));
	}

	/** cartId, num：1 到库存之间 */
	static JSONObject modifyCartNum(Server.Request r) {
		Store st = r.store();
		JSONObject cart = st.find("carts", "cartId", r.p("cartId"));
		if (cart == null) throw new Server.Refused("购物车商品不存在");
		JSONObject g = goodsRow(st, cart.getString("goodsId"));
		int num = Store.num(r.p("num"), 0);
		if (num < 1) throw new Server.Refused("商品数量不能小于1");
		if (g == null || num > stock(g)) throw new Server.Refused("库存不足");
		cart.put("goodsNum", String.valueOf(num));
		return Server.ok("修改成功", null);
	}

	/** cartIds（逗号分隔）：删掉这些行 */
	static JSONObject deleteCart(Server.Request r) {
		List<JSONObject> carts = carts(r.store(), r.p("cartIds"));
		if (carts.isEmpty()) throw new Server.Refused("请选择要删除的商品");
		synchronized (r.store()) {
			r.store().table("carts").removeAll(carts);
		}
		return Server.ok("删除成功", null);
	}

	/** cartIds：每件商品是否在售、库存是否够（ShelfInfo），一件都没选则拒绝 */
	static JSONObject checkCartList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> carts = carts(st, r.p("cartIds"));
		if (carts.isEmpty()) throw new Server.Refused("请至少选择一种商品");
		JSONArray out = new JSONArray();
		for (JSONObject c : carts) {
			JSONObject g = goodsRow(st, c.getString("goodsId"));
			JSONObject info = new JSONObject(true);
			info.put("goodsName", g == null ? "" : g.getString("goodsName"));
			info.put("isShelf", g != null && onSale(st, g) ? "1" : "0");
			info.put("isRepertories", g != null && stock(g) >= Store.num(c.getString("goodsNum"), 1) ? "1" : "0");
			out.add(info);
		}
		return Server.ok(out);
	}

	/** 逗号分隔的 cartId 对应的行（没有的略去） */
	static List<JSONObject> carts(Store st, String cartIds) {
		List<JSONObject> out = new ArrayList<>();
		for (String id : (cartIds == null ? "" : cartIds).split(",")) {
			JSONObject c = st.find("carts", "cartId", id.trim());
			if (c != null && !out.contains(c)) out.add(c);
		}
		return out;
	}

	/** 按店铺分组：ShopCartInfo {storeId, storeName, storeType, storeCooperation, goodsNum, goodsPrice, freight, orderGoodsVoList} */
	static List<JSONObject> groups(Store st, List<JSONObject> carts) {
		Map<String, JSONObject> byStore = new LinkedHashMap<>();
		for (JSONObject c : carts) {
			JSONObject g = goodsRow(st, c.getString("goodsId"));
			if (g == null) continue;
			boolean off = official(st, g);
			String storeId = off ? OFFICIAL_STORE_ID : g.getString("storeId");
			JSONObject group = byStore.get(storeId);
			if (group == null) {
				JSONObject shop = off ? null : st.find("stores", "storeId", storeId);
				group = new JSONObject(true);
				group.put("storeId", storeId);
				group.put("storeName", off ? OFFICIAL_STORE_NAME : shop == null ? "" : shop.getString("storeName"));
				group.put("storeType", shop == null ? "1" : shop.getString("storeType") == null ? "0" : shop.getString("storeType"));
				group.put("storeCooperation", shop == null || shop.getString("storeCooperation") == null ? (off ? "1" : "0") : shop.getString("storeCooperation"));
				group.put("orderGoodsVoList", new JSONArray());
				byStore.put(storeId, group);
			}
			JSONObject line = new JSONObject(true);
			line.put("cartId", c.getString("cartId"));
			line.put("goodsId", g.getString("goodsId"));
			line.put("goodsName", g.getString("goodsName"));
			line.put("cover", g.getString("cover"));
			line.put("coverMin", g.getString("coverMin"));
			line.put("goodsFinalPrince", fmt(price(g)));
			line.put("goodsMarketPrince", g.getString("goodsMarketPrince"));
			line.put("goodsNum", c.getString("goodsNum"));
			line.put("goodsRepertories", String.valueOf(stock(g)));
			line.put("isActivity", g.getString("isActivity") == null ? "0" : g.getString("isActivity"));
			line.put("isDel", "0");
			line.put("isShelf", onSale(st, g) ? "1" : "0");
			line.put("goodsType", off ? "2" : "1");
			group.getJSONArray("orderGoodsVoList").add(line);
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject group : byStore.values()) {
			int n = 0;
			BigDecimal sum = BigDecimal.ZERO;
			for (Object o : group.getJSONArray("orderGoodsVoList")) {
				JSONObject line = (JSONObject) o;
				int num = Store.num(line.getString("goodsNum"), 1);
				n += num;
				sum = sum.add(money(line.getString("goodsFinalPrince")).multiply(BigDecimal.valueOf(num)));
			}
			group.put("goodsNum", String.valueOf(n));
			group.put("goodsPrice", fmt(sum));
			group.put("freight", fmt(freight(st, group.getString("storeId"), group.getJSONArray("orderGoodsVoList"), n)));
			out.add(group);
		}
		return out;
	}

	/**
	 * 一个店铺 n 件商品的运费：店铺设了邮费（表 storeFreightamts）时，首 goodsNum 件 freightAmt，
	 * 其后每 addGoodsNum 件（不足也算）加 addFreightAmt；没设时取这些商品自带运费（freight）中最高的，都没有为 0
	 */
	static BigDecimal freight(Store st, String storeId, JSONArray lines, int n) {
		JSONObject fare = st.find("storeFreightamts", "storeId", storeId);
		if (fare != null) {
			int first = Math.max(1, Store.num(fare.getString("goodsNum"), 1));
			int add = Math.max(1, Store.num(fare.getString("addGoodsNum"), 1));
			int extra = n > first ? (n - first + add - 1) / add : 0;
			return money(fare.getString("freightAmt")).add(money(fare.getString("addFreightAmt")).multiply(BigDecimal.valueOf(extra)));
		}
		BigDecimal max = BigDecimal.ZERO;
		for (Object o : lines) {
			JSONObject g = goodsRow(st, ((JSONObject) o).getString("goodsId"));
			if (g != null && money(g.getString("freight")).compareTo(max) > 0) max = money(g.getString("freight"));
		}
		return max;
	}

	// ---------- 收货地址 ----------

	/** userid：data 为 AddressBean 列表，默认地址在前 */
	static JSONObject getUserAddressList(Server.Request r) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : r.store().where("addresses", "userid", user(r))) {
			if ("1".equals(a.getString("isDefault"))) list.add(0, a);
			else list.add(a);
		}
		return Server.ok(list);
	}

	/** userid：data 为默认地址，没有为 null */
	static JSONObject getUserDefaultAddress(Server.Request r) {
		for (JSONObject a : r.store().where("addresses", "userid", r.p("userid", ""))) {
			if ("1".equals(a.getString("isDefault"))) return Server.ok(a);
		}
		return Server.ok(null);
	}

	/** userid, username, phone, province, city, area, address：用户的第一个地址即为默认地址 */
	static JSONObject addUserAddress(Server.Request r) {
		Store st = r.store();
		String userid = user(r);
		JSONObject a = new JSONObject(true);
		a.put("userid", userid);
		fill(r, a);
		synchronized (st) {
			a.put("isDefault", st.where("addresses", "userid", userid).isEmpty() ? "1" : "0");
			st.insert("addresses", "addressId", a);
		}
		return Server.ok("添加成功", new JSONArray());
	}

	/** addressId 及各字段 */
	static JSONObject editUserAddress(Server.Request r) {
		JSONObject a = r.store().find("addresses", "addressId", r.p("addressId"));
		if (a == null) throw new Server.Refused("地址不存在");
		fill(r, a);
		return Server.ok("修改成功", new JSONArray());
	}

	/** userid, addressId：只能删自己的 */
	static JSONObject delUserAddress(Server.Request r) {
		JSONObject a = own(r);
		synchronized (r.store()) {
			r.store().table("addresses").remove(a);
		}
		return Server.ok("删除成功", new JSONArray());
	}

	/** userid, addressId：该地址为默认，其余不是 */
	static JSONObject setDefaultAddress(Server.Request r) {
		JSONObject a = own(r);
		synchronized (r.store()) {
			for (JSONObject other : r.store().where("addresses", "userid", a.getString("userid"))) other.put("isDefault", "0");
			a.put("isDefault", "1");
		}
		return Server.ok("设置成功", new JSONArray());
	}

	private static JSONObject own(Server.Request r) {
		JSONObject a = r.store().find("addresses", "addressId", r.p("addressId"));
		if (a == null || !a.getString("userid").equals(r.p("userid"))) throw new Server.Refused("地址不存在");
		return a;
	}

	private static void fill(Server.Request r, JSONObject a) {
		String[] keys = {"username", "phone", "province", "city", "area", "address"};
		for (String k : keys) {
			if (r.p(k, "").trim().isEmpty()) throw new Server.Refused("请填写完整的收货信息");
		}
		if (!r.p("phone").trim().matches("1\\d{10}")) throw new Server.Refused("手机号码格式有误");
		for (String k : keys) a.put(k, r.p(k).trim());
	}

	// ---------- 订单 ----------

	/** userid, addressId, cartIds：每个店铺一张待付款订单，下单的购物车行删去；data 为订单 id（多个店铺时为 payNo） */
	static JSONObject addOrder(Server.Request r) {
		Store st = r.store();
		String userid = user(r);
		synchronized (st) {
			JSONObject address = st.find("addresses", "addressId", r.p("addressId"));
			if (address == null || !userid.equals(address.getString("userid"))) throw new Server.Refused("请填写收货地址");
			List<JSONObject> carts = carts(st, r.p("cartIds"));
			if (carts.isEmpty()) throw new Server.Refused("请至少选择一种商品");
			for (JSONObject c : carts) {
				JSONObject g = goodsRow(st, c.getString("goodsId"));
				if (!userid.equals(c.getString("userid")) || g == null) throw new Server.Refused("购物车商品不存在");
				if (userid.equals(g.getString("userid"))) throw new Server.Refused("不能购买自己的商品");
				if (!onSale(st, g)) throw new Server.Refused("商品" + g.getString("goodsName") + "已下架");
				if (stock(g) < Store.num(c.getString("goodsNum"), 1)) throw new Server.Refused("商品" + g.getString("goodsName") + "库存不足");
			}
			String payNo = st.nextId();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			List<JSONObject> orders = new ArrayList<>();
			for (JSONObject group : groups(st, carts)) {
				JSONObject o = new JSONObject(true);
				o.put("payNo", payNo);
				o.put("userid", userid);
				o.put("storeId", group.getString("storeId"));
				o.put("storeName", group.getString("storeName"));
				JSONArray goodsList = new JSONArray();
				for (Object x : group.getJSONArray("orderGoodsVoList")) {
					JSONObject line = (JSONObject) x;
					JSONObject item = new JSONObject(true);
					item.put("goodsId", line.getString("goodsId"));
					item.put("goodsType", line.getString("goodsType"));
					item.put("goodsName", line.getString("goodsName"));
					item.put("goodsPrice", line.getString("goodsMarketPrince"));
					item.put("goodsFinalPrice", line.getString("goodsFinalPrince"));
					item.put("goodsNum", line.getString("goodsNum"));
					item.put("picUrl", line.getString("cover"));
					goodsList.add(item);
				}
				o.put("goodsList", goodsList);
				o.put("count", group.getString("goodsNum"));
				o.put("goodsTotalAmt", group.getString("goodsPrice"));
				o.put("freight", group.getString("freight"));
				String before = fmt(money(group.getString("goodsPrice")).add(money(group.getString("freight"))));
				o.put("beforeTotalAmt", before);
				o.put("modifyTotalAmt", before);
				o.put("userVoucherId", "");
				o.put("addressId", address.getString("addressId"));
				o.put("consigneeName", address.getString("username"));
				o.put("consigneeMobile", address.getString("phone"));
				o.put("consigneeAddress", address.getString("province") + address.getString("city") + address.getString("area") + address.getString("address"));
				o.put("createDate", now);
				o.put("payDate", "");
				o.put("payTime", "");
				o.put("paymentType", "");
				o.put("orderStatus", "1");
				st.insert("orders", "orderId", o);
				o.put("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("orderId"));
				reprice(st, o);
				orders.add(o);
			}
			st.table("carts").removeAll(carts);
			return Server.ok("下单成功", orders.size() == 1 ? orders.get(0).getString("orderId") : payNo);
		}
	}

	/** 订单 id 或 payNo 对应的订单（一次下单的全部） */
	static List<JSONObject> group(Store st, String id) {
		List<JSONObject> list = st.where("orders", "orderId", id);
		if (list.isEmpty()) list = st.where("orders", "payNo", id);
		if (list.isEmpty()) throw new Server.Refused("订单不存在");
		return list;
	}

	/** 按 modifyTotalAmt 与所用优惠券重算 freeTotalAmt、finalTotalAmt（抵扣不超过订单金额） */
	public static void reprice(Store st, JSONObject order) {
		BigDecimal modify = money(order.getString("modifyTotalAmt"));
		JSONObject v = st.find("userVouchers", "userVoucherId", order.getString("userVoucherId"));
		BigDecimal free = v == null ? BigDecimal.ZERO : money(v.getString("sum")).min(modify);
		order.put("freeTotalAmt", fmt(free));
		order.put("finalTotalAmt", fmt(modify.subtract(free)));
	}

	/** orderId：data 为 ConfirmPayInfo（一次下单各店铺之和） */
	static JSONObject getOrderPriceByOrderid(Server.Request r) {
		List<JSONObject> orders = group(r.store(), r.p("orderId"));
		JSONObject info = new JSONObject(true);
		info.put("finalPrice", fmt(sum(orders, "finalTotalAmt")));
		info.put("freightPrice", fmt(sum(orders, "freight")));
		info.put("modifyBefore", fmt(sum(orders, "beforeTotalAmt")));
		info.put("modifyAfter", fmt(sum(orders, "modifyTotalAmt")));
		info.put("voucherPrice", fmt(sum(orders, "freeTotalAmt")));
		info.put("integral", sum(orders, "integral").toBigInteger().toString());
		info.put("orderNumber", orders.get(0).getString("orderNumber"));
		return Server.ok(info);
	}

	/** orderId, amt：订单须待付款；金额与应付一致时 isSame 为 1 */
	static JSONObject checkOrderPrice(Server.Request r) {
		List<JSONObject> orders = waiting(r.store(), r.p("orderId"));
		JSONObject data = new JSONObject(true);
		boolean same;
		try {
			same = new BigDecimal(r.p("amt", "").trim()).compareTo(sum(orders, "finalTotalAmt")) == 0;
		} catch (NumberFormatException e) {
			same = false;
		}
		data.put("isSame", same ? 1 : 0);
		return Server.ok(same ? "金额一致" : "订单金额已变化，请刷新后再支付", data);
	}

	/** orderId, userVoucherId（空串 = 不用券）：券须是下单人的、未用、在有效期内、商品金额满 useLimit */
	static JSONObject updateOrderByVoucher(Server.Request r) {
		Store st = r.store();
		String id = r.p("userVoucherId", "");
		synchronized (st) {
			List<JSONObject> orders = waiting(st, r.p("orderId"));
			JSONObject v = id.isEmpty() ? null : st.find("userVouchers", "userVoucherId", id);
			if (!id.isEmpty() && (v == null || !usable(v, orders))) throw new Server.Refused("该优惠券不可用");
			for (JSONObject o : orders) {
				JSONObject old = st.find("userVouchers", "userVoucherId", o.getString("userVoucherId"));
				if (old != null) old.put("orderId", "");
				o.put("userVoucherId", "");
			}
			if (v != null) {
				v.put("orderId", orders.get(0).getString("orderId"));
				orders.get(0).put("userVoucherId", id);
			}
			for (JSONObject o : orders) reprice(st, o);
		}
		return Server.ok(id.isEmpty() ? "已取消使用优惠券" : "使用成功", null);
	}

	/** userid, orderId：该用户可用于此订单的券（SelectCouponInfo） */
	static JSONObject getVoucherListForUser(Server.Request r) {
		Store st = r.store();
		List<JSONObject> orders = waiting(st, r.p("orderId"));
		JSONArray out = new JSONArray();
		for (JSONObject v : st.where("userVouchers", "userid", r.p("userid", ""))) {
			if (!usable(v, orders)) continue;
			JSONObject info = new JSONObject(true);
			info.put("userVoucherId", v.getString("userVoucherId"));
			info.put("typeName", v.getString("typeName"));
			info.put("sum", v.getString("sum"));
			info.put("useLimit", v.getString("useLimit"));
			info.put("useStartTime", v.getString("useStartDate"));
			info.put("useEndTime", v.getString("useEndDate"));
			out.add(info);
		}
		return Server.ok(out);
	}

	private static boolean usable(JSONObject v, List<JSONObject> orders) {
		String used = v.getString("orderId");
		boolean free = used == null || used.isEmpty();
		for (JSONObject o : orders) free |= o.getString("orderId").equals(used);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return free && v.getString("userid").equals(orders.get(0).getString("userid"))
				&& today.compareTo(v.getString("useStartDate")) >= 0 && today.compareTo(v.getString("useEndDate")) <= 0
				&& sum(orders, "goodsTotalAmt").compareTo(money(v.getString("useLimit"))) >= 0;
	}

	/** 待付款的订单组，否则拒绝 */
	static List<JSONObject> waiting(Store st, String id) {
		List<JSONObject> orders = group(st, id);
		for (JSONObject o : orders) {
			if (!"1".equals(o.getString("orderStatus"))) throw new Server.Refused("订单不是待付款状态");
		}
		return orders;
	}

	// ---------- 支付 ----------

	/** userId, orderId：微信预支付单（WeiXinPayInfo）；订单须是该用户的、待付款 */
	static JSONObject weixinPaySign(Server.Request r) {
		List<JSONObject> orders = payable(r);
		JSONObject info = new JSONObject(true);
		// WeChat Pay assigns the appid and partnerid to a registered merchant account and returns
		// prepayid from its unified-order call. This stub instead puts in two fixed strings and
		// builds prepayid from "wx" plus the order number.
		info.put("appid", "wx_collect_standin");
		info.put("partnerid", "collect_standin");
		info.put("prepayid", "wx" + orders.get(0).getString("orderNumber"));
		info.put("package", "Sign=WXPay");
		info.put("noncestr", r.store().nextId());
		info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// The sign here is an unkeyed SHA-256 hex digest of this object's JSON text. WeChat Pay
		// signs the key-sorted key=value parameters with the merchant API key, so the WeChat SDK
		// would not accept this value as a real signature.
		info.put("sign", sha256(info.toJSONString()));
		return Server.ok(info);
	}

	/** userId, orderId：支付宝订单串（ZfbPayInfo.signStr） */
	static JSONObject aliPaySign(Server.Request r) {
		List<JSONObject> orders = payable(r);
		String order = "out_trade_no=" + orders.get(0).getString("orderNumber") + "&total_amount=" + fmt(sum(orders, "finalTotalAmt"))
				+ "&subject=" + orders.get(0).getString("storeName");
		JSONObject info = new JSONObject(true);
		// Alipay's app-pay order string carries app_id, method, charset, sign_type, timestamp,
		// version and a biz_content holding out_trade_no, total_amount and subject. Alipay signs
		// it with the merchant's RSA private key and URL-encodes the values. This stub puts the
		// three fields at top level, leaves them unencoded and appends a plain SHA-256 hex digest
		// as the sign.
		info.put("signStr", order + "&sign=" + sha256(order));
		return Server.ok(info);
	}

	/** orderId：订单已付款时 status 0，否则拒绝“订单未支付” */
	static JSONObject weixinOrderQuery(Server.Request r) {
		for (JSONObject o : group(r.store(), r.p("orderId"))) {
			if (o.getString("payDate") == null || o.getString("payDate").isEmpty()) throw new Server.Refused("订单未支付");
		}
		return Server.ok("支付成功", new JSONArray());
	}

	/** 仅供测试：orderId, paymentType（"1" 微信，"2" 支付宝）；订单组记为已付款（待发货），扣库存，优惠券记为已用 */
	static JSONObject payOrderForTest(Server.Request r) {
		Store st = r.store();
		synchronized (st) {
			List<JSONObject> orders = waiting(st, r.p("orderId"));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (JSONObject o : orders) {
				for (Object x : o.getJSONArray("goodsList")) {
					JSONObject item = (JSONObject) x;
					JSONObject g = goodsRow(st, item.getString("goodsId"));
					if (g != null) g.put("goodsRepertories", String.valueOf(Math.max(0, stock(g) - Store.num(item.getString("goodsNum"), 0))));
				}
				o.put("orderStatus", "2");
				o.put("payDate", now);
				o.put("payTime", now);
				o.put("paymentType", r.p("paymentType", "1"));
			}
		}
		return Server.ok("支付成功", null);
	}

	private static List<JSONObject> payable(Server.Request r) {
		List<JSONObject> orders = waiting(r.store(), r.p("orderId"));
		if (!orders.get(0).getString("userid").equals(r.p("userId"))) throw new Server.Refused("订单不存在");
		return orders;
	}

	// ---------- 小工具 ----------

	/** userid 须是已注册的用户 */
	private static String user(Server.Request r) {
		String userid = r.p("userid", "");
		if (r.store().find("users", "userid", userid) == null) throw new Server.Refused("请先登录");
		return userid;
	}

	static BigDecimal money(String s) {
		try {
			return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static BigDecimal sum(List<JSONObject> rows, String field) {
		BigDecimal s = BigDecimal.ZERO;
		for (JSONObject row : rows) s = s.add(money(row.getString(field)));
		return s;
	}

	private static String sha256(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
