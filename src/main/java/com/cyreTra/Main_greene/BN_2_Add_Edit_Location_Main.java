/*
 * Shows a map screen where the user picks a pickup, stop or dropoff location for the reservation
 * entry at index Position. onCreate restores app state when needed, binds the views and reads the
 * intent extras in LoadData. On the first window focus, or on onStart when the app was not
 * restored, a GET_GPS TaskProcess either draws the location cached in MyApp or asks MyLocation for
 * a fix. LoadMap then reverse-geocodes that fix into the address fields. Buttons open child
 * screens for a result, with isBusy blocking double launches, and onActivityResult passes result
 * codes 1, -1 and 0 back up and closes this screen.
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

/**
 * Map activity whose click handler covers both the location-choice buttons and the bottom
 * navigation bar.
 */
public class BN_2_Add_Edit_Location_Main extends MapActivity implements View.OnClickListener {
	
    /**
     * Set in onCreate and cleared at the first focus gain, so the initial location load runs once
     * per creation.
     */
    private boolean isFirstLoad ;
    /**
     * Copied from the intent and forwarded to the airport screen under two different extra keys.
     */
    private boolean isFromPickupMeUpSomeWhere ;

    private MapView mapView ;
    private TextView tvTitle, tvMyLocation ;
    private Button btnUseMyLocation, btnHistory, btnPickupAtAirport, btnPickupAtWhere, btnNext_, btnAsDirected ;
    private Button btnBack_ , btnSummary_ , btnCancel_Order_ ;
	
	private Intent i ;

	/**
	 * Address parts are filled by LoadMap; an empty sDescription means no address has been
	 * resolved yet, and that blocks the use-my-location button.
	 */
	private String sStreet = "" , sDescription = "" , sCity = "" , sState = "" , sZipCode = "" , sCountry = "" ;
 
	/**
	 * GET_GPS and LOAD_PROFILE double as TaskProcess case codes, which are echoed as the prefix of
	 * the task result so onPostExecute can tell which case finished.
	 */
	private int LOCATION_DETAIL = 1, PICKUPAIRPORT = 2, PICKUPSOMEWHERE = 3, MOVE_HISTORY = 4, GET_GPS = 7, LOAD_PROFILE = 12 ;
	
