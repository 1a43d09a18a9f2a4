/*
 * Builds the tab bar for a new report: a fresh TabView with four tabs, each opening its own
 * activity with the no-history flag and showing a normal and a selected icon. The tabs are added
 * in a fixed order, and an inflated layout is set as the content that renderTOP later wraps in a
 * ScrollView.
 */
package com.BeldeVex.Tabs;

import android.app.Activity;
import android.content.Intent;

import com.BeldeVex.New_Accident.HomeTab_DriverInfo;
import com.BeldeVex.New_Accident.HomeTab_Location;
import com.BeldeVex.New_Accident.HomeTab_Media;
import com.BeldeVex.New_Accident.HomeTab_YourInfo;
import com.BELRORO.R;

public class TabBarView extends TabHostProvider {

	private Tab firstTab = null;
	private Tab secondTab = null;
	private Tab thirdTab = null;
	private Tab fourthTab =null;
	
	// instance of the view container
	private TabView tabView = null;

	public TabBarView(Activity context) {
		super(context);
	}

	/**
	 * Builds the tab container with its tabs.
	 *  For each tab: it requires an intent and icons, optionally a title
	 */
	@Override
	public TabView getTabHost(String category) {

		tabView = new TabView(context);
		tabView.setBackgroundID(R.drawable.tab_background_black);

		/** Tab 1**/
		this.firstTab = new Tab(context, "One");
		
		/** Intent to call when this tab is clicked **/
		Intent intent = new Intent(context, HomeTab_Media.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// With the no-history flag, the launched activity is not kept on the back stack once the
		// user leaves it.
		firstTab.setIntent(intent);
		firstTab.setIcon(R.drawable.tab_media_normal);
		firstTab.setIconSelected(R.drawable.tab_media);
		firstTab.setText("Canvas");
		
		/** Tab 2**/
		this.secondTab = new Tab(context, "Two");
		secondTab.setIntent(new Intent(context, HomeTab_Location.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
		secondTab.setIcon(R.drawable.tab_location_normal);
		secondTab.setIconSelected(R.drawable.tab_location);
		secondTab.setText("Assigned Call/Walk Lists");

		/** Tab 3**/
		this.thirdTab = new Tab(context, "Three");
		// The third and fourth tabs get no text, so they show only their icons.
		thirdTab.setIntent(new Intent(context, HomeTab_DriverInfo.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
		thirdTab.setIcon(R.drawable.tab_driverinfo_normal);
		thirdTab.setIconSelected(R.drawable.tab_driverinfo);
		
		/** Tab 4**/
		this.fourthTab = new Tab(context, "Four");
		fourthTab.setIntent(new Intent(context, HomeTab_YourInfo.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
		fourthTab.setIcon(R.drawable.tab_yourinfo_normal);
		fourthTab.setIconSelected(R.drawable.tab_yourinfo);
		
		// tabs are added here now 
		tabView.addTab(firstTab);
		// The order of addTab fixes each tab's index; render marks a tab as selected when its
		// index equals selectedTabId, so Media is 0 and YourInfo is 3.
		tabView.addTab(secondTab);
		tabView.addTab(thirdTab);
		tabView.addTab(fourthTab);

		// This must come before render, since renderTOP adds currentView to its scroller.
		tabView.setCurrentView(R.layout.tab_first_media); 
	
		return tabView;
	}

}
