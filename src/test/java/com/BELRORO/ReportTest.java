/*
 * Walks an accident report from the home screen through its four tabs and the mail, checking what
 * each screen writes to its preference files and reads back. Each test shifts the default time
 * zone so that the local hour is fixed, and afterwards the zone is put back. Geocoding is answered
 * by a shadow with a set address, and the GPS fix and network state are set through Robolectric
 * shadows. That way the Location tab's map can be checked without a device.
 */
package com.BELRORO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.BeldeVex.Camera.Camera_OldPhotos;
import com.BeldeVex.Map.Map_CurentLocation;
import com.BeldeVex.New_Accident.HomeTab_DriverInfo;
import com.BeldeVex.New_Accident.HomeTab_Location;
import com.BeldeVex.New_Accident.HomeTab_Media;
import com.BeldeVex.New_Accident.HomeTab_YourInfo;
import com.BeldeVex.Video.VideoList;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipFile;

/**
 * Starting a report, its Media, Location, Driver info and Your info tabs, and mailing it.
 */
public class ReportTest extends AppTest {

	/**
	 * Captured when the test instance is made, before afternoon() changes the default, so
	 * restoreZone can put it back.
	 */
	final TimeZone zone = TimeZone.getDefault();

	/** Runs each test at two in the afternoon, where a 12-hour clock would say 2. */
	@Before
	public void afternoon() {
		// At 9 UTC the offset is 14 - 9 = +5, formatted GMT+05:00; at 20 UTC it is -6, giving
		// GMT-06:00. Over the day the offset runs from +14 down to -9, and each of these is a
		// valid GMT id.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - utcHour)));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** The date of now as the home screen stamps it. */
	static String today() {
		Calendar now = Calendar.getInstance();
		// Day and month are zero-padded and the month is counted from 1, so the fifth of the third
		// month reads 05-03 before the year.
		return String.format("%02d-%02d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.YEAR));
	}

	void assertStampedNow() {
		String stamp = prefs("shared_datetime").getString("datetime", "");
		// The stamp is the date, a plus sign, the unpadded 24-hour hour and a dash; with the hour
		// at 14, a 12-hour stamp would start with 2 and fail. On failure the stamp itself is the
		// message.
		assertTrue(stamp, stamp.startsWith(today() + "+" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "-"));
	}

	static void assertRows(Activity media, int... drawables) {
		ListView rows = (ListView) media.findViewById(R.id.ListView_media);
		// The row count must equal the number of expected drawables, and each row's image must
		// come from the matching resource id.
		assertEquals(drawables.length, rows.getAdapter().getCount());
		for (int i = 0; i < drawables.length; i++) {
			ImageView row = (ImageView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.ImageView_inflater);
			assertEquals(drawables[i], shadowOf(row.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void newAccidentStampsNowAndItsLocationTabDropsThePreviousAccident() throws Exception {
		// Stores a previous accident's location, so the test can show that a new report starts the
		// Location tab blank anyway.
		prefs("shared_location").edit().putString("datetime", "1-1-20201-2-3").putString("address", "1 Old Road").commit();
		Activity media = report();
		assertStampedNow();
		// A new accident stores status new and shows the camera and video rows; old records store
		// old and show the records rows.
		assertEquals("new", prefs("shared_status").getString("status", ""));
		assertRows(media, R.drawable.camera, R.drawable.video);

		tap(media, R.id.Button_step2);
		Activity location = next(HomeTab_Location.class);
		// The date field starts with today's date even though another date was stored, and the
		// address is empty.
		assertTrue(field(location, R.id.EditText_date).getText().toString().startsWith(today()));
		assertEquals("", field(location, R.id.EditText_address).getText().toString());
	}

	@Test
	public void oldRecordsOpenTheMediaTabOnOldPhotosAndVideos() throws Exception {
		tap(home(), R.id.ImageButton_oldrecords);
		assertStampedNow();
		assertEquals("old", prefs("shared_status").getString("status", ""));
		Activity media = next(HomeTab_Media.class);
		assertRows(media, R.drawable.camerarecords, R.drawable.videorecords);

		ListView rows = (ListView) media.findViewById(R.id.ListView_media);
		rows.performItemClick(null, 0, 0);
		assertStarted(Camera_OldPhotos.class);
		rows.performItemClick(null, 1, 1);
		assertStarted(VideoList.class);
	}

	@Test
	public void reportTabBarMarksTheCurrentTabOpensTheOthersAndMenuSavesAndExits() throws Exception {
		// Opens Location through the Media tab's tab bar rather than its step button.
		Activity location = reportTab(report(), 1, HomeTab_Location.class);
		ViewGroup tabs = (ViewGroup) tabBar(location).getChildAt(1);
		// Only the current tab, Location at index 1, shows its selected icon; the others show
		// their normal ones.
		int[] icons = { R.drawable.tab_media_normal, R.drawable.tab_location, R.drawable.tab_driverinfo_normal,
				R.drawable.tab_yourinfo_normal };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		tabs.getChildAt(2).performClick();
		assertStarted(HomeTab_DriverInfo.class);

		// Child 0 of the table is the menu row; its first child holds the buttons, and button 0
		// asks to save and exit.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) tabBar(location).getChildAt(0)).getChildAt(0);
		buttons.getChildAt(0).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("save and exit"));
		// The negative button is the one that exits to the home tabs; idling runs the dialog's
		// click before the start is checked.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(Tab_HomeScreen.class);
	}

	@Test
	public void locationIsStoredOnLeavingAndOldRecordsShowItAgain() throws Exception {
		Activity media = report();
		tap(media, R.id.Button_step2);
		Activity location = next(HomeTab_Location.class);
		field(location, R.id.EditText_address).setText("1 Main St");
		field(location, R.id.EditText_city).setText("Dallas");
		// Step 3 stores the Location fields before opening Driver info.
		tap(location, R.id.Button_step3);
		next(HomeTab_DriverInfo.class);
		assertEquals("Dallas", prefs("shared_location").getString("city", ""));

		// Old records must bring back the stored address and city, unlike a new report.
		tap(home(), R.id.ImageButton_oldrecords);
		tap(next(HomeTab_Media.class), R.id.Button_step2);
		Activity again = next(HomeTab_Location.class);
		assertEquals("1 Main St", field(again, R.id.EditText_address).getText().toString());
		assertEquals("Dallas", field(again, R.id.EditText_city).getText().toString());
	}

	@Test
	public void locationStoresTheEditedDateAndTimeOfANewReportAndKeepsThoseOfAnOldOne() throws Exception {
		tap(report(), R.id.Button_step2);
		// Keeps the controller so the test can pause and resume the screen.
		ActivityController<? extends Activity> screen = start(assertStarted(HomeTab_Location.class));
		Activity location = screen.get();
		// The time is typed with colons; the stored stamp turns them into dashes and keeps the
		// parts unpadded, so 9:30:0 becomes 9-30-0.
		field(location, R.id.EditText_time).setText("9:30:0");
		screen.pause();
		// Pausing alone stores the date and time joined with nothing between them: today()
		// followed by 9-30-0.
		assertEquals(today() + "9-30-0", prefs("shared_location").getString("datetime", ""));
		screen.resume();
		field(location, R.id.EditText_date).setText("05-03-2027");
		tap(location, R.id.Button_step3);
		// An edited date is stored too, giving the typed date followed directly by 9-30-0.
		assertEquals("05-03-20279-30-0", prefs("shared_location").getString("datetime", ""));

		tap(home(), R.id.ImageButton_oldrecords);
		tap(next(HomeTab_Media.class), R.id.Button_step2);
		Activity old = next(HomeTab_Location.class);
		// In an old report the time field shows the stored time again, with colons restored.
		assertEquals("9:30:0", field(old, R.id.EditText_time).getText().toString());
		tap(old, R.id.Button_currentposition);
		// Neither the current position button nor step 3 may overwrite an old report's stamp.
		assertEquals("05-03-20279-30-0", prefs("shared_location").getString("datetime", ""));
		tap(old, R.id.Button_step3);
		assertEquals("05-03-20279-30-0", prefs("shared_location").getString("datetime", ""));
	}

	/** The geocoder host: it answers each question with the address that the test sets. */
	@Implements(Geocoder.class)
	public static class GeocoderShadow {
		/**
		 * Static, so the test and the shadow that the framework creates share them; the test sets
		 * found before opening any screen.
		 */
		static List<Address> found;
		static double[] asked;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Records the coordinates asked for, so the test can check that a tap was turned back
			// into the fix's position.
			asked = new double[] { latitude, longitude };
			return found;
		}
	}

	/** Checks that the map shows one pin, at its centre, on the fix, and gives where. */
	static Point assertPinnedAtTheFix(Activity map) {
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		// Exactly one overlay, the pin.
		assertEquals(1, mapView.getOverlays().size());
		// The fix in microdegrees: 40.7128 and -74.006 each times one million.
		Point pin = mapView.getProjection().toPixels(new GeoPoint(40712800, -74006000), null);
		// The map is centred on the fix, so the fix must project to the view's centre pixel.
		assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), pin);
		return pin;
	}

	@Test
	@Config(shadows = GeocoderShadow.class)
	public void currentPositionPinsTheFixAndATapOnTheMapFillsTheAddress() throws Exception {
		lastFix(40.7128, -74.006);
		Address found = new Address(Locale.US);
		found.setAddressLine(0, "1 Main St");
		found.setLocality("New York");
		found.setAdminArea("NY");
		found.setCountryName("USA");
		GeocoderShadow.found = Arrays.asList(found);

		Activity location = reportTab(report(), 1, HomeTab_Location.class);
		tap(location, R.id.Button_currentposition);
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the map must still open and pin the fix.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<? extends Activity> offline = start(assertStarted(Map_CurentLocation.class));
		assertPinnedAtTheFix(offline.get());
		offline.get().onBackPressed();
		// Destroying the offline map must remove its location listener.
		offline.destroy();
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());

		// Restoring the network puts the map back online for the second visit.
		shadowOf(network).setActiveNetworkInfo(online);
		// Back from the map started the Location tab again, and that screen is opened and used
		// here.
		tap(next(HomeTab_Location.class), R.id.Button_currentposition);
		Activity map = next(Map_CurentLocation.class);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		Point pin = assertPinnedAtTheFix(map);

		// An ACTION_UP at the pin's pixel counts as a tap on the map, which is turned back into
		// coordinates and geocoded.
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pin.x, pin.y, 0));
		// Checked to within 1e-4 degrees, since pixel rounding moves the tapped point slightly.
		assertEquals(40.7128, GeocoderShadow.asked[0], 1e-4);
		assertEquals(-74.006, GeocoderShadow.asked[1], 1e-4);
		Activity filled = next(HomeTab_Location.class);
		// The address field joins the address line, locality and country with newlines and ends
		// with a period; state and country also fill their own fields.
		assertEquals("1 Main St\nNew York\nUSA.", field(filled, R.id.EditText_address).getText().toString());
		assertEquals("New York", field(filled, R.id.EditText_city).getText().toString());
		assertEquals("NY", field(filled, R.id.EditText_state).getText().toString());
		assertEquals("USA", field(filled, R.id.EditText_country).getText().toString());
	}

	@Test
	public void driverInfoIsStoredAndShownAgainAndStep4OpensYourInfo() throws Exception {
		Activity driver = reportTab(report(), 2, HomeTab_DriverInfo.class);
		field(driver, R.id.EditText_Drivername).setText("Bob");
		field(driver, R.id.EditText_Witnessname).setText("Wes");
		field(driver, R.id.EditText_injuredname).setText("Ike");
		field(driver, R.id.EditText_Policename).setText("Pat");
		tap(driver, R.id.Button_step4);
		Activity yours = next(HomeTab_YourInfo.class);
		// Step 4 stores the driver fields before Your info opens.
		assertEquals("Wes", prefs("shared_driverinfo").getString("witnessname", ""));

		// Going back to Driver info from Your info's tab bar must show the stored fields.
		Activity again = reportTab(yours, 2, HomeTab_DriverInfo.class);
		assertEquals("Bob", field(again, R.id.EditText_Drivername).getText().toString());
		assertEquals("Ike", field(again, R.id.EditText_injuredname).getText().toString());
		assertEquals("Pat", field(again, R.id.EditText_Policename).getText().toString());
	}

	@Test
	public void injuryButtonEditsTheDescriptionThatTheFormStores() throws Exception {
		Activity driver = reportTab(report(), 2, HomeTab_DriverInfo.class);
		tap(driver, R.id.Button_injureddesc);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Neck pain");
		// The dialog's own EditText holds the description; the positive button passes it to the
		// form, and step 4 then stores it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(driver, R.id.Button_step4);
		assertEquals("Neck pain", prefs("shared_driverinfo").getString("injurydesc", ""));

		// Done leaves the report; the Driver info of a new report then opens the same description
		// in the dialog.
		tap(next(HomeTab_YourInfo.class), R.id.Done1);
		tap(reportTab(report(), 2, HomeTab_DriverInfo.class), R.id.Button_injureddesc);
		assertEquals("Neck pain", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
	}

	/** The add-driver dialog's fields and save button. */
	static ViewGroup driverForm(Dialog dialog) {
		// The dialog content's first child is a vertical group: seven fields, then the save button
		// at index 7.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void addDriverDialogStoresASecondDriverAndShowsItAgain() throws Exception {
		Activity driver = reportTab(report(), 2, HomeTab_DriverInfo.class);
		tap(driver, R.id.Button_addmoredriverinfo);
		// The dialog is shown through the main looper, so the looper is idled before the dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup form = driverForm(dialog);
		String[] hints = { "Driver name", "Driver phone", "Licence plate", "Insurance company", "Policy number",
				"Vehicle make", "Vehicle model" };
		for (int i = 0; i < hints.length; i++) {
			EditText field = (EditText) form.getChildAt(i);
			assertEquals(hints[i], field.getHint().toString());
			field.setText("value " + i);
		}
		// Index 7, right after the fields, is save; it stores each field under a key ending in 1
		// and closes the dialog.
		form.getChildAt(hints.length).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("value 0", prefs("shared_driverinfo").getString("drivername1", ""));
		assertEquals("value 6", prefs("shared_driverinfo").getString("vehiclemodel1", ""));

		tap(driver, R.id.Button_addmoredriverinfo);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup again = driverForm(ShadowDialog.getLatestDialog());
		// Reopening fills the form from the stored values.
		assertEquals("value 3", ((EditText) again.getChildAt(3)).getText().toString());
	}

	@Test
	public void yourInfoIsStoredUnderTheMailKeysAndShownAgain() throws Exception {
		Activity yours = reportTab(report(), 3, HomeTab_YourInfo.class);
		field(yours, R.id.EditText_firstname).setText("Ann");
		field(yours, R.id.EditText_licensenum).setText("D123");
		field(yours, R.id.EditText_email).setText("ann@example.com");
		field(yours, R.id.EditText_vehiclemodel).setText("Civic");
		// Done saves under the mail's keys, such as licenseno and emailid, then opens the home
		// tabs.
		tap(yours, R.id.Done1);
		assertStarted(Tab_HomeScreen.class);
		assertEquals("D123", prefs("shared_yourinfo").getString("licenseno", ""));
		assertEquals("ann@example.com", prefs("shared_yourinfo").getString("emailid", ""));

		// A new report opens the stored values again rather than clearing them.
		Activity again = reportTab(report(), 3, HomeTab_YourInfo.class);
		assertEquals("Ann", field(again, R.id.EditText_firstname).getText().toString());
		assertEquals("Civic", field(again, R.id.EditText_vehiclemodel).getText().toString());
	}

	@Test
	public void mailZipsTheTakenPhotosAndSendsTheReportAsEntered() throws Exception {
		// One photo row whose file exists, then a second row whose file is never written.
		String photo = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "scene.jpg");
		new File(photo).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write("a photo".getBytes());
		}
		addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cancelled.jpg");
		Activity media = report();
		// Overwrites the stamp after the report began, so the mail's date line, time line and zip
		// name all follow from this one value. The part before the plus is the date, the rest with
		// dashes turned into colons is the time, and the zip is named by the stamp without the
		// plus.
		prefs("shared_datetime").edit().putString("datetime", "16-12-2026+6-53-49").commit();
		tap(media, R.id.Button_step2);
		Activity location = next(HomeTab_Location.class);
		field(location, R.id.EditText_address).setText("1 Main St");
		tap(location, R.id.Button_step3);
		Activity driver = next(HomeTab_DriverInfo.class);
		field(driver, R.id.EditText_Drivername).setText("Bob");
		tap(driver, R.id.Button_step4);
		Activity yours = next(HomeTab_YourInfo.class);
		field(yours, R.id.EditText_firstname).setText("Ann");
		tap(yours, R.id.Button_email);
		// The mail is prepared off the main thread, so the test waits until a start appears.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent chooser = started();
		// The mail goes through a chooser, whose EXTRA_INTENT carries the ACTION_SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("reports@lawfirm.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Car Accident Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Each field is its own line. The report fields put a tab after the colon; firstname does
		// not.
		for (String line : new String[] { " firstname:Ann\n", " Date:\t16-12-2026\n", " Time:\t6:53:49\n",
				" Address:\t1 Main St\n", " Drivername:\tBob\n" }) {
			assertTrue(body, body.contains(line));
		}
		File zip = new File(Environment.getExternalStorageDirectory(), "carapp/16-12-20266-53-49.zip");
		// The attachment is the zip under carapp, named by the stamp with the plus removed.
		assertEquals(Uri.fromFile(zip), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		try (ZipFile archive = new ZipFile(zip)) {
			// The entry is named by the photo's full path, and the row with no file does not stop
			// the zip from being written.
			assertNotNull(archive.getEntry(photo));
		}
	}

	@Test
	public void mailWithoutItsFolderOpensNoChooserAndSaysSo() throws Exception {
		File carapp = new File(Environment.getExternalStorageDirectory(), "carapp");
		carapp.getParentFile().mkdirs();
		// A plain file named carapp stands where the folder should be, so the zip cannot be
		// written.
		carapp.createNewFile();
		tap(reportTab(report(), 3, HomeTab_YourInfo.class), R.id.Button_email);
		// Waits for the toast, then checks that no chooser was started.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The report could not be prepared for mail.", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}
}
