package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 发现与消息中心：系统消息 main/*（种子表 systemMessages；每个用户的已读、删除记在表
 * systemMessageReads、systemMessageDeletes，字段 pushMessageId, userid），专题与活动 activity/*（种子表
 * subjects、activities；报名记在表 activityApplies：activityApplyId, activityId, activityType, userid, storeId,
 * phone, userName, activityContent, objectIds, discount），喜闻乐见 fastreport/*（种子表 fastreports），
 * 古玩市场 curiocity/*（种子表 curiocities，xlocation 经度、ylocation 纬度），关注 watchlist/*（表 watches：
 * watchId, watchUserId 关注者, bewatchUserId 被关注者，与 MineApi 同表），好友（互相关注的用户）friend/*，
 * 用户的秀宝 mine/mineShowsList.do（表 shows，ShowApi），店铺 mine/getStoreInfoByUserId（表 stores）。
 * 距离由表 users 的 longitude/latitude（casuser/updateLocationInfo 存入）算出，单位米。
 */
public class DiscoverApi {

	static void register(Server s) {
		s.route("app/main/getSystemInfoList", DiscoverApi::getSystemInfoList);
		s.route("app/main/getUserNoReadSystemInfoCount", DiscoverApi::getUserNoReadSystemInfoCount);
		s.route("app/main/addUserNoReadSystemInfo", DiscoverApi::addUserNoReadSystemInfo);
		s.route("app/main/deleteUserMessage", DiscoverApi::deleteUserMessage);
		s.route("app/activity/getSubjectById", DiscoverApi::getSubjectById);
		s.route("app/activity/getActivityDetail", DiscoverApi::getActivityDetail);
		s.route("app/activity/addActivity", DiscoverApi::addActivity);
		s.route("app/goods/getStoreGoodsForActivity", DiscoverApi::getStoreGoodsForActivity);
		s.route("app/fastreport/getFastreportList", r -> Server.ok(listInfo(r.store().table("fastreports"), r)));
		s.route("app/fastreport/getFastreportDetail", DiscoverApi::getFastreportDetail);
		s.route("app/curiocity/getCuriocityList", DiscoverApi::getCuriocityList);
		s.route("app/friend/getFriendsListHasDistance", DiscoverApi::getFriendsListHasDistance);
		s.route("app/friend/getFriendsList", r -> Server.ok(friends(r.store(), user(r, "userId"))));
		s.route("app/watchlist/getPersonInfo", DiscoverApi::getPersonInfo);
		s.route("app/watchlist/addOrCanelWatch", DiscoverApi::addOrCanelWatch);
		s.route("app/mine/mineShowsList.do", DiscoverApi::mineShowsList);
		s.route("app/mine/getStoreInfoByUserId", DiscoverApi::getStoreInfoByUserId);
	}

