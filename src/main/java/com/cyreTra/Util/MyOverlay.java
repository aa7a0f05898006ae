/*
 * Map overlay that draws the current-location icon centered on geo. After the icon has been drawn
 * once, lifting a finger reverse-geocodes the tapped point to at most one address and passes the
 * list to the listener. It then replaces every overlay on the map with a fresh MyOverlay at the
 * tapped point and animates the map there.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.cyreTra.Main_greene.R;

import java.util.List;
import java.util.Locale;

public class MyOverlay extends Overlay{
	private GeoPoint geo;
	private Paint mPaint;
	private int R_MIN=10;
	private int lastZoom=R_MIN;
	private Context context;
	private Drawable drawable;
	private int width,height;
	private Point center ;
	private boolean isDraw;
	private OnTouchGetLocation listener;
	
	public MyOverlay(Context context, MapView mv, GeoPoint geo, OnTouchGetLocation listener) {
		this.context = context;
		// The latitude span of the map in microdegrees, which drawPath later uses directly as a
		// pixel radius.
		this.lastZoom = mv.getLatitudeSpan();
		this.geo = geo;
		this.listener = listener;
	}
	public GeoPoint getGeo() {
		return geo;
	}
	public void setGeo(GeoPoint geo) {
		this.geo = geo;
	}
	
	// set ve hinh tron
	public void drawPath(MapView mv, Canvas canvas) {
		// Not called from draw. It paints a blue circle at alpha 10 of 255, whose radius is the
		// current latitude span taken as pixels.
		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setAlpha(10);
		Point point = new Point();
		lastZoom = mv.getLatitudeSpan();
		mv.getProjection().toPixels(geo,point);
        canvas.drawCircle(point.x, point.y, lastZoom , mPaint);
	}

	//set anh len
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super.draw(canvas, mapView, shadow);
		if(!shadow){

			drawable = mapView.getContext().getResources().getDrawable(R.drawable.icon_map_current_2);
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
			center = new Point();
			Projection projection = mapView.getProjection();
			projection.toPixels(geo, center);
			// Centers the icon on the projected point: for a width of 40, it spans from x-20 to
			// x+20.
			drawable.setBounds(center.x - width/2, center.y - height/2, center.x + width/2, center.y + height/2);
			drawable.draw(canvas);
			// A tap is handled once the marker has been drawn.
			isDraw = true;
		}
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		boolean isTouch = false;
		// Action 1 is MotionEvent.ACTION_UP. Only a finger lift is handled, and only once isDraw
		// is true.
		if(event.getAction() == 1){ // ung voi ham tay nha Touch Screen
			if(isDraw){
			GeoPoint p = mapView.getProjection().fromPixels((int) event.getX(),(int) event.getY());
			Geocoder geoCoder = new Geocoder(context, Locale.getDefault()); 
			try {
				// GeoPoint holds microdegrees, so 10500000 becomes 10.5 degrees. The request asks
				// for at most 1 result.
				List<Address> addresses = geoCoder.getFromLocation(p.getLatitudeE6()/1E6, p.getLongitudeE6()/1E6, 1);
				listener.onTouchGetLocation(addresses);
				// Clearing removes this overlay too. The replacement starts with isDraw false, so
				// it ignores taps until it has been drawn.
				mapView.getOverlays().clear();
				MyOverlay MyOverlyLocation=new MyOverlay(context,mapView,p,listener);
				mapView.getOverlays().add(MyOverlyLocation);
				mapView.getController().animateTo(p);
				mapView.invalidate();
			} catch (Exception e) {
				// A geocoder failure is only printed. The overlays stay as they were if the
				// exception came before the clear, and the tap is still reported as handled.
				e.printStackTrace();
			}
			isTouch = true;
			}
		}
		return isTouch;
	}
	
	public interface OnTouchGetLocation{
		public void onTouchGetLocation(List<Address> listAddress);
	}
}
