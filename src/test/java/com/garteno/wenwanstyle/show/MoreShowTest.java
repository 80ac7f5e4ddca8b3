/*
 * Exercises show-related screens against the server: the reputation ranking, shows of a chosen
 * type, my notes, deleting own shows, posting a video show, and the recorder's camera handling.
 * Data is made through ShowTest.postShow and direct Screens.post or multipart calls. Each screen
 * is then set up under Robolectric and polled with Screens.waitFor until the server's reply shows.
 * The helpers row, rows, pullUp, supee and supeeRow read list contents straight from adapters, and
 * paidFlowers and pullUp are public for use by other tests.
 */
package com.garteno.wenwanstyle.show;

import static com.garteno.wenwanstyle.show.ShowTest.clickInDialog;
import static com.garteno.wenwanstyle.show.ShowTest.started;
import static com.garteno.wenwanstyle.show.ShowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.MyNoteActivity;
import com.garteno.wenwanstyle.activity.mine.MySupeeActivity;
import com.garteno.wenwanstyle.activity.showtreasure.AddShowVideoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.JingPinShowDetailActivity;
import com.garteno.wenwanstyle.activity.showtreasure.MoreJingpinActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ReleaseShowActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShengWangBangActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.fragment.mine.MyNoteFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The reputation ranking, shows by show type, my notes, deleting my shows, posting a video show. */
@RunWith(RobolectricTestRunner.class)
public class MoreShowTest {

	/**
	 * Calls Screens.server() once before the class's tests; the result is dropped.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The view the adapter view's adapter makes for row i. */
	static View row(AdapterView<?> grid, int i) {
		Adapter a = grid.getAdapter();
		return a.getView(i, null, grid);
	}

	/** A paid flower order of num flowers for the user (the pay notice only a test sends). */
	public static void paidFlowers(UserInfo u, int num) {
		String orderId = Screens.post("app/order/addFlowerOrder", "userid", u.getUserid(), "num", "" + num).getString("data");
		Screens.post("app/test/payOrder", "orderId", orderId, "paymentType", "1");
	}

	/** Rows the pull list shows, its header and footer rows left out. */
	static int rows(PullToRefreshListView ptr) {
		ListView l = ptr.getRefreshableView();
		// A list without an adapter counts 0. Otherwise the pull list's header and footer rows are
		// subtracted: for example, 12 items with one header and one footer give 10.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Waits for the pull list's first page of ten rows, pulls it up as the view does, and answers the rows it shows then. */
	public static int pullUp(PullToRefreshBase.OnRefreshListener2<ListView> screen, PullToRefreshListView ptr) {
		// The first wait needs exactly ten rows, so a first page of fewer never passes. The second
		// wait needs a count that differs from ten; with eleven items the answer is 11.
		Screens.waitFor(() -> rows(ptr) == 10);
		screen.onPullUpToRefresh(ptr);
		Screens.waitFor(() -> rows(ptr) != 10);
		return rows(ptr);
	}

	@Test
	public void reputationRankingListsUsersByFlowersReceived() throws Exception {
		UserInfo more = Screens.loginNewUser();
		String s1 = ShowTest.postShow(more, "沉香", "老料").getString("showId");
		UserInfo fewer = Screens.loginNewUser();
		String s2 = ShowTest.postShow(fewer, "琥珀", "血珀").getString("showId");
		UserInfo giver = Screens.loginNewUser();
		paidFlowers(giver, 5);
		Screens.post("app/show/saveGiveFlower.do", "userId", giver.getUserid(), "showId", s2, "num", "1");
		// giver buys five flowers and gives 1 to fewer's show and 4 to more's show, so more must
		// rank above fewer.
		Screens.post("app/show/saveGiveFlower.do", "userId", giver.getUserid(), "showId", s1, "num", "4");

		ShengWangBangActivity rank = Robolectric.buildActivity(ShengWangBangActivity.class).setup().get();
		ViewGroup list = rank.findViewById(R.id.linear);
		// Other ranked users may be listed as well, so only the relative order of these two is
		// checked.
		Screens.waitFor(() -> list.getChildCount() >= 2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_shengwang_username));
		int a = names.indexOf(more.getNickname()), b = names.indexOf(fewer.getNickname());
		assertTrue(a >= 0 && a < b);
		assertEquals("4", text(list.getChildAt(a), R.id.tv_shengwang_totalVal));
		// more's total is 4; the rank label is NO. followed by the 1-based position, so index 1
		// gives NO.2.
		assertEquals("NO." + (b + 1), text(list.getChildAt(b), R.id.tv_shengwang_no));
	}

