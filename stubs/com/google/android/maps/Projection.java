/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * Converts between map coordinates and view pixels.
 */
public interface Projection {
	/**
	 * Fills out (or a new Point when out is null) with the pixel of the given point.
	 */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);

	/**
	 * Length in pixels of the given distance, measured at the equator.
	 */
	float metersToEquatorPixels(float meters);
}
