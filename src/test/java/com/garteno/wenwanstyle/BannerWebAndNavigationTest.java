/*
 * Robolectric tests that drive real screens against the test server and each follow one started
 * Intent. One goes from the home banner into the web page screen, the other from a route plan into
 * the navigation screen. The server is started in @BeforeClass so it is up before any screen sends
 * a request. Each started Intent is read from Robolectric's shadow, and the next activity is built
 * from it to check what it shows.
 */
package com.garteno.wenwanstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.garteno.wenwanstyle.activity.discover.AntiqueActivity;
import com.garteno.wenwanstyle.activity.discover.bdmap.BNDemoGuideActivity;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageWebActivity;
import com.garteno.wenwanstyle.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home banner opens its web page; a planned route opens the navigation screen once. */
@RunWith(RobolectricTestRunner.class)
public class BannerWebAndNavigationTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	@Test
	public void homeBannerOpensItsWebPage() {
		// Written before MainActivity is built, so anything that reads this flag during setup sees
		// false.
		SharedPreferencesUtil.saveSharePre("isFirstLaunch", false, RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pages = findPager(main.findViewById(R.id.convenientBanner));
		// The banner's pages arrive with a server reply, so the main looper runs until the pager
		// has an adapter with items and at least one child view.
		Screens.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0 && pages.getChildCount() > 0);
		pages.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		SystemMessageWebActivity page = Robolectric.buildActivity(SystemMessageWebActivity.class, web).setup().get();
		assertEquals("新人须知", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(Screens.server().baseUrl() + "files/notice.html", url);
	}

	/**
	 * Depth-first search for the first ViewPager at or below v; it returns null when there is
	 * none.
	 */
	private static ViewPager findPager(android.view.View v) {
		if (v instanceof ViewPager) return (ViewPager) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ViewPager p = findPager(g.getChildAt(i));
				if (p != null) return p;
			}
		}
		return null;
	}

	@Test
	public void routePlanOpensNavigationOnce() {
		AntiqueActivity antique = Robolectric.buildActivity(AntiqueActivity.class).setup().get();
		AntiqueActivity.DemoRoutePlanListener planned = antique.new DemoRoutePlanListener(new BNRoutePlanNode());
		planned.onJumpToNavigator();
		Intent guide = shadowOf(antique).getNextStartedActivity();
		BNDemoGuideActivity navigation = Robolectric.buildActivity(BNDemoGuideActivity.class, guide).setup().get();
		assertEquals("导航", ((TextView) navigation.findViewById(R.id.tv_title)).getText().toString());
		// A second jump on the same listener must start nothing; getNextStartedActivity returns
		// null once every started Intent has been taken.
		planned.onJumpToNavigator();
		assertNull(shadowOf(antique).getNextStartedActivity());
		// Leaves the navigation screen through its exit button; nothing is asserted after this.
		navigation.findViewById(R.id.bt_exit_guide).performClick();
	}
}
