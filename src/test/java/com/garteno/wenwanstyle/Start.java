/*
 * Walks the app's first screens in order under Robolectric and saves each one as a PNG in target.
 * Each step builds the next activity from the Intent the previous screen started, after running
 * the looper long enough for timers or server replies. Native graphics mode and fixed screen
 * qualifiers make the saved screens real pixels at a set size.
 */
package com.garteno.wenwanstyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The program's start under Robolectric, its host here (README: the start command):
 * the stand-in server, then splash -> guide -> main as a user walks them, each screen saved as
 * target/start-*.png. Not a unit test (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws IOException {
		System.out.println("stand-in server at " + Screens.server().baseUrl());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView launcher = splash.findViewById(R.id.iv_splash);
		Screens.waitFor(() -> launcher.getDrawable() != null);
		shot(splash, "start-1-splash");
		// Advances the looper three seconds so anything the splash posts with a delay up to that
		// long has run before its Intent is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		shot(guide, "start-2-guide");
		guide.findViewById(R.id.bt_enter).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// A condition that is already true makes waitFor idle the looper exactly once.
		Screens.waitFor(() -> true);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shot(main, "start-3-main");
	}

	private static void shot(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream does not create it.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}
