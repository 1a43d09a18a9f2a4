/*
 * Gives the Robolectric tests shared helpers that open activities from the intents the app itself
 * fires, so each test walks the screens in the order a user would. Started intents queue up on the
 * application's shadow, and started() takes them off one at a time, so every helper that checks a
 * start also consumes it. Media rows, a GPS fix and preferences are set up through the framework
 * services that Robolectric backs.
 */
package com.BELRORO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.BeldeVex.New_Accident.HomeTab_Media;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: opening the screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * The test application; its shadow records every startActivity from any screen, and started()
	 * reads that record.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen that an intent names, as the system does. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		return start(intent).get();
	}

	/** Opens the screen that an intent names, and gives its controller, which pauses and destroys it as the system would. */
	static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		// Loads the class named in the intent's component. An intent with no explicit component,
		// such as ACTION_CALL, cannot be opened this way and fails with a null pointer.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start, post-create, resume and visible, so the screen's click
		// listeners are live when a test taps them.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The intent of the screen or host that the app started last, taken off the list. */
	Intent started() {
		// Returns null when nothing has started since the last call, which tests use to show that
		// a tap started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Checks that the app started the given screen, and gives its intent. */
	Intent assertStarted(Class<?> screen) {
		Intent intent = started();
		// If nothing was started, this line fails with a null pointer instead of an assertion
		// message.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Checks that the app started the given screen, and opens it. */
	Activity next(Class<?> screen) throws ClassNotFoundException {
		return open(assertStarted(screen));
	}

	/** Checks that the app asked the dialer to call a number. */
	void assertCall(String number) {
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getDataString());
	}

	/** The home tabs, as the splash leaves them. */
	Tab_HomeScreen tabs() throws ClassNotFoundException {
		return (Tab_HomeScreen) open(new Intent(app, Tab_HomeScreen.class));
	}

	/** The Home tab's screen. */
	Homescreen home() throws ClassNotFoundException {
		// The home tabs host each tab as a child activity; right after opening, the current one is
		// the Home screen.
		return (Homescreen) tabs().getLocalActivityManager().getCurrentActivity();
	}

	/** Taps a tab of the home tabs and gives the screen it shows. */
	Activity tab(int index) throws ClassNotFoundException {
		Tab_HomeScreen tabs = tabs();
		// Tapping the indicator switches the local activity manager's current activity, which is
		// read back right after.
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** A new accident's report, on its Media tab. */
	Activity report() throws ClassNotFoundException {
		// The new-accident button starts the Media tab as a separate activity, which next() checks
		// and opens.
		tap(home(), R.id.ImageButton_newaccident);
		return next(HomeTab_Media.class);
	}

	/** Taps a tab of a report screen's tab bar and opens the screen it starts. */
	Activity reportTab(Activity report, int index, Class<?> screen) throws ClassNotFoundException {
		// Child 1 of the table is the tab row, and its children are the tabs in order: 0 Media, 1
		// Location, 2 Driver info, 3 Your info.
		ViewGroup tabs = (ViewGroup) tabBar(report).getChildAt(1);
		tabs.getChildAt(index).performClick();
		return next(screen);
	}

	/** The table that a report screen's TabView builds: menu row, tab row, content. */
	static ViewGroup tabBar(Activity report) {
		return (ViewGroup) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps a view of a screen. */
	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static EditText field(Activity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	/** Adds a row to a collection of the media store and gives the file path that the store names for it. */
	String addMedia(Uri collection, String name) {
		ContentValues values = new ContentValues();
		// Only a display name is given; the store fills in the DATA path, and tests write their
		// files there.
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		Uri row = app.getContentResolver().insert(collection, values);
		try (Cursor cursor = app.getContentResolver().query(row, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			// The query is for the single new row, so moving to the first row gives its path.
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	LocationManager locations() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Gives the GPS provider a last known fix. */
	void lastFix(double latitude, double longitude) {
		LocationManager locations = locations();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The enabled flag and the last known location are kept apart in the shadow, so both are
		// set.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE, the same files the screens open by name.
		return app.getSharedPreferences(name, 0);
	}

	/** Runs the main looper while background work goes on, until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 200 rounds of 25 ms, about 5 seconds, without failing; the caller's next
		// assertion then reports the timeout. Each round sleeps so background work can post, then
		// idles the main looper to run what was posted.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
