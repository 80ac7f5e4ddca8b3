/*
 * Drives the app's start-up screens under Robolectric: the splash screen's timed choice between
 * the guide and the main screen, the mine tab while logged out, the main screen rebuilt from saved
 * state, and the main screen's launch mode. Every test works against the fixture that
 * Screens.server() prepares once per class. The first test needs a first-launch state. It changes
 * that state through the guide, so a second splash run in the same test takes a different branch.
 */
package com.garteno.wenwanstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garteno.wenwanstyle.activity.GuideActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		// Screens.server() returns the object that tests query for codes, the base URL and stored
		// rows. Calling it here prepares it before the first test runs.
		Screens.server();
	}

	/** Splash waits its 3 s and opens the screen it decides on. */
	private static String afterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash screen starts its next screen only after a delay. Advancing the main looper
		// by 3 s runs that delayed work. Without it, no activity is started and the chained
		// getComponent() call fails with a NullPointerException.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// getNextStartedActivity takes the intent off Robolectric's queue of started activities,
		// so each call sees only activities started after the previous read.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstLaunchShowsGuideOnceThenMain() {
		assertEquals(GuideActivity.class.getName(), afterSplash());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Tapping the guide's enter button must both start MainActivity and change the state the
		// splash reads, as the next two assertions check.
		guide.findViewById(R.id.bt_enter).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// A second splash run in the same test now chooses MainActivity. This shows the guide is
		// shown only once.
		assertEquals(MainActivity.class.getName(), afterSplash());
	}

	@Test
	public void mineTabWithoutLoginOpensLoginAndBackTwiceLeaves() {
		// Marks the app as already launched and clears the current user, so the main screen opens
		// directly with nobody logged in.
		SharedPreferencesUtil.saveSharePre("isFirstLaunch", false, RuntimeEnvironment.getApplication());
		App.getInstance().remove();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_5).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The first back press must leave the activity running. Only the second press finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** Restored (e.g. after the process was killed) on the classify tab: mine, never opened before, opens and classify is hidden. */
	@Test
	public void restoredMainOpensMineOverTheTabItWasOn() {
		Screens.loginNewUser();
		ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
		// Selects the second tab before the state is saved, so the restored screen has a
		// non-default tab to bring back.
		before.get().findViewById(R.id.home_tab_2).performClick();
		Bundle saved = new Bundle();
		before.saveInstanceState(saved);
		// A fresh activity is built from the saved bundle, which imitates re-creation after the
		// process is killed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		// The tab's text colour shows which tab counts as selected. Here it proves the second tab
		// was restored.
		assertEquals(main.getResources().getColor(R.color.color_3eb5ef), ((TextView) main.findViewById(R.id.home_tab_2_txt)).getCurrentTextColor());
		main.findViewById(R.id.home_tab_5).performClick();
		// Lets the fragment transaction posted by the tab click run, so the fragment manager's
		// hidden flags are current before they are read.
		ShadowLooper.idleMainLooper();
		List<String> shown = new ArrayList<>();
		// Collects every fragment that is not hidden. Exactly one entry, MineFragment, means the
		// restored classify fragment was hidden rather than left showing beside it.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) shown.add(f.getClass().getSimpleName());
		}
		assertEquals("[MineFragment]", shown.toString());
	}

	/** The screens that end by starting the main screen with an action reach the open one (onNewIntent). */
	@Test
	public void mainScreenIsSingleTask() throws Exception {
		// The launch mode comes from the manifest entry for MainActivity. Other tests rely on it
		// when they deliver intents to an open main screen through newIntent.
		ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
				RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(main, 0).launchMode);
	}
}
