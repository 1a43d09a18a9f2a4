/*
 * Exercises the Media tab's rows, and the photo and video screens behind them, against a
 * Robolectric media store and real files on emulated external storage. Rows are reached either
 * from a new report (camera, video recorder) or from old records (old photos, video list). Each
 * tap is checked by the intent it starts. Native graphics mode is used so that JPEGs written here
 * really decode, which the old photos test needs to tell a real photo from a broken file.
 */
package com.BELRORO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.BeldeVex.Camera.CameraMain;
import com.BeldeVex.Camera.Camera_OldPhotos;
import com.BeldeVex.Camera.Camera_Photo;
import com.BeldeVex.Camera.Camera_ViewPhotos;
import com.BeldeVex.New_Accident.HomeTab_Media;
import com.BeldeVex.Video.VideoList;
import com.BeldeVex.Video.VideoPlay;
import com.BeldeVex.Video.VideoRecorder;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Media tab's camera, video recorder, old photos and video list, and the accident scene
 * photos.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTest {

	/** Taps a row of a Media tab and opens the screen it starts. */
	Activity row(Activity media, int position, Class<?> screen) throws ClassNotFoundException {
		((ListView) media.findViewById(R.id.ListView_media)).performItemClick(null, position, position);
		// The same number is passed as position and id; the screen the row starts is then checked
		// and opened by next().
		return next(screen);
	}

	Activity oldRecords() throws ClassNotFoundException {
		// Old records open the same Media tab class, but with the old-records rows.
		tap(home(), R.id.ImageButton_oldrecords);
		return next(HomeTab_Media.class);
	}

	String title(Uri row) {
		// Reads the TITLE column of one media row, so a test can check the name the camera screen
		// gave the row it made.
		try (Cursor cursor = app.getContentResolver().query(row, new String[] { MediaStore.Images.Media.TITLE }, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	/** Writes a small real JPEG, as the camera app does. */
	static void writePhoto(File file) throws IOException {
		// Parent folders may not exist yet on emulated storage, so they are made first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An 8 by 8 bitmap compressed at quality 90 gives a small but valid JPEG that decodes
			// under native graphics.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void cameraAddsAPhotoRowPerShotUntilCancelled() throws Exception {
		Activity camera = row(report(), 0, CameraMain.class);
		// The camera screen asks for a result with ACTION_IMAGE_CAPTURE and passes a fresh media
		// store row as EXTRA_OUTPUT, titled by the shot's number.
		IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals("photo1", title((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

		// RESULT_OK comes back with no data intent. After idling, the screen has started the next
		// shot, whose row is titled photo2.
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		shot = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals("photo2", title((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

		// With earlier starts cleared, the next started activity can only be the one the cancel
		// caused.
		shadowOf(app).clearNextStartedActivities();
		// A cancel ends the run of shots and returns to the Media tab.
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
		assertStarted(HomeTab_Media.class);
	}

	@Test
	public void videoRecorderAsksTheCameraAppForAVideoThenShowsTheMediaTab() throws Exception {
		Activity recorder = row(report(), 1, VideoRecorder.class);
		IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());

		shadowOf(app).clearNextStartedActivities();
		// VideoRecorder ignores this data and opens the Media tab whatever it holds.
		shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		assertStarted(HomeTab_Media.class);
	}

	@Test
	public void oldPhotosDeleteFilesThatWillNotDecodeAndShowTheRestFullSize() throws Exception {
		// The file path comes from the store row, so the screen and the test see the same file.
		File photo = new File(addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "scene.jpg"));
		writePhoto(photo);
		File broken = new File(addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "broken.jpg"));
		// Text bytes under a .jpg name, which cannot decode.
		try (FileOutputStream out = new FileOutputStream(broken)) {
			out.write("not a picture".getBytes());
		}

		Activity photos = row(oldRecords(), 0, Camera_OldPhotos.class);
		ListView list = (ListView) photos.findViewById(R.id.ListView_viewphotos);
		// The adapter is set only after background work, so the test polls until it appears.
		await(() -> list.getAdapter() != null);
		// The file that would not decode is deleted from disk and the valid one stays; the one
		// left is the first row, labelled Photo 1.
		assertFalse(broken.exists());
		assertTrue(photo.exists());
		TextView label = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextView_inflater_photoname);
		assertEquals(" Photo 1", label.getText().toString());

		list.performItemClick(null, 0, 0);
		Intent show = assertStarted(Camera_Photo.class);
		// The full-size screen gets the file path in the photopath extra and must show a drawable
		// decoded from it.
		assertEquals(photo.getPath(), show.getStringExtra("photopath"));
		assertNotNull(((ImageView) open(show).findViewById(R.id.ImageView_photolarge)).getDrawable());
	}

	@Test
	public void videoListPlaysTheTappedVideo() throws Exception {
		String clip = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4");
		Activity videos = row(oldRecords(), 1, VideoList.class);
		ListView list = (ListView) videos.findViewById(R.id.listView_videolist);
		list.performItemClick(null, 0, 0);
		VideoView player = (VideoView) next(VideoPlay.class).findViewById(R.id.videoPlayer);
		// The player must get the clip's store path and be in the started state, not only have the
		// path set.
		assertEquals(clip, shadowOf(player).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
	}

	@Test
	public void accidentScenePhotosListOnlyTheJpegsInCarappAndShowOneFullSize() throws Exception {
		// The files go straight into the carapp folder of external storage, which the accident
		// scene screen lists.
		File carapp = new File(Environment.getExternalStorageDirectory(), "carapp");
		writePhoto(new File(carapp, "one.jpg"));
		writePhoto(new File(carapp, "two.jpg"));
		// A zip in the same folder must not be listed; only the two JPEGs count.
		new File(carapp, "16-12-20266-53-49.zip").createNewFile();

		// An app that targets API 24 or later gets a SecurityException for world-readable preferences.
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Activity scenes = open(new Intent(app, Camera_ViewPhotos.class));
		ListView list = (ListView) scenes.findViewById(R.id.ListView_viewphotos);
		// Rows are labelled from 1, so index 1 reads Accident Scene 2, and each row shows a
		// thumbnail.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Accident Scene 2", ((TextView) row.findViewById(R.id.TextView_inflater_photoname)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.ImageView_inflater_photo)).getDrawable());

		list.performItemClick(null, 0, 0);
		// Folder order is not fixed, so only the .jpg ending of the first row's path is checked.
		assertTrue(assertStarted(Camera_Photo.class).getStringExtra("photopath").endsWith(".jpg"));
	}
}
