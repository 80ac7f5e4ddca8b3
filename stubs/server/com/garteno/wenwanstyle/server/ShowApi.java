package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 秀宝 show/*、秀宝分类 showType/*、排行 rank/getRankList、圈子 group/*、帖子与评论 noteCommtent/*。
 *
 * 表 shows 的行：showId, userid（发布者）, name, content, qualityId（材质，classifies 的二级 id）,
 *   styleId（goodsStyles 的 id）, resType（0 图片 1 视频）, pageUrl, pageUrlMin（封面）, resUrl（视频网址，图片秀宝为 ""）,
 *   resouseList [图片网址], showtypeId（运营归类，用户发布为 ""）, clickNumber（浏览次数）,
 *   isDel（"1" 已被作者删除，不再列出）, createTime, createDate。
 * 其余表：showLikes、showCollects（collectId, showId, userid），showComments（showmentId, showId, commentUserId,
 *   becommentUserId, commType "0" 评论 / "1" 回复, comment, createDate），showReports（reportId, userid, showId,
 *   groupId, type, content），flowerGives（flowerGiveId, showId, userid 送花人, receiverId, num, createDate），
 *   圈子 groups（种子：groupId, name, picUrl, content），groupMembers（groupId, userid），
 *   groupNotes（groupNoteId, groupId, userid, title, content, groupImg [网址], clickNum, createDate），
 *   noteComments（noteCommentId, groupNoteId, groupId, userid, commType, becommentId 被回复的用户, content, createDate）。
 */
public class ShowApi {

