/*
 * Stand-in for the (unavailable) Google Maps v1 add-on, written for this project.
 * It has only the members the app calls.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of items that are all drawn with the default marker. The marker's bounds are taken
 * relative to the item's point (see boundCenter and boundCenterBottom).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Builds the item list again with createItem(0 .. size()-1).
	 */
	protected final void populate() {
		List<Item> list = new ArrayList<Item>();
		int n = size();
		for (int i = 0; i < n; i++) {
			list.add(createItem(i));
		}
		items = list;
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	/**
	 * Called when the item at index was tapped. Returns true when the tap was handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * Finds the top-most item whose marker covers the tapped point and calls onTap(index).
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		if (defaultMarker == null) {
			return false;
		}
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point itemPoint = new Point();
		Rect bounds = defaultMarker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			projection.toPixels(items.get(i).getPoint(), itemPoint);
			int dx = tap.x - itemPoint.x;
			int dy = tap.y - itemPoint.y;
			if (dx >= bounds.left && dx <= bounds.right && dy >= bounds.top && dy <= bounds.bottom) {
				return onTap(i);
			}
		}
		return false;
	}

	/**
	 * Draws the default marker at each item's point, in list order.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		Projection projection = mapView.getProjection();
		Point point = new Point();
		for (Item item : items) {
			projection.toPixels(item.getPoint(), point);
			canvas.save();
			canvas.translate(point.x, point.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Sets the bounds so that the point is at the middle of the bottom edge.
	 */
	protected static Drawable boundCenterBottom(Drawable balloon) {
		int w = balloon.getIntrinsicWidth();
		int h = balloon.getIntrinsicHeight();
		balloon.setBounds(-w / 2, -h, w - w / 2, 0);
		return balloon;
	}

	/**
	 * Sets the bounds so that the point is at the centre.
	 */
	protected static Drawable boundCenter(Drawable balloon) {
		int w = balloon.getIntrinsicWidth();
		int h = balloon.getIntrinsicHeight();
		balloon.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return balloon;
	}

	public void setFocus(Item item) {
		focus = item;
	}

	public Item getFocus() {
		return focus;
	}
}
