package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类与找货：商品分类 goods/getGoodsClassify（种子表 classifies，两级）、款式（种子表 goodsStyles）、
 * 分类/搜索/个性推荐的商品列表、店铺搜索与推荐店铺、用户的个性分类 user/*（表 userCustomtypes：
 * userid, secondType）、排行榜 rank/getRankList、专题 activity/getSubjectList 与专题的商品、店铺、
 * 推荐合作申请 store/authenStore.do。商品与店铺的行见 ShopApi，订单见 BuyApi。
 * 专题（种子表 subjects）按自己的字段收集：activityType "1" 收 goodsStyle 款式的在售商品，
 * "2" 收主营类目为 primaryClassify 的店铺。
 */
public class GoodsApi {

	static void register(Server s) {
		s.route("app/goods/getGoodsClassify", r -> Server.ok(r.store().table("classifies")));
		s.route("app/goodsStyle/selectGoodsStyleList.do", r -> Server.ok(r.store().table("goodsStyles")));
		s.route("app/goods/getGoodsListInClassify", GoodsApi::getGoodsListInClassify);
		s.route("app/goods/getStoreGoodsListByParam", GoodsApi::getStoreGoodsListByParam);
		s.route("app/goods/getCustomtypeGoodsList", GoodsApi::getCustomtypeGoodsList);
		s.route("app/store/getStoreListByParam", GoodsApi::getStoreListByParam);
		s.route("app/user/getUserCustomtypeList", GoodsApi::getUserCustomtypeList);
		s.route("app/user/addUserCustomtype", GoodsApi::addUserCustomtype);
		s.route("app/rank/getRankList", GoodsApi::getRankList);
		s.route("app/activity/getSubjectList", r -> Server.ok(r.store().where("subjects", "activityType", r.p("activityType"))));
		s.route("app/activity/getGoodsPageForSubject", GoodsApi::getGoodsPageForSubject);
		s.route("app/activity/getStorePageForSubject", GoodsApi::getStorePageForSubject);
		s.route("app/activity/getShowPageForSubject", GoodsApi::getShowPageForSubject);
		s.route("app/store/authenStore.do", GoodsApi::authenStore);
	}

	// ---------------------------------------------------------------- 商品列表

	/** goodsSecondType 与筛选排序：该二级分类的在售商品 */
	static JSONObject getGoodsListInClassify(Server.Request r) {
		return page(goodsItems(r, filter(r, r.p("goodsSecondType", ""), null)), r);
	}

