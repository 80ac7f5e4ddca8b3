package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 商品详情与店铺邮费：goods/getGoodsDetailById（积分商品、官方商品或用户发布的商品，表 pointsGoods、
 * officialGoods、goods），store/selectStoreFreightamt.do 与 store/saveStoreFreightamt.do（每个店铺一行，
 * 表 storeFreightamts，字段即 app 的 FareBean）。收藏、点赞读表 goodsCollects、goodsClicklikes（goodsId, userid）。
 */
public class GoodsDetailApi {

	static void register(Server s) {
		s.route("app/goods/getGoodsDetailById", GoodsDetailApi::getGoodsDetailById);
		s.route("app/store/selectStoreFreightamt.do", GoodsDetailApi::selectStoreFreightamt);
		s.route("app/store/saveStoreFreightamt.do", GoodsDetailApi::saveStoreFreightamt);
	}

	/** goodsId, userid：data 为 GoodsDetailInfos {goods, freight, goodsImgList, goods360ImgList} */
	static JSONObject getGoodsDetailById(Server.Request r) {
		String goodsId = r.p("goodsId");
		Store st = r.store();
		JSONObject row = st.find("pointsGoods", "goodsId", goodsId);
		if (row == null) row = st.find("officialGoods", "goodsId", goodsId);
		if (row == null) row = st.find("goods", "goodsId", goodsId);
		if (row == null) throw new Server.Refused("商品不存在");
		JSONObject goods = new JSONObject(true);
		goods.putAll(row);
		String userid = r.p("userid", "");
		goods.put("isCollect", mine(st.where("goodsCollects", "goodsId", goodsId), userid) ? "1" : "0");
		List<JSONObject> likes = st.where("goodsClicklikes", "goodsId", goodsId);
		goods.put("isClicklike", mine(likes, userid) ? "1" : "0");
		goods.put("clicklikeNum", String.valueOf(likes.size()));
		JSONObject shop = st.find("stores", "storeId", row.getString("storeId"));
		if (shop != null) {
			goods.put("storeName", shop.getString("storeName"));
			goods.put("storeLogo", shop.getString("storeLogo"));
			goods.put("storeType", shop.getString("storeType"));
			goods.put("storeCooperation", shop.getString("storeCooperation"));
		}
		JSONObject data = new JSONObject(true);
		data.put("goods", goods);
		data.put("freight", freight(st, row));
		data.put("goodsImgList", row.containsKey("goodsImgList") ? row.get("goodsImgList") : new JSONArray());
		data.put("goods360ImgList", row.containsKey("goods360ImgList") ? row.get("goods360ImgList") : new JSONArray());
		return Server.ok(data);
	}

	/** 运费：商品所属店铺设了邮费时为其首费，否则为商品自己的 freight，都没有为 0.0 */
	static String freight(Store st, JSONObject goods) {
		JSONObject fare = st.find("storeFreightamts", "storeId", goods.getString("storeId"));
		if (fare != null) return fare.getString("freightAmt");
		String own = goods.getString("freight");
		return own == null || own.isEmpty() ? "0.0" : own;
	}

	private static boolean mine(List<JSONObject> rows, String userid) {
		for (JSONObject row : rows) {
			if (userid.equals(row.getString("userid"))) return true;
		}
		return false;
	}

	/** storeId：data 为该店铺的 FareBean，没有设置过为 null */
	static JSONObject selectStoreFreightamt(Server.Request r) {
		return Server.ok(r.store().find("storeFreightamts", "storeId", r.p("storeId")));
	}

	/** storeId, goodsNum, freightAmt, addGoodsNum, addFreightAmt：店铺须存在；有则改，无则建 */
	static JSONObject saveStoreFreightamt(Server.Request r) {
		Store st = r.store();
		String storeId = r.p("storeId");
		if (st.find("stores", "storeId", storeId) == null) throw new Server.Refused("店铺不存在");
		String goodsNum = r.p("goodsNum", "").trim(), addGoodsNum = r.p("addGoodsNum", "").trim();
		String freightAmt = r.p("freightAmt", "").trim(), addFreightAmt = r.p("addFreightAmt", "").trim();
		if (!goodsNum.matches("[1-9]\\d{0,5}") || !addGoodsNum.matches("[1-9]\\d{0,5}")
				|| !freightAmt.matches("\\d{1,6}(\\.\\d{1,2})?") || !addFreightAmt.matches("\\d{1,6}(\\.\\d{1,2})?")) {
			throw new Server.Refused("请填写正确的件数和运费");
		}
		synchronized (st) {
			JSONObject row = st.find("storeFreightamts", "storeId", storeId);
			if (row == null) {
				row = new JSONObject(true);
				row.put("storeId", storeId);
				st.insert("storeFreightamts", "storeFreightamtId", row);
			}
			row.put("goodsNum", goodsNum);
			row.put("freightAmt", freightAmt);
			row.put("addGoodsNum", addGoodsNum);
			row.put("addFreightAmt", addFreightAmt);
		}
		return Server.ok("保存成功", null);
	}
}
