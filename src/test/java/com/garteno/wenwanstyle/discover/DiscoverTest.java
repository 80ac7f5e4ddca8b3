/*
 * Checks the discover tab under Robolectric against the server: the fast-report list and its
 * detail page, friends nearby with distances from the positions loginAt stores, and a person's
 * page with shows and a follow button whose effect shows in the server's watch and fan lists.
 * Helpers render list rows through the adapter, find a row by its text and look up a child
 * fragment by class. loginAt stores each user's position as it logs in, and the last user logged
 * in is the one whose screens are checked.
 */
package com.garteno.wenwanstyle.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.discover.GetTogetherActivity;
import com.garteno.wenwanstyle.activity.discover.PersonalDetailActivity;
import com.garteno.wenwanstyle.activity.discover.TogetherDetailActivity;
import com.garteno.wenwanstyle.fragment.discover.DiscoverLeftFragment;
import com.garteno.wenwanstyle.fragment.main.DiscoverFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Discover tab: fast reports, friends nearby by distance, a person's page with shows and follow. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

	/**
	 * Runs Screens.server() once, before any test of the class.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The texts of the view textId in the list's rows (as the adapter draws them), in list order. */
	static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView t = list.getAdapter().getView(i, null, list).findViewById(textId);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	/**
	 * Returns the first adapter-rendered row whose textId view equals text, or fails listing every
	 * text found; the row is a fresh adapter view, so clicking it only reaches listeners the
	 * adapter sets on the row itself.
	 */
	static View row(ListView list, int textId, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = row.findViewById(textId);
			if (t != null && text.equals(t.getText().toString())) return row;
		}
		throw new AssertionError("no row " + text + " in " + texts(list, textId));
	}

	/**
	 * Unlike ChatTest's child, answers null when no fragment of the class is present.
	 */
	static <T extends Fragment> T child(Fragment parent, Class<T> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		return null;
	}

	@Test
	public void discoverTabListsReportsAndOpensOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_3).performClick();
		DiscoverFragment discover = null;
		// If several were present the last DiscoverFragment would be kept.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof DiscoverFragment) discover = (DiscoverFragment) f;
		}
		DiscoverLeftFragment left = child(discover, DiscoverLeftFragment.class);
		ListView list = ((PullToRefreshListView) left.getView().findViewById(R.id.common_pull_listView)).getRefreshableView();
		// Waits for both report rows, the first of which is fixed.
		Screens.waitFor(() -> texts(list, R.id.item_detail).size() == 2);
		assertEquals("文玩入门：如何挑选第一串手串", texts(list, R.id.item_detail).get(0));

		shadowOf(main).clearNextStartedActivities();
		row(list, R.id.item_detail, "核桃盘玩的三个阶段").performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TogetherDetailActivity.class.getName(), next.getComponent().getClassName());
		TogetherDetailActivity detail = Robolectric.buildActivity(TogetherDetailActivity.class, next).setup().get();
		// The detail page must load the chosen report, fastReportId=62, over https.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail_tv)).getLastLoadedUrl().endsWith("fastReportId=62"));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail_tv)).getLastLoadedUrl().startsWith("https://"));
	}

	/**
	 * A befriends B and C, all on one longitude at latitudes 30.0, 30.01 and 30.03; A's list must
	 * show B at 1112m then C at 3336m, and B's list only A.
	 */
	@Test
	public void friendsNearbyByComputedDistanceInOrder() {
		String a = DiscoverData.newPhoneUser(), b = DiscoverData.newPhoneUser(), c = DiscoverData.newPhoneUser();
		String ia = DiscoverData.userid(a), ib = DiscoverData.userid(b), ic = DiscoverData.userid(c);
		DiscoverData.friends(ia, ib);
		DiscoverData.friends(ia, ic);
		// C and B log in first to store their positions; A logs in last, so A is the one viewing.
		DiscoverData.loginAt(c, 30.03, 120.0);
		DiscoverData.loginAt(b, 30.01, 120.0);
		DiscoverData.loginAt(a, 30.0, 120.0);

		GetTogetherActivity together = Robolectric.buildActivity(GetTogetherActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) together.findViewById(R.id.common_pull_listView)).getRefreshableView();
		Screens.waitFor(() -> texts(list, R.id.tg_name).size() == 2);
		// 0.01 and 0.03 degrees of latitude at about 111.2 km per degree give 1112 m and 3336 m,
		// nearest first.
		assertEquals("[1112m, 3336m]", texts(list, R.id.tg_distance).toString());
		String nameB = Screens.server().store().find("users", "userid", ib).getString("nickname");
		assertEquals(nameB, texts(list, R.id.tg_name).get(0));

		shadowOf(together).clearNextStartedActivities();
		row(list, R.id.tg_name, nameB).performClick();
		Intent next = shadowOf(together).getNextStartedActivity();
		assertEquals(PersonalDetailActivity.class.getName(), next.getComponent().getClassName());
		// The row click must pass B's userid as watchUserId.
		assertEquals(ib, next.getStringExtra("watchUserId"));

		DiscoverData.loginAt(b, 30.01, 120.0);
		GetTogetherActivity seenByB = Robolectric.buildActivity(GetTogetherActivity.class).setup().get();
		ListView listB = ((PullToRefreshListView) seenByB.findViewById(R.id.common_pull_listView)).getRefreshableView();
		// B befriended only A, so one row at the same 1112m.
		Screens.waitFor(() -> texts(listB, R.id.tg_distance).size() == 1);
		assertEquals("1112m", texts(listB, R.id.tg_distance).get(0));
	}

	/**
	 * Another user views an owner with two shows; the page must list the newer first with count 2,
	 * and following then unfollowing must change the server's watch and fan lists.
	 */
	@Test
	public void personShowsTheirShowsAndFollowingShowsOnFollowLists() {
		String owner = DiscoverData.userid(DiscoverData.newPhoneUser());
		DiscoverData.newShow(owner, "小叶紫檀手串");
		DiscoverData.newShow(owner, "狮子头核桃");
		// The viewer is a fresh user logged in by Screens.
		String me = Screens.loginNewUser().getUserid();

		Intent open = new Intent().putExtra("watchUserId", owner);
		PersonalDetailActivity person = Robolectric.buildActivity(PersonalDetailActivity.class, open).setup().get();
		GridLayout grid = person.findViewById(R.id.gridlayout);
		TextView attention = person.findViewById(R.id.bt_attention);
		TextView showCount = person.findViewById(R.id.tv_myShowCount);
		// the profile (count, follow button) and the shows come in two replies
		Screens.waitFor(() -> grid.getChildCount() == 2 && showCount.length() > 0);
		// The show posted last comes first in the grid.
		assertEquals("狮子头核桃", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_show_title)).getText().toString());
		assertEquals("2", showCount.getText().toString());
		// Not followed yet.
		assertEquals("关注", attention.getText().toString());

		attention.performClick();
		Screens.waitFor(() -> "已关注".contentEquals(attention.getText()));
		// After the follow, the viewer's watch list and the owner's fan list must each start with
		// the other.
		assertEquals(owner, Screens.post("app/watch/selectWatchsList..do", "userId", me, "pageIndex", "1", "pageSize", "10")
				.getJSONObject("data").getJSONArray("dataList").getJSONObject(0).getString("userid"));
		assertEquals(me, Screens.post("app/watch/selectFansList.do", "userId", owner, "pageIndex", "1", "pageSize", "10")
				.getJSONObject("data").getJSONArray("dataList").getJSONObject(0).getString("userid"));

		// A second click unfollows, emptying the owner's fan list.
		attention.performClick();
		Screens.waitFor(() -> "关注".contentEquals(attention.getText()));
		assertEquals(0, Screens.post("app/watch/selectFansList.do", "userId", owner, "pageIndex", "1", "pageSize", "10")
				.getJSONObject("data").getJSONArray("dataList").size());
	}
}
