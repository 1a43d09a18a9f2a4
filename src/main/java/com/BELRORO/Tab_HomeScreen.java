/*
 * Builds the app's main screen of four tabs, each showing only an icon and hosting its own
 * activity started through an Intent. onCreate must hide the title before setContentView, then
 * call setup on the host before any tab is added.
 */
package com.BELRORO;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.BeldeVex.Video.VideoList;

public class Tab_HomeScreen extends TabActivity {

	TabHost tabHost = null;

	TabHost.TabSpec tabspec_home = null;
	TabHost.TabSpec tabspec_aboutus = null;
	TabHost.TabSpec tabspec_attorney = null;
	TabHost.TabSpec tabspec_videos = null;
	TabHost.TabSpec tabspec_contactus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_homescreen);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// The host is looked up by id, so setup must run before addTab.
		tabHost.setup();

		tabspec_home = tabHost.newTabSpec("tab1");
		tabspec_aboutus = tabHost.newTabSpec("tab2");
		tabspec_videos = tabHost.newTabSpec("tab3");
		tabspec_contactus = tabHost.newTabSpec("tab4");

		// An empty label leaves the drawable as the tab's only indicator.
		tabspec_home
				.setIndicator("", getResources().getDrawable(R.drawable.home))
				.setContent(new Intent(this, Homescreen.class));

		tabspec_aboutus.setIndicator("",
				getResources().getDrawable(R.drawable.aboutus)).setContent(
				new Intent(this, Aboutus.class));

		tabspec_videos.setIndicator("",
				getResources().getDrawable(R.drawable.videos)).setContent(
				new Intent(this, VideoList.class));

		tabspec_contactus.setIndicator("",
				getResources().getDrawable(R.drawable.contactus)).setContent(
				new Intent(this, Contactus.class));

		// The order of addTab fixes the tab order, so index 0 below selects the home tab.
		tabHost.addTab(tabspec_home);
		tabHost.addTab(tabspec_aboutus);
		tabHost.addTab(tabspec_videos);
		tabHost.addTab(tabspec_contactus);
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onBackPressed() {
		// Back closes the whole tab screen instead of moving between tabs.
		this.finish();
	}
}
