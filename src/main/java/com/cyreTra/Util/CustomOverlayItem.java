/*
 * Map overlay item that adds an icon resource ID, a marker background resource ID, an icon click
 * listener and a photo URL to the point, title and snippet, all read by CustomBalloonOverlayView
 * when it fills a balloon.
 */
package com.cyreTra.Util;

import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class CustomOverlayItem extends OverlayItem {

	/**
	 * Icon drawable resource; 0 hides the icon in the balloon.
	 */
	protected int id;
	protected int id_marker;
	protected View.OnClickListener onClick_Call;
	/**
	 * An empty string hides the photo; it must not be null when the balloon is shown.
	 */
	protected String URL_Image;

	public CustomOverlayItem(GeoPoint point, String title, String snippet, int id, int id_marker, View.OnClickListener onClick_Call, String url_image) {
		super(point, title, snippet);
		this.id = id;
		this.id_marker = id_marker;
		this.onClick_Call = onClick_Call;
		URL_Image = url_image;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID_Marker() {
		return id_marker;
	}

	public void setID_Marker(int id) {
		this.id_marker = id;
	}

	public View.OnClickListener getOnClick_Call() {
		return onClick_Call;
	}

	public void setOnClick_Call(View.OnClickListener onClick) {
		this.onClick_Call = onClick;
	}

	public String getURL_Image() {
		return URL_Image;
	}

	public void setURL_Image(String uRL_Image) {
		URL_Image = uRL_Image;
	}
}