	/** 该用户没删的系统消息，新的在前；每条带 isRead（"0" 未读，"1" 已读） */
	static List<JSONObject> systemMessages(Store st, String userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : st.table("systemMessages")) {
			String id = m.getString("pushMessageId");
			if (marked(st, "systemMessageDeletes", id, userid)) continue;
			JSONObject item = new JSONObject(true);
			item.putAll(m);
			item.put("isRead", marked(st, "systemMessageReads", id, userid) ? "1" : "0");
			out.add(item);
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("sendTime").compareTo(a.getString("sendTime"));
			}
		});
		return out;
	}

	private static boolean marked(Store st, String table, String pushMessageId, String userid) {
		for (JSONObject row : st.where(table, "pushMessageId", pushMessageId)) {
			if (row.getString("userid").equals(userid)) return true;
		}
		return false;
	}

	/** currentPage, pageNum, userid：data 为 SystemInfo {count（页数）, dataList} */
	static JSONObject getSystemInfoList(Server.Request r) {
		JSONObject page = Store.page(systemMessages(r.store(), r.p("userid", "")), r);
		JSONObject data = new JSONObject(true);
		data.put("count", String.valueOf(page.getIntValue("pageCount")));
		data.put("dataList", page.get("dataList"));
		return Server.ok(data);
	}

	/** userid：data 为未读条数（字符串） */
	static JSONObject getUserNoReadSystemInfoCount(Server.Request r) {
		return Server.ok(unread(r));
	}

	private static String unread(Server.Request r) {
		int n = 0;
		for (JSONObject m : systemMessages(r.store(), r.p("userid", ""))) {
			if ("0".equals(m.getString("isRead"))) n++;
		}
		return String.valueOf(n);
	}

	/** messageId, userid：记为已读；data 为此后的未读条数 */
	static JSONObject addUserNoReadSystemInfo(Server.Request r) {
		mark(r, "systemMessageReads", r.p("messageId"));
		return Server.ok("已读", unread(r));
	}

	/** pushMessageId, userid：只对该用户删除；data 为此后的未读条数 */
	static JSONObject deleteUserMessage(Server.Request r) {
		mark(r, "systemMessageDeletes", r.p("pushMessageId"));
		return Server.ok("删除成功", unread(r));
	}

	private static void mark(Server.Request r, String table, String pushMessageId) {
		Store st = r.store();
		String userid = r.p("userid", "");
		if (st.find("users", "userid", userid) == null) throw new Server.Refused("请先登录");
		synchronized (st) {
			if (st.find("systemMessages", "pushMessageId", pushMessageId) == null) throw new Server.Refused("消息不存在");
			if (marked(st, table, pushMessageId, userid)) return;
			JSONObject row = new JSONObject(true);
			row.put("pushMessageId", pushMessageId);
			row.put("userid", userid);
			st.table(table).add(row);
		}
	}

	/** subjectId：data 为专题 SubjectListInfo */
	static JSONObject getSubjectById(Server.Request r) {
		JSONObject subject = r.store().find("subjects", "subjectId", r.p("subjectId"));
		if (subject == null) throw new Server.Refused("专题不存在");
		return Server.ok(subject);
	}

	/** activityId：data 为 ActivityDetailInfo */
	static JSONObject getActivityDetail(Server.Request r) {
		JSONObject a = r.store().find("activities", "activityId", r.p("activityId"));
		if (a == null) throw new Server.Refused("活动不存在");
		return Server.ok(a);
	}

	/**
	 * 报名：activityId, activityType, userid, storeId, phone, userName, activityContent；类型 1（折扣）另有
	 * objectIds（本店在售、未参加活动的宝贝）与 discount（几折，写作 8 或 0.8，不低于活动的 minDiscount），类型 3 有 objectIds（自己的秀宝）。
	 * 每人每个活动报名一次；类型 1 报名的宝贝记为参加活动（isActivity "1"）。
	 */
	static JSONObject addActivity(Server.Request r) {
		Store st = r.store();
		JSONObject user = user(r, "userid");
		String userid = user.getString("userid");
		JSONObject a = st.find("activities", "activityId", r.p("activityId"));
		if (a == null) throw new Server.Refused("活动不存在");
		String type = a.getString("activityType");
		String userName = r.p("userName", "").trim(), phone = r.p("phone", "").trim();
		String content = r.p("activityContent", "").trim(), discount = r.p("discount", "").trim();
		if (userName.isEmpty() || phone.isEmpty() || content.isEmpty()) throw new Server.Refused("请填写完整的报名信息");
		JSONObject shop = st.find("stores", "userid", userid);
		if (!"3".equals(type) && shop == null) throw new Server.Refused("只有店铺用户才可以报名此活动！");
		synchronized (st) {
			for (JSONObject apply : st.where("activityApplies", "activityId", a.getString("activityId"))) {
				if (apply.getString("userid").equals(userid)) throw new Server.Refused("您已报名该活动，请勿重复报名");
			}
			List<JSONObject> objects = new ArrayList<>();
			for (String id : r.p("objectIds", "").split(",")) {
				if (id.trim().isEmpty()) continue;
				JSONObject o = "1".equals(type) ? st.find("goods", "goodsId", id.trim()) : st.find("shows", "showId", id.trim());
				if (o == null || !userid.equals(o.getString("userid"))) throw new Server.Refused("只能选择自己的宝贝或秀宝");
				if ("1".equals(type) && ("1".equals(o.getString("isActivity")) || !"1".equals(o.getString("isShelf")))) {
					throw new Server.Refused("宝贝" + o.getString("goodsName") + "已参加其它活动或已下架");
				}
				objects.add(o);
			}
			if (!"2".equals(type) && objects.isEmpty()) throw new Server.Refused("1".equals(type) ? "请选择宝贝" : "请选择秀宝");
			if ("1".equals(type)) {
				String min = a.getString("minDiscount");
				double d = discount.matches("\\d(\\.\\d+)?") ? Double.parseDouble(discount) : 0;
				if (d < 1) d *= 10; // 折扣可写作 0.8 或 8
				if (d < 1 || d >= 10 || d < (min.isEmpty() ? 0 : Double.parseDouble(min) * 10)) {
					throw new Server.Refused("请选择正确的折扣");
				}
			}
			JSONObject apply = new JSONObject(true);
			apply.put("activityId", a.getString("activityId"));
			apply.put("activityType", type);
			apply.put("userid", userid);
			apply.put("storeId", shop == null ? "" : shop.getString("storeId"));
			apply.put("phone", phone);
			apply.put("userName", userName);
			apply.put("activityContent", content);
			apply.put("objectIds", r.p("objectIds", ""));
			apply.put("discount", "1".equals(type) ? discount : "");
			st.insert("activityApplies", "activityApplyId", apply);
			if ("1".equals(type)) {
				for (JSONObject g : objects) g.put("isActivity", "1");
			}
		}
		return Server.ok("报名成功，请等待审核", "");
	}

	/** storeId, currentPage, pageNum：该店在售且未参加活动的宝贝，data 为 CollectBaby */
	static JSONObject getStoreGoodsForActivity(Server.Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : r.store().where("goods", "storeId", r.p("storeId"))) {
			if (!"1".equals(g.getString("isShelf")) || "1".equals(g.getString("isActivity"))) continue;
			JSONObject o = new JSONObject(true);
			o.putAll(g);
			o.put("coverMin", g.containsKey("coverMin") ? g.getString("coverMin") : g.getString("cover"));
			out.add(o);
		}
		Collections.reverse(out);
		return Server.ok(listInfo(out, r));
	}

	/** BaseListInfo 的形状 {dataList, currentPage, count, next}，另有 pageCount */
	static JSONObject listInfo(List<JSONObject> rows, Server.Request r) {
		JSONObject page = Store.page(rows, r);
		page.put("currentPage", Math.max(1, Store.num(r.p("pageIndex", r.p("currentPage")), 1)));
		return page;
	}

	/** fastReportId：data 为 FastreportListInfo */
	static JSONObject getFastreportDetail(Server.Request r) {
		JSONObject f = r.store().find("fastreports", "fastReportId", r.p("fastReportId"));
		if (f == null) throw new Server.Refused("内容不存在");
		return Server.ok(f);
	}

	/** longitude, latitude：古玩市场 AntiqueInfo，带 distance（米），近的在前 */
	static JSONObject getCuriocityList(Server.Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : r.store().table("curiocities")) {
			JSONObject o = new JSONObject(true);
			o.putAll(c);
			o.put("distance", distance(r.p("latitude"), r.p("longitude"), c.getString("ylocation"), c.getString("xlocation")));
			out.add(o);
		}
		return Server.ok(byDistance(out));
	}

	/**
	 * userId（pageIndex, pageSize）：好友 GoodFriendInfo，带与自己的距离（米），近的在前，没有位置的在后；
	 * 带 pageIndex 时 data 为 GoodFriendData 分页，否则为整个列表
	 */
	static JSONObject getFriendsListHasDistance(Server.Request r) {
		JSONObject me = user(r, "userId");
		List<JSONObject> out = friends(r.store(), me);
		for (JSONObject f : out) {
			JSONObject u = r.store().find("users", "userid", f.getString("userid"));
			f.put("distance", distance(me.getString("latitude"), me.getString("longitude"), u.getString("latitude"), u.getString("longitude")));
		}
		byDistance(out);
		return Server.ok(r.p("pageIndex") == null ? out : listInfo(out, r));
	}

	private static List<JSONObject> byDistance(List<JSONObject> rows) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				String x = a.getString("distance"), y = b.getString("distance");
				if (x.isEmpty() || y.isEmpty()) return x.isEmpty() ? (y.isEmpty() ? 0 : 1) : -1;
				return Long.compare(Long.parseLong(x), Long.parseLong(y));
			}
		});
		return rows;
	}

	/** 两点间的球面距离（米，取整）；有一点没有位置时为 "" */
	static String distance(String lat1, String lon1, String lat2, String lon2) {
		try {
			double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
			double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
			double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLon / 2), 2);
			return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)))));
		} catch (NullPointerException | NumberFormatException e) {
			return "";
		}
	}

	/** 好友：与 me 互相关注的用户，GoodFriendInfo {userid, nickname, headPicUrl} */
	static List<JSONObject> friends(Store st, JSONObject me) {
		List<JSONObject> out = new ArrayList<>();
		String id = me.getString("userid");
		for (JSONObject w : st.where("watches", "watchUserId", id)) {
			String other = w.getString("bewatchUserId");
			JSONObject u = st.find("users", "userid", other);
			if (u == null || !watching(st, other, id)) continue;
			JSONObject f = new JSONObject(true);
			f.put("userid", other);
			f.put("nickname", u.getString("nickname"));
			f.put("headPicUrl", u.getString("headPortraitPath"));
			out.add(f);
		}
		return out;
	}

	static boolean watching(Store st, String watchUserId, String bewatchUserId) {
		for (JSONObject w : st.where("watches", "watchUserId", watchUserId)) {
			if (w.getString("bewatchUserId").equals(bewatchUserId)) return true;
		}
		return false;
	}

	/** userId（看的人）, watchUserId（被看的人）：data 为 PersonalDetaiInfo */
	static JSONObject getPersonInfo(Server.Request r) {
		Store st = r.store();
		JSONObject me = user(r, "userId"), person = user(r, "watchUserId");
		String a = me.getString("userid"), b = person.getString("userid");
		JSONObject info = new JSONObject(true);
		info.put("level", "1");
		info.put("levelName", "文玩新手");
		info.put("myShowCount", String.valueOf(shows(st, b).size()));
		info.put("watchCount", String.valueOf(st.where("watches", "watchUserId", b).size()));
		info.put("isMySelf", a.equals(b) ? "1" : "0");
		info.put("isWatch", watching(st, a, b) ? "1" : "0");
		info.put("isFriend", watching(st, a, b) && watching(st, b, a) ? "1" : "0");
		info.put("headPortraitPath", person.getString("headPortraitPath"));
		info.put("nickName", person.getString("nickname"));
		return Server.ok(info);
	}

	/** watchUserId（自己）, bewatchUserId：关注或取消关注 */
	static JSONObject addOrCanelWatch(Server.Request r) {
		Store st = r.store();
		String a = user(r, "watchUserId").getString("userid"), b = user(r, "bewatchUserId").getString("userid");
		if (a.equals(b)) throw new Server.Refused("不可以关注自己哦");
		synchronized (st) {
			for (JSONObject w : st.where("watches", "watchUserId", a)) {
				if (w.getString("bewatchUserId").equals(b)) {
					st.table("watches").remove(w);
					return Server.ok("已取消关注", "0");
				}
			}
			JSONObject w = new JSONObject(true);
			w.put("watchUserId", a);
			w.put("bewatchUserId", b);
			st.insert("watches", "watchId", w);
		}
		return Server.ok("关注成功", "1");
	}

	/** 用户没删的秀宝 */
	static List<JSONObject> shows(Store st, String userid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : ShowApi.liveShows(st)) {
			if (userid.equals(s.getString("userid"))) out.add(s);
		}
		return out;
	}

	/** userId, pageIndex, pageSize：用户的秀宝，新的在前，data 为 MineShowInfo / CollectBaby（showId, name, resType, pageUrl...） */
	static JSONObject mineShowsList(Server.Request r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : shows(r.store(), user(r, "userId").getString("userid"))) {
			JSONObject o = new JSONObject(true);
			for (String k : new String[]{"showId", "name", "resType", "pageUrl", "pageUrlMin", "resUrl"}) o.put(k, s.getString(k));
			out.add(o);
		}
		return Server.ok(listInfo(out, r));
	}

	/** userId：该用户的店铺 StoreInfo {storeId, storeCooperation, storeType}，没有店铺为 null */
	static JSONObject getStoreInfoByUserId(Server.Request r) {
		JSONObject shop = r.store().find("stores", "userid", r.p("userId"));
		if (shop == null) return Server.ok(null);
		JSONObject info = new JSONObject(true);
		for (String k : new String[]{"storeId", "storeName", "storeLogo", "storeCooperation", "storeType"}) info.put(k, shop.getString(k));
		return Server.ok(info);
	}

	/** 参数 name 指的用户，没有则拒绝 */
	static JSONObject user(Server.Request r, String name) {
		JSONObject u = r.store().find("users", "userid", r.p(name));
		if (u == null) throw new Server.Refused("用户不存在");
		return u;
	}
}
