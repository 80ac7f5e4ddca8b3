package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 卖家：开店 store/*、店铺装修、自建分类 storeCustomtype/*、宝贝 goods/*；买家看店铺首页。
 *
 * 表 stores 的行（每个用户至多一个店铺）：storeId, userid, storeName（默认 昵称+"的店铺"）, storeLogo,
 *   storeType（"1" 个人店铺，"0" 普通店铺）, storeCooperation（"1" 认证合作商户，由运营方设定；开店时 "0"）,
 *   storeBackgroundType（店铺封面 "1" 系统封面 / "2" 不占屏封面）, storeBackImg, storeDescription,
 *   primaryClassify, primaryName（主营类目）, realName, identityNumber, identityImg, handleIdentityImg,
 *   companyName, businessLicense, businessImage, legalIdentityImg,
 *   authType（"0" 未申请认证，"1" 认证审核中，见 GoodsApi.authenStore）, subscribeName, subscribePhone, createTime。
 * 店铺相册 storeImgs：storeImgId, storeId, stroeImgSrc, content；自建分类 storeCustomtypes：storeCustomtypeId,
 *   storeId, classifyName；关注店铺 storeWatches：storeWatchId, storeId, userid。
 * 表 goods 的行：goodsId, storeId, userid, goodsFirstType, goodsSecondType（材质，classifies 的 id）,
 *   goodsCustomType（storeCustomtypes 的 storeCustomtypeId）, goodsStyle（goodsStyles 的 goodsStyleId）,
 *   goodsName, goodsMarketPrince, goodsDiscountPrince（可为 ""）, goodsFinalPrince（有折扣价为折扣价，否则市价）,
 *   goodsRepertories, goodsContent, goodsPicAddress = cover（封面网址）, goodsVideoAddress, goodsVideoPhoto,
 *   goodsImgList [{imgSrc, imgSrcMin}]（宝贝图片）, isShelf（"1" 在售 / "0" 已下架）, isActivity（"0"）,
 *   salesCount, createTime（毫秒）, createDate（yyyy-MM-dd HH:mm:ss）。删除即移除该行。
 */
public class ShopApi {

	static void register(Server s) {
		s.route("app/store/savePersonalStore.do", ShopApi::savePersonalStore);
		s.route("app/store/saveCommmonStore.do", ShopApi::saveCommmonStore);
		s.route("app/store/selectOpenStoreInfo.do", ShopApi::selectOpenStoreInfo);
		s.route("app/goods/saveGoods.do", ShopApi::saveGoods);
		s.route("app/goods/updateGoods.do", ShopApi::updateGoods);
		s.route("app/goods/getGoodsDetail", ShopApi::getGoodsDetail);
		s.route("app/goods/upGoods", r -> shelf(r, "1", "上架成功"));
		s.route("app/goods/downGoods", r -> shelf(r, "0", "下架成功"));
		s.route("app/goods/delGoods", ShopApi::delGoods);
		s.route("app/goods/getGoodsListByType.do", ShopApi::getGoodsListByType);
		s.route("app/store/updateTotalPersonStore.do", ShopApi::updateTotalPersonStore);
		s.route("app/store/updateTotalCommmonStore", ShopApi::updateTotalCommmonStore);
		s.route("app/store/selectStoreInfo.do", ShopApi::selectStoreInfo);
		s.route("app/storeOrder/unDealStoreOrder", ShopApi::unDealStoreOrder);
		s.route("app/store/updateStoreLogo.do", r -> setImage(r, "storeLogo", "storeLogo", "店铺头像已更新"));
		s.route("app/store/updateStoreBackImg.do", r -> setImage(r, "storeBackImg", "storeBackImg", "店铺封面已更新"));
		s.route("app/store/updateStoreDescription.do", ShopApi::updateStoreDescription);
		s.route("app/store/updateStoreBackType.do", ShopApi::updateStoreBackType);
		s.route("app/store/selectStoreDressInfo.do", ShopApi::selectStoreDressInfo);
		s.route("app/store/getStorePrimaryClassify", ShopApi::getStorePrimaryClassify);
		s.route("app/store/addStorePrimaryClassify", ShopApi::addStorePrimaryClassify);
		s.route("app/store/saveStoreImg.do", ShopApi::saveStoreImg);
		s.route("app/store/updateStoreImg.do", ShopApi::updateStoreImg);
		s.route("app/store/deleteStoreImg.do", ShopApi::deleteStoreImg);
		s.route("app/store/selectStoreImgList.do", ShopApi::selectStoreImgList);
		s.route("app/store/selectStoreDetail.do", ShopApi::selectStoreDetail);
		s.route("app/storeCustomtype/selectCustometypeList.do", ShopApi::customTypes);
		s.route("app/store/getStoreCustomType", ShopApi::customTypes);
		s.route("app/storeCustomtype/saveCustometype", ShopApi::saveCustometype);
		s.route("app/storeCustomtype/delStoreCustomeType", ShopApi::delStoreCustomeType);
		s.route("app/store/getStoreMainInfo", ShopApi::getStoreMainInfo);
		s.route("app/goods/getStoreGoodsByParam", ShopApi::getStoreGoodsByParam);
		s.route("app/store/addStoreWatch", r -> watch(r, true));
		s.route("app/store/delStoreWatch", r -> watch(r, false));
	}

