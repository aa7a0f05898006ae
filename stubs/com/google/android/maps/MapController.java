/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

/**
 * Moves and zooms a MapView. There is no animation: animateTo jumps to the point.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/**
	 * Sets the zoom level, clamped to 1..21, and returns the level set.
	 */
	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}

	/**
	 * Picks the highest zoom level at which both spans (in microdegrees) still fit in the view.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int z = MapView.MAX_ZOOM;
		while (z > MapView.MIN_ZOOM
				&& (mapView.latitudeSpanAt(z) < latSpanE6 || mapView.longitudeSpanAt(z) < lonSpanE6)) {
			z--;
		}
		setZoom(z);
	}
}