	@Test
	public void moreJingpinShowsTheShowsOfTheChosenType() throws Exception {
		UserInfo author = Screens.loginNewUser();
		JSONObject show = ShowTest.postShow(author, "闷尖狮子头", "品相好");
		show.put("showtypeId", "512"); // the operator files it under 核桃
		MoreJingpinActivity more = Robolectric.buildActivity(MoreJingpinActivity.class).setup().get();
		ViewGroup types = more.findViewById(R.id.ll_type);
		// The screen shows three type tabs, the second of which is 核桃.
		Screens.waitFor(() -> types.getChildCount() == 3);
		assertEquals("核桃", text(types.getChildAt(1), R.id.tv_type_name));
		AdapterView<?> grid = more.findViewById(R.id.gridView);
		// the screen also loads the first type by itself: a late reply to that load replaces the grid,
		// so the type is tapped again until the grid holds its shows
		int[] polls = {0};
		Screens.waitFor(() -> {
			boolean shown = grid.getAdapter().getCount() > 0 && text(row(grid, 0), R.id.tv_show_title).equals("闷尖狮子头");
			if (!shown && polls[0]++ % 25 == 0) types.getChildAt(1).performClick();
			return shown;
		});
		row(grid, 0).performClick();
		// Tapping the first show starts its detail screen with the show's id under show_id.
		assertEquals(show.getString("showId"), started(more, JingPinShowDetailActivity.class)
				.getStringExtra("show_id"));
	}

	@Test
	public void myNotesListPushedAndRepliedNotes() throws Exception {
		UserInfo other = Screens.loginNewUser();
		UserInfo me = Screens.loginNewUser();
		for (UserInfo u : new UserInfo[]{other, me}) {
			Screens.post("app/group/joinGroup", "userId", u.getUserid(), "groupId", "502");
			Screens.multipart("app/noteCommtent/addGroupNote", "userId", u.getUserid(), "groupId", "502",
					"title", u == me ? "我的帖子" : "别人的帖子", "content", "聊聊核桃");
		}
		String othersNote = Screens.server().store().where("groupNotes", "userid", other.getUserid()).get(0).getString("groupNoteId");
		// me replies to the other user's note, so me has one pushed note and one reply.
		Screens.post("app/noteCommtent/addNoteComment", "userId", me.getUserid(), "noteId", othersNote, "content", "好帖");

		MyNoteActivity notes = Robolectric.buildActivity(MyNoteActivity.class).setup().get();
		// The tab labels count each list: 发布(1) and 回帖(1).
		Screens.waitFor(() -> text(notes, R.id.tv_table_btn1).equals("发布(1)") && text(notes, R.id.tv_table_btn2).equals("回帖(1)"));
		List<MyNoteFragment> pages = new ArrayList<>();
		// Collects the MyNoteFragments again on every poll, until both exist and the first has
		// loaded its list.
		Screens.waitFor(() -> {
			pages.clear();
			for (Object f : notes.getSupportFragmentManager().getFragments()) {
				if (f instanceof MyNoteFragment) pages.add((MyNoteFragment) f);
			}
			return pages.size() == 2 && pages.get(0).list != null;
		});
		assertEquals("我的帖子", pages.get(0).list.get(0).getTitle());
		notes.findViewById(R.id.tv_table_btn2).performClick();
		Screens.waitFor(() -> pages.get(1).list != null);
		assertEquals(1, pages.get(1).list.size());
		// The reply tab loads its list once shown; it holds the other user's note that me replied
		// to.
		assertEquals("别人的帖子", pages.get(1).list.get(0).getTitle());
	}

	@Test
	public void myNotesPullUpAddsTheNextPage() {
		UserInfo me = Screens.loginNewUser();
		Screens.post("app/group/joinGroup", "userId", me.getUserid(), "groupId", "502");
		// Eleven notes: page one holds ten, so the pull-up must bring the total to eleven.
		for (int i = 0; i < 11; i++) {
			Screens.multipart("app/noteCommtent/addGroupNote", "userId", me.getUserid(), "groupId", "502", "title", "帖" + i, "content", "聊聊");
		}
		MyNoteActivity notes = Robolectric.buildActivity(MyNoteActivity.class).setup().get();
		Screens.waitFor(() -> !notes.getSupportFragmentManager().getFragments().isEmpty());
		// The first fragment is the pushed-notes page.
		MyNoteFragment pushed = (MyNoteFragment) notes.getSupportFragmentManager().getFragments().get(0);
		assertEquals(11, pullUp(pushed, pushed.common_pull_listView));
	}