	// ---------------------------------------------------------------- 开店

	/** userId, realName, identityNumber, 文件 identityFile, handIdentityFile：开个人店铺 */
	static JSONObject savePersonalStore(Server.Request r) throws Exception {
		JSONObject shop = newStore(r, "1");
		r.store().insert("stores", "storeId", shop);
		return Server.ok("开店成功", null);
	}

	/** 另加 companyName, businessLicense, 文件 businessImage, legalIdentityImg：开普通店铺 */
	static JSONObject saveCommmonStore(Server.Request r) throws Exception {
		JSONObject shop = newStore(r, "0");
		String company = r.p("companyName", "").trim(), licence = r.p("businessLicense", "").trim();
		if (company.isEmpty()) throw new Server.Refused("请填写真实企业名称");
		if (licence.isEmpty()) throw new Server.Refused("请填写营业执照号");
		shop.put("companyName", company);
		shop.put("businessLicense", licence);
		shop.put("businessImage", upload(r, "businessImage", "请上传营业执照照片"));
		shop.put("legalIdentityImg", upload(r, "legalIdentityImg", "请上传法人身份证照片"));
		r.store().insert("stores", "storeId", shop);
		return Server.ok("开店成功", null);
	}

	private static JSONObject newStore(Server.Request r, String storeType) throws Exception {
		JSONObject user = r.store().find("users", "userid", r.p("userId"));
		if (user == null) throw new Server.Refused("用户不存在");
		if (r.store().find("stores", "userid", r.p("userId")) != null) throw new Server.Refused("您已开通店铺");
		JSONObject shop = new JSONObject(true);
		identity(r, shop);
		shop.put("userid", user.getString("userid"));
		shop.put("storeName", user.getString("nickname") + "的店铺");
		shop.put("storeLogo", user.getString("headPortraitPath"));
		shop.put("storeType", storeType);
		shop.put("storeCooperation", "0");
		shop.put("storeBackgroundType", "1");
		shop.put("storeBackImg", "");
		shop.put("storeDescription", "");
		shop.put("primaryClassify", "");
		shop.put("primaryName", "");
		shop.put("identityImg", upload(r, "identityFile", "请上传身份证照片"));
		shop.put("handleIdentityImg", upload(r, "handIdentityFile", "请上传手持身份证照片"));
		shop.put("companyName", "");
		shop.put("businessLicense", "");
		shop.put("businessImage", "");
		shop.put("legalIdentityImg", "");
		shop.put("authType", "0");
		shop.put("subscribeName", "");
		shop.put("subscribePhone", "");
		return shop;
	}

