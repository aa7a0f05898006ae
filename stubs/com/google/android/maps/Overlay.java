/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Something drawn on top of a MapView. MapView calls draw for every overlay, in list order, and
 * passes touches and taps to them.
 */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Calls draw(canvas, mapView, shadow). Returns false: no further redraw is asked for.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/**
	 * Returns true when the overlay consumed the event.
	 */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}

	/**
	 * Returns true when the overlay handled the tap.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