	static void register(Server s) {
		s.route("app/show/showList", ShowApi::showList);
		s.route("app/show/jpShowRecommend", ShowApi::jpShowRecommend);
		s.route("app/showType/showTypeList", r -> {
			JSONObject data = new JSONObject(true);
			data.put("ShowTypeList", r.store().table("showTypes"));
			return Server.ok(data);
		});
		s.route("app/show/addPicture", ShowApi::addPicture);
		s.route("app/show/addVideo", ShowApi::addVideo);
		s.route("app/show/selectShowDeatil", ShowApi::selectShowDeatil);
		s.route("app/show/selectAllCommentList", ShowApi::selectAllCommentList);
		s.route("app/show/saveShowComment", r -> saveComment(r, null));
		s.route("app/show/saveReplayShowComment.do", r -> saveComment(r, r.p("replayUserId")));
		s.route("app/show/deleteShowComment.do", ShowApi::deleteShowComment);
		s.route("app/show/saveCollectInfo", r -> mark(r, "showCollects", true, "收藏成功", "已收藏"));
		s.route("app/show/cancelCollectInfo", r -> mark(r, "showCollects", false, "已取消收藏", "未收藏"));
		s.route("app/show/saveShowClickLike", r -> mark(r, "showLikes", true, "点赞成功", "已点过赞"));
		s.route("app/show/cancelShowClickLike", r -> mark(r, "showLikes", false, "已取消点赞", "还没有点赞"));
		s.route("app/show/saveGiveFlower.do", ShowApi::saveGiveFlower);
		s.route("app/show/saveReport.do", ShowApi::saveReport);
		s.route("app/rank/getRankList", ShowApi::getRankList);
		s.route("app/group/userGroupList", ShowApi::userGroupList);
		s.route("app/group/joinGroup", r -> member(r, true));
		s.route("app/group/signOutGroup", r -> member(r, false));
		s.route("app/group/selectAllNoteList", ShowApi::selectAllNoteList);
		s.route("app/group/deleteNote", ShowApi::deleteNote);
		s.route("app/noteCommtent/addGroupNote", ShowApi::addGroupNote);
		s.route("app/noteCommtent/selectNoteDeatil", ShowApi::selectNoteDeatil);
		s.route("app/noteCommtent/addClickNum", ShowApi::addClickNum);
		s.route("app/noteCommtent/selectAllNoteCommentList", ShowApi::selectAllNoteCommentList);
		s.route("app/noteCommtent/addNoteComment", ShowApi::addNoteComment);
		s.route("app/noteCommtent/deleteNoteComment", ShowApi::deleteNoteComment);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 已登录的用户行（参数 userId 或 userid），否则拒绝 */
	static JSONObject user(Server.Request r) {
		JSONObject u = r.store().find("users", "userid", r.p("userId", r.p("userid")));
		if (u == null) throw new Server.Refused("请先登录");
		return u;
	}

	static String nickname(Store st, String userid) {
		JSONObject u = st.find("users", "userid", userid);
		return u == null ? "" : u.getString("nickname");
	}

	static String head(Store st, String userid) {
		JSONObject u = st.find("users", "userid", userid);
		return u == null ? "" : u.getString("headPortraitPath");
	}

	/** 没删的秀宝，没有则拒绝 */
	static JSONObject show(Store st, String showId) {
		JSONObject s = st.find("shows", "showId", showId);
		if (s == null || "1".equals(s.getString("isDel"))) throw new Server.Refused("秀宝不存在");
		return s;
	}

	/** 未删的秀宝，新的在前 */
	static List<JSONObject> liveShows(Store st) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : st.table("shows")) {
			if (!"1".equals(s.getString("isDel"))) out.add(0, s);
		}
		return out;
	}

	static int count(Store st, String table, String field, String value) {
		return st.where(table, field, value).size();
	}

	static boolean has(Store st, String table, String showId, String userid) {
		for (JSONObject row : st.where(table, "showId", showId)) {
			if (userid != null && userid.equals(row.getString("userid"))) return true;
		}
		return false;
	}

	/** 列表里的一个秀宝（ShowTreaList / CollectBabyInfo 读的字段） */
	static JSONObject item(Store st, JSONObject s) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[]{"showId", "name", "resType", "pageUrl", "pageUrlMin", "resUrl", "clickNumber"}) {
			o.put(k, s.get(k));
		}
		o.put("showCount", count(st, "showLikes", "showId", s.getString("showId")));
		return o;
	}

	/** 分页回答，加上 currentPage */
	static JSONObject page(List<?> rows, Server.Request r) {
		JSONObject o = Store.page(rows, r);
		o.put("currentPage", Math.max(1, Store.num(r.p("pageIndex", r.p("currentPage")), 1)));
		return o;
	}

	/** type 0 全部（新的在前），type 1 为该 typeId 的运营分类 */
	static JSONObject showList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : liveShows(st)) {
			if ("1".equals(r.p("type")) && !String.valueOf(r.p("typeId")).equals(s.getString("showtypeId"))) continue;
			out.add(item(st, s));
		}
		return Server.ok(page(out, r));
	}

	/** 精品推荐：有运营分类的秀宝，赞多的在前，至多 10 个 */
	static JSONObject jpShowRecommend(Server.Request r) {
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : liveShows(st)) {
			String type = s.getString("showtypeId");
			if (type != null && !type.isEmpty()) out.add(item(st, s));
		}
		out.sort((a, b) -> b.getIntValue("showCount") - a.getIntValue("showCount"));
		return Server.ok(out.subList(0, Math.min(10, out.size())));
	}

	/** 发布的共同部分：userId, name, content, qualityId, styleId，封面文件 pageUrl */
	static JSONObject newShow(Server.Request r) throws Exception {
		JSONObject u = user(r);
		String name = r.p("name", "").trim(), content = r.p("content", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请输入宝贝名称");
		if (content.isEmpty()) throw new Server.Refused("请输入描述");
		Server.Part cover = r.file("pageUrl");
		if (cover == null) throw new Server.Refused("请选择封面图");
		JSONObject s = new JSONObject(true);
		s.put("userid", u.getString("userid"));
		s.put("name", name);
		s.put("content", content);
		s.put("qualityId", r.p("qualityId", ""));
		s.put("styleId", r.p("styleId", ""));
		String url = r.server.saveFile(cover.filename, cover.data);
		s.put("pageUrl", url);
		s.put("pageUrlMin", url);
		s.put("showtypeId", "");
		s.put("clickNumber", 0);
		s.put("isDel", "0");
		s.put("createDate", now());
		return s;
	}

	/** 图片秀宝：图片文件 resUrl（可多个） */
	static JSONObject addPicture(Server.Request r) throws Exception {
		JSONObject s = newShow(r);
		List<Server.Part> pics = r.files.get("resUrl");
		if (pics == null || pics.isEmpty()) throw new Server.Refused("您还没选择图片");
		JSONArray list = new JSONArray();
		for (Server.Part p : pics) list.add(r.server.saveFile(p.filename, p.data));
		s.put("resType", 0);
		s.put("resUrl", "");
		s.put("resouseList", list);
		r.store().insert("shows", "showId", s);
		return Server.ok("发布成功", null);
	}

	/** 视频秀宝：resUrl 为已上传的视频网址 */
	static JSONObject addVideo(Server.Request r) throws Exception {
		JSONObject s = newShow(r);
		String video = r.p("resUrl", "").trim();
		if (video.isEmpty()) throw new Server.Refused("请先上传视频");
		s.put("resType", 1);
		s.put("resUrl", video);
		s.put("resouseList", new JSONArray());
		r.store().insert("shows", "showId", s);
		return Server.ok("发布成功", null);
	}

	static String classifyName(Store st, String id, boolean parent) {
		for (JSONObject c : st.table("classifies")) {
			JSONArray subs = c.getJSONArray("goodsClassifyList");
			if (subs == null) continue;
			for (Object x : subs) {
				if (((JSONObject) x).getString("goodsClassifyId").equals(id)) {
					return parent ? c.getString("classifyName") : ((JSONObject) x).getString("classifyName");
				}
			}
		}
		return "";
	}

	/** showId, userId（可无）：浏览次数加一，data 为 ShowTreaDetailData */
	static JSONObject selectShowDeatil(Server.Request r) {
		Store st = r.store();
		JSONObject o = new JSONObject(true);
		synchronized (st) {
			JSONObject s = show(st, r.p("showId"));
			s.put("clickNumber", s.getIntValue("clickNumber") + 1);
			String showId = s.getString("showId"), userid = r.p("userId");
			for (String k : new String[]{"name", "content", "pageUrl", "resType", "resUrl", "resouseList"}) o.put(k, s.get(k));
			o.put("creater", s.getString("userid"));
			o.put("nickname", nickname(st, s.getString("userid")));
			o.put("headPortraitPath", head(st, s.getString("userid")));
			o.put("classifyName", classifyName(st, s.getString("qualityId"), true));
			o.put("twoclassifyName", classifyName(st, s.getString("qualityId"), false));
			JSONObject style = st.find("goodsStyles", "goodsStyleId", s.getString("styleId"));
			o.put("styleName", style == null ? "" : style.getString("styleName"));
			o.put("likeNumber", String.valueOf(count(st, "showLikes", "showId", showId)));
			o.put("commentNum", String.valueOf(count(st, "showComments", "showId", showId)));
			o.put("isLike", has(st, "showLikes", showId, userid) ? "1" : "0");
			o.put("isCollect", has(st, "showCollects", showId, userid) ? "1" : "0");
		}
		return Server.ok(o);
	}

	/** showId：评论，新的在前 */
	static JSONObject selectAllCommentList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : st.where("showComments", "showId", r.p("showId"))) {
			JSONObject o = new JSONObject(true);
			o.putAll(c);
			o.put("createTime", c.getString("createTime"));
			o.put("commentUserName", nickname(st, c.getString("commentUserId")));
			o.put("commentUserPicUrl", head(st, c.getString("commentUserId")));
			o.put("becommentUserName", nickname(st, c.getString("becommentUserId")));
			o.put("becommentUserPicUrl", head(st, c.getString("becommentUserId")));
			out.add(0, o);
		}
		return Server.ok(page(out, r));
	}

	/** userId, showId, comment；回复时 replyTo 为被回复的用户 */
	static JSONObject saveComment(Server.Request r, String replyTo) {
		JSONObject u = user(r);
		Store st = r.store();
		show(st, r.p("showId"));
		String comment = r.p("comment", "").trim();
		if (comment.isEmpty()) throw new Server.Refused("评论内容不能为空");
		if (replyTo != null && st.find("users", "userid", replyTo) == null) throw new Server.Refused("回复的用户不存在");
		JSONObject c = new JSONObject(true);
		c.put("showId", r.p("showId"));
		c.put("commentUserId", u.getString("userid"));
		c.put("becommentUserId", replyTo == null ? "" : replyTo);
		c.put("becommentId", "");
		c.put("commType", replyTo == null ? "0" : "1");
		c.put("comment", comment);
		c.put("createDate", now());
		st.insert("showComments", "showmentId", c);
		return Server.ok("评论成功", null);
	}

	/** showmentId：删除该评论 */
	static JSONObject deleteShowComment(Server.Request r) {
		Store st = r.store();
		synchronized (st) {
			JSONObject c = st.find("showComments", "showmentId", r.p("showmentId"));
			if (c == null) throw new Server.Refused("评论不存在");
			String userid = r.p("userId");
			if (userid != null && !userid.equals(c.getString("commentUserId"))) throw new Server.Refused("只能删除自己的评论");
			st.table("showComments").remove(c);
		}
		return Server.ok("删除成功", null);
	}

	/** 收藏、点赞：每人每个秀宝一次 */
	static JSONObject mark(Server.Request r, String table, boolean add, String okMsg, String refuseMsg) {
		JSONObject u = user(r);
		Store st = r.store();
		String showId = r.p("showId"), userid = u.getString("userid");
		synchronized (st) {
			show(st, showId);
			JSONObject mine = null;
			for (JSONObject row : st.where(table, "showId", showId)) {
				if (userid.equals(row.getString("userid"))) mine = row;
			}
			if ((mine != null) == add) throw new Server.Refused(refuseMsg);
			if (add) {
				JSONObject row = new JSONObject(true);
				row.put("showId", showId);
				row.put("userid", userid);
				st.insert(table, "showCollects".equals(table) ? "collectId" : "likeId", row);
			} else {
				st.table(table).remove(mine);
			}
		}
		return Server.ok(okMsg, null);
	}

	/** userId, showId, num：送花人须有这么多花（MineApi.remainFlowers），花转给秀宝的作者 */
	static JSONObject saveGiveFlower(Server.Request r) {
		JSONObject u = user(r);
		Store st = r.store();
		int num = Store.num(r.p("num"), 0);
		if (num < 1) throw new Server.Refused("请选择送花数量");
		synchronized (st) {
			JSONObject s = show(st, r.p("showId"));
			if (s.getString("userid").equals(u.getString("userid"))) throw new Server.Refused("不能给自己的秀宝送花");
			if (MineApi.remainFlowers(st, u.getString("userid")) < num) throw new Server.Refused("鲜花数量不足，请先购买");
			JSONObject g = new JSONObject(true);
			g.put("showId", s.getString("showId"));
			g.put("userid", u.getString("userid"));
			g.put("receiverId", s.getString("userid"));
			g.put("num", num);
			g.put("createDate", now());
			st.insert("flowerGives", "flowerGiveId", g);
		}
		return Server.ok("送花成功", null);
	}

	/** userId, showId（秀宝或帖子的 id）, content, type, groupId */
	static JSONObject saveReport(Server.Request r) {
		JSONObject u = user(r);
		String content = r.p("content", "").trim();
		if (content.isEmpty()) throw new Server.Refused("请输入举报内容");
		JSONObject row = new JSONObject(true);
		row.put("userid", u.getString("userid"));
		row.put("showId", r.p("showId", ""));
		row.put("groupId", r.p("groupId", ""));
		row.put("type", r.p("type", ""));
		row.put("content", content);
		row.put("createDate", now());
		r.store().insert("showReports", "reportId", row);
		return Server.ok("举报成功", null);
	}

	/**
	 * rankListType 1、2 见 GoodsApi（同一路径）；3 人气榜（用户的秀宝得到的赞数），4 声望榜（用户收到的花数）；值大的在前，相同时先注册的在前。
	 * 只列数值大于 0 的用户。前三名有称号。
	 */
	static JSONObject getRankList(Server.Request r) {
		Store st = r.store();
		String type = r.p("rankListType", "");
		if (!"3".equals(type) && !"4".equals(type)) return GoodsApi.getRankList(r);
		Map<String, Integer> vals = new LinkedHashMap<>();
		for (JSONObject u : st.table("users")) vals.put(u.getString("userid"), 0);
		if ("3".equals(type)) {
			for (JSONObject like : st.table("showLikes")) {
				JSONObject s = st.find("shows", "showId", like.getString("showId"));
				if (s != null && !"1".equals(s.getString("isDel"))) vals.merge(s.getString("userid"), 1, Integer::sum);
			}
		} else {
			for (JSONObject g : st.table("flowerGives")) vals.merge(g.getString("receiverId"), g.getIntValue("num"), Integer::sum);
		}
		List<Map.Entry<String, Integer>> entries = new ArrayList<>();
		for (Map.Entry<String, Integer> e : vals.entrySet()) {
			if (e.getValue() > 0) entries.add(e);
		}
		Collections.sort(entries, (a, b) -> b.getValue() - a.getValue());
		String[] titles = "3".equals(type) ? new String[]{"人气王", "人气之星", "人气新秀"} : new String[]{"德高望重", "声名远扬", "小有名气"};
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++) {
			String userid = entries.get(i).getKey();
			JSONObject o = new JSONObject(true);
			o.put("userId", userid);
			o.put("userName", nickname(st, userid));
			o.put("logo", head(st, userid));
			o.put("logoMin", head(st, userid));
			o.put("totalVal", String.valueOf(entries.get(i).getValue()));
			o.put("rankListTitle", i < 3 ? titles[i] : "");
			out.add(o);
		}
		return Server.ok(page(out, r));
	}

	static boolean joined(Store st, String groupId, String userid) {
		for (JSONObject m : st.where("groupMembers", "groupId", groupId)) {
			if (m.getString("userid").equals(userid)) return true;
		}
		return false;
	}

	/** userId, type：1 未加入的圈子，2 已加入的圈子；带帖子数和今日帖子数 */
	static JSONObject userGroupList(Server.Request r) {
		JSONObject u = user(r);
		Store st = r.store();
		boolean mine = "2".equals(r.p("type"));
		String today = now().substring(0, 10);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : st.table("groups")) {
			if (joined(st, g.getString("groupId"), u.getString("userid")) != mine) continue;
			JSONObject o = new JSONObject(true);
			o.putAll(g);
			List<JSONObject> notes = st.where("groupNotes", "groupId", g.getString("groupId"));
			int todays = 0;
			for (JSONObject n : notes) if (n.getString("createDate").startsWith(today)) todays++;
			o.put("countGroup", String.valueOf(notes.size()));
			o.put("countClick", String.valueOf(todays));
			out.add(o);
		}
		return Server.ok(out);
	}

	/** 加入或退出圈子：userId, groupId */
	static JSONObject member(Server.Request r, boolean join) {
		JSONObject u = user(r);
		Store st = r.store();
		String groupId = r.p("groupId"), userid = u.getString("userid");
		synchronized (st) {
			if (st.find("groups", "groupId", groupId) == null) throw new Server.Refused("圈子不存在");
			if (joined(st, groupId, userid) == join) throw new Server.Refused(join ? "已加入该圈子" : "还没有加入该圈子");
			if (join) {
				JSONObject m = new JSONObject(true);
				m.put("groupId", groupId);
				m.put("userid", userid);
				st.insert("groupMembers", "groupMemberId", m);
			} else {
				for (JSONObject m : st.where("groupMembers", "groupId", groupId)) {
					if (m.getString("userid").equals(userid)) st.table("groupMembers").remove(m);
				}
			}
		}
		return Server.ok(join ? "加入成功" : "已退出圈子", null);
	}

	static JSONObject note(Store st, String groupNoteId) {
		JSONObject n = st.find("groupNotes", "groupNoteId", groupNoteId);
		if (n == null) throw new Server.Refused("帖子不存在");
		return n;
	}

	/** userId, groupId, title, content, 图片文件 picUrl：须已加入该圈子 */
	static JSONObject addGroupNote(Server.Request r) throws Exception {
		JSONObject u = user(r);
		Store st = r.store();
		String groupId = r.p("groupId");
		if (st.find("groups", "groupId", groupId) == null) throw new Server.Refused("圈子不存在");
		if (!joined(st, groupId, u.getString("userid"))) throw new Server.Refused("请先加入该圈子");
		String title = r.p("title", "").trim(), content = r.p("content", "").trim();
		if (title.isEmpty()) throw new Server.Refused("请输入标题");
		if (content.isEmpty()) throw new Server.Refused("请输入内容");
		JSONArray pics = new JSONArray();
		List<Server.Part> parts = r.files.get("picUrl");
		if (parts != null) for (Server.Part p : parts) pics.add(r.server.saveFile(p.filename, p.data));
		JSONObject n = new JSONObject(true);
		n.put("groupId", groupId);
		n.put("userid", u.getString("userid"));
		n.put("title", title);
		n.put("content", content);
		n.put("groupImg", pics);
		n.put("clickNum", 0);
		n.put("createDate", now());
		st.insert("groupNotes", "groupNoteId", n);
		return Server.ok("发布成功", null);
	}

	/** groupId：圈子的帖子，新的在前（CircleTopicList） */
	static JSONObject selectAllNoteList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject n : st.where("groupNotes", "groupId", r.p("groupId"))) {
			JSONObject o = new JSONObject(true);
			o.put("groupNoteId", n.getString("groupNoteId"));
			o.put("userId", n.getString("userid"));
			o.put("nickname", nickname(st, n.getString("userid")));
			o.put("headPortraitPath", head(st, n.getString("userid")));
			o.put("title", n.getString("title"));
			o.put("content", n.getString("content"));
			o.put("createDate", n.getString("createDate"));
			o.put("noteCount", String.valueOf(n.getIntValue("clickNum")));
			o.put("groupImg", n.get("groupImg"));
			out.add(0, o);
		}
		return Server.ok(page(out, r));
	}

	/** groupNoteId：帖子详情（TopicDetailData） */
	static JSONObject selectNoteDeatil(Server.Request r) {
		Store st = r.store();
		JSONObject n = note(st, r.p("groupNoteId"));
		JSONObject o = new JSONObject(true);
		o.put("userId", n.getString("userid"));
		o.put("nickname", nickname(st, n.getString("userid")));
		o.put("headPortraitPath", head(st, n.getString("userid")));
		o.put("title", n.getString("title"));
		o.put("content", n.getString("content"));
		o.put("createDate", n.getString("createDate"));
		o.put("commentNum", String.valueOf(count(st, "noteComments", "groupNoteId", n.getString("groupNoteId"))));
		o.put("groupImg", n.get("groupImg"));
		return Server.ok(o);
	}

	/** groupNoteId, clickNum：浏览次数加 clickNum */
	static JSONObject addClickNum(Server.Request r) {
		Store st = r.store();
		synchronized (st) {
			JSONObject n = note(st, r.p("groupNoteId"));
			n.put("clickNum", n.getIntValue("clickNum") + Math.max(0, Store.num(r.p("clickNum"), 1)));
		}
		return Server.ok(null);
	}

	/** groupNoteId：评论，先发的在前（楼层顺序） */
	static JSONObject selectAllNoteCommentList(Server.Request r) {
		Store st = r.store();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : st.where("noteComments", "groupNoteId", r.p("groupNoteId"))) {
			JSONObject o = new JSONObject(true);
			o.put("commentId", c.getString("userid"));
			o.put("noteCommentId", c.getString("noteCommentId"));
			o.put("commType", c.getString("commType"));
			o.put("nickname", nickname(st, c.getString("userid")));
			o.put("benickname", nickname(st, c.getString("becommentId")));
			o.put("headPortraitPath", head(st, c.getString("userid")));
			o.put("content", c.getString("content"));
			o.put("createDate", c.getString("createDate"));
			out.add(o);
		}
		return Server.ok(page(out, r));
	}

	/** userId, noteId, groupId, commType（0 评论 1 回复）, becommentId（被回复的用户）, content */
	static JSONObject addNoteComment(Server.Request r) {
		JSONObject u = user(r);
		Store st = r.store();
		JSONObject n = note(st, r.p("noteId"));
		String content = r.p("content", "").trim();
		if (content.isEmpty()) throw new Server.Refused("评论内容不能为空");
		String type = "1".equals(r.p("commType")) ? "1" : "0";
		if ("1".equals(type) && st.find("users", "userid", r.p("becommentId")) == null) throw new Server.Refused("回复的用户不存在");
		JSONObject c = new JSONObject(true);
		c.put("groupNoteId", n.getString("groupNoteId"));
		c.put("groupId", n.getString("groupId"));
		c.put("userid", u.getString("userid"));
		c.put("commType", type);
		c.put("becommentId", "1".equals(type) ? r.p("becommentId") : "");
		c.put("content", content);
		c.put("createDate", now());
		st.insert("noteComments", "noteCommentId", c);
		return Server.ok("评论成功", null);
	}

	/** noteCommentId, userId：评论者本人或楼主可删 */
	static JSONObject deleteNoteComment(Server.Request r) {
		JSONObject u = user(r);
		Store st = r.store();
		synchronized (st) {
			JSONObject c = st.find("noteComments", "noteCommentId", r.p("noteCommentId"));
			if (c == null) throw new Server.Refused("评论不存在");
			JSONObject n = st.find("groupNotes", "groupNoteId", c.getString("groupNoteId"));
			String userid = u.getString("userid");
			if (!userid.equals(c.getString("userid")) && (n == null || !userid.equals(n.getString("userid")))) {
				throw new Server.Refused("只能删除自己的评论");
			}
			st.table("noteComments").remove(c);
		}
		return Server.ok("删除成功", null);
	}

	/** groupNoteId, userId：只有楼主可删，评论一并删除 */
	static JSONObject deleteNote(Server.Request r) {
		JSONObject u = user(r);
		Store st = r.store();
		synchronized (st) {
			JSONObject n = note(st, r.p("groupNoteId"));
			if (!u.getString("userid").equals(n.getString("userid"))) throw new Server.Refused("只能删除自己的帖子");
			st.table("groupNotes").remove(n);
			st.table("noteComments").removeAll(st.where("noteComments", "groupNoteId", n.getString("groupNoteId")));
		}
		return Server.ok("删除成功", null);
	}
}
