/*
 * Reads a file path from the launching intent's "video_name" extra, attaches playback controls and
 * starts playing from onCreate.
 */
package com.BeldeVex.Video;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.BELRORO.R;

/**
 * Plays the video file named by the "video_name" extra.
 */
public class VideoPlay extends Activity
{
	VideoView videoView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoscreen);

		videoView = (VideoView) findViewById(R.id.videoPlayer);
		videoView.setMediaController(new MediaController(this));
		// A missing extra gives a null path; VideoList passes the media store's file path here.
		videoView.setVideoPath(getIntent().getStringExtra("video_name"));
		videoView.start();
	}
}
