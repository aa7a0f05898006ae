/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view without tiles. It keeps a centre, a zoom level and a list of overlays, draws the
 * overlays and passes touches and taps to them.
 *
 * The projection is linear (no Mercator): at zoom z the view width covers 360 / 2^z degrees of
 * longitude, and a pixel covers the same number of degrees vertically.
 */
public class MapView extends ViewGroup {
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;
	private static final double METERS_PER_DEGREE_AT_EQUATOR = 40075016.686 / 360.0;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new LinearProjection();
	private final int touchSlop;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = MIN_ZOOM;
	private boolean builtInZoomControls;
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapView(Context context, String apiKey) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * The live list: overlays added to or removed from it show up at the next draw.
	 */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	/**
	 * Latitude span of the view in microdegrees.
	 */
	public int getLatitudeSpan() {
		return latitudeSpanAt(zoom);
	}

	/**
	 * Longitude span of the view in microdegrees.
	 */
	public int getLongitudeSpan() {
		return longitudeSpanAt(zoom);
	}

	public void setBuiltInZoomControls(boolean on) {
		// No zoom controls are drawn; the flag is only kept.
		builtInZoomControls = on;
	}

	public void displayZoomControls(boolean takeFocus) {
		// No zoom controls to show.
	}

	int longitudeSpanAt(int z) {
		return 360000000 / (1 << z);
	}

	int latitudeSpanAt(int z) {
		if (getWidth() == 0 || getHeight() == 0) {
			// Not laid out yet: the view is taken as square.
			return Math.min(180000000, longitudeSpanAt(z));
		}
		long span = (long) longitudeSpanAt(z) * getHeight() / getWidth();
		return (int) Math.min(180000000L, span);
	}

	/** The width used for the scale; 1 before layout so that nothing divides by zero. */
	private int scaleWidth() {
		return Math.max(getWidth(), 1);
	}

	/** Pixels per microdegree at the current zoom. */
	private double pixelsPerMicrodegree() {
		return (double) scaleWidth() / longitudeSpanAt(zoom);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long drawingTime = getDrawingTime();
		// A copy, so that an overlay may change the list while it draws.
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false, drawingTime);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		// The top-most overlay (last in the list) is asked first. A copy, since an overlay may
		// replace the overlays while it handles the event.
		List<Overlay> current = new ArrayList<Overlay>(overlays);
		for (int i = current.size() - 1; i >= 0; i--) {
			if (current.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(event.getX() - downX) <= touchSlop
				&& Math.abs(event.getY() - downY) <= touchSlop) {
			GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
			current = new ArrayList<Overlay>(overlays);
			for (int i = current.size() - 1; i >= 0; i--) {
				if (current.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}

	private class LinearProjection implements Projection {

		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			double scale = pixelsPerMicrodegree();
			out.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) * scale);
			out.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) * scale);
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double scale = pixelsPerMicrodegree();
			int lon = (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale);
			int lat = (int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale);
			return new GeoPoint(lat, lon);
		}

		@Override
		public float metersToEquatorPixels(float meters) {
			double microdegrees = meters / METERS_PER_DEGREE_AT_EQUATOR * 1E6;
			return (float) (microdegrees * pixelsPerMicrodegree());
		}
	}
}
