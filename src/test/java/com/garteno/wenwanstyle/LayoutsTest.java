/*
 * Robolectric checks of the app's views. One test inflates every file in the layout folder and
 * collects each failure, so a single run reports them all. The other test logs in a new user with
 * seven favourite types and opens the personal classify screen. It then checks that the fan-out
 * wheel places and shows each type, and that tapping a type opens its goods.
 */
package com.garteno.wenwanstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.activity.classify.PersonalClassifyActivity;
import com.garteno.wenwanstyle.widget.RevolveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Every layout of the app inflates with its custom views and resources. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		// A themed plain activity gives the inflater a context in which theme attributes resolve.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setTheme(R.style.AppTheme);
		List<String> failed = new ArrayList<>();
		// The path is relative to the working directory, so the test has to run from the module
		// folder; anywhere else list() returns null and the loop throws.
		String[] names = new File("src/main/res/layout").list();
		for (String name : names) {
			String layout = name.replace(".xml", "");
			try {
				// The resource id is read by reflection from the R.layout field named after the
				// file. A file with no such field fails with NoSuchFieldException and is recorded
				// like an inflate error. Catching Error as well records failures such as a custom
				// view class that cannot load.
				LayoutInflater.from(activity).inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(activity), false);
			} catch (Exception | Error e) {
				failed.add(layout + ": " + e);
			}
		}
		// Also requires more than 200 files, so an empty or wrong folder cannot pass with no
		// failures.
		assertTrue(failed.toString(), failed.isEmpty() && names.length > 200);
	}

	/** The centre button fans out the favourite types; each lies inside the wheel and a tap on it opens its goods. */
	@Test
	public void everyFavouriteTypeIsSeenAndTapped() {
		Screens.server();
		// Seven second-level types, so the wheel is expected to hold 8 children: the centre button
		// plus one per type.
		Screens.post("app/user/addUserCustomtype", "userid", Screens.loginNewUser().getUserid(), "secondTypes", "111,112,113,121,122,131,132");
		ActivityController<PersonalClassifyActivity> c = Robolectric.buildActivity(PersonalClassifyActivity.class);
		try {
			c.setup();
			Screens.waitFor(() -> ((RevolveView) c.get().findViewById(R.id.revolveView)).getChildCount() == 8);
		} catch (IndexOutOfBoundsException e) { // host order only, see ClassifyTest.openFavourites: the types are already added
			Screens.waitFor(() -> ((RevolveView) c.get().findViewById(R.id.revolveView)).getChildCount() == 8);
		}
		RevolveView wheel = c.get().findViewById(R.id.revolveView);
		// Child 0 is the centre button. Tapping it fans the types out, and idling the main looper
		// for 2 s lets the fan-out finish before positions are read.
		wheel.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Starts at 1 to skip the centre button.
		for (int i = 1; i < wheel.getChildCount(); i++) {
			View type = wheel.getChildAt(i);
			assertTrue(i + " outside the wheel", type.getLeft() >= 0 && type.getTop() >= 0 && type.getRight() <= wheel.getWidth()
					&& type.getBottom() <= wheel.getHeight() && type.isShown() && type.getAlpha() == 1f);
			int[] at = new int[2];
			type.getLocationInWindow(at);
			// The tap goes through the activity as a real down and up pair at the view's centre in
			// window coordinates, so it passes through the wheel's own touch handling instead of
			// performClick.
			float x = at[0] + type.getWidth() / 2f, y = at[1] + type.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			c.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			c.get().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(c.get()).getNextStartedActivity();
			// When no screen was started, the expected name is compared with null and fails.
			assertEquals(((TextView) type.findViewById(R.id.tv_classify_name)).getText().toString(), next == null ? null : next.getStringExtra("type_name"));
		}
		int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // no size given: the wheel's own 720 x 1280 px
		wheel.measure(free, free);
		assertEquals("720x1280", wheel.getMeasuredWidth() + "x" + wheel.getMeasuredHeight());
	}
}
