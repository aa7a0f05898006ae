/*
 * Started service that gathers a location fix on a background thread and hands the best one found
 * to the application object. Each start runs a SampleThread, which waits a second and calls
 * runTask: it reads provider and accuracy settings from shared preferences, seeds bestLocation
 * from the last known fixes and, unless that fix is already GOOD, registers a listener on the
 * thread's own Looper and blocks in Looper.loop. The loop ends when stopLooper runs, from the
 * listener once quality is GOOD, when both providers are off, from interrupt or from onDestroy.
 * bestLocation and the two enabled flags are shared by runTask and the listener callbacks.
 */
package com.cyreTra.Service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Service that collects the best available location
 * and stores it in the application object.
 * 
 */
public class BestLocation extends Service{

    private int startId1;
    private LocationManager locationManager;
    /**
     * Replaced only when isBetterLocation accepts a candidate, and kept across repeated starts of
     * the same service instance.
     */
    private Location bestLocation = null;
    private LocationListener locationListener;
    private boolean networkEnabled = false;
    private boolean gpsEnabled = false;
    /**
     * Looper of the thread blocked in runTask; null while no loop runs, so stopLooper then does
     * nothing.
     */
    private Looper _looper;
    private Timer timer;
    private SampleThread SampleThread ;
    /**
     * runTask writes settings back only for a non-BAD result, and the listener quits the loop at
     * GOOD.
     */
    private enum LocationQuality { 
        BAD,
        ACCEPTED,
        GOOD;
        
        public String toString() {
            return (this == GOOD ? "Good" :
                (this == ACCEPTED ? "Accepted" : "Bad"));
        }
    }
    
    protected String LOG_TAG = "BEST LOCATION";
    
    /**
     * 120000 ms; a time gap beyond this in either direction decides isBetterLocation without
     * looking at accuracy.
     */
    private static final long TWO_MINUTES = 1000 * 60 * 2;
    
    private static final String POLLING_KEY = "POLLING_KEY";
    private static final String DESIRED_KEY = "DESIRED_KEY";
    private static final String ACCEPTED_KEY = "ACCEPTED_KEY";
    private static final String AGE_KEY = "AGE_KEY";
    private static final String PROVIDER_KEY = "PROVIDER_KEY";
    
