package com.cyreTra.Util;

import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;

import java.util.ArrayList;

/**
 * The map overlay of the app: items drawn with one marker (its bottom centre on the point), whose
 * balloon is a CustomBalloonOverlayView (call button, marker background and chauffeur photo).
 */
public class CustomItemizedOverlay<Item extends CustomOverlayItem> extends BalloonItemizedOverlay<Item> {

	private final ArrayList<Item> overlays = new ArrayList<Item>();

	public CustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(boundCenterBottom(defaultMarker), mapView);
		populate();
	}

	public void addOverlay(Item overlay) {
		overlays.add(overlay);
		populate();
	}

	@Override
	protected Item createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BalloonOverlayView<Item> createBalloonOverlayView() {
		// CustomBalloonOverlayView is a BalloonOverlayView<CustomOverlayItem>; every Item is one.
		BalloonOverlayView<?> view = new CustomBalloonOverlayView<Item>(getMapView().getContext(), getBalloonBottomOffset());
		return (BalloonOverlayView<Item>) view;
	}
}
