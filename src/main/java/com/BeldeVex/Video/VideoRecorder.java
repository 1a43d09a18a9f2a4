/*
 * Has no screen of its own: onCreate hands off to the camera app's video capture. When the camera
 * app returns, the result is ignored and the Media tab opens in this screen's place.
 */
package com.BeldeVex.Video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.BeldeVex.New_Accident.HomeTab_Media;

/**
 * Asks the camera app for a video, which it saves into the media store, then returns to
 * HomeTab_Media.
 */
public class VideoRecorder extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		startActivityForResult(intent, VIDEO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Runs for any request code and any result, saved or cancelled, and never reads the
		// returned data.
		Intent intent = new Intent(this, HomeTab_Media.class);
		startActivity(intent);
		finish();
	}

	private static final int VIDEO_REQUEST_CODE = 90;
}
