/*
 * Stand-in for Google's Maps v1 add-on (com.google.android.maps), which no registry serves. It is
 * not Google's code and renders no map tiles: it holds only the members that the app calls.
 */
package com.google.android.maps;

/** A point on the earth in microdegrees. */
public class GeoPoint {

	/**
	 * Unlike Google's, this compares by identity: there is no equals or hashCode.
	 */
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