	/** 存下上传的文件，返回网址；没有则拒绝 */
	static String upload(Server.Request r, String name, String refusal) throws Exception {
		Server.Part part = r.file(name);
		if (part == null) throw new Server.Refused(refusal);
		return r.server.saveFile(part.filename, part.data);
	}

	/** userId：data 为 OpenShopInfo（个人、普通店铺与认证商户的状态） */
	static JSONObject selectOpenStoreInfo(Server.Request r) {
		JSONObject shop = r.store().find("stores", "userid", r.p("userId"));
		JSONObject info = new JSONObject(true);
		if (shop == null) {
			info.put("storeId", "");
			info.put("storeType", "");
			state(info, "person", "0", "未开通");
			state(info, "common", "0", "未开通");
			state(info, "auth", "0", "请先开通店铺");
			return Server.ok(info);
		}
		for (String k : new String[]{"storeId", "storeType", "realName", "identityNumber", "companyName",
				"businessLicense", "legalIdentityImg", "businessImage", "subscribeName", "subscribePhone"}) {
			info.put(k, shop.getString(k));
		}
		info.put("identityImg", shop.getString("identityImg"));
		info.put("handleIdentityImg", shop.getString("handleIdentityImg"));
		if ("1".equals(shop.getString("storeType"))) {
			state(info, "person", "2", "个人店铺已开通");
			state(info, "common", "5", "个人店铺已开通，可升级为普通店铺");
		} else {
			state(info, "person", "1", "已开通普通店铺");
			state(info, "common", "2", "普通店铺已开通");
		}
		if ("1".equals(shop.getString("authType"))) state(info, "auth", "1", "认证审核中");
		else state(info, "auth", "2", "未认证，可申请认证商户");
		return Server.ok(info);
	}

	private static void state(JSONObject info, String which, String type, String name) {
		info.put(which + "Type", type);
		info.put(which + "TypeName", name);
	}

	// ---------------------------------------------------------------- 宝贝

	/** storeId 与宝贝字段、封面 contentFile（网址）、宝贝图片文件 file：新宝贝在售 */
	static JSONObject saveGoods(Server.Request r) throws Exception {
		JSONObject shop = r.store().find("stores", "storeId", r.p("storeId"));
		if (shop == null) throw new Server.Refused("店铺不存在");
		JSONObject g = new JSONObject(true);
		g.put("storeId", shop.getString("storeId"));
		g.put("userid", shop.getString("userid"));
		fill(r, g);
		JSONArray imgs = new JSONArray();
		List<Server.Part> files = r.files.get("file");
		if (files != null) {
			for (Server.Part p : files) imgs.add(img(r.server.saveFile(p.filename, p.data)));
		}
		g.put("goodsImgList", imgs);
		g.put("isShelf", "1");
		g.put("isActivity", "0");
		g.put("salesCount", "0");
		g.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		r.store().insert("goods", "goodsId", g);
		return Server.ok("发布成功", null);
	}

	/** goodsId 与宝贝字段、goodsImages（逗号分隔的网址） */
	static JSONObject updateGoods(Server.Request r) {
		JSONObject g = goods(r);
		if ("1".equals(g.getString("isActivity"))) throw new Server.Refused("参加活动商品不能修改商品信息");
		synchronized (r.store()) {
			fill(r, g);
			JSONArray imgs = new JSONArray();
			for (String s : r.p("goodsImages", "").split(",")) {
				if (!s.trim().isEmpty()) imgs.add(img(s.trim()));
			}
			g.put("goodsImgList", imgs);
		}
		return Server.ok("修改成功", null);
	}

