/*
 * Drives the launcher screen and the home tabs end to end and checks each visible action by the
 * intent it fires. That covers calls made with ACTION_CALL, map searches near the last GPS fix,
 * the firm's site, map and mail, and video playback from the media store. Tests begin from the
 * launcher intent or from tabs(). Each check of a start takes that start off the application's
 * queue, so taps and checks must come in the same order.
 */
package com.BELRORO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.BeldeVex.Video.VideoList;
import com.BeldeVex.Video.VideoPlay;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash, the home tabs and what the Home, About us, Videos and Contact us tabs offer.
 */
public class HomeTest extends AppTest {

	Car_App launch() throws ClassNotFoundException {
		// Resolves the entry activity through the package manager, the same way the launcher picks
		// it.
		return (Car_App) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void splashOpensTheHomeTabsByItselfOnce() throws Exception {
		Car_App splash = launch();
		// Nothing may start while the splash thread is still running.
		assertNull(started());
		// join() waits for the thread to end, and idling the main looper then runs any work it
		// handed to the main thread; only after both is the start visible.
		splash.splashThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(Tab_HomeScreen.class);
		// A second start here would mean the home tabs were opened twice.
		assertNull(started());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashDialsTheFirmAndSkipOpensTheHomeTabsAtOnceAndOnce() throws Exception {
		Car_App splash = launch();
		tap(splash, R.id.ImageView_splashscreen);
		assertCall("tel:555-0100");
		tap(splash, R.id.ImageView_splashcall);
		assertCall("tel:555-0100");

		// Skip starts the home tabs at once; after the thread finishes, no second start may
		// follow.
		tap(splash, R.id.Button_back);
		assertStarted(Tab_HomeScreen.class);
		splash.splashThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());
	}

	@Test
	public void homeTabsShowFourIconsWithHomeFirstAndOpenTheirScreens() throws Exception {
		Tab_HomeScreen tabs = tabs();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(4, widget.getTabCount());
		// Before any tap, the current child is the Home screen.
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof Homescreen);
		// Indexes 0 to 3 of the tab widget map to these screens in this order, and tab(i) in other
		// tests relies on that mapping.
		Class<?>[] screens = { Homescreen.class, Aboutus.class, VideoList.class, Contactus.class };
		for (int i = 0; i < screens.length; i++) {
			ImageView icon = (ImageView) widget.getChildTabViewAt(i).findViewById(android.R.id.icon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			assertNotNull(icon.getDrawable());
			widget.getChildTabViewAt(i).performClick();
			assertEquals(screens[i], tabs.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}

	@Test
	public void whatToDoShowsAndBackOpensTheHomeTabs() throws Exception {
		tap(home(), R.id.ImageButton_whattodo);
		Activity whattodo = next(Whattodo.class);
		whattodo.onBackPressed();
		assertStarted(Tab_HomeScreen.class);
	}

	@Test
	public void callMyLawyerDialsTheFirm() throws Exception {
		tap(home(), R.id.ImageButton_callmylawyer);
		assertCall("tel:555-0100");
	}

	@Test
	public void emergencyServicesCallAndSearchNearTheLastFix() throws Exception {
		// The map searches below expect this position as their near parameter, written as
		// latitude,longitude.
		lastFix(32.95, -96.89);

		tap(home(), R.id.ImageButton_emergencyservices);
		// start() keeps the controller so the test can destroy the screen and then check that its
		// location listeners were removed.
		ActivityController<? extends Activity> screen = start(assertStarted(EmergencyServicesMain.class));
		Activity emergency = screen.get();
		tap(emergency, R.id.ImageButton_call);
		assertCall("tel:911");
		int[] searches = { R.id.ImageButton_policestation, R.id.ImageButton_towtruck, R.id.ImageButton_taxi,
				R.id.ImageButton_hospital, R.id.ImageButton_autorepair };
		for (int search : searches) {
			tap(emergency, search);
			Intent map = started();
			assertEquals(Intent.ACTION_VIEW, map.getAction());
			// Every search is a view intent whose near query holds the fix, so all five must carry
			// the same value.
			assertEquals("32.95,-96.89", map.getData().getQueryParameter("near"));
		}
		tap(emergency, R.id.Button_back);
		assertStarted(Tab_HomeScreen.class);
		screen.destroy();
		// After destroy, no location update listener may remain registered.
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void emergencyServicesWithoutAFixSayThereIsNoGps() throws Exception {
		tap(home(), R.id.ImageButton_emergencyservices);
		next(EmergencyServicesMain.class);
		// With no last fix set, the screen only shows this toast.
		assertEquals("No GPS Service Available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactUsCallsOpensTheSiteAndMapAndMails() throws Exception {
		Activity contact = tab(3);
		tap(contact, R.id.Imageview_callourlawfirm);
		assertCall("tel:555-0100");
		// Site, map and mail each start one intent, taken off the queue in the order tapped.
		tap(contact, R.id.Imageview_websiteicon);
		assertEquals("http://www.law-office.example/", started().getDataString());
		tap(contact, R.id.Imageview_findouroffice);
		assertEquals("100 Sample Avenue, Suite 1, Springfield", started().getData().getQueryParameter("q"));
		tap(contact, R.id.Imageview_emailto);
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@law-office.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aboutUsCallImageDialsTheFirm() throws Exception {
		Activity about = tab(1);
		assertNotNull(about.findViewById(R.id.ImageViewaboutus_call));
		tap(about, R.id.ImageViewaboutus_call);
		assertCall("tel:555-0100");
	}

	@Test
	public void videosTabListsTheMediaStoreVideosAndPlaysOne() throws Exception {
		addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "a.mp4");
		String second = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4");
		ListView videos = (ListView) tab(2).findViewById(R.id.listView_videolist);
		assertEquals(2, videos.getAdapter().getCount());
		// Rows are labelled from 1, so index 1 reads Video 2.
		TextView row = (TextView) videos.getAdapter().getView(1, null, videos).findViewById(R.id.TextView_videoname);
		assertEquals("Video 2", row.getText().toString());
		// Clicking position 1 must pass that row's stored file path to the player.
		videos.performItemClick(null, 1, 1);
		assertEquals(second, assertStarted(VideoPlay.class).getStringExtra("video_name"));
	}
}
