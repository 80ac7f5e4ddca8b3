package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 首页与启动：main/getHomepageInfo（启动页图片，表 homepageImgs），tinmoo/getMainTinmooList
 * （轮播图，表 tinmoos，按 pageId 取，rows 限条数）。
 */
public class HomeApi {

	static void register(Server s) {
		s.route("app/main/getHomepageInfo", HomeApi::getHomepageInfo);
		s.route("app/tinmoo/getMainTinmooList", HomeApi::getMainTinmooList);
	}

	/** data 为 HomepageInfo 列表（sizeName 形如 宽*高） */
	static JSONObject getHomepageInfo(Server.Request r) {
		return Server.ok(r.store().table("homepageImgs"));
	}

	/** data 为该 pageId 的轮播图列表（MainBannerEntity.DataEntity / AdvertisementInfo） */
	static JSONObject getMainTinmooList(Server.Request r) {
		List<JSONObject> list = r.store().where("tinmoos", "pageId", r.p("pageId", "1"));
		int rows = Store.num(r.p("rows"), list.size());
		return Server.ok(list.subList(0, Math.max(0, Math.min(rows, list.size()))));
	}
}