	/** 宝贝字段的检查与写入（新建与修改共用） */
	private static void fill(Server.Request r, JSONObject g) {
		String name = r.p("goodsName", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请输入宝贝名称");
		String market = r.p("goodsMarketPrince", "").trim(), discount = r.p("goodsDiscountPrince", "").trim();
		double m = price(market), d = discount.isEmpty() ? m : price(discount);
		if (d > m) throw new Server.Refused("折扣价格不能大于价格");
		String stock = r.p("goodsRepertories", "").trim();
		if (!stock.matches("\\d{1,7}")) throw new Server.Refused("请输入库存数量");
		for (String k : new String[]{"goodsFirstType", "goodsSecondType", "goodsCustomType", "goodsStyle",
				"goodsContent", "goodsVideoPhoto"}) {
			g.put(k, r.p(k, ""));
		}
		g.put("goodsName", name);
		g.put("goodsMarketPrince", market);
		g.put("goodsDiscountPrince", discount);
		g.put("goodsFinalPrince", discount.isEmpty() ? market : discount);
		g.put("goodsRepertories", stock);
		g.put("goodsPicAddress", r.p("contentFile", ""));
		g.put("cover", r.p("contentFile", ""));
		g.put("coverMin", r.p("contentFile", ""));
		g.put("goodsVideoAddress", r.p("contentVideo", ""));
		g.put("updateTime", System.currentTimeMillis());
	}

	private static double price(String s) {
		try {
			double v = Double.parseDouble(s);
			if (v > 0) return v;
		} catch (NumberFormatException ignored) {
		}
		throw new Server.Refused("请输入正确的价格");
	}

	private static JSONObject img(String url) {
		JSONObject o = new JSONObject(true);
		o.put("imgSrc", url);
		o.put("imgSrcMin", url);
		return o;
	}

	/** 按 goodsId 取宝贝，没有则拒绝 */
	static JSONObject goods(Server.Request r) {
		JSONObject g = r.store().find("goods", "goodsId", r.p("goodsId"));
		if (g == null) throw new Server.Refused("商品不存在");
		return g;
	}

	/** goodsId, userid：须为宝贝的主人 */
	static JSONObject ownGoods(Server.Request r) {
		JSONObject g = goods(r);
		if (!g.getString("userid").equals(r.p("userid"))) throw new Server.Refused("无权操作该商品");
		return g;
	}

	/** goodsId：data 为 GetCowryInfo {goods: GoodsInfo, imageList: [{goodsImgSrc}]} */
	static JSONObject getGoodsDetail(Server.Request r) {
		JSONObject row = goods(r);
		JSONObject g = new JSONObject(true);
		g.putAll(row);
		g.remove("goodsImgList");
		g.put("goodsSecondTypeName", classifyName(r.store(), row.getString("goodsSecondType")));
		g.put("goodsFirstTypeName", classifyName(r.store(), row.getString("goodsFirstType")));
		JSONObject style = r.store().find("goodsStyles", "goodsStyleId", row.getString("goodsStyle"));
		g.put("goodsStyleName", style == null ? "" : style.getString("styleName"));
		JSONObject type = r.store().find("storeCustomtypes", "storeCustomtypeId", row.getString("goodsCustomType"));
		g.put("goodsCustomTypeName", type == null ? "" : type.getString("classifyName"));
		List<JSONObject> images = new ArrayList<>();
		for (Object o : row.getJSONArray("goodsImgList")) {
			JSONObject i = new JSONObject(true);
			i.put("goodsImgSrc", ((JSONObject) o).getString("imgSrc"));
			images.add(i);
		}
		JSONObject data = new JSONObject(true);
		data.put("goods", g);
		data.put("imageList", images);
		return Server.ok(data);
	}

	/** 类目名（classifies 两级里找），没有为 "" */
	static String classifyName(Store st, String id) {
		for (JSONObject c : st.table("classifies")) {
			if (c.getString("goodsClassifyId").equals(id)) return c.getString("classifyName");
			JSONArray sub = c.getJSONArray("goodsClassifyList");
			for (int i = 0; sub != null && i < sub.size(); i++) {
				if (sub.getJSONObject(i).getString("goodsClassifyId").equals(id)) {
					return sub.getJSONObject(i).getString("classifyName");
				}
			}
		}
		return "";
	}

	/** goodsId, userid：上架或下架 */
	static JSONObject shelf(Server.Request r, String isShelf, String msg) {
		JSONObject g = ownGoods(r);
		if (isShelf.equals(g.getString("isShelf"))) throw new Server.Refused("1".equals(isShelf) ? "宝贝已在售" : "宝贝已下架");
		g.put("isShelf", isShelf);
		return Server.ok(msg, g.getString("goodsId"));
	}

	/** goodsId, userid：删除宝贝 */
	static JSONObject delGoods(Server.Request r) {
		JSONObject g = ownGoods(r);
		synchronized (r.store()) {
			r.store().table("goods").remove(g);
		}
		return Server.ok("删除成功", g.getString("goodsId"));
	}

	/** storeId, goodsType（"1" 在售 / "0" 已下架）, pageIndex, pageSize：新的在前；列表价为 goodsFinalPrince */
	static JSONObject getGoodsListByType(Server.Request r) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : r.store().where("goods", "storeId", r.p("storeId"))) {
			if (!r.p("goodsType", "1").equals(g.getString("isShelf"))) continue;
			JSONObject o = new JSONObject(true);
			o.putAll(g);
			o.remove("goodsImgList");
			o.put("goodsType", g.getString("isShelf"));
			o.put("goodsDiscountPrince", g.getString("goodsFinalPrince"));
			o.put("goodsHeadPic", g.getString("goodsPicAddress"));
			rows.add(0, o);
		}
		return Server.ok(Store.page(rows, r));
	}

	// ---------------------------------------------------------------- 店铺资料与装修

	/** 按 storeId 取店铺，没有则拒绝 */
	static JSONObject shop(Server.Request r) {
		JSONObject shop = r.store().find("stores", "storeId", r.p("storeId"));
		if (shop == null) throw new Server.Refused("店铺不存在");
		return shop;
	}

	/** userId, storeId, realName, identityNumber, identityImgUrl, handleIdentityImgUrl：改实名资料 */
	static JSONObject updateTotalPersonStore(Server.Request r) {
		JSONObject shop = shop(r);
		if (!shop.getString("userid").equals(r.p("userId"))) throw new Server.Refused("无权修改该店铺");
		identity(r, shop);
		return Server.ok("提交成功", null);
	}

	private static void identity(Server.Request r, JSONObject shop) {
		String realName = r.p("realName", "").trim(), number = r.p("identityNumber", "").trim();
		if (realName.isEmpty()) throw new Server.Refused("请填写真实姓名");
		if (!number.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Server.Refused("请填写正确身份证号码");
		shop.put("realName", realName);
		shop.put("identityNumber", number);
		if (!r.p("identityImgUrl", "").isEmpty()) shop.put("identityImg", r.p("identityImgUrl"));
		if (!r.p("handleIdentityImgUrl", "").isEmpty()) shop.put("handleIdentityImg", r.p("handleIdentityImgUrl"));
	}

	/** 另加 companyName, businessLicense, businessImageUrl, legalIdentityImgUrl：个人店铺升为普通店铺 */
	static JSONObject updateTotalCommmonStore(Server.Request r) {
		JSONObject shop = shop(r);
		if (!shop.getString("userid").equals(r.p("userId"))) throw new Server.Refused("无权修改该店铺");
		String company = r.p("companyName", "").trim(), licence = r.p("businessLicense", "").trim();
		if (company.isEmpty()) throw new Server.Refused("请填写真实企业名称");
		if (licence.isEmpty()) throw new Server.Refused("请填写营业执照号");
		if (r.p("businessImageUrl", "").isEmpty()) throw new Server.Refused("请上传营业执照照片");
		if (r.p("legalIdentityImgUrl", "").isEmpty()) throw new Server.Refused("请上传法人身份证照片");
		synchronized (r.store()) {
			identity(r, shop);
			shop.put("companyName", company);
			shop.put("businessLicense", licence);
			shop.put("businessImage", r.p("businessImageUrl"));
			shop.put("legalIdentityImg", r.p("legalIdentityImgUrl"));
			shop.put("storeType", "0");
		}
		return Server.ok("提交成功", null);
	}

	/** storeId：data 为 ShopManagerInfo */
	static JSONObject selectStoreInfo(Server.Request r) {
		JSONObject shop = shop(r);
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"storeId", "storeName", "storeLogo", "storeCooperation", "storeType",
				"primaryName", "storeBackgroundType"}) {
			o.put(k, shop.getString(k));
		}
		o.put("openInfo", "1".equals(shop.getString("storeType")) ? "个人店铺" : "普通店铺");
		return Server.ok(o);
	}

	/** storeId：data "0" 有待发货（已付款）的订单，"1" 没有 */
	static JSONObject unDealStoreOrder(Server.Request r) {
		for (JSONObject o : r.store().where("orders", "storeId", r.p("storeId"))) {
			if ("2".equals(o.getString("orderStatus"))) return Server.ok("0");
		}
		return Server.ok("1");
	}

	/** storeId 与一个图片文件：换店铺头像或封面 */
	static JSONObject setImage(Server.Request r, String file, String field, String msg) throws Exception {
		JSONObject shop = shop(r);
		shop.put(field, upload(r, file, "请选择图片"));
		return Server.ok(msg, shop.getString(field));
	}

	/** storeId, description */
	static JSONObject updateStoreDescription(Server.Request r) {
		JSONObject shop = shop(r);
		String d = r.p("description", "").trim();
		if (d.isEmpty()) throw new Server.Refused("请输入店铺简介");
		shop.put("storeDescription", d);
		return Server.ok("保存成功", null);
	}

	/** storeId, backType（"1" 系统封面 / "2" 不占屏封面）：只有认证商户可选 */
	static JSONObject updateStoreBackType(Server.Request r) {
		JSONObject shop = shop(r);
		if (!"1".equals(shop.getString("storeCooperation"))) throw new Server.Refused("抱歉，只有认证商户才有操作权限。");
		String type = r.p("backType", "");
		if (!type.equals("1") && !type.equals("2")) throw new Server.Refused("请选择店铺封面");
		shop.put("storeBackgroundType", type);
		return Server.ok("设置成功", null);
	}

	/** storeId：data 为 FitmentInfo */
	static JSONObject selectStoreDressInfo(Server.Request r) {
		JSONObject shop = shop(r);
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"storeName", "storeBackImg", "storeLogo", "storeBackgroundType"}) {
			o.put(k, shop.getString(k));
		}
		JSONObject user = r.store().find("users", "userid", shop.getString("userid"));
		o.put("rankName", user == null || user.getString("rankName") == null ? "" : user.getString("rankName"));
		return Server.ok(o);
	}

	/** storeId：data 为主营类目 [{goodsClassifyId, classifyName}] */
	static JSONObject getStorePrimaryClassify(Server.Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (String id : shop(r).getString("primaryClassify").split(",")) {
			if (id.isEmpty()) continue;
			JSONObject o = new JSONObject(true);
			o.put("goodsClassifyId", id);
			o.put("classifyName", classifyName(r.store(), id));
			out.add(o);
		}
		return Server.ok(out);
	}

	/** storeId, classifyIds（逗号分隔，至多 3 个一级类目） */
	static JSONObject addStorePrimaryClassify(Server.Request r) {
		JSONObject shop = shop(r);
		List<String> ids = new ArrayList<>();
		StringBuilder names = new StringBuilder();
		for (String id : r.p("classifyIds", "").split(",")) {
			String name = classifyName(r.store(), id.trim());
			if (name.isEmpty() || ids.contains(id.trim())) continue;
			ids.add(id.trim());
			names.append(names.length() == 0 ? "" : " ").append(name);
		}
		if (ids.isEmpty()) throw new Server.Refused("请选择主营类目");
		if (ids.size() > 3) throw new Server.Refused("主营类目最多选择3个");
		shop.put("primaryClassify", String.join(",", ids));
		shop.put("primaryName", names.toString());
		return Server.ok("保存成功", null);
	}

	/** storeId, content, 文件 storeImg：店铺相册加一张 */
	static JSONObject saveStoreImg(Server.Request r) throws Exception {
		JSONObject shop = shop(r);
		String content = r.p("content", "").trim();
		if (content.isEmpty()) throw new Server.Refused("请输入图片描述");
		JSONObject img = new JSONObject(true);
		img.put("storeId", shop.getString("storeId"));
		img.put("stroeImgSrc", upload(r, "storeImg", "请选择图片"));
		img.put("content", content);
		r.store().insert("storeImgs", "storeImgId", img);
		return Server.ok("添加成功", null);
	}

	/** storeImgId, content, imgUrl */
	static JSONObject updateStoreImg(Server.Request r) {
		JSONObject img = r.store().find("storeImgs", "storeImgId", r.p("storeImgId"));
		if (img == null) throw new Server.Refused("图片不存在");
		String content = r.p("content", "").trim();
		if (content.isEmpty()) throw new Server.Refused("请输入图片描述");
		img.put("content", content);
		if (!r.p("imgUrl", "").isEmpty()) img.put("stroeImgSrc", r.p("imgUrl"));
		return Server.ok("修改成功", null);
	}

	/** storeImgId */
	static JSONObject deleteStoreImg(Server.Request r) {
		JSONObject img = r.store().find("storeImgs", "storeImgId", r.p("storeImgId"));
		if (img == null) throw new Server.Refused("图片不存在");
		synchronized (r.store()) {
			r.store().table("storeImgs").remove(img);
		}
		return Server.ok("删除成功", null);
	}

	/** storeId：data 为相册 [{storeImgId, stroeImgSrc, content}] */
	static JSONObject selectStoreImgList(Server.Request r) {
		return Server.ok(r.store().where("storeImgs", "storeId", shop(r).getString("storeId")));
	}

	/** storeId：data 为 {storeLogo, storeDescription} */
	static JSONObject selectStoreDetail(Server.Request r) {
		JSONObject shop = shop(r);
		JSONObject o = new JSONObject(true);
		o.put("storeLogo", shop.getString("storeLogo"));
		o.put("storeDescription", shop.getString("storeDescription"));
		return Server.ok(o);
	}

	// ---------------------------------------------------------------- 自建分类（表 storeCustomtypes）

	/** storeId：data 为 [{storeCustomtypeId, storeId, classifyName}] */
	static JSONObject customTypes(Server.Request r) {
		return Server.ok(r.store().where("storeCustomtypes", "storeId", r.p("storeId")));
	}

	/** storeId, classifyName */
	static JSONObject saveCustometype(Server.Request r) {
		JSONObject shop = shop(r);
		String name = r.p("classifyName", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请输入分类名称");
		synchronized (r.store()) {
			for (JSONObject t : r.store().where("storeCustomtypes", "storeId", shop.getString("storeId"))) {
				if (name.equals(t.getString("classifyName"))) throw new Server.Refused("该分类已存在");
			}
			JSONObject t = new JSONObject(true);
			t.put("storeId", shop.getString("storeId"));
			t.put("classifyName", name);
			r.store().insert("storeCustomtypes", "storeCustomtypeId", t);
		}
		return Server.ok("添加成功", null);
	}

	/** storeCustomtypeIds（逗号分隔）, storeId：只删本店的 */
	static JSONObject delStoreCustomeType(Server.Request r) {
		int n = 0;
		synchronized (r.store()) {
			for (String id : r.p("storeCustomtypeIds", "").split(",")) {
				JSONObject t = r.store().find("storeCustomtypes", "storeCustomtypeId", id.trim());
				if (t != null && t.getString("storeId").equals(r.p("storeId"))) {
					r.store().table("storeCustomtypes").remove(t);
					n++;
				}
			}
		}
		if (n == 0) throw new Server.Refused("分类不存在");
		return Server.ok("删除成功", String.valueOf(n));
	}

	// ---------------------------------------------------------------- 买家看店铺（关注在表 storeWatches：storeId, userid）

	/** storeId, userid：data 为 StoreMainInfo */
	static JSONObject getStoreMainInfo(Server.Request r) {
		JSONObject shop = shop(r);
		String storeId = shop.getString("storeId");
		List<JSONObject> watches = r.store().where("storeWatches", "storeId", storeId);
		boolean mine = false;
		for (JSONObject w : watches) mine |= w.getString("userid").equals(r.p("userid"));
		int goods = 0;
		for (JSONObject g : r.store().where("goods", "storeId", storeId)) goods += "1".equals(g.getString("isShelf")) ? 1 : 0;
		JSONObject o = new JSONObject(true);
		o.put("userId", shop.getString("userid"));
		o.put("storeName", shop.getString("storeName"));
		o.put("storeLogo", shop.getString("storeLogo"));
		o.put("storeLogoMin", shop.getString("storeLogo"));
		o.put("storeBackgroundImgMin", shop.getString("storeBackImg"));
		o.put("storeBackgroundType", shop.getString("storeBackgroundType"));
		o.put("primaryClassifyName", shop.getString("primaryName"));
		o.put("allWatchListCount", String.valueOf(watches.size()));
		o.put("storeGoodsCount", String.valueOf(goods));
		o.put("isWatch", mine ? "Y" : "N");
		return Server.ok(o);
	}

	/** storeId, goodsCustomType（可无）, currentPage, pageNum：在售宝贝，新的在前；data {count, dataList} */
	static JSONObject getStoreGoodsByParam(Server.Request r) {
		String type = r.p("goodsCustomType", "");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : r.store().where("goods", "storeId", shop(r).getString("storeId"))) {
			if (!"1".equals(g.getString("isShelf")) || (!type.isEmpty() && !type.equals(g.getString("goodsCustomType")))) continue;
			JSONObject o = new JSONObject(true);
			for (String k : new String[]{"goodsId", "goodsName", "cover", "coverMin", "goodsMarketPrince",
					"goodsDiscountPrince", "goodsFinalPrince", "goodsRepertories", "isActivity"}) {
				o.put(k, g.getString(k));
			}
			o.put("goodsDiscount", "");
			rows.add(0, o);
		}
		JSONObject o = new JSONObject(true);
		o.put("count", String.valueOf(rows.size()));
		o.put("dataList", Store.slice(rows, r));
		return Server.ok(o);
	}

	/** storeId, userid：关注或取消关注；不能关注自己的店铺 */
	static JSONObject watch(Server.Request r, boolean add) {
		JSONObject shop = shop(r);
		String userid = r.p("userid", "");
		if (r.store().find("users", "userid", userid) == null) throw new Server.Refused("请先登录");
		if (shop.getString("userid").equals(userid)) throw new Server.Refused("不能关注自己的店铺");
		synchronized (r.store()) {
			JSONObject found = null;
			for (JSONObject w : r.store().where("storeWatches", "storeId", shop.getString("storeId"))) {
				if (userid.equals(w.getString("userid"))) found = w;
			}
			if (add) {
				if (found != null) throw new Server.Refused("您已关注该店铺");
				JSONObject w = new JSONObject(true);
				w.put("storeId", shop.getString("storeId"));
				w.put("userid", userid);
				r.store().insert("storeWatches", "storeWatchId", w);
			} else {
				if (found == null) throw new Server.Refused("您未关注该店铺");
				r.store().table("storeWatches").remove(found);
			}
		}
		return Server.ok(add ? "关注成功" : "已取消关注", add ? "Y" : "N");
	}
}
