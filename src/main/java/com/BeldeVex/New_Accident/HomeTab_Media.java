/*
 * Runs the media step of an accident report inside the shared tab bar. It shows a two-row list of
 * images, and their meaning depends on the "status" entry in "shared_status". For a new report,
 * row 0 opens the camera and row 1 the video recorder; for an "old" report, they open the saved
 * photos and the video list. The step-two button moves on to the location step.
 */
package com.BeldeVex.New_Accident;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.BeldeVex.Camera.CameraMain;
import com.BeldeVex.Camera.Camera_OldPhotos;
import com.BeldeVex.Tabs.TabBarView;
import com.BeldeVex.Tabs.TabHostProvider;
import com.BeldeVex.Tabs.TabView;
import com.BeldeVex.Video.VideoList;
import com.BeldeVex.Video.VideoRecorder;
import com.BELRORO.R;
import com.BELRORO.Tab_HomeScreen;

import java.util.ArrayList;

public class HomeTab_Media extends Activity {

	private TabHostProvider tabProvider = null;
	private TabView tabView = null;

	SharedPreferences shared_status=null;
	ListView lvmedia=null;
	/**
	 * Drawable ids shown by the list, one per row; the click handler maps the row position to an
	 * activity, so the order of adding matters.
	 */
	ArrayList<Integer> mediaimages=null;

	Button btn_step2=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tabProvider = new TabBarView(this);
		tabView = tabProvider.getTabHost("main");
		// The media layout is rendered as tab index 0, the first step.
		tabView.setCurrentView(R.layout.tab_first_media);
		setContentView(tabView.render(0));

		mediaimages=new ArrayList<>();

		shared_status=getSharedPreferences("shared_status", MODE_PRIVATE);

		// A new report offers the camera and the video recorder, an "old" one its photos and
		// videos.
		if(!shared_status.getString("status", "status").equals("old"))
		{
			mediaimages.add(R.drawable.camera);
			mediaimages.add(R.drawable.video);
		}
		else
		{
			mediaimages.add(R.drawable.camerarecords);
			mediaimages.add(R.drawable.videorecords);
		}

		lvmedia=(ListView)findViewById(R.id.ListView_media);
		lvmedia.setDividerHeight(4); //set divider
		lvmedia.setAdapter(new Adapter_Media());
		lvmedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list_media, View arg1,
					int list_position, long arg3) {

				// Status is read again on each click; positions 0 and 1 follow the order the
				// images were added above, and any other position does nothing.
				if(shared_status.getString("status", "status").equals("old"))
				{
					if(list_position==0)
					{
						Intent intentcamera_viewphotos=new Intent(HomeTab_Media.this,Camera_OldPhotos.class);
						startActivity(intentcamera_viewphotos);
					}
					else if(list_position==1)
					{
						Intent intentrecorderlist=new Intent(HomeTab_Media.this,VideoList.class);
						startActivity(intentrecorderlist);
					}

				}
				else
				{
					if(list_position==0)
					{
						Intent intent=new Intent(HomeTab_Media.this,CameraMain.class);
						startActivity(intent);
						// Only the camera path closes this screen; the other three leave it on the
						// back stack to return to.
						finish();
					}
					else if(list_position==1)
					{
						Intent intentrecorder=new Intent(HomeTab_Media.this,VideoRecorder.class);
						startActivity(intentrecorder);
					}
				}

			}
		});

		btn_step2=(Button) findViewById(R.id.Button_step2);
		btn_step2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The no-history flag keeps the location screen off the back stack once it is
				// left, and finish() removes this step.
				Intent intent_step2 = new Intent(HomeTab_Media.this,HomeTab_Location.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent_step2);
				finish();							
			}
		});	
	}

	@Override
	public void onBackPressed() {
		// Back goes to the home screen rather than the previous activity.
		Intent intenthome=new Intent(HomeTab_Media.this,Tab_HomeScreen.class);
		startActivity(intenthome);
		finish();
	}

	/**
	 * Feeds the list from mediaimages; getCount is that list's size, so two rows are shown.
	 */
	class Adapter_Media extends BaseAdapter
	{

		@Override
		public int getCount() {
			return mediaimages.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mediaimages;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates the image layout only
			// otherwise. The image is set every time, since a reused row still holds its old one.
			if(convertView==null)
			{
				convertView=getLayoutInflater().inflate(R.layout.inflater_imageview, null);
			}
			ImageView iv_inflater=(ImageView)convertView.findViewById(R.id.ImageView_inflater);
			iv_inflater.setImageResource(mediaimages.get(position));

			return convertView;
		}
	}
}
