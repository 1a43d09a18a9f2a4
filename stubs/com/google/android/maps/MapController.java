/*
 * Stand-in for Google's Maps v1 add-on (com.google.android.maps), which no registry serves. It is
 * not Google's code and renders no map tiles: it holds only the members that the app calls.
 */
package com.google.android.maps;

/** Moves and zooms its MapView. */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Jumps there at once, unlike Google's, which animates there.
	 */
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
	}
}
