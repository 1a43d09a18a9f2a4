/*
 * Runs with native graphics so that drawing gives real pixels. Each step needs the one before: the
 * next activity's intent exists only once the splash thread has ended and the main looper has run
 * what it posted.
 */
package com.BELRORO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: does the host's part. It launches the app from its launcher intent, lets
 * the splash end, prints the activity then on top and writes a picture of its screen to
 * target/start.png. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Car_App splash = (Car_App) AppTest.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		splash.splashThread.join();
		// Runs the tasks queued on the main thread, so a start made by the splash is recorded
		// before getNextStartedActivity is read.
		shadowOf(Looper.getMainLooper()).idle();

		Activity top = AppTest.open(shadowOf(splash).getNextStartedActivity());
		System.out.println("On top: " + top.getClass().getName());

		View screen = top.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