	/**
	 * Position indexes the reservation's PUDO list; LoadData titles AddressType 0 as pickup, 1 as
	 * stop and 2 as dropoff.
	 */
	private int Position, AddressType, BookType ;
	/**
	 * isBusy is set when a child screen or task is launched and cleared on any activity result, on
	 * task cancellation or on an empty task result.
	 */
	private boolean isHourly, isBusy ;
	/**
	 * Coordinates last drawn by LoadMap; they stay 0 until a location arrives and are passed to
	 * the somewhere-else screen.
	 */
	private double latitude = 0, longitude = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bn_2_add_edit_location);
        
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
		// Runs before LoadData because LoadData reads the reservation and book type from MyApp.
		needRestore();

        getCompoment() ;

        isFirstLoad = true ;
        
        MyApp myApp = ((MyApp) getApplicationContext());
		// A restored app that has been flagged to exit the reservation flow closes this screen
		// without loading anything.
		if(myApp.isRestored() && myApp.isExitMakeReservation()) finish();
		else LoadData();
    }
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        if (hasFocus && isFirstLoad) {
            isFirstLoad = false;
            
    		// For a dropoff, a location already cached in MyApp is drawn directly with no task or
    		// progress dialog.
    		if(AddressType == 2) {
    			MyApp myApp = (MyApp) getApplicationContext() ;
    	    	if(myApp.getBestMyLocation() == null) new TaskProcess().execute(GET_GPS);
    	    	else LoadMap(myApp.getBestMyLocation());
    		}
    		else new TaskProcess().execute(GET_GPS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

		// State is backed up on every pause so that needRestore can rebuild it with Restore after
		// the process is recreated.
		MyApp myApp = (MyApp) getApplicationContext();
		((MyApp)getApplicationContext()).Backup(myApp);
    }

    @Override
    protected void onStart() {
        super.onStart();

		MyApp myApp = (MyApp) getApplicationContext();
		if(!myApp.isRestored()) new TaskProcess().execute(GET_GPS);
    }
    
	/***
	 * Check whether we need Restore or not ?
	 */
    public void needRestore() {		
		// The getUserID call is only a probe: if getLoginP() returns null it throws, and the catch
		// rebuilds MyApp from its backup.
		try {
			MyApp myApp = (MyApp) getApplicationContext();
			myApp.getLoginP().getUserID(); 
		}
		catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
	    	MyApp myApp = (MyApp) getApplicationContext();
	    	myApp.updateMyApp(myApp.Restore());
		}
    }

	/***
	 * Load Data
	 */
    private void LoadData() {
		i = getIntent();
		Position = i.getIntExtra("Position", 0);
		AddressType = i.getIntExtra("AddressType", 0);
		MyApp myapp = (MyApp) getApplicationContext();
		BookType = myapp.getBookType(); 
		// isHourly is true only when the run type is exactly "Hourly".
		isHourly = myapp.getReservation_BN().getRunType().equals("Hourly") ? true : false ;
		isFromPickupMeUpSomeWhere = i.getBooleanExtra("isFromPickupMeUpSomeWhere" , false);

		// Only consulted for a dropoff, together with the app-wide flag.
		boolean hideAsDirected = i.getBooleanExtra("hideAsDirected", false);
		
		// Book types 5 and 6 disable the summary and cancel-order buttons.
		if(BookType == 5 || BookType == 6) {
			btnSummary_.setEnabled(false) ;
			btnCancel_Order_.setEnabled(false) ;
		}
		
    	// Only a dropoff can show As Directed; any AddressType other than 0, 1 or 2 keeps the
    	// layout's own texts.
    	if(AddressType == 0) {
    		btnAsDirected.setVisibility(View.GONE) ;
    		tvTitle.setText("Select Pickup Location");
    		btnPickupAtAirport.setText("Pick me up at an airport");
    		btnPickupAtWhere.setText("Pick me up somewhere else");
    	}
    	else if(AddressType == 1) {
    		btnAsDirected.setVisibility(View.GONE) ;
    		tvTitle.setText("Select Stop Location");
    		btnPickupAtAirport.setText("Stop at at an airport");
    		btnPickupAtWhere.setText("Stop at somewhere else");
    	}
    	else if(AddressType == 2) {
    		tvTitle.setText("Select Dropoff Location");
    		btnPickupAtAirport.setText("Drop me off at an airport");
    		btnPickupAtWhere.setText("Drop me off somewhere else");

    		if(hideAsDirected || myapp.isHideAsDirected()) btnAsDirected.setVisibility(View.GONE);
    	}
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
    	setResult(NOTE.RESULT_BACK_ONLY) ;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A return from a child screen that does not close this screen refreshes the location.
        if(resultCode != 1 && resultCode != -1 && resultCode != 0) new TaskProcess().execute(GET_GPS);
        // Every return from a child screen frees the buttons again.
        isBusy = false ;
        
        // Pass the child's result code on and close this screen
        if(resultCode == 1) {
        	setResult(1) ;
        	finish();
        }
        else if(resultCode == -1) {
        	setResult(-1) ;
        	finish();
        }
        else if(resultCode == 0) {
        	setResult(0) ;
        	finish();
        }
    }
    
	/***
	 * Get components
	 */
	private void getCompoment()  {
		mapView = (MapView) findViewById(R.id.pickupMap);
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);
        
		tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
        btnUseMyLocation = (Button) findViewById(R.id.btnUseMyLocation);
        btnHistory = (Button) findViewById(R.id.btnHistory);
        btnPickupAtAirport = (Button) findViewById(R.id.btnPickupAtAirport);
        btnPickupAtWhere = (Button) findViewById(R.id.btnPickupAtWhere);
        btnAsDirected = (Button) findViewById(R.id.btnAsDirected);
        
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1) ;
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2) ;
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3) ;
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4) ;
		
		// Every branch styles the four bottom buttons; tvMyLocation gets the font only in the
		// Greene branch and only a black text colour in the second branch.
		if(NOTE.isGreene(BN_2_Add_Edit_Location_Main.this)) NOTE.setTextFont(BN_2_Add_Edit_Location_Main.this , Color.BLACK , btnBack_ , btnSummary_ , btnCancel_Order_ , btnNext_ , tvMyLocation ) ;
		else if(NOTE.isEagle(BN_2_Add_Edit_Location_Main.this) || NOTE.isConcierge(BN_2_Add_Edit_Location_Main.this) || NOTE.isABC(BN_2_Add_Edit_Location_Main.this)) {
			NOTE.setTextFont(BN_2_Add_Edit_Location_Main.this , Color.BLACK , btnBack_ , btnSummary_ , btnCancel_Order_ , btnNext_ ) ;
			NOTE.setTextColorForListControl(Color.BLACK, tvMyLocation);
		}
		else NOTE.setTextFont(BN_2_Add_Edit_Location_Main.this , Color.BLACK , btnBack_ , btnSummary_ , btnCancel_Order_ , btnNext_) ;
		
		// Next stays disabled and gets no listener here; onClick also ignores it.
		btnNext_.setEnabled(false);

        btnUseMyLocation.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnPickupAtAirport.setOnClickListener(this);
		btnPickupAtWhere.setOnClickListener(this);
		btnAsDirected.setOnClickListener(this);
		
		btnBack_.setOnClickListener(this) ;
		btnSummary_.setOnClickListener(this) ;
		btnCancel_Order_.setOnClickListener(this) ;
	}

    @Override
    protected boolean isRouteDisplayed() {
    	return false ;
    }

    @Override
	public void onClick(View v) {

    	// The bottom buttons are handled first, and because none of them matches the later
    	// branches, nothing more happens for them.
    	if(v == btnBack_) onBackPressed() ;
    	else if(v == btnSummary_) {
    		setResult(1) ;
    		finish();
    	}
    	else if(v == btnCancel_Order_) NOTE.DialogCancelOrder_VOD(BN_2_Add_Edit_Location_Main.this, BookType);

    	// Clearing v makes every later branch miss, so the location buttons do nothing while the
    	// network is unavailable.
    	if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Main.this)) v = null ;
    	else if(v == btnNext_) v = null ;

    	if(v == btnUseMyLocation) {
    		// All three must pass: GPS available, an address already resolved by LoadMap, and no
    		// pending launch.
    		if(!NOTE.isGPSAvailable(this)) v = null ;
    		else if(sDescription.equals("")) v = null ;
    		else if(isBusy) v = null ;
    		else {
    			isBusy = true ;
	        	i = new Intent () ;
	        	i.putExtra("sDescription", sDescription) ;
	        	i.putExtra("sStreet", sStreet) ;
	        	i.putExtra("sCity", sCity) ;
	        	i.putExtra("sState", sState) ;
	        	i.putExtra("sZipCode", sZipCode) ;
	        	i.putExtra("sCountry", sCountry) ;
	        	i.putExtra("BookType", BookType) ;
	        	i.putExtra("Position", Position) ;
  	        	i.putExtra("AddressType", AddressType) ;
  	        	// The resolved address parts go to the detail screen under request code
  	        	// LOCATION_DETAIL.
  	        	i.putExtra("isFromUseMyLocation", true) ;
	        	i.setClass(this, BN_2_Add_Edit_Location_Detail.class) ;
	        	startActivityForResult(i, LOCATION_DETAIL) ;
	        }
    	}
    	else if(v == btnHistory) {
    		if(isBusy) v = null ;
    		else {
    			isBusy = true ;
    			MyApp myapp = (MyApp) getApplicationContext() ;
	    		// Without a cached profile, the LOAD_PROFILE task fetches it and opens history
	    		// from onPostExecute; isBusy stays true until that result or a failure.
	    		if(myapp.getProfile() == null) new TaskProcess().execute(LOAD_PROFILE) ;
	    		else {
	    			i = new Intent() ;
	    			i.putExtra("Position", Position) ;
	    			i.putExtra("BookType", BookType) ;
	    			i.putExtra("AddressType", AddressType) ;
	    			i.putExtra("History", myapp.getProfile().getArrAddressHistory()) ;
	    			i.setClass(this, BN_2_Add_Edit_Location_History.class) ;
	            	startActivityForResult(i, MOVE_HISTORY) ;
	    		}
    		}
    	}
    	else if(v == btnPickupAtAirport) {
    		if(isBusy) v = null ;
    		else {
    			isBusy = true ;
    			i = new Intent () ;
    			i.putExtra("Position", Position) ;
	        	i.putExtra("AddressType", AddressType) ;
	        	i.putExtra("BookType", BookType) ;
	        	i.putExtra("isFromPickupMeUpSomeWhere", isFromPickupMeUpSomeWhere);
	        	// The same flag is sent under both keys.
	        	i.putExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", isFromPickupMeUpSomeWhere);
	        	i.setClass(this, BN_2_Add_Edit_Location_Airport.class) ;
	        	startActivityForResult(i, PICKUPAIRPORT) ;
    		}
	    }
    	else if(v == btnPickupAtWhere) {
    		if(isBusy) v = null ;
    		else {
    			isBusy = true ;
	        	i = new Intent () ;
	        	i.putExtra("Position", Position) ;
	        	i.putExtra("AddressType", AddressType) ;
	        	i.putExtra("BookType", BookType) ;
	        	// These are 0,0 when no location has been drawn yet.
	        	i.putExtra("Latitude" , latitude) ;
	        	i.putExtra("Longitude" , longitude) ;
	        	i.setClass(this, BN_2_Add_Edit_Location_Some_Where_Else.class) ;
	        	startActivityForResult(i, PICKUPSOMEWHERE) ;
	        }
    	}
    	else if(v == btnAsDirected) {
    		if(!isBusy) {
    			isBusy = true ;

	        	MyApp myapp = ((MyApp)getApplicationContext()) ;
	        	// Edits the shared reservation entry at Position in place, so the change is
	        	// visible to the caller after finish without any intent data.
	        	BS_Pudo mPudo = ((BS_Pudo) myapp.getReservation_BN().getPUDO_List().get(Position)) ;

	        	mPudo.setLandMark("As Directed");
	        	mPudo.setPUDODescription("As Directed");
	        	
	        	mPudo.setStreet("");
	        	mPudo.setCity("");
	        	mPudo.setState("");
	        	// Pudo type 2 with a blank address, and every airport and flight field cleared so
	        	// nothing from an earlier airport choice stays on the entry.
	        	mPudo.setPudoType(2);
	        	
	        	
	    		mPudo.setAirportCode("");
	    		mPudo.setAirportName("");
	    		mPudo.setAirlineCode("");
	    		mPudo.setAirlineName("");
	    		mPudo.setFlightNum("");
	    		mPudo.setDepAirportCode("");
	    		mPudo.setDepAirportName("");
	    		mPudo.setDepAirportCityCode("");
	    		mPudo.setDepAirpottCityName("");
	    		mPudo.setDepAirportStateCode("");
	    		mPudo.setDepAirportDate("");
	    		mPudo.setDepAirportTime("");
	    		mPudo.setDepAirportDateTime("");
	    		mPudo.setArrAirportCode("");
	    		mPudo.setArrAirportName("");
	    		mPudo.setArrAirportCityCode("");
	    		mPudo.setArrAirpottCityName("");
	    		mPudo.setArrAirportStateCode("");
	    		mPudo.setArrAirportDate("");
	    		mPudo.setArrAirportTime("");
	    		mPudo.setArrAirportDateTime("");
	        	
	            // Returns -1, the same code onActivityResult forwards when a child screen
	            // completes the choice.
	            setResult(-1) ;
	            finish();
    		}
    	}
    }
    
	/*************************************************************************************************************
	 * Show the location on the map and look up its address
	 * 
	 */
    private void LoadMap(Location location) {
    	
    	// A null location leaves the map and the address fields unchanged.
    	if(location != null) {
    		latitude = location.getLatitude() ;
    		longitude = location.getLongitude() ;
	    	// GeoPoint takes microdegrees, e.g. latitude 40.7128 becomes (int) 40712800.0 =
	    	// 40712800.
	    	GeoPoint geo = new GeoPoint((int) (location.getLatitude() * 1E06), (int) (location.getLongitude() * 1E06));
	    	MyOverlyLocation overlay = new MyOverlyLocation(mapView, geo, location);
	    	// Clearing first keeps a single location marker on the map.
	    	mapView.getOverlays().clear();
	    	mapView.getOverlays().add(overlay);
	    	mapView.getController().animateTo(overlay.getGeo());
	    	mapView.getController().setZoom(18);
	    	mapView.invalidate();
    	
	    	Geocoder gcd = new Geocoder(this, Locale.US);
	    	List<Address> addresses;
	    	try {
	    		// Asks for up to two results, but only the first is used.
	    		addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
	    		if (addresses.size() > 0) {
	    			String temp = "" ;
	    			sCountry = addresses.get(0).getCountryName() ;
	    			sCity =  addresses.get(0).getLocality() ;
	    			sStreet = addresses.get(0).getAddressLine(0) ;
	                // A null from NOTE.getState leaves sState empty instead of null.
	                if (NOTE.getState(addresses.get(0).getAdminArea()) != null) sState = NOTE.getState(addresses.get(0).getAdminArea());
	                else sState = "" ;
	    			sStreet = addresses.get(0).getAddressLine(0) ;
	    			sZipCode = addresses.get(0).getPostalCode() ;
		    		// Joins all address lines with ", ", e.g. "1 Main St" and "Springfield" give
		    		// "1 Main St, Springfield".
		    		for(int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
		    			temp += addresses.get(0).getAddressLine(i);
		    			if(i != addresses.get(0).getMaxAddressLineIndex()) temp += ", ";
		    		}
		    		// Java string concatenation turns a null line into the text "null", which is
		    		// removed here.
		    		temp = temp.replace("null", "");
		    		sDescription = temp ;
		    		tvMyLocation.setText(sDescription);
	    		}
	    	} 
	    	catch (Exception e) {
	    		e.printStackTrace();
	            // When geocoding throws, the text from Connect.getGeoPoint becomes both
	            // description and street; city, state, zip and country keep their earlier values.
	            try {
					sDescription = Connect.getGeoPoint(null, location.getLatitude(), location.getLongitude(), BN_2_Add_Edit_Location_Main.this) ;
					sStreet = sDescription ;
					tvMyLocation.setText(sDescription);
				} 
	            catch (Exception ex) { ex.printStackTrace(); }
	    	}
    	}
    }
    
	/***************************************************************************************************************************************
	 * GET MY CURRENT LOCATION
	 */
	private void getLocation(Context c) {
	    // The callback caches the fix in MyApp before drawing it, so later GET_GPS runs and
	    // dropoff focus gains reuse it instead of asking again.
	    MyLocation myLocation = new MyLocation(c);
	    MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
	        @Override
	        public void gotLocation(Location location) {
	        	MyApp myapp = (MyApp) getApplicationContext() ;
	        	myapp.setBestMyLocation(location) ;
	        	LoadMap(location) ;
	        }
	    };
	    myLocation.getLocation(locationResult);
	}

	/***************************************************************************************************************************************
	 * DISPLAY PROGRESS BAR
	 */
    private class TaskProcess extends AsyncTask<Integer, String, String> {
    	private MyProcessBar ProgressBar ;

    	protected void onPreExecute() {
    		// Cancelling here sends completion to onCancelled instead of onPostExecute, and
    		// onCancelled dismisses the dialog created below and clears isBusy.
    		if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Main.this)) cancel(true) ;
    		ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Main.this, android.R.style.Theme_Translucent_NoTitleBar) ;
    		ProgressBar.setCancelable(true);
    		ProgressBar.show();
    	}

		protected void onCancelled() {
			ProgressBar.dismiss();
			isBusy = false ;
			MyLog.w("TASK CANCEL", "Error ............................") ;
		}

		protected String doInBackground(Integer... CASE) {
			HashMap<String, String> parameter = new HashMap<String, String>() ;
			String Method = "", Result = "" ;
			
	    	MyApp myapp = (MyApp) getApplicationContext() ;
        	String sUserID = myapp.getsUserID();
        	String sUIUD = myapp.getUIUD();
        	String sURL = myapp.getURL(BN_2_Add_Edit_Location_Main.this) ;
        	String sCustomerID = myapp.getsCustomerID() ;
			
			// Fetches the customer profile from the web service using the customer, device and
			// user ids held in MyApp.
			if(CASE[0] == LOAD_PROFILE) {
	    		parameter.put("sCustomerID", sCustomerID) ;
	    		parameter.put("sUIUD", sUIUD) ;
	    		parameter.put("sUserID", sUserID) ;
	        	Method = "getCustomerProfileOnPhone" ;
	    		Result = CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter) ;
			}
			else if(CASE[0] == GET_GPS) {
				// GET_GPS does no background work; it returns "TRUE" so that onPostExecute can
				// start the location lookup on the UI thread, where LoadMap touches views.
				Result = CASE[0].toString() + "\ufffd" + "TRUE" ;
			}

    		return Result;
    	}

    	protected void onPostExecute(String result) { 
            if(ProgressBar.isShowing()) ProgressBar.dismiss() ;

            String[] ArrayString = result.split("\ufffd") ;
            
            // A missing or empty payload only clears isBusy and opens nothing.
            if(ArrayString.length > 1 && !ArrayString[1].equals("")) {
            	if(ArrayString[0].equals(LOAD_PROFILE+"")) {
            		MyApp myapp = (MyApp) getApplicationContext() ;
            		
            		// The parsed profile is cached in MyApp, so later history clicks open the
            		// screen directly.
            		Profile mProfile = Parse.Profile(ArrayString[1]) ;
            		myapp.setProfile(mProfile) ;
            	
	                i = new Intent() ;
	                i.putExtra("Position", Position) ;
	                i.putExtra("AddressType", AddressType) ;
	                i.putExtra("History", mProfile.getArrAddressHistory()) ;
	                i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_History.class) ;
	                startActivityForResult(i, MOVE_HISTORY) ;
            	}
            	else if(ArrayString[0].equals(GET_GPS+"")) {
            		MyApp myapp = (MyApp) getApplicationContext() ;
            		if(myapp.getBestMyLocation() == null) getLocation(BN_2_Add_Edit_Location_Main.this);
            		else LoadMap(myapp.getBestMyLocation()) ;
            	}
            }
            else isBusy = false ;
    	}
    }
}
