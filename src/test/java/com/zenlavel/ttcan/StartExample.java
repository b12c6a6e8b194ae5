/*
 * Runs the app's launch sequence and writes images; it makes no assertions. The loop polls the
 * splash screen until it records the start of the next screen. Home is then built from that
 * intent, and the latest popup is picked up as the overlay. save() draws one or two views onto a
 * fixed bitmap and writes it as a PNG.
 */
package com.zenlavel.ttcan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start, as Android would do it, with Robolectric as the host: the backend stand-in, the
 * launcher SplashScreenActivity, then the HomeActivity it opens. Each screen is saved as a PNG
 * under target/ (home with the ad over it). Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		save(splash.getWindow().getDecorView(), null, "start-splash.png");
		Intent home = null;
		// The splash screen's loading happens off the main thread, so each round sleeps in real
		// time and then idles the main looper. This repeats at most 100 rounds of 100 ms, about
		// ten seconds.
		for (int i = 0; i < 100 && home == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			home = shadowOf(splash).getNextStartedActivity();
		}
		Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		// 200 ms of main-thread time lets the home screen show its popup before the lookup. If no
		// popup was shown, ad is null and only the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A real second, followed by an idle, lets background work post its results before the
		// screen is drawn.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		save(homeActivity.getWindow().getDecorView(), ad == null ? null : ad.getContentView(), "start-home.png");
	}

	private static void save(View screen, View over, String name) throws Exception {
		int width = 480, height = 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The screen is drawn first and the overlay second on the same canvas, so the popup
		// appears on top of the home screen.
		for (View view : over == null ? new View[] {screen} : new View[] {screen, over}) {
			// Both views are measured to exactly 480 by 800 and laid out from the origin, so each
			// fills the whole bitmap.
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			view.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(new File("target", name));
		// PNG is lossless, so the quality argument of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/" + name);
	}
}