	@Test
	public void deletingMyShowRemovesItFromMyShows() throws Exception {
		UserInfo me = Screens.loginNewUser();
		JSONObject gone = ShowTest.postShow(me, "砗磲", "白");
		ShowTest.postShow(me, "菩提", "星月");
		MySupeeActivity mine = Robolectric.buildActivity(MySupeeActivity.class).setup().get();
		// Waits until the grid's adapter exists and holds both shows.
		Screens.waitFor(() -> supee(mine) != null && supee(mine).getCount() == 2);
		// tv_right is clicked before choosing; after that, a row's ll_item_view selects the row.
		mine.findViewById(R.id.tv_right).performClick();
		// The order of the two shows is not fixed, so the row of 砗磲 is located first.
		int at = text(supeeRow(mine, 0), R.id.tv_show_title).equals("砗磲") ? 0 : 1;
		supeeRow(mine, at).findViewById(R.id.ll_item_view).performClick();
		assertEquals("已经选择1件", text(mine, R.id.tv_del_number));
		mine.findViewById(R.id.iv_del).performClick();
		// The delete icon asks in a dialog, and its tv_right confirms.
		clickInDialog(R.id.tv_right);
		Screens.waitFor(() -> supee(mine).getCount() == 1);
		assertEquals("菩提", text(supeeRow(mine, 0), R.id.tv_show_title));
		// The show row is still on the server with isDel "1": it is marked, not removed.
		assertEquals("1", Screens.server().store().find("shows", "showId", gone.getString("showId")).getString("isDel"));
	}

	/**
	 * Adapter of the grid inside the pull-to-refresh view; callers check it for null before it is
	 * loaded.
	 */
	static Adapter supee(MySupeeActivity a) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshGridView) a.findViewById(R.id.common_pull_gridView)).getRefreshableView().getAdapter();
	}

	/**
	 * A new row view from the adapter, built with no parent.
	 */
	static View supeeRow(MySupeeActivity a, int i) {
		return supee(a).getView(i, null, null);
	}

	@Test
	public void videoShowIsUploadedAndPosted() throws Exception {
		UserInfo me = Screens.loginNewUser();
		File video = new File(Files.createTempDirectory("video").toFile(), "clip.mp4");
		// Writes a short clip.mp4 into a new temp directory, beginning with an MP4 ftyp header.
		Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		// The video path and a picture from ShowTest arrive as the extras video and image.
		Intent i = new Intent().putExtra("video", video.getPath()).putExtra("image", ShowTest.picture());
		ReleaseShowActivity release = Robolectric.buildActivity(ReleaseShowActivity.class, i).setup().get();
		((EditText) release.findViewById(R.id.et_release_name)).setText("老山檀");
		((EditText) release.findViewById(R.id.miaoshu)).setText("盘玩视频");
		release.findViewById(R.id.tv_fabu).performClick();
		clickInDialog(R.id.tv_right);
		// Publishing asks for confirmation; after that the screen starts MainActivity with the
		// action 发布完成.
		assertEquals("发布完成", started(release, MainActivity.class).getAction());
		JSONObject show = Screens.server().store().where("shows", "userid", me.getUserid()).get(0);
		assertEquals(1, show.getIntValue("resType"));
		// resType 1 and an .mp4 URL show that a video show was stored.
		assertTrue(show.getString("resUrl").endsWith(".mp4"));
	}

	/** Reset (stop, then reopen the camera), then start: recording goes on with the camera reset opened, no second one. */
	@Test
	public void recordingAfterAResetUsesTheCameraTheResetOpened() {
		Camera.CameraInfo back = new Camera.CameraInfo(); // the phone's back camera and a profile it records in
		ShadowCamera.addCameraInfo(0, back);
		// Registers a high-quality recording profile for camera 0.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30,
				CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
		AddShowVideoActivity rec = Robolectric.buildActivity(AddShowVideoActivity.class).setup().get();
		View recorder = rec.findViewById(R.id.mrv);
		// Reset is tapped first, and the camera object it opened is kept for comparison.
		rec.findViewById(R.id.capture_reset).performClick();
		Object opened = ReflectionHelpers.getField(recorder, "mCamera");
		rec.findViewById(R.id.capture_start).performClick();
		// Starting must record with that same camera object.
		assertSame(opened, ReflectionHelpers.getField(recorder, "mCamera"));
		rec.findViewById(R.id.capture_start1).performClick(); // stops the recording
	}
}
