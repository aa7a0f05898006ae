/*
 * Gets one device location for a caller. getLocation registers listeners on whichever of the
 * network and GPS providers are enabled, and it starts a one-shot timer. The first of those
 * listeners or the timer task to win isFirstResult hands a Location to the LocationResult callback
 * and unregisters both listeners. If no fix arrives before the delay, the timer task falls back to
 * the newest last-known location, or to null when there is none. checkGPS checks the network
 * provider and offers a dialog that opens the system location settings.
 */
package com.cyreTra.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocation {
	private boolean gps_enabled = false;
	private boolean network_enabled = false;
	private boolean isHasLocation = false;
	private Context myContext;
	
	/**
	 * Delay in milliseconds, used both as the minimum update interval and as the timeout before
	 * the last-known fallback. Both constructors overwrite it: the first sets 20000, and the
	 * second multiplies seconds by 1000, so 30 becomes 30000.
	 */
	private int LONG_DELAY = 40000;

	public MyLocation(Context context) {
		this.LONG_DELAY = 20000;
		this.myContext = context;
	}
	public MyLocation(Context context, int SecordGetGPS) {
		this.LONG_DELAY = SecordGetGPS * 1000;
		this.myContext = context;
	}
	public Context getContext() {
		return myContext;
	}

	/**
	 * Callback that receives either the first fix or, after the timeout, a last-known location or
	 * null.
	 */
	public abstract static class LocationResult {
		public abstract void gotLocation(Location location);
	}

	private LocationManager locationManager;
	private LocationResult locationResult;

	/**
	 * Returns false without ever calling back when neither provider is enabled. It clears
	 * isHasLocation so that a new request can deliver again.
	 */
	public boolean getLocation(LocationResult result) {
		locationResult = result;
		isHasLocation = false;
		if (locationManager == null) {
			locationManager = (LocationManager) myContext.getSystemService(Context.LOCATION_SERVICE);
		}
		// exceptions will be thrown if provider is not permitted.
		try {
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(true);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		locationManager.getBestProvider(criteria, true);

		if (gps_enabled || network_enabled) {
			if (network_enabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LONG_DELAY, 0, locationListenerNetwork);
			}
			if (gps_enabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LONG_DELAY, 0, locationListenerGps);
			}
			// Fires once after LONG_DELAY, and its task runs on the Timer's own background thread.
			Timer timer1 = new Timer();
			timer1.schedule(new GetLastLocation(timer1), LONG_DELAY);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reports only whether the network provider is enabled; the GPS provider is never consulted
	 * here.
	 */
	public boolean checGPSOnly() {
		if (locationManager == null) {
			locationManager = (LocationManager) myContext.getSystemService(Context.LOCATION_SERVICE);
		}
		try {
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		return network_enabled;
	}

	/**
	 * When the network provider is off, it returns false and shows a cancelable dialog whose
	 * positive button launches ACTION_LOCATION_SOURCE_SETTINGS. It must be called where myContext
	 * can show a dialog.
	 */
	public boolean checkGPS() {
		boolean isGPS = true;
		if (!checGPSOnly()) {
			isGPS = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			builder.setMessage("Turn on location services to allow \"Application\" to determine your location.")
					.setCancelable(true).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}).setPositiveButton("Setting", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							myContext.startActivity(gpsOptionsIntent);
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
		return isGPS;
	}

	// True for the first of the two listeners and the timer to deliver; it marks the fix as taken.
	private synchronized boolean isFirstResult() {
		// Synchronized because the listeners run on the requesting thread's looper while the timer
		// task runs on the Timer thread, and both race to claim the single result.
		if (isHasLocation) {
			return false;
		}
		isHasLocation = true;
		return true;
	}

	// Define a listener that responds to location updates
	LocationListener locationListenerGps = new LocationListener() {
		// After winning the claim, it delivers the fix and then removes both registrations, so no
		// further updates come from either provider.
		public void onLocationChanged(Location location) {
			if (!isFirstResult()) {
				return;
			}
			locationResult.gotLocation(location);
			locationManager.removeUpdates(this);
			locationManager.removeUpdates(locationListenerNetwork);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (!isFirstResult()) {
				return;
			}
			locationResult.gotLocation(location);
			locationManager.removeUpdates(this);
			locationManager.removeUpdates(locationListenerGps);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public class GetLastLocation extends TimerTask {
		private Timer timer1;

		public GetLastLocation(Timer timer1) {
			this.timer1 = timer1;
		}

		public void run() {
			timer1.cancel();
			// Cancelling first stops the timer from running again. If a listener has already
			// delivered, the claim fails and only the cleanup at the end runs.
			if (isFirstResult()) {
				locationManager.removeUpdates(locationListenerGps);
				locationManager.removeUpdates(locationListenerNetwork);
				Location net_loc = null, gps_loc = null;
				if (gps_enabled)
					gps_loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (network_enabled)
					net_loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				// if there are both values use the latest one
				if (gps_loc != null && net_loc != null) {
					// Prefers the more recent fix by getTime. On a tie, for example both at 1000
					// ms, the strict comparison picks the network location.
					if (gps_loc.getTime() > net_loc.getTime()) {
						locationResult.gotLocation(gps_loc);
					} else {
						locationResult.gotLocation(net_loc);
					}
					return;
				} else if (gps_loc != null) {
					locationResult.gotLocation(gps_loc);
					return;
				} else if (net_loc != null) {
					try {
						locationResult.gotLocation(net_loc);
					} catch (Exception e) {
						MyLog.w("", e);
					}
					return;
				} else {
					((Activity) myContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Reached only when neither provider has a last-known fix. The null is
							// posted through runOnUiThread, which needs myContext to be an
							// Activity, so the cast above fails for any other Context.
							locationResult.gotLocation(null);
						}
					});

				}
			}
			// The early returns skip this line, so it runs only after a lost claim or after the
			// null fallback.
			isHasLocation = false;
			timer1.cancel();
			timer1.purge();

		}
	}
}
