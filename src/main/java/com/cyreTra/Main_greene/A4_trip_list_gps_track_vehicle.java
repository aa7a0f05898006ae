/*
 * Shows a trip's chauffeur or vehicle on a map and refreshes it by polling a web service. A
 * one-second Timer raises Count, and once Count passes TOTALSECORD_RELOAD with no load in flight,
 * a TaskProcess fetches the position. onPostExecute parses it into DataChauffeur. For a booker's
 * first load it downloads the profile image first, then calls LoadData, which redraws the markers.
 * For "Customer In Car" or "On The Way" it chains a GET_ROUTE task, and that task's result fills
 * the ETA panels and the alert text. stopTimer, isBusy_Load, Count, totalSeconds, Point_B_PUDO and
 * backupString are shared between the UI thread, the timer thread and these tasks, and the alert
 * service's on/off state lives in MyApp keyed by trip ID.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Object.Profile;
import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.CustomItemizedOverlay;
import com.cyreTra.Util.CustomOverlayItem;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.RouteMap;
import com.cyreTra.Util.listenProfile;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every button and for both ETA panels; the TextToSpeech init
 * callback is implemented but does nothing.
 */
public class A4_trip_list_gps_track_vehicle extends MapActivity implements View.OnClickListener, TextToSpeech.OnInitListener
{
	
	private Button btnBack_, btnCall_my_chauffeur,btnAllowAlert,btnAllowViewImage,btnDone;
	private TextView  tvTimeStampValue,tvStatusValue,tvEstimate,tvEstimateValue,
	tvTimeStampValue_2,tvStatusValue_2,tvEstimate_2,tvEstimateValue_2;
	private RelativeLayout linearEstimate,linearEstimate_2;
	/**
	 * isBusy blocks a second dial until onActivityResult clears it; isBusy_Load is true while a
	 * timer-started load runs, so the timer starts no other load.
	 */
	protected boolean isBusy , isBusy_Load;
	// Map
	private MapView mapView;
	// WebView
	private WebView WebView;
	/**
	 * Set by the GET_ROUTE task on its background thread and read in onPostExecute and voiceAlert;
	 * it is null whenever no route could be built.
	 */
	private RouteMap Route;
	/**
	 * Route length in miles, from metres times 0.000621371.
	 */
	private double Distance;
	/**
	 * Route duration in seconds, which is split into Hour, Minute and Second for display and
	 * speech.
	 */
	private int seconds;
	private int Hour, Minute, Second;
	/**
	 * When true, the first position result downloads the profile image before LoadData runs, and
	 * the passenger-image button is not driven by the chauffeur data.
	 */
	private boolean isBooker;
	/**
	 * Becomes true only when the image download returns a bitmap; Check_Image uses it to show or
	 * hide the passenger-image button.
	 */
	private boolean isCheckPaxImage;
	// Point in Map
	private GeoPoint Point_A_Chauffeur, Point_B_PUDO;
	// Trip data
	private String sTripID, ChauffeurPhone,ChauffeurName,ChauffeurID,default_ChauffeurName;
	/**
	 * The last parsed position. LoadData and GET_ROUTE both read it, so a route task can only
	 * follow a successful position parse.
	 */
	private ChauffeurPosition DataChauffeur;
	/**
	 * Set by onPause, onDestroy and the "Done" status. Timer ticks then do nothing, and
	 * onPreExecute cancels new tasks.
	 */
	private boolean stopTimer;
	// Time Refresh
	private Timer timer;
	/**
	 * Task codes are passed to execute and echoed back as the first field of the result string, so
	 * onPostExecute can tell which request finished.
	 */
	private int GET_CHAUFFEUR_POSITION = 1, GET_ROUTE = 3;
	// Task
	private int ACTION_CALL = 2, ALLOW_CHAUFFEUR = 4, LOAD_IMAGE = 5; 
	// Time Refresh GPS Position
	private int TOTALSECORD_RELOAD = 30, Count = 31;
	/**
	 * Lets the map zoom to level 17 and snap to centre only on the first draw; later refreshes
	 * only pan.
	 */
	private boolean isFirst = true;
	private int Duration = 0;
	/**
	 * Address text that was last geocoded successfully, so the geocoder runs again only when the
	 * pickup or dropoff text changes.
	 */
	private String backupString = "";
	// Alert When Arrived PUDO
	private int totalSeconds;

