/*
 * Runs a background service that polls every 30 seconds, while the app's alert switch is on and a
 * trip is set for alerts, for the chauffeur's position, and speaks the progress aloud. A Timer
 * task posts to the main-thread handler, which starts an AsyncTask that calls the "getGPSPosition"
 * web service and parses the reply into the shared DataChauffeur field. For "Customer In Car" or
 * "On The Way", a second AsyncTask routes from the chauffeur or vehicle position to the geocoded
 * dropoff or pickup address. A found route leads to a spoken time and distance message, while
 * "Arrived" speaks a fixed message at once. The fields totalSeconds, backupString and Point_B_PUDO
 * carry state from one tick to the next.
 */
package com.cyreTra.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.google.android.maps.GeoPoint;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.RouteMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class S2_Alert_GPS_Tracking extends Service {

	// Object class
	private ChauffeurPosition DataChauffeur;

	// Request cases
	private Handler handler = new Handler();
	/**
	 * Request codes are put in front of each AsyncTask result, separated by U+FFFD, so
	 * onPostExecute can tell which request returned.
	 */
	private int GET_CHAUFFEUR_POSITION = 1;
	private int GET_ROUTE = 2;
	/**
	 * Set by onDestroy, but the timer is only cancelled by the task at its next tick.
	 */
	private boolean stopTimer;

	// Variable
	private Timer timer;
	private TextToSpeech mTts;
	private double Distance;
	private int seconds, Hour, Minute, Second;
	/**
	 * Time threshold for the next spoken time alert: one is spoken only when the route duration
	 * falls below it. 0 means not yet set, and -1000 means no more time alerts.
	 */
	public int totalSeconds;
	/**
	 * Last address that was geocoded successfully, so the same address is not geocoded again on
	 * every tick.
	 */
	public String backupString = "";
	public GeoPoint Point_B_PUDO;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startid) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopTimer = true;
		mTts.shutdown();

		// Destroy
		MyLog.i("Alert Destroy", "Destroy .................................");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Init
		Init(getApplicationContext(), intent);

		return super.onStartCommand(intent, flags, startId);
	}

	private void Init(Context mContext, Intent intent) {

		// Set default value
		if (this.mTts != null) {
			// Each start command replaces the speech engine, so the previous one is shut down
			// first.
			this.mTts.shutdown();
		}
		this.mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// The language can only be set after the engine reports a successful init.
					mTts.setLanguage(Locale.US);
				}
			}
		});

		// Start timer
		if (timer == null) {
			// Created only once, so repeated start commands do not add more polling; it first runs
			// at once (delay 0), then every 30 000 ms.
			timer = new Timer();
			timer.schedule(new TimerRefresh(timer), 0, 30 * 1000);
		}

	}

	private class TimerRefresh extends TimerTask {

		public TimerRefresh(Timer timer) {
		}

		@Override
		public void run() {
			if (stopTimer) {
				// Stopping happens here, on the timer thread, at the first tick after onDestroy.
				timer.purge();
				timer.cancel();
			} else {
				// Posting to the handler created with the service moves the AsyncTask start off
				// the Timer thread, so onPostExecute runs on the handler's thread.
				handler.post(new Runnable() {

					@Override
					public void run() {

						MyApp store = (MyApp) getApplicationContext();

						try {

							// Alert - On / Off
							if (store.getAlertOnOff()) {

								// Only when a trip is set for the alert
								if (!store.getTripID_For_Service_Alert().equals("")) {
									// An empty trip ID means no trip is set, so no request is
									// made.
									new TaskProcess().execute(GET_CHAUFFEUR_POSITION);
								}
							}

						} catch (Exception ex) {
						}

					}
				});
			}

		}
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private RouteMap Route;

		@Override
		protected String doInBackground(Integer... CASE) {

			// Variable
			HashMap<String, String> parameter = new HashMap<String, String>();
			String sMethod = "";

			// Application store
			MyApp store = ((MyApp) getApplicationContext());

			// Parse parameter
			Location myLocation = store.getBestMyLocation();
			String sUserID = store.getsCustomerID();
			String sUIUD = store.getUIUD();
			String sURL = store.getURL(S2_Alert_GPS_Tracking.this);

			if (CASE[0] == GET_CHAUFFEUR_POSITION) {

				// Header
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sTripID", store.getTripID_For_Service_Alert());

				// Param
				if (myLocation == null) {
					// With no location known, zero coordinates are sent. The "%.7f " format gives
					// seven decimals and a trailing space, using the default locale.
					parameter.put("sLongitude", String.format("%.7f ", 0.0));
					parameter.put("sLatitude", String.format("%.7f ", 0.0));
				} else {
					parameter.put("sLongitude", String.format("%.7f ", myLocation.getLongitude()));
					parameter.put("sLatitude", String.format("%.7f ", myLocation.getLatitude()));
				}

				// Set Method
				sMethod = "getGPSPosition";

			} else if (CASE[0] == GET_ROUTE) {

				// Start point: chauffeur position, else vehicle position
				double A_Lat = 0, A_Lon = 0;
				String PUDO = "";
				Route = null;

				// A latitude of zero counts as missing. If both positions are zero, A_Lat stays 0,
				// and neither an address nor a route is looked up.
				if (DataChauffeur.getLatitude_Chauffeur() != 0) {
					A_Lat = DataChauffeur.getLatitude_Chauffeur();
					A_Lon = DataChauffeur.getLongitude_Chauffeur();
				} else if (DataChauffeur.getLatitude_Vehicle() != 0) {
					A_Lat = DataChauffeur.getLatitude_Vehicle();
					A_Lon = DataChauffeur.getLongitude_Vehicle();
				}

				// Get Dropoff or Pickup address

				if (DataChauffeur.getStatusDescription().equals("Customer In Car") && A_Lat != 0) {
					PUDO = DataChauffeur.getDropoffDesc();
				} else if (DataChauffeur.getStatusDescription().equals("On The Way") && A_Lat != 0) {
					PUDO = DataChauffeur.getPickupDesc();
				}

				// Get GeoPoint only when String not equal to Back up
				if (!PUDO.equals("") && !backupString.equals(PUDO)) {
					// On a failed geocode, backupString is cleared so the same address is tried
					// again on the next tick.
					Point_B_PUDO = Connect.getGeoPoint(PUDO, S2_Alert_GPS_Tracking.this);
					backupString = Point_B_PUDO != null ? PUDO : "";
				}

				// Get Route
				if (Point_B_PUDO != null && A_Lat != 0) {
					// GeoPoint holds microdegrees, so dividing by 1E6 gives degrees, e.g. 40712776
					// becomes 40.712776.
					Route = Connect.getRoute(S2_Alert_GPS_Tracking.this, A_Lat, A_Lon,
							Point_B_PUDO.getLatitudeE6() / 1E6, Point_B_PUDO.getLongitudeE6() / 1E6);
				}

				// Check var Route
				if (Route == null) {

					seconds = 0;
					Distance = 0;

					// Return result
					return CASE[0] + "\ufffd" + "false";

				} else {

					// Return result
					return CASE[0] + "\ufffd" + "true";
				}

			}

			// Call Webservice and Return result
			return CASE[0] + "\ufffd" + Connect.WebService(sURL, sMethod, parameter);

		}

		@Override
		protected void onPostExecute(String result) {

			// Set response
			String[] ArrayString = result.split("\ufffd");

			if (ArrayString.length > 1) {

				if (!ArrayString[1].equals("")) {

					// DataChauffeur is replaced on every position reply, and the GET_ROUTE task
					// started below reads this same object.
					if (ArrayString[0].equals(GET_CHAUFFEUR_POSITION + "")) {

						// Parse Object
						DataChauffeur = Parse.ChauffeurPosition(ArrayString[1]);

						// Check Status Description
						if (DataChauffeur.getStatusDescription() != null) {

							// Other Status
							if (DataChauffeur.getStatusDescription().equals("Customer In Car")
									|| DataChauffeur.getStatusDescription().equals("On The Way")) {

								// Get Direction
								new TaskProcess().execute(GET_ROUTE);

							} else if (DataChauffeur.getStatusDescription().equals("Arrived")) {

								// Alert
								voiceAlert(DataChauffeur.getStatusDescription());
							}
						}

					} else if (ArrayString[0].equals(GET_ROUTE + "")) {

						// voiceAlert runs inside the GET_ROUTE task instance that produced this
						// result, so it reads that instance's Route field.
						if (ArrayString[1].equals("true")) {

							// Alert
							voiceAlert(DataChauffeur.getStatusDescription());
						}
					}
				}
			}
		}

		private void voiceAlert(String Status) {

			// Variable
			String AlertString;

			// Store
			MyApp mStore = (MyApp) S2_Alert_GPS_Tracking.this.getApplicationContext();

			if (mStore.getAlertOnOff()) {

				// Check Status
				if (Status.equals("Arrived")) {

					// Message for Driver Arrived
					totalSeconds = 0;
					// Resetting to 0 makes the next trip leg start with a fresh threshold.
					AlertString = mStore.getLoginP().getPassengerAlertDistanceMsgArr();

					// Voice Alert
					mTts.speak(AlertString, TextToSpeech.QUEUE_FLUSH, null);

					// Log Out put
					MyLog.i("Alert String", AlertString);

				} else {

					// Convert Meter to Miles
					Distance = Route.getLength() * 0.000621371;

					// Get time to completed
					seconds = Route.getDuration();
					// Route length is metres times 0.000621371 miles, e.g. 8047 m gives about 5.0
					// miles. On the first route the threshold becomes duration + 1, e.g. 900 gives
					// 901, so the first alert always passes the check below.
					if (totalSeconds == 0) {
						totalSeconds = seconds + 1;
					}

					// Convert seconds to Time
					Hour = seconds / 3600;
					Minute = (seconds % 3600) / 60;
					// Example: 3725 s gives Hour 1, Minute 2, Second 5.
					Second = seconds - (Hour * 3600) - (Minute * 60);

					// Check Status For Customer In Car or On The Way
					if (Status.equals("Customer In Car") || Status.equals("On The Way")) {

						// If seconds alert is less than total second before
						if (totalSeconds > seconds || mStore.isVoiceVehicle()) {

							// Set default value
							mStore.setVoiceVehicle(false);

							// Hour to String
							String tHour = Hour + " hour ";
							// Gives "1 hour ", "2 hours ", or nothing for zero; minutes and
							// seconds below follow the same rule.
							if (Hour > 1) {
								tHour = Hour + " hours ";
							} else if (Hour == 0) {
								tHour = "";
							}

							// Minute to String
							String tMinute = Minute + " minute ";
							if (Minute > 1) {
								tMinute = Minute + " minutes ";
							} else if (Minute == 0) {
								tMinute = "";
							}

							// Second to String
							String tSecond = Second + " second ";
							if (Second > 1) {
								tSecond = Second + " seconds ";
							} else if (Second == 0) {
								tSecond = "";
							}

							// Set AlertString
							AlertString = mStore.getLoginP().getPassengerAlertDistanceMsgOTW().replace("[Time]", "%s");

							// Alerts get more frequent as arrival nears. Above 10 minutes the next
							// one comes 5 minutes later (900 s sets the threshold to 600), above
							// 60 s it comes 1 minute later, and above 15 s it comes 15 s later.
							// The 15 s and last branches leave hours out of the spoken time.
							if (seconds > 10 * 60) {

								// total second = Current second - 5 minute
								totalSeconds = seconds - 5 * 60;

								// timeToReadyFormat
								AlertString = String.format(AlertString, tHour + tMinute + tSecond);
								// "[Time]" was turned into the only %s, so this first format fills
								// in the time. "[Miles]" then becomes a new %s for the second
								// format.
								String tMile = String.format("%.1f miles ", Distance);
								AlertString = AlertString.replace("[Miles]", "%s");
								AlertString = String.format(AlertString, tMile);

							} else if (seconds > 60) {

								// total second = Current second - 1 minute
								totalSeconds = seconds - 1 * 60;

								// timeToReadyFormat
								AlertString = String.format(AlertString, tHour + tMinute + tSecond);
								String tMile = String.format("%.1f miles ", Distance);
								AlertString = AlertString.replace("[Miles]", "%s");
								AlertString = String.format(AlertString, tMile);

							} else if (seconds > 15) {

								// total second = Current second - 15 seconds
								totalSeconds = seconds - 15;

								// timeToReadyFormat
								AlertString = String.format(AlertString, tMinute + tSecond);
								String tMile = String.format("%.1f miles ", Distance);
								AlertString = AlertString.replace("[Miles]", "%s");
								AlertString = String.format(AlertString, tMile);

							} else {

								// No further time alerts
								totalSeconds = -1000;

								// timeToReadyFormat
								AlertString = String.format(AlertString, tMinute + tSecond);
								String tMile = String.format("%.1f miles ", Distance);
								AlertString = AlertString.replace("[Miles]", "%s");
								AlertString = String.format(AlertString, tMile);
							}

							// Check
							if (Distance > 0 && seconds > 0) {

								// SetText Voice Alert
								mTts.setPitch((float) 1.3); // set pitch level
								// Pitch 1.3 and rate 0.8 stay set on the engine, so later
								// utterances, such as the Arrived message, use them too. Speech
								// only happens when both distance and seconds are above zero.
								mTts.setSpeechRate((float) 0.8); // set speech
																	// speed
																	// rate

								mTts.speak(AlertString, TextToSpeech.QUEUE_FLUSH, null);

								// MyLog
								MyLog.i("Alert String", AlertString);
							}
						}

					}
				}
			}
		}
	}

}
