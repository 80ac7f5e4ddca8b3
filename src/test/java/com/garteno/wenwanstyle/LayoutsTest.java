package com.garteno.wenwanstyle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates with its custom views and resources (issue: resources). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setTheme(R.style.AppTheme);
		List<String> failed = new ArrayList<>();
		String[] names = new File("src/main/res/layout").list();
		for (String name : names) {
			String layout = name.replace(".xml", "");
			try {
				LayoutInflater.from(activity).inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(activity), false);
			} catch (Exception | Error e) {
				failed.add(layout + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty() && names.length > 200);
	}
}