	/** goodsName（关键词，空则不限）与筛选排序：名字含关键词的在售商品 */
	static JSONObject getStoreGoodsListByParam(Server.Request r) {
		String word = r.p("goodsName", "").trim().toLowerCase();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : filter(r, r.p("goodsSecondType", ""), null)) {
			if (g.getString("goodsName").toLowerCase().contains(word)) rows.add(g);
		}
		return page(goodsItems(r, rows), r);
	}

	/** userId 与筛选排序：该用户个性分类里的在售商品 */
	static JSONObject getCustomtypeGoodsList(Server.Request r) {
		List<String> types = new ArrayList<>();
		for (JSONObject t : r.store().where("userCustomtypes", "userid", r.p("userId"))) types.add(t.getString("secondType"));
		return page(goodsItems(r, filter(r, r.p("goodsSecondType", ""), types)), r);
	}

	/**
	 * 在售商品，按二级分类（空则不限）、个性分类（null 不限）、款式 goodsStyle、价格区间
	 * min/maxGoodsMarketPrince 筛选；价格取商品的成交价 goodsFinalPrince
	 */
	private static List<JSONObject> filter(Server.Request r, String secondType, List<String> types) {
		String style = r.p("goodsStyle", "");
		BigDecimal min = price(r.p("minGoodsMarketPrince")), max = price(r.p("maxGoodsMarketPrince"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : r.store().table("goods")) {
			if (!"1".equals(g.getString("isShelf"))) continue;
			if (!secondType.isEmpty() && !secondType.equals(g.getString("goodsSecondType"))) continue;
			if (types != null && !types.contains(g.getString("goodsSecondType"))) continue;
			if (!style.isEmpty() && !style.equals(g.getString("goodsStyle"))) continue;
			BigDecimal p = BuyApi.money(g.getString("goodsFinalPrince"));
			if (min != null && p.compareTo(min) < 0 || max != null && p.compareTo(max) > 0) continue;
			out.add(g);
		}
		return out;
	}

	private static BigDecimal price(String s) {
		return s == null || s.trim().isEmpty() ? null : BuyApi.money(s);
	}

	/**
	 * 排序后转成列表项（GoodsInfo、PopularGoodsInfos、GoodsPageForSubjectItem 读的字段）：默认新的在前；
	 * salesCountOrderType / goodsMarketPrinceOrderType 为 "1" 降序、"0" 升序（销量取已付款订单的件数）
	 */
	private static List<JSONObject> goodsItems(Server.Request r, List<JSONObject> rows) {
		final Map<String, Integer> sold = sales(r.store());
		final String salesOrder = r.p("salesCountOrderType", ""), priceOrder = r.p("goodsMarketPrinceOrderType", "");
		List<JSONObject> sorted = new ArrayList<>(rows);
		Collections.reverse(sorted);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = 0;
				if (!salesOrder.isEmpty()) c = Integer.compare(sold(sold, a), sold(sold, b));
				else if (!priceOrder.isEmpty()) c = BuyApi.money(a.getString("goodsFinalPrince")).compareTo(BuyApi.money(b.getString("goodsFinalPrince")));
				return "1".equals(salesOrder.isEmpty() ? priceOrder : salesOrder) ? -c : c;
			}
		});
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : sorted) out.add(goodsItem(g));
		return out;
	}

	static JSONObject goodsItem(JSONObject g) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"goodsId", "goodsName", "cover", "coverMin", "goodsMarketPrince", "goodsDiscountPrince",
				"goodsFinalPrince", "goodsRepertories", "isActivity"}) {
			o.put(k, g.getString(k));
		}
		o.put("goodsDiscount", "");
		return o;
	}

	private static int sold(Map<String, Integer> sold, JSONObject g) {
		Integer n = sold.get(g.getString("goodsId"));
		return n == null ? 0 : n;
	}

	/** 每件商品在已付款订单里卖出的件数 */
	static Map<String, Integer> sales(Store st) {
		Map<String, Integer> sold = new HashMap<>();
		for (JSONObject o : paidOrders(st)) {
			for (Object x : o.getJSONArray("goodsList")) {
				JSONObject line = (JSONObject) x;
				String id = line.getString("goodsId");
				sold.put(id, (sold.containsKey(id) ? sold.get(id) : 0) + Store.num(line.getString("goodsNum"), 0));
			}
		}
		return sold;
	}

	private static List<JSONObject> paidOrders(Store st) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : st.table("orders")) {
			String payDate = o.getString("payDate");
			if (payDate != null && !payDate.isEmpty() && !"5".equals(o.getString("orderStatus"))) out.add(o);
		}
		return out;
	}

	/** 回答一页 {dataList, count, next, currentPage} */
	static JSONObject page(List<?> rows, Server.Request r) {
		JSONObject o = Store.page(rows, r);
		o.put("currentPage", Math.max(1, Store.num(r.p("pageIndex", r.p("currentPage")), 1)));
		return Server.ok(o);
	}

	// ---------------------------------------------------------------- 店铺

	/** storeName（关键词）、primaryClassify（主营一级类目）、isRecommend（"1" 只要合作店铺）、currentPage, pageNum */
	static JSONObject getStoreListByParam(Server.Request r) {
		String word = r.p("storeName", "").trim().toLowerCase(), primary = r.p("primaryClassify", "");
		boolean recommend = "1".equals(r.p("isRecommend"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject shop : r.store().table("stores")) {
			JSONObject item = storeItem(r.store(), shop);
			if (!shop.getString("storeName").toLowerCase().contains(word)) continue;
			if (!primary.isEmpty() && !primary.equals(item.getString("primaryClassify"))) continue;
			if (recommend && !"1".equals(shop.getString("storeCooperation"))) continue;
			rows.add(0, item);
		}
		return page(rows, r);
	}

	/** StoreListByParamItem 读的字段；主营类目为店里在售商品最多的一级分类（店铺自己设了则用它） */
	static JSONObject storeItem(Store st, JSONObject shop) {
		String primary = shop.getString("primaryClassify");
		if (primary == null || primary.isEmpty()) {
			Map<String, Integer> n = new LinkedHashMap<>();
			for (JSONObject g : st.where("goods", "storeId", shop.getString("storeId"))) {
				if (!"1".equals(g.getString("isShelf"))) continue;
				String first = firstLevel(st, g.getString("goodsSecondType"));
				if (first != null) n.put(first, (n.containsKey(first) ? n.get(first) : 0) + 1);
			}
			primary = "";
			for (Map.Entry<String, Integer> e : n.entrySet()) {
				if (primary.isEmpty() || e.getValue() > n.get(primary)) primary = e.getKey();
			}
		}
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"storeId", "storeName", "storeLogo", "storeType", "storeCooperation"}) o.put(k, shop.getString(k));
		o.put("storeLogoMin", shop.getString("storeLogo"));
		o.put("primaryClassify", primary);
		o.put("primaryClassifyName", ShopApi.classifyName(st, primary));
		return o;
	}

	/** 二级分类所属一级分类的 id；本身是一级分类时为它自己；没有为 null */
	private static String firstLevel(Store st, String id) {
		for (JSONObject c : st.table("classifies")) {
			if (c.getString("goodsClassifyId").equals(id)) return id;
			JSONArray sub = c.getJSONArray("goodsClassifyList");
			for (int i = 0; sub != null && i < sub.size(); i++) {
				if (sub.getJSONObject(i).getString("goodsClassifyId").equals(id)) return c.getString("goodsClassifyId");
			}
		}
		return null;
	}

	/** 二级分类行，没有为 null */
	private static JSONObject secondLevel(Store st, String id) {
		for (JSONObject c : st.table("classifies")) {
			JSONArray sub = c.getJSONArray("goodsClassifyList");
			for (int i = 0; sub != null && i < sub.size(); i++) {
				if (sub.getJSONObject(i).getString("goodsClassifyId").equals(id)) return sub.getJSONObject(i);
			}
		}
		return null;
	}

	/** storeId, storeType, nickName, subscribeName, subscribePhone：申请推荐合作（认证），审核中不能再交 */
	static JSONObject authenStore(Server.Request r) {
		JSONObject shop = r.store().find("stores", "storeId", r.p("storeId"));
		if (shop == null) throw new Server.Refused("请先开通店铺");
		String name = r.p("subscribeName", "").trim(), phone = r.p("subscribePhone", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请填写真实姓名");
		if (!phone.matches("1\\d{10}")) throw new Server.Refused("手机号码输入有误");
		synchronized (r.store()) {
			if ("1".equals(shop.getString("authType"))) throw new Server.Refused("认证审核中，请勿重复提交");
			shop.put("subscribeName", name);
			shop.put("subscribePhone", phone);
			shop.put("authType", "1");
		}
		return Server.ok("提交成功", null);
	}

	// ---------------------------------------------------------------- 个性分类

	/** userid：data 为 PersonClassData 列表 {secondType, classifyName, classifyImg, classifyImgMin} */
	static JSONObject getUserCustomtypeList(Server.Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : r.store().where("userCustomtypes", "userid", r.p("userid"))) {
			JSONObject c = secondLevel(r.store(), t.getString("secondType"));
			if (c == null) continue;
			JSONObject o = new JSONObject(true);
			o.put("secondType", t.getString("secondType"));
			o.put("classifyName", c.getString("classifyName"));
			o.put("classifyImg", c.getString("classifyImg"));
			o.put("classifyImgMin", c.getString("classifyImgMin"));
			out.add(o);
		}
		return Server.ok(out);
	}

	/** userid, secondTypes（逗号分隔的二级分类 id，空为全部取消）：用这些替换该用户的个性分类，至多 8 个 */
	static JSONObject addUserCustomtype(Server.Request r) {
		Store st = r.store();
		String userid = r.p("userid", "");
		if (st.find("users", "userid", userid) == null) throw new Server.Refused("请先登录");
		List<String> types = new ArrayList<>();
		for (String s : r.p("secondTypes", "").split(",")) {
			s = s.trim();
			if (s.isEmpty() || types.contains(s)) continue;
			if (secondLevel(st, s) == null) throw new Server.Refused("分类不存在");
			types.add(s);
		}
		if (types.size() > 8) throw new Server.Refused("您选择的分类不能大于8个");
		synchronized (st) {
			st.table("userCustomtypes").removeAll(st.where("userCustomtypes", "userid", userid));
			for (String s : types) {
				JSONObject row = new JSONObject(true);
				row.put("userid", userid);
				row.put("secondType", s);
				st.insert("userCustomtypes", "userCustomtypeId", row);
			}
		}
		return Server.ok("编辑成功", null);
	}

	// ---------------------------------------------------------------- 排行榜

	private static final String[] TITLES = {"状元", "榜眼", "探花"};

	/**
	 * rankListType "1" 财富榜：店铺按已付款订单的成交额；"2" 捡漏榜：用户按买到的件数（已付款订单）。
	 * 没有成交的不上榜；currentPage, pageNum 分页；data 为 {dataList: RankListItemInfo, count, next}
	 */
	static JSONObject getRankList(Server.Request r) {
		Store st = r.store();
		String type = r.p("rankListType", "");
		if (!type.equals("1") && !type.equals("2")) throw new Server.Refused("排行榜不存在");
		final Map<String, BigDecimal> total = new HashMap<>();
		for (JSONObject o : paidOrders(st)) {
			String key = type.equals("1") ? o.getString("storeId") : o.getString("userid");
			BigDecimal v = type.equals("1") ? BuyApi.money(o.getString("finalTotalAmt")) : new BigDecimal(Store.num(o.getString("count"), 0));
			total.put(key, (total.containsKey(key) ? total.get(key) : BigDecimal.ZERO).add(v));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<String, BigDecimal> e : total.entrySet()) {
			JSONObject o = new JSONObject(true);
			if (type.equals("1")) {
				JSONObject shop = st.find("stores", "storeId", e.getKey());
				if (shop == null) continue;
				o.putAll(storeItem(st, shop));
				o.put("userId", shop.getString("userid"));
				o.put("logo", shop.getString("storeLogo"));
				o.put("totalVal", BuyApi.fmt(e.getValue()));
			} else {
				JSONObject user = st.find("users", "userid", e.getKey());
				if (user == null) continue;
				o.put("userId", user.getString("userid"));
				o.put("userName", user.getString("nickname"));
				o.put("logo", user.getString("headPortraitPath"));
				o.put("totalVal", e.getValue().toPlainString());
			}
			o.put("logoMin", o.getString("logo"));
			rows.add(o);
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return new BigDecimal(b.getString("totalVal")).compareTo(new BigDecimal(a.getString("totalVal")));
			}
		});
		for (int i = 0; i < rows.size(); i++) rows.get(i).put("rankListTitle", i < TITLES.length ? TITLES[i] : "第" + (i + 1) + "名");
		return page(rows, r);
	}

	// ---------------------------------------------------------------- 专题

	private static JSONObject subject(Server.Request r, String activityType) {
		JSONObject s = r.store().find("subjects", "subjectId", r.p("subjectId"));
		if (s == null || !activityType.equals(s.getString("activityType"))) throw new Server.Refused("专题不存在");
		return s;
	}

	/** subjectId, currentPage, pageNum：专题款式的在售商品，新的在前 */
	static JSONObject getGoodsPageForSubject(Server.Request r) {
		String style = subject(r, "1").getString("goodsStyle");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : r.store().where("goods", "goodsStyle", style)) {
			if ("1".equals(g.getString("isShelf"))) rows.add(0, goodsItem(g));
		}
		return page(rows, r);
	}

	/** subjectId, currentPage, pageNum：主营为专题类目的店铺，新的在前 */
	static JSONObject getStorePageForSubject(Server.Request r) {
		String primary = subject(r, "2").getString("primaryClassify");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject shop : r.store().table("stores")) {
			JSONObject item = storeItem(r.store(), shop);
			if (item.getString("primaryClassify").equals(primary)) rows.add(0, item);
		}
		return page(rows, r);
	}

	/** subjectId, currentPage, pageNum：专题运营分类（showtypeId）下的秀宝，新的在前 */
	static JSONObject getShowPageForSubject(Server.Request r) {
		String type = subject(r, "3").getString("showtypeId");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : ShowApi.liveShows(r.store())) {
			if (type.equals(s.getString("showtypeId"))) rows.add(ShowApi.item(r.store(), s));
		}
		return page(rows, r);
	}
}
