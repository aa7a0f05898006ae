/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * Base class of the activities that show a MapView.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
