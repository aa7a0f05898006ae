/*
 * Map overlay that draws a location marker surrounded by an accuracy circle. The circle's center
 * comes from geo, and its radius comes from currentLocation's accuracy in meters, converted to
 * pixels at that latitude. The circle is drawn twice, once as an opaque outline and once as a
 * faint fill, and then the icon is drawn on top, centered on the same point.
 */
package com.cyreTra.Util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.cyreTra.Main_greene.R;

public class MyOverlyLocation extends Overlay{
	private GeoPoint geo;
	private Paint mPaint, paintVongNgoai;
	private int R_MIN=10;
	private int lastZoom=R_MIN;

	private Location currentLocation;
	private Drawable drawable;
	private int width,height;
	private Point center ,left;
	
	public MyOverlyLocation(MapView mv, GeoPoint geo, Location currentLocation) {
		// Stores the map's latitude span in microdegrees, which drawPath reuses as a pixel radius.
		this.lastZoom = mv.getLatitudeSpan();
		this.geo = geo;
		this.currentLocation=currentLocation;
	}
	public GeoPoint getGeo() {
		return geo;
	}
	public void setGeo(GeoPoint geo) {
		this.geo = geo;
	}
	
	/**
	 * Not called from draw. It paints a faint blue circle whose radius in pixels is the map's
	 * latitude span.
	 */
	public void drawPath(MapView mv, Canvas canvas) {
		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setAlpha(10);
		Point point = new Point();
		lastZoom = mv.getLatitudeSpan();
		mv.getProjection().toPixels(geo,point);
        canvas.drawCircle(point.x, point.y, lastZoom , mPaint);
	}

	/**
	 * Every call allocates a new Paint and Points and reloads the icon drawable.
	 */
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super.draw(canvas, mapView, shadow);
		if(!shadow){
			paintVongNgoai = new Paint();
			paintVongNgoai.setAntiAlias(true);
			paintVongNgoai.setStrokeWidth(1.0f);
			drawable = mapView.getContext().getResources().getDrawable(R.drawable.icon_map_current_2);
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
			center = new Point();
			left = new Point();
			Projection projection = mapView.getProjection();
			
			double lat = currentLocation.getLatitude();
			double lon = currentLocation.getLongitude();
			float acc = currentLocation.getAccuracy();

			// length in meters of one degree of longitude at this latitude
			float[] result = new float[1];
			Location.distanceBetween(lat, lon, lat, lon+1, result);
			float distance_in_meters2 = result[0];
			// Offsets the longitude westward by accuracy divided by meters per degree. For
			// example, 100 m of accuracy at 100000 m per degree gives 0.001 degrees.
			GeoPoint g0= new GeoPoint((int)(lat*1E6),(int)((lon-(acc/distance_in_meters2))*1E6));
			
			projection.toPixels(g0, left);
			projection.toPixels(geo, center);
			// The accuracy is truncated to whole meters before conversion, so 12.9 m becomes 12.
			int radiusInPixcel = metersToRadius((int)currentLocation.getAccuracy(), mapView, lat);		
			// ARGB colors: 0xff makes the outline opaque, and 0x18 (24 of 255) makes the fill
			// translucent.
			paintVongNgoai.setColor(0xff6666ff);
			paintVongNgoai.setStyle(Paint.Style.STROKE);
	        canvas.drawCircle(center.x, center.y, radiusInPixcel , paintVongNgoai);
			paintVongNgoai.setColor(0x186666ff);
	    	paintVongNgoai.setStyle(Paint.Style.FILL);
	        canvas.drawCircle(center.x, center.y, radiusInPixcel, paintVongNgoai);
			
	        drawable.setBounds(center.x - width/2, center.y - height/2, center.x + width/2, center.y + height/2);
			drawable.draw(canvas);
		}
		return true;
	}

	/**
	 * metersToEquatorPixels gives the scale at the equator, and dividing by cos(latitude) corrects
	 * for the Mercator stretch. At 60 degrees, cos is 0.5, so 50 px becomes 100 px.
	 */
	private int metersToRadius(float meters, MapView map, double latitude) {
	     double res = (double)(map.getProjection().metersToEquatorPixels(meters) * (1/Math.cos(Math.toRadians(latitude))));
	     return (int)res; 
	}
}
