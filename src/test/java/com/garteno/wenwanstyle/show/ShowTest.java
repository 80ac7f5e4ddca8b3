/*
 * Tests posting a picture show and finding it in the hot list. They also cover liking, collecting,
 * giving flowers, commenting and replying, and the popularity ranking, run under Robolectric
 * against the Screens server. Its static helpers are shared with MoreShowTest and PickTest: they
 * read texts, consume started activities, click in dialogs, and post shows through the real
 * posting screen. Posting always goes through whichever user is logged in, which the tests switch
 * with Screens.loginNewUser and App.getInstance().setInfo or remove.
 */
package com.garteno.wenwanstyle.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ReleaseShowPicActivity;
import com.garteno.wenwanstyle.activity.showtreasure.RenQiBangActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.utils.mediautils.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Posting a picture show, finding it in the hot list, liking, collecting, commenting, replying, deleting; the rankings. */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	public static String text(Activity a, int id) {
		// The found view is cast to TextView, so the id must name a TextView that exists on the
		// screen.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static Intent started(Activity a, Class<?> cls) {
		// peekNextStartedActivity leaves the start queued while waiting; getNextStartedActivity
		// then removes it, so two calls check two successive starts.
		Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Only the target class is checked; extras and action are left to the caller.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Clicks the view of the latest dialog (the app's dialogs set their content on the window). */
	public static void clickInDialog(int id) {
		// Only the latest dialog is reachable, so the click must follow the action that opened
		// that dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		d.getWindow().findViewById(id).performClick();
	}

	/** A small PNG file the test made, standing in for a photo from the album. */
	public static String picture() throws Exception {
		// A new temporary directory and a nanoTime name give each call its own path.
		File f = new File(Files.createTempDirectory("pics").toFile(), "p" + System.nanoTime() + ".png");
		// A 40x30 RGB image, left all black, is the size PickTest.showsPicture checks for.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getPath();
	}

	/** The posting screen as the album opens it, with that many pictures picked. */
	static ReleaseShowPicActivity release(int pictures) throws Exception {
		// Each path is wrapped as an Image in an ArrayList under "data", the same extra the album
		// picker hands on.
		ArrayList<Image> pics = new ArrayList<>();
		for (int i = 0; i < pictures; i++) {
			Image img = new Image();
			img.setPath(picture());
			pics.add(img);
		}
		return Robolectric.buildActivity(ReleaseShowPicActivity.class, new Intent().putExtra("data", pics)).setup().get();
	}

	/** The logged-in user posts a picture show with two pictures through ReleaseShowPicActivity; answers its row. */
	public static JSONObject postShow(UserInfo author, String name, String content) throws Exception {
		// The show is posted by whoever is logged in, and author only serves to find the stored
		// row, so the caller must have logged the author in last.
		ReleaseShowPicActivity release = release(2);
		((EditText) release.findViewById(R.id.et_release_name)).setText(name);
		((EditText) release.findViewById(R.id.miaoshu)).setText(content);
		// shangchuan posts, the dialog's tv_right confirms, and a finished post starts
		// MainActivity with the action "发布完成".
		release.findViewById(R.id.shangchuan).performClick();
		clickInDialog(R.id.tv_right);
		assertEquals("发布完成", started(release, MainActivity.class).getAction());
		// The author's rows are scanned for the name; the first match is returned, and no match
		// fails the test.
		for (JSONObject s : Screens.server().store().where("shows", "userid", author.getUserid())) {
			if (name.equals(s.getString("name"))) return s;
		}
		throw new AssertionError("show not stored");
	}

	public static ShowDetailActivity openDetail(String showId) {
		ShowDetailActivity d = Robolectric.buildActivity(ShowDetailActivity.class, new Intent().putExtra("show_id", showId)).setup().get();
		// The content area being visible and the holder's name being filled are taken as the sign
		// that the show's data has loaded.
		Screens.waitFor(() -> d.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE && !text(d, R.id.tv_head_holder_name).isEmpty());
		return d;
	}

	static void comment(ShowDetailActivity d, String text) {
		EditText et = d.findViewById(R.id.et_go_comment);
		et.setText(text);
		// The comment is sent through the keyboard's send action on the field, not through a
		// button.
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	static ViewGroup comments(ShowDetailActivity d) {
		return (ViewGroup) d.findViewById(R.id.ll_comment_list);
	}

	@Test
	public void postedShowIsSeenLikedCollectedAndCommented() throws Exception {
		UserInfo author = Screens.loginNewUser();
		// The nanoTime suffix keeps this name apart from other shows in the shared store, because
		// the hot list check below matches by name.
		String name = "小叶紫檀" + System.nanoTime() % 100000;
		JSONObject show = postShow(author, name, "十年老料，油润");
		// release(2) gave the post two pictures, so two resources are stored.
		assertEquals(2, show.getJSONArray("resouseList").size());

		// another user finds it in the hot list of the show tab and opens it
		UserInfo viewer = Screens.loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_4).performClick();
		ViewGroup grid = main.findViewById(R.id.gridlayout);
		// The new show must come first in the hot list before its cell is opened.
		Screens.waitFor(() -> grid.getChildCount() > 0 && text(grid.getChildAt(0), R.id.tv_show_title).equals(name));
		grid.getChildAt(0).performClick();
		Intent open = started(main, ShowDetailActivity.class);
		assertEquals(show.getString("showId"), open.getStringExtra("show_id"));
		ShowDetailActivity d = Robolectric.buildActivity(ShowDetailActivity.class, open).setup().get();
		Screens.waitFor(() -> text(d, R.id.tv_head_detail_content).equals("十年老料，油润"));
		assertEquals(author.getNickname(), text(d, R.id.tv_head_holder_name));

		// Like, collect and comment are each awaited through their effect: the button text, a
		// collect row in the store, and the comment list with its count.
		d.findViewById(R.id.dctv_support).performClick();
		Screens.waitFor(() -> text(d, R.id.dctv_support).equals("已赞"));
		d.findViewById(R.id.iv_shoucang).performClick();
		Screens.waitFor(() -> !Screens.server().store().where("showCollects", "showId", show.getString("showId")).isEmpty());
		comment(d, "包浆不错");
		Screens.waitFor(() -> comments(d).getChildCount() == 1 && text(d, R.id.tv_head_detail_comment_number).equals("评论1"));
		assertEquals("1", text(d, R.id.tv_head_holder_zan_number));
		// the viewer clears the flower count, counts up from nothing and gives
		MoreShowTest.paidFlowers(viewer, 2);
		d.findViewById(R.id.iv_songhua).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_give) != null);
		// The count field is emptied before tapping plus, so counting up from an empty field must
		// give 1.
		EditText count = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_give_flower_number);
		count.setText("");
		clickInDialog(R.id.iv_num_jia);
		assertEquals("1", count.getText().toString());
		clickInDialog(R.id.tv_give);
		// Giving one of the two paid flowers must end with the toast "送花成功".
		Screens.waitFor(() -> "送花成功".equals(ShadowToast.getTextOfLatestToast()));

		// the author replies to the comment, then deletes the reply
		App.getInstance().setInfo(author);
		ShowDetailActivity a = openDetail(show.getString("showId"));
		Screens.waitFor(() -> comments(a).getChildCount() == 1);
		comments(a).getChildAt(0).performLongClick();
		// On the viewer's comment, tv_bt3 starts a reply, which the next comment sends.
		clickInDialog(R.id.tv_bt3);
		comment(a, "谢谢");
		Screens.waitFor(() -> comments(a).getChildCount() == 2 && text(a, R.id.tv_head_detail_comment_number).equals("评论2"));
		// The reply is listed first, with its content prefixed by the nickname it answers.
		assertEquals("回复: " + viewer.getNickname() + ":谢谢", text(comments(a).getChildAt(0), R.id.tv_comment_content));
		comments(a).getChildAt(0).performLongClick();
		// On the author's own reply the same button reads "删除" and deletes it, leaving the
		// original comment and a count of 1.
		assertEquals("删除", ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_bt3)).getText().toString());
		clickInDialog(R.id.tv_bt3);
		Screens.waitFor(() -> comments(a).getChildCount() == 1 && text(a, R.id.tv_head_detail_comment_number).equals("评论1"));
		assertEquals("包浆不错", text(comments(a).getChildAt(0), R.id.tv_comment_content));

		// a visitor who is not logged in is sent to log in by a long press on a comment
		App.getInstance().remove();
		ShowDetailActivity v = openDetail(show.getString("showId"));
		Screens.waitFor(() -> comments(v).getChildCount() == 1);
		comments(v).getChildAt(0).performLongClick();
		started(v, LoginActivity.class);
	}

	@Test
	public void likesCountOncePerUser() throws Exception {
		UserInfo author = Screens.loginNewUser();
		String showId = postShow(author, "核桃", "狮子头").getString("showId");
		UserInfo fan = Screens.loginNewUser();
		assertEquals(0, Screens.post("app/show/saveShowClickLike", "showId", showId, "userId", fan.getUserid()).getIntValue("status"));
		// A second like by the same user is refused with a message, and the detail still shows the
		// like as given and a count of 1.
		JSONObject again = Screens.post("app/show/saveShowClickLike", "showId", showId, "userId", fan.getUserid());
		assertEquals("已点过赞", again.getString("msg"));
		ShowDetailActivity d = openDetail(showId);
		assertEquals("已赞", text(d, R.id.dctv_support));
		assertEquals("1", text(d, R.id.tv_head_holder_zan_number));
	}

	@Test
	public void popularityRankingListsUsersByLikes() throws Exception {
		UserInfo more = Screens.loginNewUser();
		String s1 = postShow(more, "星月", "满星").getString("showId");
		UserInfo fewer = Screens.loginNewUser();
		String s2 = postShow(fewer, "蜜蜡", "老蜜").getString("showId");
		// Three new fans like the first show and only the first of them also likes the second,
		// giving 3 likes against 1.
		for (int i = 0; i < 3; i++) {
			String fan = Screens.loginNewUser().getUserid();
			Screens.post("app/show/saveShowClickLike", "showId", s1, "userId", fan);
			if (i == 0) Screens.post("app/show/saveShowClickLike", "showId", s2, "userId", fan);
		}
		RenQiBangActivity rank = Robolectric.buildActivity(RenQiBangActivity.class).setup().get();
		ViewGroup list = rank.findViewById(R.id.linear);
		// Users from other tests may also rank, so at least two rows are awaited and positions are
		// found by nickname.
		Screens.waitFor(() -> list.getChildCount() >= 2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_ren_qi_name));
		int a = names.indexOf(more.getNickname()), b = names.indexOf(fewer.getNickname());
		// a found and ahead of b also means b was found, since a < b with a at least 0.
		assertTrue(a >= 0 && a < b);
		assertEquals("3", text(list.getChildAt(a), R.id.tv_ren_qi_sup_number));
		// The rank label is one-based: NO.(a + 1) for the row at index a.
		assertEquals("NO." + (a + 1), text(list.getChildAt(a), R.id.tv_ren_qi_number));
	}
}
