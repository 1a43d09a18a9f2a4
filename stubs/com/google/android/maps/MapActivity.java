/*
 * Stand-in for Google's Maps v1 add-on (com.google.android.maps), which no registry serves. It is
 * not Google's code and renders no map tiles: it holds only the members that the app calls.
 */
package com.google.android.maps;

import android.app.Activity;

/** An activity that shows a MapView. */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
