/*
 * Robolectric walk through a circle topic's life. A user joins 核桃圈 from the main screen and posts
 * a topic with one picture; a second user comments on it and reports it; then the author deletes
 * it. Each next screen is built from the intent the previous one started (ShowTest.started), and
 * menu and confirm dialogs are answered through ShowTest.clickInDialog. Results are checked on
 * screen and in the server's store.
 */
package com.garteno.wenwanstyle.show;

import static com.garteno.wenwanstyle.show.ShowTest.clickInDialog;
import static com.garteno.wenwanstyle.show.ShowTest.started;
import static com.garteno.wenwanstyle.show.ShowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.JuBaoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.CircleTopicListActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ReleaseTopicActivity;
import com.garteno.wenwanstyle.activity.showtreasure.TopicDetailActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.lidroid.xutils.HttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/** Joining a circle, posting a topic, commenting, reporting and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

	@BeforeClass
	public static void server() {
		// Calls Screens.server() once before the test, ahead of any request it makes.
		Screens.server();
	}

	/** The row of the list whose tv_circle_title is the name, or null. */
	static View row(ViewGroup list, String name) {
		// Compares each row's tv_circle_title exactly; only rows currently in the list are seen.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.tv_circle_title).equals(name)) return list.getChildAt(i);
		}
		return null;
	}

	static TopicDetailActivity topic(JSONObject note) {
		// The ids and title are taken from the stored note record.
		Intent i = new Intent().putExtra("group_note_id", note.getString("groupNoteId")).putExtra("group_id", note.getString("groupId"))
				.putExtra("group_note_name", note.getString("title"));
		TopicDetailActivity t = Robolectric.buildActivity(TopicDetailActivity.class, i).setup().get();
		// Waits until the title shows, so callers get a loaded detail page.
		Screens.waitFor(() -> text(t, R.id.tv_topic_title).equals(note.getString("title")));
		return t;
	}

	@Test
	public void joinedUserPostsTopicOthersCommentAndReportAuthorDeletes() throws Exception {
		UserInfo author = Screens.loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Moves main to index 2, where the circle lists are looked up.
		main.goTo(2);
		// The list view may be null until that page is built, so the null check guards the row
		// lookup.
		Screens.waitFor(() -> main.findViewById(R.id.ll_tuijian_circle) != null && row((ViewGroup) main.findViewById(R.id.ll_tuijian_circle), "核桃圈") != null);
		ViewGroup all = main.findViewById(R.id.ll_tuijian_circle);
		ViewGroup mine = main.findViewById(R.id.ll_my_circle);
		// the lists asked for on opening have all answered, so none of them lands after the join's reload
		ThreadPoolExecutor http = ReflectionHelpers.getStaticField(HttpUtils.class, "EXECUTOR");
		// The executor is idle only when no task runs and none is queued. Both must hold, because
		// a queued request would still answer later.
		Screens.waitFor(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty());
		row(all, "核桃圈").findViewById(R.id.bt_join_in).performClick();
		// Joining moves the row: it appears under my circles and leaves the recommended list.
		Screens.waitFor(() -> row(mine, "核桃圈") != null && row(all, "核桃圈") == null);
		row(mine, "核桃圈").performClick();
		CircleTopicListActivity list = Robolectric.buildActivity(CircleTopicListActivity.class, started(main, CircleTopicListActivity.class)).setup().get();
		list.findViewById(R.id.ib_right).performClick();
		ReleaseTopicActivity release = Robolectric.buildActivity(ReleaseTopicActivity.class, started(list, ReleaseTopicActivity.class)).setup().get();
		((EditText) release.findViewById(R.id.et_topic_title)).setText("我的狮子头");
		((EditText) release.findViewById(R.id.et_topic_content)).setText("盘了三年");
		// Submitting with a title and content but no picture is refused with a toast.
		release.findViewById(R.id.ib_right).performClick();
		assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
		// the photo the camera would answer
		release.getCallBackBitMapListener(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), ShowTest.picture());
		release.findViewById(R.id.ib_right).performClick();
		// The release screen finishes once the post is accepted.
		Screens.waitFor(release::isFinishing);
		// The note is found by its author's userid, and this author has posted only this topic.
		JSONObject note = Screens.server().store().find("groupNotes", "userid", author.getUserid());
		// The single picture given to the callback is stored with the note.
		assertEquals(1, note.getJSONArray("groupImg").size());

		// another user comments (an empty comment is refused by the screen) and reports it
		UserInfo other = Screens.loginNewUser();
		TopicDetailActivity t = topic(note);
		t.findViewById(R.id.tv_comment_submit).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) t.findViewById(R.id.et_content)).setText("好包浆");
		t.findViewById(R.id.tv_comment_submit).performClick();
		ViewGroup comments = t.findViewById(R.id.ll_comment_list);
		// One comment row together with the counter 评论1 means the comment round trip has finished.
		Screens.waitFor(() -> comments.getChildCount() == 1 && text(t, R.id.tv_topic_pinglun_number).equals("评论1"));
		assertEquals("好包浆", text(comments.getChildAt(0), R.id.tv_comm_comment));
		assertEquals(1, note.getIntValue("clickNum"));
		t.findViewById(R.id.ib_right).performClick();
		// Chooses the report option in the menu dialog.
		clickInDialog(R.id.tv_jubao);
		JuBaoActivity report = Robolectric.buildActivity(JuBaoActivity.class, started(t, JuBaoActivity.class)).setup().get();
		((EditText) report.findViewById(R.id.et_jubao_content)).setText("广告");
		report.findViewById(R.id.btn_commit).performClick();
		// Confirms in the dialog that follows the commit.
		clickInDialog(R.id.tv_right);
		Screens.waitFor(report::isFinishing);
		// The report is stored under the topic's id and the reporting user's id.
		JSONObject stored = Screens.server().store().find("showReports", "showId", note.getString("groupNoteId"));
		assertEquals(other.getUserid(), stored.getString("userid"));

		// only the author may delete the topic
		assertEquals("只能删除自己的帖子", Screens.post("app/group/deleteNote", "groupNoteId", note.getString("groupNoteId"),
				"userId", other.getUserid()).getString("msg"));
		// Switches the app's logged-in user back to the author without a new login.
		App.getInstance().setInfo(author);
		TopicDetailActivity own = topic(note);
		own.findViewById(R.id.ib_right).performClick();
		// Chooses delete from the author's menu.
		clickInDialog(R.id.tv_delete);
		Screens.waitFor(own::isFinishing);
		// The stored note is gone once the page finishes.
		assertNull(Screens.server().store().find("groupNotes", "groupNoteId", note.getString("groupNoteId")));
	}
}