	/**
	 * Order matters here: the trip extras must be read before getCompoment, because that method
	 * disables the call button based on ChauffeurPhone.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_gps_track_vehicle);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Reading the login user ID is only a probe. If it throws, the application state is taken
		// to be lost and is restored from the stored backup.
		try
		{ MyApp Store = ((MyApp) getApplicationContext());
			Store.getLoginP().getUserID();
		}
		catch (Exception e)
		{
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp Store = ((MyApp) getApplicationContext());
			Store.updateMyApp(Store.Restore());
		}

		// DEFINED SCREEN OR OTHERS...
		Intent intent = getIntent();

		// Trip ID, chauffeur phone, name and ID come from the launching intent; isBooker defaults
		// to false when absent.
		sTripID = intent.getStringExtra("sTripID");
		ChauffeurPhone = intent.getStringExtra("ChauffeurPhone");
		default_ChauffeurName = intent.getStringExtra("ChauffeurName");
		ChauffeurName = default_ChauffeurName;
		ChauffeurID = intent.getStringExtra("ChauffeurID");
		isBooker = intent.getBooleanExtra("isBooker", false);
		getCompoment();
		WebView.setVisibility(View.GONE);
		linearEstimate.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.VISIBLE);
		// The timer is scheduled with no delay and a 1000 ms period. Each tick only counts up;
		// actual loads happen every ~31 ticks.
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new TimerRefresh(timer), 0, 1000);
		}
		// Start Service Here...
		MyApp store = (MyApp) getApplicationContext();
		// Check technical Alert
		if(store.getAlertOnOff())
		{
			// Alert on at entry also sets the vehicle voice flag in the store.
			store.setVoiceVehicle(true);
		}
		// The alert service only stays on for the same trip
		if (store.getTripID_For_Service_Alert() != null && store.getTripID_For_Service_Alert().equals(sTripID))
		{
			// Check for entry state;
			// #1 entry for the second times and have alert On
			if (store.getAlertOnOff())
			{
				// Same trip with alert already on: the flags are written again and the alert
				// service is (re)started so it keeps tracking this trip.
				store.setAlertOnOff(true);
				store.setTripID_For_Service_Alert(sTripID);
				NOTE.startMyService(this, S2_Alert_GPS_Tracking.class);
				btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
			}
			// #2 entry for the second times and have alert Off
			else
			{
				store.setAlertOnOff(false);
				store.setTripID_For_Service_Alert("");
				NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
				btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
			}
		}
		else
		{
			// A different or missing trip means the alert from any earlier trip is switched off
			// and its service stopped.
			store.setAlertOnOff(false);
			store.setTripID_For_Service_Alert("");
			NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
			btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
		}
		
		// Run Bestlocation Here...
		
		NOTE.startMyService(this, BestLocation.class);

	}

	/**
	 * Text-to-speech initialisation is ignored; no speech engine is created in this class.
	 */
	@Override
	public void onInit(int status)
	{
	}


	/**
	 * Lets timer ticks fetch again after onPause; the timer itself keeps running across pause and
	 * resume.
	 */
	public void onResume()
	{
		super.onResume();
		stopTimer = false;
	}
	/**
	 * The services are stopped only when the alert is off. With the alert on, the alert and
	 * BestLocation services keep running after this screen closes.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		// Stop Service Here...
		MyApp store = (MyApp) getApplicationContext();
		if (!store.getAlertOnOff())
		{
			store.setAlertOnOff(false);
			store.setTripID_For_Service_Alert("");
			NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
			// Stop BestLocation
			NOTE.stopMyService(this, BestLocation.class);

		}
		
		stopTimer = true;
		timer.purge();
		timer.cancel();
	}

	/**
	 * -1 is Activity.RESULT_OK, so the caller sees a normal return.
	 */
	@Override
	public void onBackPressed()
	{
		setResult(-1);
		finish();
	}

