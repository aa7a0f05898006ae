package com.cyreTra.Util;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * An ItemizedOverlay that opens a balloon above an item when the item is tapped, and closes it
 * when the map is tapped anywhere else. The balloon view is created once, by
 * createBalloonOverlayView, added to the MapView and moved with setX/setY so that its bottom
 * centre sits on top of the item's marker. It follows the item when the map moves.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private final MapView mapView;
	private final Drawable marker;
	private BalloonOverlayView<Item> balloonView;
	private int balloonBottomOffset;
	private boolean snapToCenter = true;
	/** Index of the item whose balloon is open, or -1. */
	private int currentIndex = -1;
	/** Map width the balloon was last measured for. */
	private int measuredForWidth = -1;
	private final Point point = new Point();

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.marker = defaultMarker;
		this.mapView = mapView;
	}

	/**
	 * Extra space in pixels between the marker and the balloon. Read when the balloon view is
	 * created, on the first tap.
	 */
	public void setBalloonBottomOffset(int pixels) {
		balloonBottomOffset = pixels;
	}

	protected int getBalloonBottomOffset() {
		return balloonBottomOffset;
	}

	protected MapView getMapView() {
		return mapView;
	}

	/**
	 * Whether a tap on an item also moves the map centre to the item (default true).
	 */
	public void setSnapToCenter(boolean snap) {
		snapToCenter = snap;
	}

	/**
	 * The view shown in the balloon. The default shows the item's title and snippet.
	 */
	protected BalloonOverlayView<Item> createBalloonOverlayView() {
		return new BalloonOverlayView<Item>(mapView.getContext(), balloonBottomOffset);
	}

	/**
	 * Called when the open balloon itself is tapped. Returns true when the tap was handled.
	 */
	protected boolean onBalloonTap(int index, Item item) {
		return false;
	}

	@Override
	protected boolean onTap(int index) {
		if (index < 0 || index >= size()) {
			return false;
		}
		Item item = getItem(index);
		currentIndex = index;
		if (snapToCenter) {
			mapView.getController().animateTo(item.getPoint());
		}
		showBalloon(item);
		return true;
	}

	/**
	 * A tap on one of the items opens its balloon; a tap anywhere else closes the balloon.
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		if (super.onTap(p, mapView)) {
			return true;
		}
		hideBalloon();
		return false;
	}

	public void hideBalloon() {
		if (balloonView != null) {
			balloonView.setVisibility(View.GONE);
		}
		currentIndex = -1;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		// Keeps the balloon on its item after the map moved or was laid out again.
		if (!shadow && isBalloonShown()) {
			if (mapView.getWidth() != measuredForWidth) {
				measureBalloon();
			}
			positionBalloon();
		}
	}

	private void showBalloon(Item item) {
		if (balloonView == null) {
			balloonView = createBalloonOverlayView();
			balloonView.setOnBalloonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (currentIndex >= 0 && currentIndex < size()) {
						onBalloonTap(currentIndex, getItem(currentIndex));
					}
				}
			});
		}
		// The caller may have removed it with mapView.removeAllViews().
		if (balloonView.getParent() != mapView) {
			if (balloonView.getParent() != null) {
				((ViewGroup) balloonView.getParent()).removeView(balloonView);
			}
			mapView.addView(balloonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		balloonView.setData(item);
		balloonView.setVisibility(View.VISIBLE);
		measureBalloon();
		positionBalloon();
	}

	private boolean isBalloonShown() {
		return balloonView != null && currentIndex >= 0 && currentIndex < size() && balloonView.getParent() == mapView
				&& balloonView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Measures the balloon to its content, at most as wide as the map, and lays its content out.
	 * This is done here because the MapView does not measure its child views.
	 */
	private void measureBalloon() {
		int width = mapView.getWidth();
		int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		balloonView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		measuredForWidth = width;
		int left = balloonView.getLeft();
		int top = balloonView.getTop();
		balloonView.layout(left, top, Math.max(balloonView.getRight(), left + balloonView.getMeasuredWidth()),
				Math.max(balloonView.getBottom(), top + balloonView.getMeasuredHeight()));
	}

	/**
	 * Puts the bottom centre of the balloon on the top of the marker of the open item.
	 */
	private void positionBalloon() {
		mapView.getProjection().toPixels(getItem(currentIndex).getPoint(), point);
		// With boundCenterBottom the marker's top is -height, above the point.
		int markerTop = marker != null ? Math.min(0, marker.getBounds().top) : 0;
		balloonView.setX(point.x - balloonView.getMeasuredWidth() / 2f);
		balloonView.setY(point.y + markerTop - balloonView.getMeasuredHeight());
	}
}
