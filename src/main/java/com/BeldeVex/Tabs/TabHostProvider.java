/*
 * Keeps the activity that subclasses use to build the TabView for a given category.
 */
package com.BeldeVex.Tabs;

import android.app.Activity;

/**
 * Builds the TabView of a report screen for the activity that shows it.
 */
public abstract class TabHostProvider {

	protected Activity context;

	public TabHostProvider(Activity context) {
		this.context = context;
	}

	public abstract TabView getTabHost(String category);
}