	/**
	 * Stops polling while hidden and backs up the application store, which onCreate can later
	 * restore.
	 */
	public void onPause()
	{
		super.onPause();
		stopTimer = true;
		MyApp Store = ((MyApp) getApplicationContext());
		((MyApp) getApplicationContext()).Backup(Store);
	}

	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Any returning activity, the dialer or the passenger image screen, clears isBusy so the call
	 * button works again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
	}

	/**
	 * Binds the views, starts with the expanded panel linearEstimate_2 hidden, and matches the
	 * alert button to the store's current alert flag.
	 */
	private void getCompoment()
	{
		// Map
		mapView = (MapView) (View) findViewById(R.id.Map);
		// WebView
		WebView = (WebView) findViewById(R.id.WebView);

		linearEstimate = (RelativeLayout) findViewById(R.id.linearEstimate);
		tvTimeStampValue = (TextView) findViewById(R.id.tvTimeStampValue);
		tvStatusValue = (TextView) findViewById(R.id.tvStatusValue);
		tvEstimate = (TextView) findViewById(R.id.tvEstimate);
		tvEstimateValue = (TextView) findViewById(R.id.tvEstimateValue);
		
		linearEstimate_2 = (RelativeLayout) findViewById(R.id.linearEstimate_2);
		linearEstimate_2.setVisibility(View.GONE);
		
		tvTimeStampValue_2 = (TextView) findViewById(R.id.tvTimeStampValue_2);
		tvStatusValue_2	   = (TextView) findViewById(R.id.tvStatusValue_2);
		tvEstimate_2 	   = (TextView) findViewById(R.id.tvEstimate_2);
		tvEstimateValue_2  = (TextView) findViewById(R.id.tvEstimateValue_2);
		btnDone = (Button) findViewById(R.id.btnDone);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnCall_my_chauffeur = (Button) findViewById(R.id.btn_bottom_2);
		btnAllowViewImage = (Button) findViewById(R.id.btn_bottom_4);
		btnAllowAlert = (Button) findViewById(R.id.btn_bottom_3);

		
		MyApp store = (MyApp) getApplicationContext();

		if(store.getAlertOnOff())
		{
			btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
		}
		else
		{
			btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
			
		}
		// If the phone number is null OR empty, disable the call button.
		if (ChauffeurPhone == null || ChauffeurPhone.equals(""))
			btnCall_my_chauffeur.setEnabled(false);

		// Event
		btnDone.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnAllowViewImage.setOnClickListener(this);
		btnAllowAlert.setOnClickListener(this);

		btnCall_my_chauffeur.setOnClickListener(this);
		linearEstimate.setOnClickListener(this);
		linearEstimate_2.setOnClickListener(this);
		
		

		// Setup the Font And Color ...

		NOTE.setTextFont(this, Color.BLACK, btnBack_);

	}

	/**
	 * The view is matched by identity. linearEstimate and btnDone swap between the compact and
	 * expanded panels.
	 */
	public void onClick(View v)
	{

		// ====================================================
		// Back to the Old Page...
		// ====================================================

		if (v == this.btnBack_)
		{
			onBackPressed();
		}

		// ====================================================
		// call my chauffeur...
		// ====================================================

		else if (v == this.btnCall_my_chauffeur)
		{
			// isBusy stays true until onActivityResult, so repeated taps cannot start a second
			// call intent.
			if (!isBusy)
			{
				isBusy = true;
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(ChauffeurPhone)));
				startActivityForResult(intent, ACTION_CALL);

			}

		}
		else if(v== linearEstimate)
		{
			// Despite the variable name, alpha goes from 0 to 1, so the expanded panel fades in
			// while the compact one is hidden.
			Animation FadeOut = new AlphaAnimation(0.0f, 1.0f);
			FadeOut.setDuration(300);
			linearEstimate_2.setAnimation(FadeOut);
			
			linearEstimate.setVisibility(View.GONE);
			linearEstimate_2.setVisibility(View.VISIBLE);
		}
		else if (v==btnDone)
		{
			// Fades the expanded panel from opaque to clear as it is hidden and the compact panel
			// returns.
			Animation FadeOut = new AlphaAnimation(1.0f, 0.0f);
			FadeOut.setDuration(300);
			linearEstimate_2.setAnimation(FadeOut);
			
			linearEstimate.setVisibility(View.VISIBLE);
			linearEstimate_2.setVisibility(View.GONE);
		}
		// ====================================================
		// Passenger Allow View Image...
		// ====================================================
		else if (v == this.btnAllowViewImage)
		{
			// showPassengerImage is true only when LoadData saw a non-booker trip with
			// getiPadImage() == 1; then the button opens the passenger image screen instead of
			// toggling.
			if(showPassengerImage)
			{
				Intent intent = new Intent();
				intent.setClass(A4_trip_list_gps_track_vehicle.this, A4_trip_list_passenger_image.class);
				startActivityForResult(intent, 0);
			}
			else
			{
				// The icon is picked from the old value: open becomes the "ignore" icon. The flag
				// is flipped afterwards, so ALLOW_CHAUFFEUR sends the new state.
				if (isOpenViewImage)
					btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image_ignore);
				else
					btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image);
				
				isOpenViewImage = !isOpenViewImage;
				
				new TaskProcess().execute(ALLOW_CHAUFFEUR);
			}
			
		}
		// ====================================================
		// Alert On / Off...
		// ====================================================
		else if (v == this.btnAllowAlert)
		{
			// Toggles the alert: off clears the stored trip ID and stops the service; on binds the
			// service to this trip.
			MyApp store = (MyApp) getApplicationContext();
			if (store.getAlertOnOff())
			{
				store.setAlertOnOff(false);
				store.setTripID_For_Service_Alert("");
				NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
				btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
			}
			else
			{
				store.setAlertOnOff(true);
				store.setTripID_For_Service_Alert(sTripID);
				NOTE.startMyService(this, S2_Alert_GPS_Tracking.class);
				btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
			}

		}
		// ====================================================
		// Network Check...
		// ====================================================
		if (!NOTE.isNetworkAvailable(this))
		{
		}

	}

	// ========================================================
	// Show the trip information in the top panels....
	// ========================================================

	private void popupTopInformation(String LabelEstimate, String Time, String status, String miles)
	{
		// Both panels receive identical text, so switching between them never shows stale values.
		tvTimeStampValue.setText(Time);
		tvStatusValue.setText(status);
		tvEstimate.setText(LabelEstimate);
		tvEstimateValue.setText(miles);
		
		tvTimeStampValue_2.setText(Time);
		tvStatusValue_2.setText(status);
		tvEstimate_2.setText(LabelEstimate);
		tvEstimateValue_2.setText(miles);
		
	}

	// ========================================================
	// Draw Point In Map....
	// ========================================================
	
	private void drawPointInMap(GeoPoint point, int icon_id_marker, String LocationName, String Address, int icon_id_call, boolean isFocusThisPoint, String FileName)
	{
		// ====================================================
		// 0.0 Get Point And Information
		// ====================================================
		
		// A. The Point Need to Draw Red , Green ,Black
		// B. LocationName
		// C. Address Follow to LocationName
		
		// 1. Get the marker drawable;
		Drawable drawable = getResources().getDrawable(icon_id_marker);
		
		// 2. Add Custom Item To Drawable;
		CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay = new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
		
		// 3. if icon_id_marker is Red Plus Offset
		if (icon_id_marker == R.drawable.icon_marker_red)
		{
			// The red destination marker gets a 20-pixel balloon offset; other markers keep the
			// default.
			itemizedOverlay.setBalloonBottomOffset(20);
		}
		
		// 4.  create a OnClickListener to the callback when the user taps on the overlay item.
		View.OnClickListener event = new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
						// Tapping the balloon's call icon opens a yes/no box showing the number;
						// only "Call" starts the dial intent.
						View.OnClickListener listenerYes = new View.OnClickListener(){

							public void onClick(View view)
							{
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(ChauffeurPhone)));
								startActivityForResult(intent, ACTION_CALL);
							}
							

						};
						
						NOTE.creatMsgBoxYesNo1(A4_trip_list_gps_track_vehicle.this, "",  NOTE.un_PhoneFormat(ChauffeurPhone),"Cancel", null, "Call", listenerYes);
						
			}
		};

		// 5. Finished Setup Items
		if (ChauffeurPhone == null || ChauffeurPhone.trim().equals(""))
			icon_id_call = 0;
		// With no usable phone number, icon_id_call was forced to 0, so the item is built without
		// the call icon resource.
		CustomOverlayItem overlayItem = new CustomOverlayItem(point, LocationName, Address, icon_id_call,0, event, FileName);
		itemizedOverlay.addOverlay(overlayItem);
		
		// 6. Focus on the point
		if (isFocusThisPoint)
		{
			// Snap-to-centre follows isFirst, so only the first focus recentres; onTap opens this
			// item's balloon.
			itemizedOverlay.setSnapToCenter(isFirst);
			itemizedOverlay.onTap(point, mapView);
		}
		
		// 7. Add the overlay to the map
		mapView.getOverlays().add(itemizedOverlay);
		
	}

	/**
	 * MapActivity requires this; the activity reports that it draws no route.
	 */
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	// Alert
	private void voiceAlert(String status)
	{
		// Builds the alert text only while the stored alert flag is on; the result is logged here.
		MyApp store = (MyApp) getApplicationContext();
		if (store.getAlertOnOff())
		{
			String AlertString = "";
			if(status.equals("Arrived"))
			{
				// Arrival resets the countdown threshold, so a later trip leg starts fresh, and it
				// uses the profile's arrival message.
				totalSeconds = 0;
				AlertString = store.getLoginP().getPassengerAlertDistanceMsgArr();
				MyLog.i("Alert String", AlertString);
			}
			else
			{
				// Route is non-null here, because the non-"Arrived" path runs only from a
				// successful GET_ROUTE result.
				Distance = Route.getLength() * 0.000621371;
				seconds = Route.getDuration();

				// totalSeconds is the threshold the remaining time must drop below before the next
				// alert. Example: 1500 s left with threshold 0 sets it to 1501, so the first check
				// passes; that alert sets it to 1200, and nothing more is built until less than
				// 1200 s remain.
				if (totalSeconds == 0)
					totalSeconds = seconds + 1;
				// Example: 3725 seconds gives Hour 1, Minute 2, Second 5.
				Hour = seconds / 3600;
				Minute = (seconds % 3600) / 60;
				Second = seconds - (Hour * 3600) - (Minute * 60);

				if (status.equals("Customer In Car") || status.equals("On The Way"))
				{
					// Distance Alert
					// OTW
					if (totalSeconds > seconds)
					{
						// Units are singular for 1, plural above 1 and dropped for 0; for example
						// Hour 2 gives "2 hours " and Hour 0 gives "".
						String sHour   = Hour   + " hour ";
						if (Hour > 1)
							sHour = Hour + " hours ";
						else if (Hour == 0)
							sHour = "";

						String sMinute = Minute + " minute ";
						if (Minute > 1)
							sMinute = Minute + " minutes ";
						else if (Minute == 0)
							sMinute = "";

						String sSecond = Second + " second ";
						if (Second > 1)
							sSecond = Second + " seconds ";
						else if (Second == 0)
							sSecond = "";
						AlertString = store.getLoginP().getPassengerAlertDistanceMsgOTW();
						// "[Time]" becomes %s and is filled first, and only then does "[Miles]"
						// become %s. In the reverse order, a format call with one argument would
						// meet two specifiers and throw.
						AlertString = AlertString.replace("[Time]", "%s");
						
						// Over 10 minutes left, the next alert waits until 5 minutes less remain;
						// for example, 1500 s sets the threshold to 1200.
						if (seconds > 600)
						{
							totalSeconds = seconds - 300;
							AlertString = String.format(AlertString, sHour + sMinute + sSecond);
							String sMiles = String.format("%.1f miles ", Distance);
							AlertString = AlertString.replace("[Miles]","%s");
							AlertString = String.format(AlertString, sMiles);
						}

						else if (seconds > 60)
						{
							// Between 61 and 600 seconds, alerts come each minute, for example 300
							// s sets the threshold to 240.
							totalSeconds = seconds - 60;
							AlertString = String.format(AlertString, sHour + sMinute + sSecond);
							String sMiles = String.format("%.1f miles ", Distance);
							AlertString = AlertString.replace("[Miles]","%s");
							AlertString = String.format(AlertString, sMiles);
						}

						else if (seconds > 15)
						{
							totalSeconds = seconds - 15;
							// At 60 seconds or less the hour part is left out, since it is zero.
							AlertString = String.format(AlertString, sMinute + sSecond);
							String sMiles = String.format("%.1f miles ", Distance);
							AlertString = AlertString.replace("[Miles]","%s");
							AlertString = String.format(AlertString, sMiles);
						}

						else // 15 seconds or less left
						{
							// The last alert, at 15 seconds or less, sets -1000. The remaining
							// time never falls below that, so no further alert is built until
							// "Arrived" resets it.
							totalSeconds = -1000;
							AlertString = String.format(AlertString, sMinute + sSecond);
							String sMiles = String.format("%.1f miles ", Distance);
							AlertString = AlertString.replace("[Miles]","%s");
							AlertString = String.format(AlertString, sMiles);
						}
						MyLog.i("Alert String", AlertString);
					}

				}
			}
			
		}
	}

	// ========================================================
	// task Get Chauffeur Position, Route, Image ...
	// ========================================================
	private class TaskProcess extends AsyncTask<Integer, String, String>

	{
		/**
		 * Shown in onPreExecute; dismissed in onPostExecute or onCancelled.
		 */
		private MyProcessBar ProgressBar;

		protected void onPreExecute()
		{

			// Network Detected

			if (!NOTE.isNetworkAvailable(A4_trip_list_gps_track_vehicle.this) || stopTimer)
			{
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A4_trip_list_gps_track_vehicle.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		// Close Progress Bar when the task is cancelled...
		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			isBusy_Load = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE)
		{
			String Method = "";
			HashMap<String, String> parameter = new HashMap<String, String>();
			MyApp store = (MyApp) getApplicationContext();
			Location myLocation = ((MyApp) getApplicationContext()).getBestMyLocation();
			String sUserID = store.getsCustomerID();
			String sUIUD = store.getUIUD();
			String sURL = store.getURL(A4_trip_list_gps_track_vehicle.this);
			// get positon of chauffeur....

			if (CASE[0] == GET_CHAUFFEUR_POSITION)
			{
				// sTripID , sUIUD , sUserID , sLongitude , sLatitude
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sTripID", sTripID);
				// With no current fix, the passenger's coordinates are sent as 0.0; values use
				// seven decimals and a trailing space.
				if (myLocation == null)
				{
					parameter.put("sLongitude", String.format("%.7f ", 0.0));
					parameter.put("sLatitude", String.format("%.7f ", 0.0));
				}
				else
				{
					parameter.put("sLongitude", String.format("%.7f ", myLocation.getLongitude()));
					parameter.put("sLatitude", String.format("%.7f ", myLocation.getLatitude()));
				}

				Method = "getGPSPosition";
			}

			else if (CASE[0] == GET_ROUTE)
			{

				// The route starts at the chauffeur's coordinates, else the vehicle's. A latitude
				// of 0.0 counts as no fix, and if both are 0.0 no route is requested.
				double fromLatitude = 0.0, fromLongtitude = 0.0;
				if (DataChauffeur.getLatitude_Chauffeur() != 0.0)
				{
					fromLatitude = DataChauffeur.getLatitude_Chauffeur();
					fromLongtitude = DataChauffeur.getLongitude_Chauffeur();
				}
				else if (DataChauffeur.getLatitude_Vehicle() != 0.0)
				{
					fromLatitude = DataChauffeur.getLatitude_Vehicle();
					fromLongtitude = DataChauffeur.getLongitude_Vehicle();
				}
				String sLocationString = "";

				// Generate Route From Chauffeur to Pickup Or Drop off Location
				Route = null;
				// The destination is the dropoff while the customer is in the car, or the pickup
				// while the chauffeur is on the way; other statuses leave it empty.
				if (DataChauffeur.getStatusDescription().equals("Customer In Car") && fromLatitude != 0.0)
				{
					sLocationString = DataChauffeur.getDropoffDesc();
				}
				else if (DataChauffeur.getStatusDescription().equals("On The Way") && fromLatitude != 0.0)
				{
					sLocationString = DataChauffeur.getPickupDesc();
				}

				if (!sLocationString.equals(""))
				{
					// Geocoding runs only for new address text. A failed lookup leaves
					// backupString unchanged, so the same text is tried again next time.
					if (!backupString.equals(sLocationString))
					{
						Point_B_PUDO = Connect.getGeoPoint(sLocationString, A4_trip_list_gps_track_vehicle.this);
						if (Point_B_PUDO != null)
							backupString = sLocationString;
					}
				}
				// GeoPoint keeps microdegrees, so dividing by 1E6 gives degrees again.
				if (Point_B_PUDO != null && fromLatitude != 0.0)
					Route = Connect.getRoute(A4_trip_list_gps_track_vehicle.this, fromLatitude,
							fromLongtitude, Point_B_PUDO.getLatitudeE6() / 1E6,
							Point_B_PUDO.getLongitudeE6() / 1E6);

				// A failed route zeroes the duration and distance fields; onPostExecute then only
				// pans to the chauffeur.
				if (Route == null)
				{
					seconds = 0;
					Distance = 0.0;
					return CASE[0] + "\ufffd" + "false";
				}
				else
				{
					return CASE[0] + "\ufffd" + "true";
				}

			}
			else if (CASE[0] == ALLOW_CHAUFFEUR)
			{
				// sUIUD,sUserID,sCustomerID, sRequestType,sData
				parameter.put("sUIUD", store.getsUIUD());
				// Sends the passenger-picture permission as "1" or "0" from the already toggled
				// isOpenViewImage.
				parameter.put("sUserID", store.getsUserID());
				parameter.put("sCustomerID", store.getsCustomerID());
				parameter.put("sRequestType", "PASSENGERPICTURE");
				parameter.put("sData", isOpenViewImage?"1":"0");
				
				String Result =Connect.WebService(sURL, "processCustomerProfile", parameter);
				return CASE[0] + "\ufffd" + Result;
			}
			else if (CASE[0] == LOAD_IMAGE)
			{

				int sCustomerID = store.getLoginP().getCustomerID();
				// The image address is the service URL with "service.svc" removed, followed by
				// ProfileImages/<customer ID>.jpg.
				String URL = sURL.replace("service.svc", "");
				URL += "ProfileImages/" + store.getLoginP().getCustomerID() + ".jpg";

				// Down load Image Here...
				Bitmap bitmapNEW = Connect.DownLoadImageByURL(URL, A4_trip_list_gps_track_vehicle.this, sCustomerID + ".jpg");
				if (bitmapNEW != null)
				{
					isCheckPaxImage = true;
				}

				// The payload is the task code itself, so it is never empty and passes the checks
				// in onPostExecute.
				return CASE[0] + "\ufffd" + LOAD_IMAGE;
			}
			return CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);

		}

		protected void onPostExecute(String result)
		{
			if (ProgressBar.isShowing())
			{
				ProgressBar.dismiss();
			}
			isBusy_Load = false;
			// Results need a second, non-empty field before any branch runs; an empty service
			// reply is ignored.
			String[] ArrayString = result.split("\ufffd");

			if (ArrayString.length > 1)
			{

				if (!ArrayString[1].equals(""))
				{
					if (ArrayString[0].equals(GET_CHAUFFEUR_POSITION + ""))
					{

						DataChauffeur = Parse.ChauffeurPosition(ArrayString[1]);
						if (DataChauffeur.getStatusDescription() != null)
						{
							// Only once per screen, and only for a booker without the image yet,
							// does the image download run first. Its result then calls Check_Image
							// and LoadData, so LoadData still runs.
							if (isFirstLoad && isBooker && !isCheckPaxImage)
							{
								isFirstLoad = false;
								// started task
								new TaskProcess().execute(LOAD_IMAGE);
							}
							else
							{
								LoadData();
							} 
							
						}

					}
					else if (ArrayString[0].equals(GET_ROUTE + ""))
					{
						String LabelEstimate = "ETA :                ",LocationName = "", miles = "";
						String Address;

						// With no route, the map just follows the chauffeur and the panel shows
						// the status with an empty estimate.
						if (ArrayString[1].equals("false"))
						{
							if (Point_A_Chauffeur != null)
							{
								
								if (isFirst)
								{
									isFirst = false;
									mapView.getController().setZoom(17);
								}
								mapView.getController().animateTo(
										new GeoPoint(Point_A_Chauffeur.getLatitudeE6(), Point_A_Chauffeur
												.getLongitudeE6()));
							}
							popupTopInformation(LabelEstimate, DataChauffeur.getLatLongTimeStamp(),
									DataChauffeur.getStatusDescription(), miles);

						}
						else
						{
							Distance = Route.getLength() * 0.000621371;
							Duration = Route.getDuration();
							int seconds = Route.getDuration();
							if (totalSeconds == 0)
								totalSeconds = seconds + 1;
							Hour = (Duration / 3600);
							Minute = (Duration % 3600) / 60;
							Second = (Duration - (Hour * 3600)) - (Minute * 60);
							// Example: 2.34 miles and 3725 s give "2.3 miles (1:…)", with Minute 2
							// and Second 5 each passed through NOTE.pad.
							miles = String.format("%.1f miles (%s)", Distance, Hour + ":" + NOTE.pad(Minute) + ":" + NOTE.pad(Second));
							if (DataChauffeur.getStatusDescription().equals("Customer In Car"))
							{
								LabelEstimate = "ETA Dropoff :";
								LocationName = "Dropoff Location";
								// The marker address is the part of the description before the
								// first comma.
								String[] arrayAddress = DataChauffeur.getDropoffDesc().split(",");
								if (arrayAddress.length > 0)
								{
									Address = arrayAddress[0];
								}
								else
								{
									Address = "";
								}
								
								
								if (Point_B_PUDO != null)
									drawPointInMap(Point_B_PUDO, R.drawable.icon_marker_red, LocationName, Address, 0,false,"");

							}
							else if (DataChauffeur.getStatusDescription().equals("On The Way"))
							{
								LabelEstimate = "ETA Arrival :";
								LocationName = "Arrived Location";
								String[] arrayAddress = DataChauffeur.getPickupDesc().split(",");
								if (arrayAddress.length > 0)
								{
									Address = arrayAddress[0];
								}
								else
								{
									Address = "";
								}
								if (Point_B_PUDO != null)
									drawPointInMap(Point_B_PUDO, R.drawable.icon_marker_red, LocationName, Address, 0,false,"");
							}
							MyApp store = (MyApp) getApplicationContext();
							Location location = store.getBestMyLocation();
							if (location != null)
							{
								// The passenger's own location is converted to microdegrees for
								// its GeoPoint marker.
								int lat = (int) (location.getLatitude() * 1E6);
								int lng = (int) (location.getLongitude() * 1E6);
								GeoPoint point = new GeoPoint(lat, lng);
								if (point != null)
									drawPointInMap(point, R.drawable.icon_map_current_2, "Current Location", "",0,false,"");
							}
							// Show Route & Chauffeur
							if (Point_A_Chauffeur != null)
							{
								mapView.getController().animateTo(Point_A_Chauffeur);
								if (isFirst)
								{
									isFirst = false;
									mapView.getController().setZoom(17);
								}
								// Redraws the map so the markers just added appear.
								mapView.invalidate();
							}
							// Voice alert for the distance
							voiceAlert(DataChauffeur.getStatusDescription());	
							popupTopInformation(LabelEstimate, DataChauffeur.getLatLongTimeStamp(),
									DataChauffeur.getStatusDescription(), miles);
						}

					}

					else if (ArrayString[0].equals(LOAD_IMAGE + ""))
					{
						Check_Image();
						LoadData();
					}

				}

			}
			else if (ArrayString[0].equals(ALLOW_CHAUFFEUR + ""))
			{
			}
		}
	}

	/**
	 * The button is hidden unless the image downloaded. When shown, it is set from the stored
	 * profile, and if none is stored the listener sets it again once the profile arrives.
	 */
	private void Check_Image()
	{
		MyApp store = (MyApp) getApplicationContext();
		if (!isCheckPaxImage)
		{
			btnAllowViewImage.setVisibility(View.GONE);
		}
		else
		{
			btnAllowViewImage.setVisibility(View.VISIBLE);
			// With no profile in the store, it is loaded and the toggle set again from it.
			if (store.getProfile() == null)
			{
				store.getProfile(this, new listenProfile()
				{
					@Override
					public void setProfile(Profile profile)
					{
						setAllowViewImage(profile);
					}
				});
			}
			// Runs right away even if the profile is still loading; a null profile shows the
			// "ignore" state until the listener fires.
			setAllowViewImage(store.getProfile());
		}
	}

	// Is ALLOW or IGNORE ...
	private void setAllowViewImage(Profile profile)
	{
		// Permission counts as granted only when the profile's passenger-picture value is exactly
		// 1.
		if (profile != null && profile.getPassengerPicture() == 1)
		{
			isOpenViewImage = true;
			btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image);
		}
		else
		{
			isOpenViewImage = false;
			btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image_ignore);
		}
	}
	// ========================================================
		// task Timer Reload GPS Location ...
		// ========================================================
		private class TimerRefresh extends TimerTask
		{
			/**
			 * The passed timer is not kept.
			 */
			public TimerRefresh(Timer timer)
			{ }
			/**
			 * Runs on the Timer thread. Count is raised there, but the check and the task start
			 * are posted to the UI thread, where AsyncTask must be executed.
			 */
			public void run()
			{
				if (!(stopTimer))
				{

					Count++;
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Fires once Count exceeds 30 and no load is running. Example: the
							// first tick makes Count 32, so the first fetch starts immediately.
							if ((TOTALSECORD_RELOAD - Count) < 0 && !isBusy_Load)
							{
								isBusy_Load = true;
								Count = 0;
								// The position request is sent only when a network is available.
								if (NOTE.isNetworkAvailable_NoSMS(A4_trip_list_gps_track_vehicle.this))
								{
									new TaskProcess().execute(GET_CHAUFFEUR_POSITION);
									MyLog.e("GET_CHAUFFEUR_POSITION", "RELOAD ................................");
								}
							}
						}
					});
				}

			}
		}
		// Check View Image Open->True / Close->False;
		private boolean isOpenViewImage,isFirstLoad = true,showPassengerImage = false;
		/**
		 * Applies the latest DataChauffeur. It sets the passenger-image button for non-bookers,
		 * rebuilds the chauffeur marker, and then handles the status: Arrived and Done update the
		 * panels, in-car and on-the-way chain a route task, and any other status stops here.
		 */
		private void LoadData()
		{
			if (!isBooker)
			{
				// For non-bookers the chauffeur data alone decides the button: value 1 shows it as
				// an image viewer; anything else hides it.
				if (DataChauffeur.getiPadImage() == 1)
				{
					btnAllowViewImage.setVisibility(View.VISIBLE);
					showPassengerImage = true;
					btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_img);
				}
				else 
				{ 
					isOpenViewImage = false;
					btnAllowViewImage.setVisibility(View.GONE);
				}
			}
			else
			{
				showPassengerImage = false;
			}
			
			// ------------------------------------------------
			for (int i = 0; i < mapView.getOverlays().size(); i++)
			{
				mapView.getOverlays().remove(i);
			}

			// All overlays and child views are removed so each poll draws markers from scratch.
			mapView.getOverlays().clear();

			mapView.removeAllViews();
			mapView.getOverlays().isEmpty();

			// ------------------------------------------------
			String Address = "";
			
			// The chauffeur's own fix wins over the vehicle's; a vehicle fix renames the marker.
			// With neither, the previous Point_A_Chauffeur is drawn again.
			if (DataChauffeur.getLatitude_Chauffeur() != 0.0)
			{
				Point_A_Chauffeur = new GeoPoint((int) (DataChauffeur.getLatitude_Chauffeur() * 1E6),
						(int) (DataChauffeur.getLongitude_Chauffeur() * 1E6));
				Address = DataChauffeur.getChauffeur_Address();
				ChauffeurName = default_ChauffeurName;
			}
			else if (DataChauffeur.getLatitude_Vehicle() != 0.0)
			{
				Point_A_Chauffeur = new GeoPoint((int) (DataChauffeur.getLatitude_Vehicle() * 1E6),
						(int) (DataChauffeur.getLongitude_Vehicle() * 1E6));
				Address = DataChauffeur.getVehicle_Address();
				ChauffeurName = "Vehicle Position";
			}
			if (Point_A_Chauffeur != null)
			{
				MyApp store = (MyApp) getApplicationContext();
				// A profile flag of "0" draws the chauffeur marker without the call icon.
				if (!store.getLoginP().getiLiveryShowBtnCallMyChauffeurinTripList().equals("0"))
				{
					drawPointInMap(Point_A_Chauffeur, R.drawable.icon_car_black, ChauffeurName, Address,
							R.drawable.icon_call_green, true,ChauffeurID + ".jpg");

				}
				else
				{
					drawPointInMap(Point_A_Chauffeur, R.drawable.icon_car_black, ChauffeurName, Address, 0, true,ChauffeurID + ".jpg");

				}
			}
			
			// ### Alert Voice...
			if (!((DataChauffeur.getStatusDescription().equals("Customer In Car")) || 
					(DataChauffeur.getStatusDescription().equals("On The Way"))))
			{
				// On arrival the panel shows "Waiting For Passenger(s)" and the countdown
				// threshold is reset.
				if (DataChauffeur.getStatusDescription().equals("Arrived"))
				{
					totalSeconds = 0;
			
					popupTopInformation("ETA :                ", DataChauffeur.getLatLongTimeStamp(),
							DataChauffeur.getStatusDescription(), "Waiting For Passenger(s)");
					voiceAlert(DataChauffeur.getStatusDescription());
				}
				else if (DataChauffeur.getStatusDescription().equals("Done"))
				{
					// "Done" stops polling for good on this screen, turns off and stops the alert
					// service, and hides the alert button.
					stopTimer = true;
					totalSeconds = 0;
					popupTopInformation("ETA :                ", DataChauffeur.getLatLongTimeStamp(),
							DataChauffeur.getStatusDescription(), "");
					
					// Stop Service Here...
					MyApp store = (MyApp) getApplicationContext();
					store.setAlertOnOff(false);
					store.setTripID_For_Service_Alert("");
					NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
					btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
					btnAllowAlert.setVisibility(View.GONE);
				}
			}
			else
				new TaskProcess().execute(GET_ROUTE);

		}

	}
