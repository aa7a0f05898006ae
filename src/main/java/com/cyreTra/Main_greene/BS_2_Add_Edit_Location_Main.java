/*
 * Lets the user pick a pickup, stop or dropoff location for the booking held in MyApp, starting
 * from the device's current position. The current fix is drawn on the map and reverse-geocoded
 * into the address fields. The buttons open child screens with startActivityForResult or, for "As
 * Directed", edit the PUDO entry in place. TaskProcess runs one of two jobs chosen by an integer
 * code: GET_GPS only leads to a location load on the UI thread, and LOAD_PROFILE fetches the
 * customer profile and then opens the history screen. isBusy blocks a second child screen while
 * one is pending. A RESULT_OK or RESULT_FIRST_USER from a child is passed up unchanged and closes
 * this screen.
 */
package com.cyreTra.Main_greene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyOverlyLocation;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BS_2_Add_Edit_Location_Main extends MapActivity implements View.OnClickListener {	
	//String
	private String sStreet 			= "";
	/**
	 * Filled by LoadMap from the reverse-geocoded address. An empty sDescription means no address
	 * has been resolved yet, and Use My Location does nothing while it stays empty.
	 */
	private String sDescription 	= "";
	private String sCity 			= "";
	private String sState 			= "";
	private String sZipCode			= "";
	private String sCountry 		= "";
	
	//int	
	private int LOCATION_DETAIL = 1;	
	/**
	 * Request codes for child screens. GET_GPS and LOAD_PROFILE also serve as job codes for
	 * TaskProcess and are the prefix of its result string.
	 */
	private int PICKUPAIRPORT 	= 2;
	private int PICKUPSOMEWHERE = 3;
	private int MOVE_HISTORY 	= 4;
	private int GET_GPS			= 7;		
	private int LOAD_PROFILE	= 12;
	
	/**
	 * Position indexes the reservation's PUDO list. AddressType 0, 1 and 2 select pickup, stop and
	 * dropoff wording in LoadData. BookType 5 or 6 disables the Summary and Cancel buttons.
	 */
	private int Position;
	private int AddressType;
	private int BookType;

	private MapView mapView;

	/**
	 * MapActivity requires this override; false because no route is drawn on this map.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	private TextView tvTitle;
	private TextView tvMyLocation;
	private Button btnUseMyLocation;
	private Button btnHistory;
	private Button btnPickupAtAirport;
	private Button btnPickupAtWhere;
	private Button btnAsDirected;
	
	private Button btnBack_;
	private Button btnSummary_;
	private Button btnCancel_Order_;
	private Button btnNext_;

	/**
	 * isFirstLoad makes the first window focus start a location load only once. isBusy is set when
	 * a child screen or the profile task starts, and is cleared in onActivityResult, in
	 * onCancelled and on an empty task result.
	 */
	private boolean isFirstLoad;
	private boolean isFromPickupMeUpSomeWhere;
	private boolean isHourly;
	private boolean isBusy;

	/**
	 * Last drawn fix, passed to the Somewhere Else screen. Both stay 0 until LoadMap gets a
	 * non-null location.
	 */
	private double latitude 	= 0;
	private double longitude 	= 0;
	/*******************************************************************************************************************
	 * ACTIVITY
	 *******************************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.bs_2_add_edit_location);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// needRestore must run before LoadData reads the reservation from MyApp, and getCompoment
		// must run before LoadData, which sets text and visibility on the views.
		needRestore();		
		getCompoment();
		isFirstLoad = true;	

		MyApp Store = (MyApp)getApplicationContext();
		// After a restore, if the user had already left the reservation flow, the screen closes
		// before loading anything.
		if(Store.isRestored() && Store.isExitMakeReservation()) finish();
		else LoadData();		
	}	
	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// On the first focus, a dropoff screen reuses the location cached in MyApp when one
		// exists. Every other case starts the GET_GPS job, which reads the cache again and
		// requests a fresh fix if it is empty.
		if(hasFocus && isFirstLoad){
			isFirstLoad = false;
			if(AddressType == 2){
				MyApp Store = (MyApp)getApplicationContext();
				if(Store.getBestMyLocation() == null){
					new TaskProcess().execute(GET_GPS);					
				}else LoadMap(Store.getBestMyLocation());				
			}else new TaskProcess().execute(GET_GPS);
		}					
	}
	@Override
	public void onPause(){
		super.onPause();
		// Saves the app state on every pause so needRestore can rebuild it if the process is
		// killed.
		MyApp Store = (MyApp)getApplicationContext();		
		((MyApp)getApplicationContext()).Backup(Store);
	}
	@Override
	protected void onStart() {
		super.onStart();
		MyApp Store = (MyApp)getApplicationContext();
		// A fresh start, not a restore, also starts a GET_GPS load.
		if(!Store.isRestored()) new TaskProcess().execute(GET_GPS);
	}
	//Restore
	public void needRestore(){
		try {
			MyApp Store = (MyApp)getApplicationContext();
			// Used only as a probe: any exception here, such as a missing login, is taken to mean
			// the app state was lost, so it is restored from the backup.
			Store.getLoginP().getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp Store = (MyApp)getApplicationContext();		
			Store.updateMyApp(Store.Restore());
		}	
	}
	//Load Data
	private void LoadData(){
		Intent intent = getIntent();
		// Missing extras default to Position 0 and AddressType 0, which is the pickup wording.
		Position = intent.getIntExtra("Position", 0);
		AddressType = intent.getIntExtra("AddressType", 0);
		MyApp Store = (MyApp)getApplicationContext(); 
		BookType = Store.getBookType();		
		// Requires a non-null reservation in MyApp, or this line throws.
		isHourly =  Store.getReservation_BS().getRunType().equals("Hourly") ? true : false;
		isFromPickupMeUpSomeWhere = intent.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
		if(BookType==5 || BookType==6){
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);			
		}		
		btnAsDirected.setVisibility(View.GONE);
		// For an AddressType other than 0, 1 or 2, the title and button texts keep their layout
		// values.
		if(AddressType == 0){
			tvTitle.setText("Select Pickup Location");
			btnPickupAtAirport.setText("Pick me up at an airport");
			btnPickupAtWhere.setText("Pick me up somewhere else");
		} else if(AddressType == 1){
			tvTitle.setText("Select Stop Location");
			btnPickupAtAirport.setText("Stop at at an airport");
			btnPickupAtWhere.setText("Stop at somewhere else");
		}else if(AddressType == 2){
			tvTitle.setText("Select Dropoff Location");
			btnPickupAtAirport.setText("Drop me off at an airport");
			btnPickupAtWhere.setText("Drop me off somewhere else");	
			// "As Directed" is offered only for a dropoff on an hourly run.
			if(isHourly) btnAsDirected.setVisibility(View.VISIBLE);
		}		
	}	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}	
	//Hard key
	@Override
	public void onBackPressed() {
		// The hardware back key returns RESULT_CANCELED, and the parent treats that as a plain
		// return.
		setResult(RESULT_CANCELED);
		finish();
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes the map on a return from a child screen that does not close this screen.
		if(resultCode != RESULT_FIRST_USER && resultCode != RESULT_OK) new TaskProcess().execute(GET_GPS);
		isBusy = false;
		// RESULT_FIRST_USER is the Summary request. It is passed to the parent whether or not a
		// reservation exists.
		if(resultCode == RESULT_FIRST_USER){
			MyApp Store = (MyApp)getApplicationContext();
			if(Store.getReservation_BS() == null){
				setResult(RESULT_FIRST_USER);
				finish();								
			} else {
				setResult(RESULT_FIRST_USER);
				finish();				
			}			
		} else if(resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
	/*******************************************************************************************************************
	 * UI COMPONAMENT
	 *******************************************************************************************************************/
	private void getCompoment(){
		mapView = (MapView)findViewById(R.id.pickupMap);
	    // Zoom controls are off, and LoadMap sets the zoom level itself.
	    mapView.setBuiltInZoomControls(false);
	    mapView.displayZoomControls(false);

		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvMyLocation = (TextView)findViewById(R.id.tvMyLocation);

		btnUseMyLocation = (Button)findViewById(R.id.btnUseMyLocation);
		btnHistory = (Button)findViewById(R.id.btnHistory);
		btnPickupAtAirport = (Button)findViewById(R.id.btnPickupAtAirport);
		btnPickupAtWhere = (Button)findViewById(R.id.btnPickupAtWhere);
		btnAsDirected = (Button)findViewById(R.id.btnAsDirected);

        btnBack_  = (Button)findViewById(R.id.btn_bottom_1);
        btnSummary_  = (Button)findViewById(R.id.btn_bottom_2);
        btnCancel_Order_  = (Button)findViewById(R.id.btn_bottom_3);
        btnNext_  = (Button)findViewById(R.id.btn_bottom_4);
        // Fonts and colours depend on the app's brand as reported by NOTE.
        if(NOTE.isGreene(this)){
        	NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, tvMyLocation);        	
        } 
        else if(NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
        	NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
        	NOTE.setTextColorForListControl(Color.BLACK, tvMyLocation);        		
        }
        else NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
        // Next stays disabled and gets no click listener; onClick also returns early for it.
        btnNext_.setEnabled(false);

		btnUseMyLocation.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnPickupAtAirport.setOnClickListener(this);
		btnPickupAtWhere.setOnClickListener(this);
		btnAsDirected.setOnClickListener(this);

        btnBack_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The bottom bar is handled before the network check, so Back, Summary and Cancel work
		// offline. Cancel does not return, but none of the later branches match it.
		if(v == btnBack_) {			
			finish();
		} else if(v == btnSummary_) {
			setResult(RESULT_FIRST_USER);
			finish();
		} else if(v == btnCancel_Order_){
			NOTE.DialogCancelOrder(this, BookType);			
		}
		if(!NOTE.isNetworkAvailable(this)) return;
		if(v == btnNext_) return;				
		if(v == btnUseMyLocation){			
			// Requires GPS, a resolved address and no pending child screen.
			if(!NOTE.isGPSAvailable(this)) return;
			if(sDescription.equals("")) return;
			if(isBusy) return;
			isBusy = true;			
			Intent intent = new Intent();

			intent.putExtra("sDescription", sDescription);
			intent.putExtra("sStreet", sStreet);
			intent.putExtra("sCity", sCity);
			intent.putExtra("sState", sState);
			intent.putExtra("sZipCode", sZipCode);
			intent.putExtra("sCountry", sCountry);

			intent.putExtra("BookType", BookType);
			intent.putExtra("Position", Position);
			intent.putExtra("AddressType", AddressType);
			// Tells the detail screen that the address came from the device position.
			intent.putExtra("isFromUseMyLocation", true);			

			intent.setClass(this, BS_2_Add_Edit_Location_Detail.class);
			startActivityForResult(intent, LOCATION_DETAIL);				
		} else if(v == btnHistory){
			if(isBusy) return;
			isBusy = true;
			MyApp Store = (MyApp)getApplicationContext();
			// With no profile cached, the LOAD_PROFILE job fetches it, and its onPostExecute opens
			// the history screen. isBusy stays set until that screen returns or the task ends
			// empty or cancelled.
			if(Store.getProfile() == null){
				new TaskProcess().execute(LOAD_PROFILE);
			}else{
				Intent intent = new Intent();

				intent.putExtra("Position", Position);
				intent.putExtra("BookType", BookType);
				intent.putExtra("AddressType", AddressType);

				intent.putExtra("History", Store.getProfile().getArrAddressHistory());

				intent.setClass(this, BS_2_Add_Edit_Location_History.class);
				startActivityForResult(intent, MOVE_HISTORY);				
			}
		} else if(v == btnPickupAtAirport){
			if(isBusy) return;
			isBusy = true;
			Intent intent = new Intent();

			intent.putExtra("Position", Position);
			intent.putExtra("AddressType", AddressType);
			intent.putExtra("BookType", BookType);

			intent.putExtra("isFromPickupMeUpSomeWhere", isFromPickupMeUpSomeWhere);
			// The same flag is sent under two keys.
			intent.putExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", isFromPickupMeUpSomeWhere);

			intent.setClass(this, BS_2_Add_Edit_Location_Airport.class);
			startActivityForResult(intent, PICKUPAIRPORT);
		}else if(v == btnPickupAtWhere){
			if(isBusy) return;
			isBusy = true;
			Intent intent = new Intent();

			intent.putExtra("Position", Position);
			intent.putExtra("AddressType", AddressType);
			intent.putExtra("BookType", BookType);

			// Both are 0 when no fix has been drawn yet.
			intent.putExtra("Latitude", latitude);
			intent.putExtra("Longitude", longitude);

			intent.setClass(this, BS_2_Add_Edit_Location_Some_Where_Else.class);
			startActivityForResult(intent, PICKUPSOMEWHERE);			
		} else if(v == btnAsDirected){
			if(isBusy) return;
			isBusy = true;			
			MyApp Store = (MyApp)getApplicationContext();
			// Changes the reservation's PUDO at Position in place and returns RESULT_OK without
			// opening a child screen. It clears street, city and state and every airport and
			// flight field, and sets PUDO type 2.
			BS_Pudo pudo = (BS_Pudo)Store.getReservation_BS().getPUDO_List().get(Position);

			pudo.setLandMark("As Directed");
			pudo.setPUDODescription("As Directed");
			pudo.setStreet("");
			pudo.setCity("");
			pudo.setState("");
			pudo.setPudoType(2);

			pudo.setAirportCode("");
			pudo.setAirportName("");
			pudo.setAirlineCode("");
			pudo.setAirlineName("");

			pudo.setFlightNum("");
			pudo.setDepAirportCode("");
			pudo.setDepAirportName("");
			pudo.setDepAirportCityCode("");
			pudo.setDepAirpottCityName("");
			pudo.setDepAirportStateCode("");
			pudo.setDepAirportDate("");
			pudo.setDepAirportTime("");
			pudo.setDepAirportDateTime("");

			pudo.setArrAirportCode("");
			pudo.setArrAirportName("");
			pudo.setArrAirportCityCode("");
			pudo.setArrAirpottCityName("");
			pudo.setArrAirportStateCode("");
			pudo.setArrAirportDate("");
			pudo.setArrAirportTime("");
			pudo.setArrAirportDateTime("");

			setResult(RESULT_OK);
			finish();
		}
	}
	/*******************************************************************************************************************
	 ******************* LOAD LOCATION FROM GPS
	 *******************************************************************************************************************/
	private void LoadMap(Location location){
		// A null location leaves the map and every address field unchanged.
		if(location != null){
			latitude = location.getLatitude();
			longitude= location.getLongitude();

			GeoPoint geo;

			// GeoPoint takes integer microdegrees, and the cast truncates toward zero. For
			// example, 40.7127764 * 1000000 becomes 40712776.
			geo = new GeoPoint((int) (location.getLatitude() * 1000000), (int) (location.getLongitude() * 1000000));
			MyOverlyLocation MyOverlyLocation1 = new MyOverlyLocation(mapView, geo, location);

			// Clearing the overlays first keeps only one position marker on the map.
			mapView.getOverlays().clear();		
			mapView.getOverlays().add(MyOverlyLocation1);

			mapView.getController().animateTo(MyOverlyLocation1.getGeo());
			mapView.getController().setZoom(18);
			mapView.invalidate();
			//	Address
			Geocoder coder = new Geocoder(this, Locale.US);		
			try {
				// Asks for up to two matches, but only the first is used.
				List<Address> address = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 2);            	
				if(address.size() > 0){
					String temp = "";
					sCountry = address.get(0).getCountryName();
					sCity = address.get(0).getLocality();
					sStreet = address.get(0).getAddressLine(0);

					// NOTE.getState converts the admin area to the stored state value, and a null
					// result is stored as an empty string.
					if(NOTE.getState(address.get(0).getAdminArea()) != null)
						sState = NOTE.getState(address.get(0).getAdminArea());
					else
						sState = "";

					sStreet = address.get(0).getAddressLine(0);
					sZipCode = address.get(0).getPostalCode();
					
					// Joins every address line with ", ". Lines "1 Main St", "Springfield, IL
					// 62701" and "USA" give "1 Main St, Springfield, IL 62701, USA". With no
					// lines, getMaxAddressLineIndex is -1, so the loop does not run and the
					// description is empty.
					for(int i=0; i<=address.get(0).getMaxAddressLineIndex(); i++){
						temp += address.get(0).getAddressLine(i);
						if(i != address.get(0).getMaxAddressLineIndex()) temp += ", ";
					}	

					// String concatenation writes a null line as the text "null"; this removes
					// every occurrence of that text.
					temp = temp.replace("null", "");

					sDescription = temp;
					tvMyLocation.setText(sDescription);
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					sDescription = Connect.getGeoPoint(null, location.getLatitude(), location.getLongitude(), this);

					sStreet = sDescription;
					tvMyLocation.setText(sDescription);
				} catch (Exception e1) {
					e1.printStackTrace();
				}			
			}
		}	
	}
	private void getLocation(Context context){		
		MyLocation myLocation = new MyLocation(context);
		// The result arrives through a callback. It is cached in MyApp so later loads can skip the
		// location request, and then it is drawn.
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
		    @Override
		    public void gotLocation(Location location){
		    	MyApp Store = (MyApp)getApplicationContext();
		    	Store.setBestMyLocation(location);
		    	LoadMap(location);
		    }
		};
		myLocation.getLocation(locationResult);
	}
	/*******************************************************************************************************************
	 * TASK
	 *******************************************************************************************************************/
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute. The bar
			// is still created below because onCancelled dismisses it.
			if(!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Main.this)){
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		@Override
		protected void onCancelled(){
			ProgressBar.dismiss();
			isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		@Override
		protected String doInBackground(Integer... CASE){
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Result = "";

			MyApp Store = (MyApp)getApplicationContext();
			String sUserID = Store.getsUserID();
			String sUIUD = Store.getUIUD();
			String sURL =  Store.getURL(BS_2_Add_Edit_Location_Main.this);

			String sCustomerID = Store.getsCustomerID();
			if(CASE[0] == LOAD_PROFILE){
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);			

				String Method = "getCustomerProfileOnPhone";
				Result = CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);				
			} else if(CASE[0] == GET_GPS){
				// GET_GPS does no background work, because LoadMap and getLocation touch views and
				// so run in onPostExecute on the UI thread.
				Result = CASE[0] + "\ufffd" + "TRUE";				
			}
			return Result;
		}
		@Override
		protected void onPostExecute(String result){
			if(ProgressBar.isShowing()) ProgressBar.dismiss();			
			String[] ArrayString = result.split("\ufffd");
			// A missing separator or an empty payload, such as an empty web service reply, ends
			// the task silently, opens no screen and frees the buttons.
			if(ArrayString.length > 1){
				if(!ArrayString[1].equals("")){
					// The job code is compared as text, because it was written into the string in
					// doInBackground.
					if(ArrayString[0].equals(LOAD_PROFILE + "")){
						MyApp Store = (MyApp)getApplicationContext();
						// The parsed profile is cached, so a later History tap opens the screen
						// without a web call. This path passes Position and AddressType but no
						// BookType.
						Profile profile = Parse.Profile(ArrayString[1]);
						Store.setProfile(profile);

						Intent intent = new Intent();

						intent.putExtra("Position", Position);
						intent.putExtra("AddressType", AddressType);

						intent.putExtra("History", profile.getArrAddressHistory());

						intent.setClass(BS_2_Add_Edit_Location_Main.this, BS_2_Add_Edit_Location_History.class);
						startActivityForResult(intent, MOVE_HISTORY);				
					}else if(ArrayString[0].equals(GET_GPS + "")){
						MyApp Store = (MyApp)getApplicationContext();
						// Requests a fix only when none is cached; otherwise the cached location
						// is drawn straight away.
						if(Store.getBestMyLocation() == null){
							getLocation(BS_2_Add_Edit_Location_Main.this);
						} else {
							LoadMap(Store.getBestMyLocation());
						}
					}
				}
			} else isBusy = false;
		}
	}
}
