/*
 * Robolectric tests for the message centre: the summary entry, the paged system-message list,
 * where a tapped message leads, and swipe-to-delete. Each test logs in a fresh user, so read and
 * deleted state starts from all 12 seeded messages. Results are checked on screen and also through
 * the server endpoints, which helpers here call with Screens.post.
 */
package com.garteno.wenwanstyle.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.activity.huodong.MovableActivity;
import com.garteno.wenwanstyle.activity.msgcenter.MessageCenterActivity;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageListActivity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.home.SystemInfoItem;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Message centre: the 12 seeded system messages, read state and deletion per user. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	/**
	 * Calls Screens.server() once before the tests, so the server exists before any screen
	 * requests data.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The list screen with its first page loaded and the follow-up reloads settled. */
	private static SystemMessageListActivity openList() {
		// The first page holds 10 of the 12 messages.
		SystemMessageListActivity a = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
		Screens.waitFor(() -> list(a).getCount() == 10);
		// The list reloads again after it first shows 10 rows. Waiting about 600 ms and checking
		// for 10 once more returns a list that has settled, not one caught mid-reload.
		long until = System.currentTimeMillis() + 600;
		Screens.waitFor(() -> System.currentTimeMillis() > until);
		Screens.waitFor(() -> list(a).getCount() == 10);
		return a;
	}

	private static ListView list(SystemMessageListActivity a) {
		return (ListView) a.findViewById(R.id.center_msgList);
	}

	/**
	 * Returns the unread count from the reply's data field as a string, for example "12" for a new
	 * user.
	 */
	private static String unread(UserInfo user) {
		return Screens.post("app/main/getUserNoReadSystemInfoCount", "userid", user.getUserid()).getString("data");
	}

	@Test
	public void centreShowsUnreadMark() {
		Screens.loginNewUser();
		MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// The wait ends once the entry row has been built, which happens only after the reply
		// arrives.
		Screens.waitFor(() -> a.findViewById(R.id.messege_title) != null);
		assertEquals("春季文玩专场最后三天", ((TextView) a.findViewById(R.id.message_info)).getText().toString());
		// A new user has unread messages, so the badge is visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.unread_msg_number).getVisibility());
	}

	@Test
	public void openingMessageMarksItReadAndPagingLoadsRest() {
		UserInfo user = Screens.loginNewUser();
		// A new user starts with all 12 messages unread.
		assertEquals("12", unread(user));
		SystemMessageListActivity a = openList();
		ListView lv = list(a);
		// Calls the load-more callback directly instead of simulating a pull, which brings the
		// list from 10 to 12.
		a.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) a.findViewById(R.id.swipe_layout));
		Screens.waitFor(() -> lv.getCount() == 12);

		// row 1 is 211, an activity message
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MovableActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("51", next.getStringExtra("activityId"));
		// After the message is opened, the unread count drops to 11, the list reloads to its first
		// page of 10, and row 1's badge is gone.
		Screens.waitFor(() -> "11".equals(unread(user)) && lv.getCount() == 10
				&& lv.getChildAt(1).findViewById(R.id.unread_msg_number).getVisibility() == View.GONE);
		// Row 0 was not opened, so its badge still shows.
		assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.unread_msg_number).getVisibility());
		a.onBackPressed();
		// Leaving the list returns the new unread count under "data", so the centre can update
		// without asking again.
		assertEquals("11", shadowOf(a).getResultIntent().getStringExtra("data"));
	}

	@Test
	public void deletingRemovesForThatUserOnly() {
		// Logged in first so that it is not the user the list screen opens for; its messages must
		// survive the deletion.
		UserInfo other = Screens.loginNewUser();
		UserInfo user = Screens.loginNewUser();
		SystemMessageListActivity a = openList();
		ListView lv = list(a);
		swipeLeft(lv, lv.getChildAt(0));
		// Child 1 of the row holds the buttons the swipe reveals; the first of them deletes.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) lv.getChildAt(0)).getChildAt(1);
		buttons.getChildAt(0).performClick();
		// 211 was the second row, so finding it first shows the top message is gone.
		Screens.waitFor(() -> "211".equals(((SystemInfoItem) lv.getItemAtPosition(0)).getPushMessageId()));
		assertEquals(11, messages(user));
		assertEquals("11", unread(user));
		assertEquals(12, messages(other));
	}

	private static void swipeLeft(View list, View row) {
		// The gesture starts 20 px inside the list's right edge at the row's vertical centre and
		// moves 200 px left.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
		// Runs the work the gesture posted on the main looper, so the buttons are in place before
		// they are clicked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int messages(UserInfo user) {
		// One page of 20 is larger than the 12 seeded messages, so the array size is the user's
		// full message count.
		return Screens.post("app/main/getSystemInfoList", "userid", user.getUserid(), "currentPage", "1", "pageNum", "20")
				.getJSONObject("data").getJSONArray("dataList").size();
	}

	@Test
	public void subjectMessageOpensSubject() {
		Screens.loginNewUser();
		SystemMessageListActivity a = openList();
		ListView lv = list(a);
		// Row 0 is a subject message, so it opens SessionDetailActivity with a serialized
		// SubjectListInfo under "item".
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SessionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("41", ((SubjectListInfo) next.getSerializableExtra("item")).getSubjectId());
	}
}
