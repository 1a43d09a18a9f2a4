/*
 * Lists the videos that the media store reports on external storage, one row per video labelled
 * "Video n". Tapping a row opens VideoPlay with that video's file path. The cursor from
 * init_phone_video_grid is shared: its row count sizes the adapter, and the click listener reads
 * the path from the same cursor by list position.
 */
package com.BeldeVex.Video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BELRORO.R;

public class VideoList extends Activity
{
	ListView lv_videos = null;
	Cursor videocursor;
	/**
	 * count is read once when the query runs and is what the adapter reports.
	 */
	int video_column_index,  count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videolist);
		
		lv_videos = (ListView)findViewById(R.id.listView_videolist);
		
		init_phone_video_grid();
		
	}
	
	private void init_phone_video_grid() 
	{
		System.gc();
		String[] projection = { MediaStore.Video.Thumbnails._ID,MediaStore.Video.Media.DATA,
								MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.SIZE };
		// managedQuery ties the cursor to the activity's lifecycle; a null selection and sort
		// order return every video in the provider's default order.
		videocursor = managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
								null, null);
								count = videocursor.getCount();
								lv_videos =(ListView)findViewById(R.id.listView_videolist);
								lv_videos.setAdapter(new AdapterVideo(getApplicationContext()));
								lv_videos.setOnItemClickListener(videogridlistener);
	}
	private OnItemClickListener videogridlistener = new OnItemClickListener() 
																{

			public void onItemClick(AdapterView parent, View v, int position,long id) 
			{
				System.gc();
				// The DATA column holds the file path; list position maps to cursor row because
				// the adapter lists rows in cursor order.
				video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
				videocursor.moveToPosition(position);
				String filename = videocursor.getString(video_column_index);
				try {
					Intent intent = new Intent(	VideoList.this,
														VideoPlay.class);
					// VideoPlay receives the path under the key "video_name".
					intent.putExtra("video_name", filename);

					startActivity(intent);

				} catch (Exception e) 
				{
				}
			}
		};
	/**
	 * Items and ids are just positions; no cursor data is shown in the rows.
	 */
	public class AdapterVideo extends BaseAdapter 
	{
			private Context mContext;
			public AdapterVideo(Context c)
		{
			mContext = c;
		}
		public int getCount() 
		{
			return count;
		}
		public Object getItem(int position)
		{
			return position;
		}
		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			System.gc();
								// Labels are 1-based: position 0 shows "Video 1".
								int i = position + 1;
		if (convertView == null) 
		{
			// Inflates only when no recycled view is passed in.
			convertView = getLayoutInflater().inflate(R.layout.inflater_videolist,null);
		} 
		// Label every row, including recycled views
		TextView tv = (TextView) convertView.findViewById(R.id.TextView_videoname);
		tv.setText("Video "+i);
		return convertView;
	}

}
}