    private static final String FILE_NAME_SHARE = "GPS_Avariable";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private int MODE = 0;
    
    

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();	  
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Stop Service", startId1 + "");
        // Quitting the looper lets the worker thread leave Looper.loop; the check below is needed
        // because both fields stay null if runTask never got that far.
        stopLooper();
    	if(this.locationListener != null && this.locationManager != null){
    		this.locationManager.removeUpdates(locationListener);
    		Log.e("removeUpdates Service", startId1 + "");
    	}
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onStart(Intent intent, int startid){
        super.onStart(intent, startid);
		Log.e("start Service", startId1 + ""); 
	    // Each start launches a new worker thread, and every such thread shares this service's
	    // fields.
	    new SampleThread().start();
	}
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startid){
    	return super.onStartCommand(intent, flags, startid);
    }
    
    private void setLooper(Looper myLooper) {
    	this._looper = myLooper;
    }

    private void stopLooper() {
    	if (this._looper != null)
    		this._looper.quit();
	}  
    
    
    
    /**
     * Collects the best location from the enabled providers
     * and stores the accuracy settings when a usable fix was found.
     **/
    protected void runTask() {
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        SharedPreferences prefs = this.getSharedPreferences(
        		FILE_NAME_SHARE, MODE);

		// Missing settings fall back to 0, and the provider to "any", which selects both GPS and
		// network.
		final int polling = prefs.getInt(POLLING_KEY, 0);
		final int desired = prefs.getInt(DESIRED_KEY, 0);
		final int accepted = prefs.getInt(ACCEPTED_KEY, 0);
		final int maxAge = prefs.getInt(AGE_KEY, 0);
		final String whichProvider = prefs.getString(PROVIDER_KEY, "any");
        
        
        // determine what providers to use
        final boolean useGps = 
        	whichProvider.equals(LocationManager.GPS_PROVIDER) || 
        	whichProvider.equals("any");
        final boolean useNetwork = 
        	whichProvider.equals(LocationManager.NETWORK_PROVIDER) || 
        	whichProvider.equals("any");

        // check which of the sources are currently enabled
        if (useNetwork)
             this.networkEnabled = locationManager.
                 isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // A provider that is not selected keeps its flag value from before, false on the first
        // run.
        if (useGps)
            this.gpsEnabled = locationManager.
                isProviderEnabled(LocationManager.GPS_PROVIDER);

        // updateBestLocation ignores a null last known fix, so with no cached fix bestLocation
        // stays null here.
        if (gpsEnabled)
            updateBestLocation(locationManager.
                getLastKnownLocation(LocationManager.GPS_PROVIDER));
        if (networkEnabled)
            updateBestLocation(locationManager.
                getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

        // only listen for updates when the last known location is not good enough
        if (desired == 0 || getLocationQuality(desired, accepted, maxAge, 
            bestLocation) != LocationQuality.GOOD) {

            // Built only when desired is 0 or the cached fix is not GOOD; with desired 0, quality
            // never ends the loop, only provider loss, interrupt or onDestroy do.
            locationListener = new LocationListener() {
                // called when a new location is found
                public void onLocationChanged(Location location) {
                    // Delivered on this worker thread, because the requests below pass its Looper.
                    updateBestLocation(location);
                    if (desired != 0 && getLocationQuality(desired, accepted, 
                        maxAge, bestLocation) == LocationQuality.GOOD) {
    					stopLooper();
                    }
                }
        
                public void onProviderEnabled(String provider) {
                    // Names are compared with isSameProvider, so a null name matches neither
                    // provider and changes nothing.
                    if (isSameProvider(provider, 
                            LocationManager.NETWORK_PROVIDER))
                        networkEnabled = true;
                    else if (isSameProvider(provider, 
                            LocationManager.GPS_PROVIDER))
                        gpsEnabled = true;

                }

                public void onProviderDisabled(String provider) {
                    if (isSameProvider(provider, 
                            LocationManager.NETWORK_PROVIDER)) {
                        networkEnabled = false;
                    } else if (isSameProvider(provider, 
                            LocationManager.GPS_PROVIDER)) {
                        gpsEnabled = false;
                    }
        
                    if (!gpsEnabled && !networkEnabled)
                        stopLooper();
                }
        
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    MyLog.i(LOG_TAG, "Provider " + provider + " statusChanged");
                    if (isSameProvider(provider, LocationManager.NETWORK_PROVIDER)) {
                        // TEMPORARILY_UNAVAILABLE still counts as enabled; any other status clears
                        // the flag, and with both flags clear the looper quits.
                        networkEnabled = (status == LocationProvider.AVAILABLE || 
                            status == LocationProvider.TEMPORARILY_UNAVAILABLE);
                    } else if (isSameProvider(provider, LocationManager.GPS_PROVIDER)) {
                        gpsEnabled = (status == LocationProvider.AVAILABLE || 
                            status == LocationProvider.TEMPORARILY_UNAVAILABLE);
                    }
                    
                    if (!networkEnabled && !gpsEnabled)
                        stopLooper();
                }
            };

            // Register for location updates
            if (networkEnabled || gpsEnabled) {
                // Gives the SampleThread a message queue, so listener callbacks can reach it while
                // it blocks in Looper.loop below.
                Looper.prepare();
                setLooper(Looper.myLooper());
    		
    			// Registration follows useGps and useNetwork, not the enabled flags, so a selected
    			// but disabled provider is still registered and can later report
    			// onProviderEnabled; updates come at most every 1000 ms and 1 m.
    			if (useGps)
    				locationManager.requestLocationUpdates(
    					LocationManager.GPS_PROVIDER, 1000, 1, locationListener, Looper.myLooper());
    			if (useNetwork)
    				locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 1000, 1, locationListener, Looper.myLooper());

                // Wait on the looper until it is stopped.
    			final Timer pollTimer = new Timer();
    			pollTimer.schedule(new TimerTask() {
    				public void run() {
    				}
    			}, polling * 1000);

    			// Blocks until stopLooper quits this looper; only then is the timer cancelled, the
    			// looper reference cleared and the listener unregistered.
    			Looper.loop();
    			pollTimer.cancel();
    			setLooper(null);
    			// Unregister the listener once the looper has stopped
    			locationManager.removeUpdates(locationListener);
            }
        }

		// Runs whether or not the listener was used: a GOOD or ACCEPTED best fix writes the three
		// thresholds back, each with its own commit.
		if (getLocationQuality(desired, accepted, maxAge, bestLocation) != LocationQuality.BAD) {
			prefs.edit().putInt(DESIRED_KEY, desired).commit();
			prefs.edit().putInt(ACCEPTED_KEY, accepted).commit();
			prefs.edit().putInt(AGE_KEY, maxAge).commit();
		} else {
			// failed to get a valid location
			MyLog.w(LOG_TAG, "LocationCollector failed to get a location");        
		}
    }
    
    /**
     * Ends a running wait early; runTask then unregisters the listener and grades the best fix as
     * usual.
     */
    public void interrupt() {
    	stopLooper();
    }
    
    /**
     * With desired 50, accepted 100 and maxAge 60, a fix 20 s old with accuracy 40 m is GOOD, with
     * 80 m ACCEPTED and with 150 m BAD. maxAge is in seconds, multiplied by 1000 to compare with
     * the millisecond age, so maxAge 0 gives GOOD only for a fix dated in the future; accepted -1
     * accepts any fix that has an accuracy.
     */
    private LocationQuality getLocationQuality(int desired, int accepted, 
        int maxAge, Location location) {
        
        if (location == null) {
            return LocationQuality.BAD;
        }
    
        if (!location.hasAccuracy()) {
            return LocationQuality.BAD;
        }
    
        long age = System.currentTimeMillis() - location.getTime();
        if (age < maxAge * 1000 && 
            location.getAccuracy() <= desired) {
            return LocationQuality.GOOD;
        }
        
        if (accepted == -1 || location.getAccuracy() <= accepted) {
            return LocationQuality.ACCEPTED;
        }
    
        return LocationQuality.BAD;
    }
    
    /**
     * Synchronized because the worker thread and its listener callbacks both call it. Once a best
     * fix exists, it is passed to MyApp on every call, even when the candidate was rejected.
     */
    private synchronized void updateBestLocation(Location location) {
        if (location != null && isBetterLocation(location, this.bestLocation)) {
            this.bestLocation = location;
        }
        if(bestLocation!=null){
        	MyApp store = ((MyApp) getApplicationContext());
            store.setBestMyLocation(bestLocation);
        }
    }
    
    /**
     * In order: with no current best, any candidate wins; a candidate worse than 30 m loses, even
     * when much newer; two minutes newer wins and two minutes older loses; otherwise more accurate
     * wins, newer and not less accurate wins, and newer from the same provider wins unless over
     * 200 m less accurate. For example, current 10 m and candidate 25 m taken 30 s later give
     * accuracyDelta 15, so the candidate wins only when both share a provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Reject fixes less accurate than 30 meters
        if (location.getAccuracy() > 30)
            return false;

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;
        
        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        
        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = 
                (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        
        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());
        
        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }       
        return false;
    }
    
    /**
     * Null-safe equality: two null providers match, while a null and a non-null one do not.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);        
    }
    
    
    
    /**
     * Thread that runs the location task
     * 
     */
    private class SampleThread extends Thread {
    	
        @Override
        public void run() {
        	// Wait one second before starting
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
      	    // Reached even if the sleep was interrupted, because the exception is only printed.
      	    runTask();    	    
        	
        }
        
    }
    

}
