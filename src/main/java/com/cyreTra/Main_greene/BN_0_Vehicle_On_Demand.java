/*
 * Shows a summary of an immediate ride, taken from the shared MyApp store, and lets the user edit
 * pickup time, pickup, dropoff, vehicle and payment through child screens before asking the server
 * for a vehicle on demand. On a fresh start, TaskProcess loads the profile, then the vehicle
 * types, and then LoadData fills the rows; on a reload, the offer already in the store is judged
 * at once. Continue sends either a new request (VEHICLE_ON_DEMAND_MAP_RELOAD), whose answer yields
 * a request id, or a poll for that id (VEHICLE_ON_DEMAND_MAP), which repeats while the server
 * answers "0". An offer is accepted directly, put to the user when it differs from what was asked,
 * or ends in a no-vehicle message. The outcome is either the map screen or a result returned to
 * the caller carrying coordinates or ReqCurrID, while ReqCurrID, timeBeginVOD, isBusy and
 * isBookChanged are shared by the click handlers, dialogs and task callbacks.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick serves the two bottom buttons and the five
 * editable rows registered in getComponent.
 */
public class BN_0_Vehicle_On_Demand extends A0_Activity_Setting implements OnClickListener
{
	private TextView tvTitle, tvPickupTime1, tvPickupTime2, tvPickupTime3;
	private TextView tvPickup1, tvPickup2, tvPickup3, tvDropoff1, tvDropoff2, tvDropoff3;
	private TextView tvPassenger1, tvPassenger2, tvPassenger3;
	private TextView tvVehicle1, tvVehicle2,tvVehicle3,	tvPayment1,	tvPayment2,	tvPayment3;
	private Button btnBack,	btnContinue;
	private LinearLayout linearPickupTime, linearPickup, linearDropoff, linearVehicle, linearPayment;
	
	/**
	 * Values 0, 1, 3 and 4 select what TaskProcess sends and prefix its result string; 3 is also
	 * the request code used when the map screen is started, so its result returns through
	 * onActivityResult.
	 */
	private int	LOAD_PROFILE = 0, LOAD_VEHICLE = 1, VEHICLE_ON_DEMAND_MAP = 3, VEHICLE_ON_DEMAND_MAP_RELOAD = 4;
	/**
	 * Request codes for the child screens, each matched in onActivityResult; DEFAULT_SETTING
	 * reloads the profile chain whatever the result code.
	 */
	private int PICKUP_TIME = 5, PICKUP = 6, DROPOFF = 7, VEHICLE = 8, PAYMENT = 10, DEFAULT_SETTING = 9;
	
	private MyApp store;
	/**
	 * Overwritten from the launching intent in getIntentData and later by geocoding a changed
	 * pickup; they are sent as ReqLat and ReqLong.
	 */
	private	double PickupLatitude = 1, PickupLongitude = 1;
	/**
	 * timeBeginVOD holds the request start as MM/dd/yyyy HH:mm and drives the five-minute rule;
	 * sAddress is the pickup text sent as ReqCustAddr; ReqCurrID is the server's id for the
	 * current request.
	 */
	private	String timeBeginVOD, sAddress = "", ReqCurrID;
	private MyProcessBar ProgressBar;
	/**
	 * isBusy blocks a second tap while a child screen or request is pending; isBookChanged forces
	 * a new request after an edit; isLoadStep1 marks a failure before a request id was obtained,
	 * so the next retry starts a new request. isHaveDropoff starts false and is set only by a
	 * dropoff result.
	 */
	private boolean	isBookChanged = false, isHaveDropoff, isHavePayment, isBusy, isReload, isLoadStep1 = false;
	private LinearLayout	linearCheckingVehicle;
	private ScrollView	scrollView;
	/**
	 * Last offer parsed from a poll answer; it is also stored in MyApp.
	 */
	private BN_ReservationNow_2	 reservationNow;
	/**
	 * Set by textMessage; a non-empty value means the offer differs from the request and needs the
	 * user's consent in Dialog_Confirm.
	 */
	private	String	errMsg = "";
	/**
	 * Longest acceptable wait in minutes; replaced by the store's value in onCreate before any
	 * request is built.
	 */
	private	int	waitTimeBookNow = 5;
	
 @Override
 protected void onCreate(Bundle savedInstanceState)
 {
	 super.onCreate(savedInstanceState);
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.bn_0_vehicle_on_demand);
	 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
     getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

     // store must be assigned before getIntentData, which reads the reservation and the current
     // ReqCurrID from it.
     store = (MyApp)getApplicationContext();

     waitTimeBookNow = store.getWaitTimeBookNow(BN_0_Vehicle_On_Demand.this);
     store.setHideAsDirected(false);
     // Views are bound first, so that the reload branch below can detach listeners and disable
     // buttons.
     getComponent();
     getIntentData();
     // A reload skips the profile and vehicle loading and judges the offer already held in the
     // store, so the summary rows keep only their titles.
     if(isReload)
     {
     	Intent	intent	=	getIntent();
    	String	vehicle = store.getReservationNow().getAssVehicleTypeID();
    	String	vehicleTypeDesc = store.getReservationNow().getAssVehicleTypeDesc();
    	int	waitingMinues = (int)store.getReservationNow().getAssDurTime();
    	// An assigned vehicle type id of "0" ends in the no-vehicle message.
    	if(vehicle.equals("0"))
    	{
    		Cancel_Book();
    	}
    	else
    	{
    		textMessage(vehicle, waitingMinues, vehicleTypeDesc);
        	
        	// A substitute offer detaches the row listeners and disables both buttons, so only the
        	// confirm dialog can decide the outcome.
        	if(! errMsg.equals(""))
        	{
	     		linearPickupTime.setOnClickListener(null);
	    		linearPickup.setOnClickListener(null);
	     		linearDropoff.setOnClickListener(null);
	     		linearVehicle.setOnClickListener(null);
	     		btnBack.setEnabled(false);
	     		btnContinue.setEnabled(false);
	     		Dialog_Confirm();
        	}
        	else
        	{
        		// The launching intent itself is reused, so its extras travel on to the map screen
        		// or back to the caller.
        		goToScreenContinue(intent);
        	}
    	}
     }
     else
     {
    	 // Starts the chain LOAD_PROFILE, then LOAD_VEHICLE, then LoadData; each step is started
    	 // from the previous step's onPostExecute.
    	 new TaskProcess(LOAD_PROFILE).execute(LOAD_PROFILE);
     }
 }
 @Override
 public void onResume() 
 {
     super.onResume();
 }
 @Override
 public void onPause() 
 {
     super.onPause();
 }
 @Override
 protected void onDestroy() 
 {
     super.onDestroy();
     // Dismissing here keeps the progress dialog from outliving the activity window it is attached
     // to.
     if ( ProgressBar != null )
	 {
    	 ProgressBar.dismiss();
	 }
 }
 /**
  * Asks before leaving. YES returns result code 0, the value of RESULT_CANCELED, together with
  * ReqCurrID, so the caller receives the id of the abandoned request.
  */
 public void onBackPressed()
 {
	 OnEventDialogInterface EventDialog	=	new OnEventDialogInterface()
		 {
			 @Override
			 public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
			 {
				 // Cancelling the dialog has no side effect, and isBusy is not touched.
				 dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				 {
					 @Override
					 public void onCancel(DialogInterface arg0){}
				 });   			
	       
				 OnClickListener OnClick	=	new OnClickListener()
				 { 
					 @Override
					 public void onClick(View v) 
					 {
						 if ( v == btnLeft )
						 {
							 dialog.cancel();
						 }
						 else if(v == btnRight )
						 {
						 	Intent	intentPayCallBack = new Intent();
						 	intentPayCallBack.putExtra("ReqCurrID", ReqCurrID);
							setResult(0, intentPayCallBack);
						 	finish();
						 	dialog.cancel();
						}
					 }
				 };
				 btnLeft.setOnClickListener(OnClick);
				 btnRight.setOnClickListener(OnClick);		
			 }
		 };
	 NOTE.MsgBox_Chuan(this, Gravity.CENTER, "", Gravity.CENTER, 
			 "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES", EventDialog);	 
 }
 // Loads the profile and vehicle types and sends the vehicle on demand requests
 private class TaskProcess extends AsyncTask<Integer, String, String>
 {
	/**
	 * Chosen case. doInBackground reads params[0] instead, and every execute call in this class
	 * passes the same value to both.
	 */
	private int CASE ;
	public TaskProcess( int CASE )
	{
		this.CASE = CASE;
	}
	 @Override
	 protected void onPreExecute() 
	 {
		 // Without a network the task is cancelled, so onCancelled runs in place of onPostExecute
		 // and restores the buttons; the progress dialog below is still created and shown, and
		 // onCancelled dismisses it.
		 if ( ! NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this) ) cancel(true);
		 // The third MyProcessBar argument is true only for the two vehicle-on-demand cases.
		 boolean	show = (CASE == VEHICLE_ON_DEMAND_MAP || CASE == VEHICLE_ON_DEMAND_MAP_RELOAD) ? true : false;
		 ProgressBar = new MyProcessBar ( BN_0_Vehicle_On_Demand.this, R.style.myDialog, show );
		 ProgressBar.setCancelable(true);
		 if( ProgressBar != null && !ProgressBar.isShowing() ) ProgressBar.show();        
	 }
	@Override
	protected void onCancelled() 
	{
		// Reverses what the Continue tap did: clears isBusy, re-enables both buttons and hides the
		// checking indicator.
		ProgressBar.dismiss();
        isBusy	=	false;
		btnContinue.setEnabled(true);
		btnBack.setEnabled(true);
		linearCheckingVehicle.setVisibility(View.GONE);
      	MyLog.w("TASK CANCEL", "Error ............................");
    }
	@Override
	 protected String doInBackground(Integer... params) 
	 {
		 // This runs on the worker thread, so fields such as PickupLatitude, sAddress and
		 // ReqCurrID are read as they stand when the task starts working.
		 MyApp store	=	(MyApp) getApplicationContext();
		 String	sUIUD = store.getsUIUD(); 
		 String	sUserID = store.getsUserID();
		 String	sURL = store.getURL(BN_0_Vehicle_On_Demand.this);
		 String	sCustomerID	=	"" + store.getLoginP().getCustomerID();
		 String	Method	=	"";		
		 HashMap<String, String> parameter	= new HashMap<String, String>();
		 HashMap<String, String> sData	= new HashMap<String, String>();
        	
		// Process
		if ( params[0]	==	LOAD_PROFILE )
		{
			parameter.put( "sCustomerID", sCustomerID );
			parameter.put( "sUIUD", sUIUD );
			parameter.put( "sUserID", sUserID );			
			Method	=	"getCustomerProfileOnPhone";

		}
		else if ( params[0]	==	LOAD_VEHICLE )
		{		
			parameter.put( "sUIUD", sUIUD );
			parameter.put( "sUserID", sUserID );
			parameter.put( "sRequestType", "VEHICLETYPE" );
			Method	=	"getDataListFor";
		}
		else if ( params[0] == VEHICLE_ON_DEMAND_MAP )
		{
			// Reformats the reservation pickup time from EEE MMMM dd, yyyy h:mm a into MM/dd/yyyy
			// HH:mm:ss; for example, a time part of 3:05 PM becomes 15:05:00.
			String	sDate	=	NOTE.convertDateToString (NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
			
			parameter.put( "AppType", "1" );
			parameter.put( "ReqType", "1" );
			parameter.put( "sUIUD", store.getsUIUD() );
			parameter.put( "sUserID", store.getsUserID() );
        		
			// Poll for an existing request: ReqStatus 1, the current ReqCurrID and a ReqPrevID of
			// 0.
			sData.put( "ReqCustID", store.getsCustomerID() );
			sData.put( "ReqLat", "" + PickupLatitude );
			sData.put( "ReqLong", "" + PickupLongitude );
			sData.put( "ReqCustAddr", sAddress );
			sData.put( "ReqWaitingMinues", "" + waitTimeBookNow );
			sData.put( "ReqPickTime", sDate );
			sData.put( "ReqVehicleTypeID", "" + store.getReservation_BN().getVehicleType().getVehicle_type() );
			sData.put( "ReqStatus", "1" );
			sData.put( "ReqCurrID", ReqCurrID );
			sData.put( "ReqPrevID", "0" );
			
			// All request fields travel as one JSON string under the sData parameter.
			String sData_temp	=	Connect.buildParameterJSON(sData);
			parameter.put( "sData", sData_temp );
        	
			Method	=	"processReservationNow";
			
			// The answer is kept raw here and decrypted in onPostExecute.
			String	strJson_temp	=	VODconnect.WebService(sURL, Method, parameter);
        	
			// The result is the case number, the separator character U+FFFD and the answer, so "3"
			// followed by the separator and the body tells onPostExecute which case answered.
			return params[0] + "\uFFFD" + strJson_temp;
		}
		else if ( params[0] == VEHICLE_ON_DEMAND_MAP_RELOAD )
		{
        	String	sDate	=	NOTE.convertDateToString (NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
			
			parameter.put( "AppType", "1" );
			parameter.put( "ReqType", "1" );
			parameter.put( "sUIUD", store.getsUIUD() );
			parameter.put( "sUserID", store.getsUserID() );
        		
			sData.put( "ReqCustID", store.getsCustomerID() );
			sData.put( "ReqLat", "" + PickupLatitude );
			sData.put( "ReqLong", "" + PickupLongitude );
			sData.put( "ReqCustAddr", sAddress );
			sData.put( "ReqWaitingMinues", "" + waitTimeBookNow );
			sData.put( "ReqPickTime", sDate );
			sData.put( "ReqVehicleTypeID", "" + store.getReservation_BN().getVehicleType().getVehicle_type() );
			// New request: ReqStatus 0 and ReqCurrID 0, with the old id passed as ReqPrevID; the
			// reply is then parsed for the new id.
			sData.put( "ReqStatus", "0" );
			sData.put( "ReqCurrID", "0" );
			sData.put( "ReqPrevID", ReqCurrID );
			
			String sData_temp	=	Connect.buildParameterJSON(sData);
			parameter.put( "sData", sData_temp );
  	
			Method	=	"processReservationNow";
			
			String	strJson_temp	=	VODconnect.WebService(sURL, Method, parameter);
        	
			return params[0] + "\uFFFD" + strJson_temp;
		}
		// Profile and vehicle-type requests go through Connect.WebService, and their answers are
		// parsed without decryption.
		return params[0] + "\uFFFD" + Connect.WebService(sURL, Method, parameter);
	 }
	 @Override
  	protected void onPostExecute(String result) 
  	{
		 // The progress dialog is dismissed and isBusy cleared before the result is examined, so
		 // that a chained task can show its own dialog.
		 if ( ProgressBar != null && ProgressBar.isShowing() ) ProgressBar.dismiss();
	     isBusy	=	false;
	     
	     // The case number is compared as text against each constant.
	     String[] stringArray = result.split("\uFFFD");
	     if (stringArray.length >1 && !stringArray[1].equals(""))
	     {
	    	 if (stringArray[0].equals("" + LOAD_PROFILE))
	    	 {
	    		// The profile is stored before the vehicle request starts, so LoadData can read it
	    		// afterwards.
	    		Profile profile	= Parse.Profile(stringArray[1]);
	 			store.setProfile(profile);
	 			
		    	new TaskProcess(LOAD_VEHICLE).execute(LOAD_VEHICLE);
	     	}
	    	else if (stringArray[0].equals("" + LOAD_VEHICLE))
	    	{
		    	final ArrayList<BS_VehicleType>	arrVehicleType	= Parse.VehicleType(stringArray[1]);
		    	// An empty list keeps whatever vehicle types the store already held, but LoadData
		    	// still runs.
		    	if( arrVehicleType.size() > 0 )
		    	{
		    		// Images are fetched only when the first type's image update time is newer
		    		// than the one saved in the Login table.
		    		if (isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime()))
		    		{		    		
		    			NOTE.OnTaskCompleted EventCancel   = new NOTE.OnTaskCompleted()
		  				{
		   					@Override
		   					public void UpdateDone(boolean Result)
		   					{
		   						if ( Result )
		   						{
		   							// The new time is saved only after a successful download, so a
		   							// failed download is tried again on the next load.
		   							ContentValues	contentValues	=	new ContentValues();	
		   							contentValues.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime()); 

									Database db = new Database(BN_0_Vehicle_On_Demand.this); 	
									db.open();
									db.updateRecordsInDB("Login",contentValues,"id=1",null);
									contentValues.clear(); 	
									db.close();
		    					}
		    				}	    			
		    			};
		    			// Download the vehicle type images
		    			final MyApp store	=	(MyApp) getApplicationContext();
		    			final String	sURL = store.getURL(BN_0_Vehicle_On_Demand.this);
		    			HashMap<String, String> data	=	new HashMap<String, String>();
		    			// Image URLs come from the service URL by replacing service.svc with
		    			// VehicleTypeImages/ and appending each image name; the map is keyed by
		    			// image name, so duplicate names keep a single entry.
		    			String	URLimage	=	sURL.replace("service.svc", "VehicleTypeImages/");
		    			for( int i = 0; i < arrVehicleType.size(); i++ )
	    				{
		    				data.put(arrVehicleType.get(i).getVehicleTypeImage(), URLimage + arrVehicleType.get(i).getVehicleTypeImage());
	    				}
		    			Connect.DownLoad_Image(BN_0_Vehicle_On_Demand.this, data, EventCancel, "VehicleTypes");
		    		}    		
		    		// Stored whether or not the images needed downloading.
		    		store.setBS_VehicleType(arrVehicleType);
		    	}
		    	LoadData();
	    	}
	    	else if (stringArray[0].equals("" + VEHICLE_ON_DEMAND_MAP))
	    	{
	    		String	json_temp = VODconnect.decrypt(stringArray[1]);
	    		Log.i("VOD - Receive Message : ", json_temp);
	    			// For answer "0", another poll starts at once with the same ReqCurrID, while
	    			// the buttons stay disabled and the indicator stays visible.
	    			if(json_temp.equals("0"))
	    			{
	    				// No answer yet => ask again
	    				new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
      	        	}
	    			else if (json_temp.equals("1"))
	    			{
	    				// Ask the user whether to keep waiting
	    				DialogProblem();
	    			}
	    			else
	    			{
	    				// Any other answer is parsed as an offer, and a null parse is handled like
	    				// answer "1".
	    				reservationNow	=	pull_parse.parseReservationNow_2(json_temp);
	    				if (reservationNow != null)
	    				{
	    					store.setReservationNow(reservationNow);
	    					String	vehicle = reservationNow.getAssVehicleTypeID();
	    					String	vehicleTypeDesc = reservationNow.getAssVehicleTypeDesc();
	    					int	waitingMinues = (int)reservationNow.getAssDurTime();
	    					// An id of "0" or an empty id leads to the no-vehicle message.
	    					if(vehicle.equals("0") || vehicle.equals(""))
	    					{
	    						Cancel_Book();
	    					}
	    					else
	    					{
	    						textMessage(vehicle, waitingMinues, vehicleTypeDesc);
	    						
	    						if(! errMsg.equals(""))
	    						{
	        			     		Dialog_Confirm();
	        			     	}
	    						else
	    						{ 
	    							// Vehicle found => continue
	    							Intent intentPayCallBack = new Intent();
	    							intentPayCallBack.putExtra("PickupLatitude", PickupLatitude);
	    							intentPayCallBack.putExtra("PickupLongitude", PickupLongitude);
	    							
	    							goToScreenContinue(intentPayCallBack);
	    						}
	    					}
	    				}
	    				else
	    				{
	    					DialogProblem();
	    				}
	    				// Reached for every outcome of a parsed answer, so the buttons come back
	    				// even when a dialog or the next screen follows.
	    				btnContinue.setEnabled(true);
	    				btnBack.setEnabled(true);
	    				return;
	    			}
	    	}
	    	else if ( stringArray[0].equals("" + VEHICLE_ON_DEMAND_MAP_RELOAD))
	    	{
	    			// The new request reflects the current edits, so the change flag is cleared
	    			// before the answer is checked.
	    			isBookChanged	=	false;
	    			
	    			String	json_temp = VODconnect.decrypt(stringArray[1]);
	    			Log.i("VOD - Receive Message : ", json_temp);	
	    			String	ResultReqCurrID	=	"";
	    			ResultReqCurrID	=	pull_parse.parseReservationNow_1(json_temp);
	    			// Without an id there is nothing to poll, so isLoadStep1 makes the retry in
	    			// DialogProblem start a new request.
	    			if ( ResultReqCurrID == null || ResultReqCurrID.trim().equals("") )
	    			{
	    				isLoadStep1	=	true;
	    				DialogProblem();
	    			}
	    			else
	    			{
	    				// The store's offer is replaced by an object holding only the new id,
	    				// which drops any older offer data.
	    				BN_ReservationNow_2	temp	=	new BN_ReservationNow_2();
	    				temp.setReqCurrID(ResultReqCurrID);
	    				MyApp store	=	(MyApp) getApplicationContext();
	    				store.setReservationNow(temp);
	    				
	    				ReqCurrID	=	ResultReqCurrID;
	    				
	    				// Polling starts right away for the new id.
	    				new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
	    			}
	    	}
        }
     	else
     	{
     		// A missing separator or an empty body from any case lands here; for the profile and
     		// vehicle loads, this also stops the chain before LoadData.
     		isLoadStep1	=	true;
    		DialogProblem();
    	}
   	}
	/**
	 * Compares the image update time stored in the first Login row with the server's value, both
	 * parsed as yyyy/MM/dd hh:mm a. A null or empty stored value returns true; otherwise it
	 * returns true only when the new time is strictly later, and an unparsable new time returns
	 * false.
	 */
	private boolean	isUpdateVehicle(String	Now_VehicleTypeImagesLastUpdateTime)
	{
		boolean isUpDateVehicle	=	false;
		String	Old_VehicleTypeImagesLastUpdateTime	=	"";
		Database db = new Database(BN_0_Vehicle_On_Demand.this);   	 
		db.open();
		Cursor cursor = db.selectRecordsFromDB("select * from Login",null);
		cursor.moveToFirst();
		Old_VehicleTypeImagesLastUpdateTime	=	cursor.getString(cursor.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
		cursor.close();	
		db.close();
		if (Old_VehicleTypeImagesLastUpdateTime == null || Old_VehicleTypeImagesLastUpdateTime.equals(""))
			isUpDateVehicle	=	true;
		else
		{
			Date dateOld = NOTE.convertStringToDate(Old_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
			Date dateNew = NOTE.convertStringToDate(Now_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
			if (dateNew != null && dateNew.compareTo(dateOld) > 0) 
				isUpDateVehicle	=	true;
		}
		return isUpDateVehicle;
	}
 }
 /**
  * Fills the summary rows from the store and writes defaults into the reservation: one passenger
  * from the profile, optional notes, a vehicle type and payment details. It runs after the vehicle
  * types are stored, because the vehicle lookup walks that list.
  */
 private void LoadData()
 {
		String	value = store.getReservation_BN().getPUDateTime();
		showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", value);
		// LOAD PUDO PICKUP
		showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", sAddress);		
		// LOAD PASSENGER
		if (store.getProfile() != null)
		{
			BS_Passenger passenger	=	new BS_Passenger();
			// The contact name wins when present; otherwise the first and last names are joined
			// with a space.
			if (!store.getProfile().getContactName().equals(""))
			{
				value = store.getProfile().getContactName();
				passenger.setFullName(store.getProfile().getContactName());
			}
			else
			{
				value = store.getProfile().getFistName() + " " + store.getProfile().getLastName();
				passenger.setFullName(store.getProfile().getFistName() + " " + store.getProfile().getLastName());
			}
			showTextView(tvPassenger1, tvPassenger2, tvPassenger3, "Passenger", "Passenger", value);
			
			passenger.setEmail(store.getProfile().getEmail());
			passenger.setMobilePhone(store.getProfile().getMobilePhone());
			ArrayList<BS_Passenger> lstPassenger	=	new ArrayList<BS_Passenger>();
			lstPassenger.add(passenger);
			store.getReservation_BN().setPassenger_List(lstPassenger);
			// The passenger list is replaced with this single entry and the count is set to 1.
			store.getReservation_BN().setPassenger_Count(1);
			
			// Profile notes are copied only when AutoInsertNote is "1".
			if ( store.getProfile().getAutoInsertNote().equals("1")	)
			{
				store.getReservation_BN().setNotes(store.getProfile().getNote());
			}
		}
		// LOAD VEHICLE AND PAYMENT
		if ( store.getDefaultSetting() != null )
		{
			// Vehicle
			value = "";
			if ( store.getDefaultSetting().getVehicleType() != null )
			{
				// With a default-setting type, a match breaks the loop, while items matching the
				// login default type only set a fallback and the loop goes on. For example, with
				// setting type 5, login default 2 and list [2, 5], type 2 is set first and then
				// replaced by 5.
				if (!store.getDefaultSetting().getVehicleType().equals(""))
				{
					for (BS_VehicleType item : store.getBS_VehicleType())
					{
						if ( store.getDefaultSetting().getVehicleType().equals("" + item.getVehicle_type()) )
						{
							value = item.getVehicle_type_desc();
							store.getReservation_BN().setVehicleType(item);
                            break;
						}
						else
						{
							if( store.getLoginP().getDefaultVehicleType().equals("" + item.getVehicle_type()) )
							{
								value	=	item.getVehicle_type_desc();
								store.getReservation_BN().setVehicleType(item);
							}
						}
					}
				}
				else
				{
					// Without a setting type, the first item matching the login default type is
					// used.
					for (BS_VehicleType item : store.getBS_VehicleType())
					{
						if( store.getLoginP().getDefaultVehicleType().equals("" + item.getVehicle_type()) )
						{
							value	=	item.getVehicle_type_desc();
							store.getReservation_BN().setVehicleType(item);
							break;
						}
					}
				}
			}
			// An empty value leaves only the row title visible.
			showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", value);
			//Payment
			value = store.getDefaultSetting().getCardType();
			// isHavePayment depends only on the card type being non-blank, and Continue refuses to
			// proceed without it.
			if (value.trim().equals(""))
			{
				isHavePayment = false;
			}
			else
			{
				isHavePayment = true;
			}
			
			// Card details are copied only when the default setting names a card; otherwise the
			// payment row shows the card type alone.
			if(! store.getDefaultSetting().getCardName().equals(""))
			{
				String cardNumber = store.getDefaultSetting().getCardNumber();
				String cardGroup = store.getAccountGroup();
				// Pay method 4 shows the account number in full, with its group on a second line;
				// other methods decrypt the stored number and show only its last four digits.
				if(store.getDefaultSetting().getPayMethod().equals("4"))
				{
					store.getReservation_BN().getPaymentHistory().setAccountGroup(cardGroup);
					store.getReservation_BN().getPaymentHistory().setCustomerAcct(cardNumber);
					value = value + " : " + cardNumber;
					if(cardGroup != null && !cardGroup.equals(""))
					{
						value = value + "\r\nGroup : " + cardGroup;
					}
				}
				else
				{
					store.getReservation_BN().getPaymentHistory().setAccountGroup("");
					cardNumber = NOTE.decrypt(cardNumber);
					store.getReservation_BN().getPaymentHistory().setCustomerAcct(cardNumber);
					if(cardNumber.length() > 4)
					{
						// For example, a 16-digit number appears as the card type, " : x" and its
						// last four digits; four or fewer digits show as " : xxxxx".
						value = value + " : x" + cardNumber.substring(cardNumber.length()-4,cardNumber.length());
					}
					else
					{
						value = value + " : xxxxx" ;
					}
				}
				
				// The remaining card fields, including the decrypted CVV, are copied from the
				// default setting into the reservation's payment record.
				store.getReservation_BN().getPaymentHistory().setAcctHistKey("");
				store.getReservation_BN().getPaymentHistory().setAcctName(store.getDefaultSetting().getCardName());
				store.getReservation_BN().getPaymentHistory().setCard_ExpDt(store.getDefaultSetting().getExp_Date());
				store.getReservation_BN().getPaymentHistory().setCard_Street(store.getDefaultSetting().getCardAddress());
				store.getReservation_BN().getPaymentHistory().setCard_zip(store.getDefaultSetting().getCardZip());
				store.getReservation_BN().getPaymentHistory().setCVV(NOTE.decrypt(store.getDefaultSetting().getCVV()));
				store.getReservation_BN().getPaymentHistory().setPayMethod(store.getDefaultSetting().getPayMethod());
				store.getReservation_BN().getPaymentHistory().setPayType(store.getDefaultSetting().getCardType());
				store.getReservation_BN().getPaymentHistory().setSaveAs(store.getDefaultSetting().getSaveAs());
			}
			else if (store.getDefaultSetting().getPayMethod().equals("5"))
			{
				store.getReservation_BN().getPaymentHistory().setPayMethod(store.getDefaultSetting().getPayMethod());
				store.getReservation_BN().getPaymentHistory().setPayType(store.getDefaultSetting().getCardType());
			}
			showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", value);
		}
 }
 /**
  * Reads the coordinates (0 when absent), the start time and the reload flag from the intent;
  * sAddress starts as the landmark of the first PUDO entry, so the reservation must hold at least
  * one entry.
  */
 private	void getIntentData()
 {
	 Intent	intent	= getIntent();
	 PickupLatitude = intent.getDoubleExtra("PickupLatitude", 0);
	 PickupLongitude = intent.getDoubleExtra("PickupLongitude", 0);
	 sAddress = store.getReservation_BN().getPUDO_List().get(0).getLandMark();
	 timeBeginVOD = intent.getStringExtra("timeBeginVOD");
	 isReload = intent.getBooleanExtra("isReload", false);
	 // ReqCurrID comes from the store's current offer, so polls continue with the id already held
	 // there.
	 ReqCurrID	=	store.getReservationNow().getReqCurrID();
 }

 /**
  * Binds the views, hides the two middle bottom buttons, turns the first and last into Cancel and
  * Continue, and registers this activity as the click listener. Every row starts with only its
  * title showing.
  */
 private	void getComponent()
 {
	tvTitle = (TextView) findViewById(R.id.tvTitle);
	tvTitle.setText("Vehicle On Demand");
	
	Button btnBottom2 = (Button)findViewById(R.id.btn_bottom_2);
	Button btnBottom3 = (Button)findViewById(R.id.btn_bottom_3);
	
	btnBottom2.setVisibility(View.INVISIBLE);
	btnBottom3.setVisibility(View.INVISIBLE);
	
	LinearLayout.LayoutParams param = new	LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	
	btnBack 	=	(Button) this.findViewById( R.id.btn_bottom_1 );	
	btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	btnBack.setLayoutParams(param);
	btnBack.setText("Cancel");
	
	btnContinue 	=	(Button) this.findViewById( R.id.btn_bottom_4 );
	btnContinue.setLayoutParams(param);
	btnContinue.setText("Continue");
	
	linearPickupTime = (LinearLayout) findViewById(R.id.linearPickupTime);
	linearPickup = (LinearLayout) findViewById(R.id.linearPickup);
	linearDropoff = (LinearLayout) findViewById(R.id.linearDropoff);
	linearVehicle = (LinearLayout) findViewById(R.id.linearVehicle);
	linearPayment = (LinearLayout) findViewById(R.id.linearPayment);
	
	scrollView	= (ScrollView) findViewById(R.id.scrollView1);
	
	btnBack.setOnClickListener(this);
	btnContinue.setOnClickListener(this);
	
	linearPickupTime.setOnClickListener(this);
	linearPickup.setOnClickListener(this);
	linearDropoff.setOnClickListener(this);
	linearVehicle.setOnClickListener(this);
	linearPayment.setOnClickListener(this);
	
	tvPickupTime1 = (TextView) findViewById(R.id.tvPickupTime1);
	tvPickupTime2 = (TextView) findViewById(R.id.tvPickupTime2);
	tvPickupTime3 = (TextView) findViewById(R.id.tvPickupTime3);
	
	tvPickup1 = (TextView) findViewById(R.id.tvPickup1);
	tvPickup2 = (TextView) findViewById(R.id.tvPickup2);
	tvPickup3 = (TextView) findViewById(R.id.tvPickup3);
	
	tvDropoff1 = (TextView) findViewById(R.id.tvDropoff1);
	tvDropoff2 = (TextView) findViewById(R.id.tvDropoff2);
	tvDropoff3 = (TextView) findViewById(R.id.tvDropoff3);
	
	tvPassenger1 = (TextView) findViewById(R.id.tvPassenger1);
	tvPassenger2 = (TextView) findViewById(R.id.tvPassenger2);
	tvPassenger3 = (TextView) findViewById(R.id.tvPassenger3);
	
	tvVehicle1 = (TextView) findViewById(R.id.tvVehicle1);
	tvVehicle2 = (TextView) findViewById(R.id.tvVehicle2);
	tvVehicle3 = (TextView) findViewById(R.id.tvVehicle3);
	
	tvPayment1 = (TextView) findViewById(R.id.tvPayment1);
	tvPayment2 = (TextView) findViewById(R.id.tvPayment2);
	tvPayment3 = (TextView) findViewById(R.id.tvPayment3);
	
	linearCheckingVehicle = (LinearLayout) findViewById(R.id.linearCheckingVehicle);
	
	showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", "");
	
	showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", "");
	
	showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", "");
	
	showTextView(tvPassenger1, tvPassenger2, tvPassenger3, "Passenger", "Passenger", "");
	
	showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", "");
	
	showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", "");
	
	NOTE.setTextFont(this, Color.BLACK, btnBack, btnContinue);
	if ( NOTE.isPontarelli(this) )
	{
		NOTE.setTextUpperCaseForListControl(btnBack, btnContinue);
	}
 }
 
 /**
  * Each row has three views. tv1 is the title, shown alone while value is empty; tv2 and tv3 are
  * the label and the value, shown once there is a value. For example, an empty pickup row shows
  * "Pickup Location", while a filled one shows "Pick up" next to the address.
  */
 private	void showTextView(TextView tv1, TextView tv2, TextView tv3, String title, String label, String value)
 {
	 if (value.equals(""))
	{
		tv1.setVisibility(View.VISIBLE);
		tv2.setVisibility(View.GONE);
		tv3.setVisibility(View.GONE);
	}
	else
	{
		tv1.setVisibility(View.GONE);
		tv2.setVisibility(View.VISIBLE);
		tv3.setVisibility(View.VISIBLE);
	}
	
	tv1.setText(title);
	tv2.setText(label);
	tv3.setText(value);
	
	NOTE.setTextFont(this, Color.BLACK, tv1, tv2, tv3);
	
	// Colours and upper-casing then follow the NOTE checks, and the first matching branch wins.
	if (NOTE.isPontarelli(this))
	{
		NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
		NOTE.setTextUpperCaseForListControl(tv1, tv2);
	}
	else if (NOTE.isLimoLivery(this) || NOTE.isABC(this))
	{
		NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
	}
	else if (NOTE.isGlobal(this) || NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this))
	{
		NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
	}
 }
 /**
  * Does nothing at all without a network. Back is allowed while busy, but every other view is
  * ignored while isBusy is set; isBusy is set before the work starts, so a second tap cannot open
  * a second screen or send a second request.
  */
 public void onClick(View v) 
 {
	if (NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this))
	{	
		if ( v == btnBack )
		{
			onBackPressed();
		}
		else
		{
			if (isBusy)	return;
			else	isBusy	=	true;
			if ( v == btnContinue )
			{
				// PAYMENT MUST SELECTED
				if (isHaveDropoff && isHavePayment)
				{
					String cardNumber = store.getReservation_BN().getPaymentHistory().getCustomerAcct();
					boolean	isCheckNumber = checkPaymentCard(cardNumber);
					if (isCheckNumber)
					{
						btnContinue.setEnabled(false);
						btnBack.setEnabled(false);
						linearCheckingVehicle.setVisibility(View.VISIBLE);
						
						// Posting the scroll runs it after the indicator has been laid out, so the
						// view scrolls to where the indicator now sits.
						scrollView.post(new Runnable()
						{
	                        public void run()
	                        {
	                        	scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	                        }
	                    });
					
						// 300000 ms is 5 × 60 × 1000, or five minutes. Because timeBeginVOD has
						// minute precision, a request stored as 14:05 counts as stale once the
						// clock passes 14:10:00.
						Date dateNow = new Date();
						Date datePressBtnVOD = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
						// Older than five minutes or booking changed => start a new request
						if ((dateNow.getTime() - datePressBtnVOD.getTime()) > 300000L || isBookChanged)
						{
							// Restarting the clock here makes the new request the reference for
							// the next five minutes.
							timeBeginVOD = NOTE.convertDateToString(dateNow, "MM/dd/yyyy HH:mm");
							new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
						}
						else
						{
							// A recent, unchanged request is polled with its existing ReqCurrID.
							new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
						}
					}
					else
					{
						// isBusy is released so that the user can correct the card and tap again.
						isBusy = false;
						NOTE.creatMsgBox(this, "Error", "Please check your Card number.", "OK");
					}
				}
				else
				{
					
					// The prompt has a single OK button; cancelling the dialog, by OK or
					// otherwise, clears isBusy.
					OnEventDialogInterface EventDialog	=	new OnEventDialogInterface()
					{
						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft,	final Button btnRight)
						{
						   	dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
					    	{
					    		@Override
					    		public void onCancel(DialogInterface arg0)
					    		{
					    			isBusy	=	false;
					    		}
					    	});
						   				
					       btnLeft.setOnClickListener(new OnClickListener()
					       {
					    	   @Override
					    	   public void onClick(View v) 
					    	   {
					    		  dialog.cancel(); 
					          }
					       });				 		
					 }
					};
					// Dropoff is checked before payment, so a screen missing both asks for the
					// dropoff first.
					if(! isHaveDropoff)
					{
						NOTE.MsgBox_Chuan(this, 0, "", Gravity.CENTER, 
								"Please enter your dropoff!", "OK", "", EventDialog);
					}
					else
					{ 
						NOTE.MsgBox_Chuan(this, 0, "", Gravity.CENTER, 
								"We're sorry. You must first select a payment method before continuing.", "OK", "", EventDialog);
					}
				}
			}
			else if( v == linearPickupTime )
			{
				 Intent intent	=	new	Intent();		
				 intent.setClass(this, BN_1_Pickup_Date_Time.class);
				 startActivityForResult(intent, PICKUP_TIME);
			}
			else if ( v == linearPickup )
			{
				Intent	intent	= new Intent();
				// Pickup edits always use the first PUDO entry. The editor opened depends on
				// whether the entry is an airport, has no landmark yet (add) or already has one
				// (edit).
				BS_Pudo	pudo	=	store.getReservation_BN().getPUDO_List().get(0);
				if( pudo.isAirportAddress() )
				{
					intent.putExtra("isEdit", true);
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Airport.class);				
				}
				else
				{
					if ( pudo.getLandMark().equals("") )
					{
						intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Main.class);
					}
					else
					{
						intent.putExtra("isEdit", true);
						intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Detail.class);
					}
				}

				intent.putExtra("Position", 0);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, PICKUP);
			}
			else if ( v == linearDropoff )
			{
				 Intent intent	= new	Intent();
				 // Dropoff uses the last entry; with a single entry, that is the same entry as the
				 // pickup, at position 0.
				 BS_Pudo	pudo	=	store.getReservation_BN().getPUDO_List().get(store.getReservation_BN().getPUDO_List().size() - 1);
				 if( pudo.isAirportAddress() )
				 {
					 intent.putExtra("isEdit", true);
					 intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Airport.class);				
				 }
				 else
				 {
					if ( pudo.getLandMark().equals("") )
					{
					 	intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Main.class);
					}
					else
					{
						intent.putExtra("isEdit", true);
						intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Detail.class);
					}
				 }
			 	 intent.putExtra("Position", store.getReservation_BN().getPUDO_List().size() - 1);
			 	 intent.putExtra("AddressType", pudo.getPudoType());
				 startActivityForResult(intent, DROPOFF);
			}
			else if ( v == linearVehicle )
			{
				 Intent intent	=	new	Intent();		
				 intent.setClass(this, BN_4_Vehicle_Type.class);
				 startActivityForResult(intent, VEHICLE);
			}
			else if ( v == linearPayment )
			{
				 Intent ints	=	new	Intent();
				 ints.setClass(this, BN_5_Payment_Main.class);
				 startActivityForResult(ints, PAYMENT);
			}
		}
	}
 }
 /**
  * Child screens opened from onClick were started with isBusy set, so it is cleared first. For
  * each editor screen, a RESULT_CANCELED answer also finishes this screen with RESULT_CANCELED.
  */
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data)
 {
	 super.onActivityResult(requestCode, resultCode, data);
	 isBusy = false;
	 // Map screen results are copied into a new intent for this screen's caller: coordinates and
	 // TimeOrder on success, ReqCurrID on cancel.
	 if ( requestCode == VEHICLE_ON_DEMAND_MAP )
	 {
		 if ( resultCode == RESULT_OK)
		 {
			 Intent	intentPayCallBack = new Intent();
			 intentPayCallBack.putExtra("PickupLatitude", data.getDoubleExtra("PickupLatitude", 0));
			 intentPayCallBack.putExtra("PickupLongitude", data.getDoubleExtra("PickupLongitude", 0));
			 intentPayCallBack.putExtra("TimeOrder", data.getStringExtra("TimeOrder"));
			 setResult(RESULT_OK, intentPayCallBack);
			 finish();
		 }
		 else if( resultCode == RESULT_CANCELED )
		 {
			 Intent	intentPayCallBack = new Intent();
			 intentPayCallBack.putExtra("ReqCurrID", data.getStringExtra("ReqCurrID"));
			 setResult(RESULT_CANCELED, intentPayCallBack);
			 finish();
		 }		
	 }
	 else if ( requestCode == PICKUP_TIME )
	 {
		 if (resultCode == RESULT_OK)
		 {
			 // A new pickup time marks the booking as changed, so the next Continue sends a new
			 // request.
			 isBookChanged	=	true;
			 String	sdate	=	store.getReservation_BN().getPUDateTime();
			 showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", sdate);
		 }
		 else if (resultCode == RESULT_CANCELED )
		 {
			 setResult(RESULT_CANCELED);
			 finish();
		 }
	 }
	 else if ( requestCode == VEHICLE )
	 {
		 if (resultCode == RESULT_OK)
		 {
			 isBookChanged	=	true;
			 String sVehicle = store.getReservation_BN().getVehicleType().getVehicle_type_desc();
			 showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", sVehicle);	 
		 }
		 else if (resultCode == RESULT_CANCELED )
		 {
			 setResult(RESULT_CANCELED);
			 finish();
		 }
	 }
	 else if ( requestCode == PAYMENT )
	 {
		 if (resultCode == RESULT_OK)
		 {
			 String value = "";
			 // isHavePayment follows the pay type chosen in the payment screen. Method 4 shows the
			 // account and group, method 5 shows only the type, and other methods mask all but the
			 // last four digits.
			 if (! store.getReservation_BN().getPaymentHistory().getPayType().equals(""))
			 {
				 isHavePayment = true;
				 value = store.getReservation_BN().getPaymentHistory().getPayType();
				 String cardNumber = store.getReservation_BN().getPaymentHistory().getCustomerAcct();
				 String cardGroup = store.getReservation_BN().getPaymentHistory().getAccountGroup();
					if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4"))
					{
						value = value + " : " + cardNumber;
						if(cardGroup != null && !cardGroup.equals(""))
						{
							value = value + "\r\nGroup : " + cardGroup;
						}
					}
					else if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5"))
					{
						// Nothing
					}
					else
					{
						if(cardNumber.length() > 4)
						{
							value = value + " : x" + cardNumber.substring(cardNumber.length()-4,cardNumber.length());
						}
						else
						{
							value = value + " : xxxxx" ;
						}
					}
			 }
			 else
			 {
				 isHavePayment = false;
			 }
			 showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", value);	 
		 }
		 else if (resultCode == RESULT_CANCELED )
		 {
			 setResult(RESULT_CANCELED);
			 finish();
		 }
	 }
	 else if ( requestCode == DEFAULT_SETTING )
	 {
		 // Reloads the profile, the vehicle types and the rows for any result code.
		 new TaskProcess(LOAD_PROFILE).execute(LOAD_PROFILE);
	 }
	 else if( requestCode == PICKUP || requestCode == DROPOFF )
	 {		 
		 if ( resultCode == RESULT_OK )
		 {
			 if ( requestCode == PICKUP )
			 {
				 isBookChanged	=	true;
			 }
			 // The pickup time row is refreshed from the reservation after either location edit.
			 String sdate	=	store.getReservation_BN().getPUDateTime();
			 showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", sdate);
			 
			 // The position matches the one sent from onClick: 0 for pickup, the last index for
			 // dropoff.
			 int	pos	= (requestCode == PICKUP) ? 0 : (store.getReservation_BN().getPUDO_List().size() - 1);	
			 BS_Pudo	itemPUDO	=	store.getReservation_BN().getPUDO_List().get(pos);	
			 int	type	=	store.getReservation_BN().getPUDO_List().get(pos).getPudoType();	
			 
			 String value	=	"";
			 // A non-airport entry shows its landmark. For the pickup, sAddress becomes "street,
			 // city, state zip" when a street exists, and the landmark otherwise.
			 if ( ! itemPUDO.isAirportAddress() )
			 {
				 value	=	itemPUDO.getLandMark();
				 if (requestCode == PICKUP)
				{	
				 	isBookChanged	=	true;
					sAddress = itemPUDO.getLandMark();
				 	if(!itemPUDO.getStreet().equals(""))
				 	{
				 		sAddress = itemPUDO.getStreet() + ", " + itemPUDO.getCity() + ", " + itemPUDO.getState() + " " + itemPUDO.getZipCode();
				 	}
				}
			 }
			 else
			 {
				 // Type 2 shows the departure airport code, and other airport types show the
				 // arrival code. When airline, flight and both codes are present, the route is
				 // added, as in "AAA (XX100 AAA -> BBB)"; otherwise the text is "AAA (XX100)".
				 if ( type == 2 )
				 {
					 if ( itemPUDO.getAirlineCode().equals("") || itemPUDO.getFlightNum().equals("") || itemPUDO.getDepAirportCode().equals("") || itemPUDO.getArrAirportCode().equals("") )
						 value = itemPUDO.getDepAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + ")";
					 else
						 value = itemPUDO.getDepAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() +
						 	" " + itemPUDO.getDepAirportCode() + " -> " + itemPUDO.getArrAirportCode() + ")";
						
					if (!itemPUDO.getDepAirportDateTime().trim().equals(""))
					{
						NOTE.convertStringToDate(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a").getYear();
					}
				 }
				 else
				 {
					 if ( itemPUDO.getAirlineCode().equals("") || itemPUDO.getFlightNum().equals("") || itemPUDO.getDepAirportCode().equals("") || itemPUDO.getArrAirportCode().equals("") )
						value = itemPUDO.getArrAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() + ")";
					 else
						value = itemPUDO.getArrAirportCode() + " (" + itemPUDO.getAirlineCode() + itemPUDO.getFlightNum() +
						 	" " + itemPUDO.getDepAirportCode() + " -> " + itemPUDO.getArrAirportCode() + ")";
					
					if (!itemPUDO.getArrAirportDateTime().trim().equals(""))
					{
						NOTE.convertStringToDate(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a").getYear();
					}
					
					// A non-type-2 airport pickup uses the arrival code as sAddress; a type 2
					// pickup keeps the previous sAddress.
					if (requestCode == PICKUP)
					{
						isBookChanged	=	true;
						sAddress = itemPUDO.getArrAirportCode();
					}
				 }
			 }
			 if (requestCode == PICKUP)
			 {
				showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", value);
				// Geocoding tries sAddress first and then the displayed value, and accepts a point
				// only when both E6 coordinates are non-zero.
				GeoPoint geo = Connect.getGeoPoint(sAddress,BN_0_Vehicle_On_Demand.this);
				if(geo == null || geo.getLatitudeE6() == 0 || geo.getLongitudeE6() == 0)
				{
					geo = Connect.getGeoPoint(value,BN_0_Vehicle_On_Demand.this);
				}
				if(geo != null && geo.getLatitudeE6() != 0 && geo.getLongitudeE6() != 0)
				{
					// E6 values are microdegrees, so 41878113 becomes 41.878113.
					PickupLatitude	=	geo.getLatitudeE6() / 1E6;
			    	PickupLongitude	=	geo.getLongitudeE6() / 1E6;
				}
				else
				{
					Geocoder coder = new Geocoder(this);
					List<Address> address;

					try 
					{
						// Up to five matches are requested and the first one is used. Any
						// exception is swallowed and the previous
						// coordinates stay.
						address	= coder.getFromLocationName(sAddress,5);
						if (address == null || address.isEmpty()) 
						{
							address = coder.getFromLocationName(value,5);
							if (address == null || address.isEmpty())
							{
								PickupLatitude = 0;
	        					PickupLongitude	= 0;
							}
							else
							{
								Address location	=	address.get(0);
								PickupLatitude = location.getLatitude();
								PickupLongitude	= location.getLongitude();
							}
						}
						else {
							Address location=address.get(0);
							PickupLatitude = location.getLatitude();
							PickupLongitude	= location.getLongitude();
						}
					}
					catch (Exception e){} 
				}
			 }
			 else 
			 {
				 // The dropoff counts as present only when its displayed text is non-blank; this
				 // is the only place isHaveDropoff is set.
				 if( value.trim().equals("") )
				 {
					 isHaveDropoff = false;
				 }
				 else
				 {
					 isHaveDropoff = true;
				 }
				 
				 showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", value);
			 }
		 }
		 else if (resultCode == RESULT_CANCELED )
		 {
			 setResult(RESULT_CANCELED);
			 finish();
		 }
	 }
 }
 private void textMessage(String vehicle, int waitingMinues, String vehicleTypeDesc)
 {
	// An offer counts as a substitute when its type differs from the requested one (unless it is
	// "0") or its wait exceeds waitTimeBookNow. For example, 12 minutes against 5 builds the
	// message. A matching offer leaves errMsg empty.
	errMsg = "";
	if((! vehicle.equals("0") && ! vehicle.equals("" + store.getReservation_BN().getVehicleType().getVehicle_type()))
	 		|| (waitingMinues > waitTimeBookNow))
 	{
		// The message names the requested type, the allowed wait, the offered type and its wait,
		// and Dialog_Confirm shows it.
		errMsg = "We currently have no " + store.getReservation_BN().getVehicleType().getVehicle_type_desc() +
		" available in " + waitTimeBookNow + " minutes, but we have a " + vehicleTypeDesc +
		" available in " + waitingMinues + " minutes.";
 	}

 }
 /**
  * Shows errMsg with Deny and Accept buttons. Deny returns RESULT_CANCELED with ReqCurrID. Accept
  * sends a new request when the current one is over five minutes old; otherwise it adopts the
  * offered vehicle and continues.
  */
 private void Dialog_Confirm()
 {
	 OnEventDialogInterface EventDialog	=	new OnEventDialogInterface()
     {
         @Override
         public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
         {
        	 // onKey returns false, so the back key is still handled, but the dialog has already
        	 // been made non-cancelable and stays open until a button is pressed.
        	 dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
   			 {
   				 @Override
   				 public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2)
   				 {
   					 if (arg1 == KeyEvent.KEYCODE_BACK)
   					 {
   						 dialog.setCancelable(false);
   					 }
   					 return false;
   				 }
   			 });
        	 OnClickListener OnClick	=	new OnClickListener()
        	 { 
	        	 @Override
	             public void onClick(View v) 
	             {
	        		 if ( v == btnLeft )
	        		 {
	        			 Intent	intent	= new Intent();
	    				 intent.putExtra("ReqCurrID", ReqCurrID);
	    				 setResult(RESULT_CANCELED, intent);
	    				 finish();
	        		 }
	        		 else if ( v == btnRight )
	        		 {
	        				// CHECK INTERNET
	   						if (NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this) == false)	return;
	   						
	        				// Reached only with a network; without one, the handler has already
	        				// returned before dialog.cancel, leaving the dialog open for another
	        				// try.
	        				Date dateNow = new Date();
	        				Date datePressBtnVOD = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
	        				// Older than five minutes => start a new request
	        				if ((dateNow.getTime() - datePressBtnVOD.getTime()) > 300000L)
	        				{
	        					timeBeginVOD = NOTE.convertDateToString(dateNow, "MM/dd/yyyy HH:mm");
	        					new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
	        				}
	        				else
	        				{
	        					// The offer's type id, description, vehicle and passenger limit
	        					// replace the reservation's vehicle type; Integer.valueOf needs
	        					// the id to be numeric.
	        					String	temp	=	store.getReservationNow().getAssVehicleTypeID();
	        					if (!temp.equals("0") && !temp.equals(""))
	        					{
	        						BS_VehicleType	item = new BS_VehicleType();
	        						item.setVehicle_type(Integer.valueOf(store.getReservationNow().getAssVehicleTypeID()));
	        						item.setVehicle_type_desc(store.getReservationNow().getAssVehicleTypeDesc());
	        						item.setVehicleID(store.getReservationNow().getAssVehicleID());
	        						item.setVehicleDesc(store.getReservationNow().getAssVehicleDesc());
	        						item.setMaxOccupancy(store.getReservationNow().getAssVehicleMaxPsngr());
	        						store.getReservation_BN().setVehicleType(item);
	        					}
	        					Intent intentPayCallBack = new Intent();
	        					intentPayCallBack.putExtra("PickupLatitude", PickupLatitude);
	        					intentPayCallBack.putExtra("PickupLongitude", PickupLongitude);
	        					goToScreenContinue(intentPayCallBack);
	        				}
	        			}
	        		 // Runs after either button, including after Deny has already finished the
	        		 // activity.
	        		 dialog.cancel();				 		
        		 }
             };
             btnLeft.setOnClickListener(OnClick);
             btnRight.setOnClickListener(OnClick);
         }
     };
     NOTE.MsgBox_Chuan(this, Gravity.CENTER, "Confirm", Gravity.CENTER, 
    	 errMsg, "Deny", "Accept", EventDialog);
 }
//RECEIVE DATA FAIL => TRY AGAIN
 protected void DialogProblem() 
 {	 	
	 // Offers to keep waiting. NO restores the controls and returns RESULT_CANCELED with
	 // ReqCurrID, while YES retries by the same five-minute rule.
	 OnEventDialogInterface EventDialog	=	new OnEventDialogInterface()
     {
         @Override
         public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
         {
        	 dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
   			 {
   				 @Override
   				 public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2)
   				 {
   					 if (arg1 == KeyEvent.KEYCODE_BACK)
   					 {
   						 dialog.setCancelable(false);
   					 }
   					 return false;
   				 }
   			 });
        	 OnClickListener OnClick	=	new OnClickListener()
        	 { 
	        	 @Override
	             public void onClick(View v) 
	             {
	        		 if ( v == btnLeft )
	        		 {
	        			 btnContinue.setEnabled(true);
	        			 btnBack.setEnabled(true);
	 					 linearCheckingVehicle.setVisibility(View.GONE);
	        			 Intent	intent	= new Intent();
	    				 intent.putExtra("ReqCurrID", ReqCurrID);
	    				 setResult(RESULT_CANCELED, intent);
	    				 finish();
	        		 }
	        		 else if ( v == btnRight )
	        		 {
	        			// The indicator and the disabled buttons are set before the network check,
	        			// so without a network they stay that way and the dialog stays open.
	        			linearCheckingVehicle.setVisibility(View.VISIBLE);
	        			btnContinue.setEnabled(false);
	        			btnBack.setEnabled(false);
	        			// CHECK INTERNET
						if (NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this) == false)	return;
						
        				Date dateNow = new Date();
        				Date datePressBtnVOD = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
        				// Older than five minutes => start a new request
        				if ((dateNow.getTime() - datePressBtnVOD.getTime()) > 300000L)
        				{
        					timeBeginVOD = NOTE.convertDateToString(dateNow, "MM/dd/yyyy HH:mm");
        					new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
        				}
        				else
        				{
        					// isLoadStep1 is one-shot: it is cleared as it forces a new request,
        					// so a later retry polls instead.
        					if ( isLoadStep1 )
	        				{
	        					isLoadStep1	=	false;
	        					new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
	        				}
	        				else
	        				{
	        					new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
	        				}
        				}
		        	 }
	        		 dialog.cancel();				 		
        		 }
             };
             btnLeft.setOnClickListener(OnClick);
             btnRight.setOnClickListener(OnClick);
         }
     };
     NOTE.MsgBox_Chuan(this, Gravity.CENTER, "", Gravity.CENTER, 
    		 "Your request is currently being processed. Continue to wait?", "NO", "YES", EventDialog);
 }
 // No vehicle available => tell the user and close the screen
 public void Cancel_Book()
 {  
     // The dialog has only an OK button, and back-key cancelling is blocked; OK returns
     // RESULT_CANCELED with ReqCurrID.
     OnEventDialogInterface EventDialog	=	new OnEventDialogInterface()
     {
         public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
         {
        	 dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
   			 {
   				 @Override
   				 public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2)
   				 {
   					 if (arg1 == KeyEvent.KEYCODE_BACK)
   					 {
   						 dialog.setCancelable(false);
   					 }
   					 return false;
   				 }
   			 });
       
        btnLeft.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent	intent	= new Intent();
				intent.putExtra("ReqCurrID", ReqCurrID);
				setResult(RESULT_CANCELED, intent);
				finish();
				dialog.cancel();
			}
		});
 		
     }
    };
     NOTE.MsgBox_Chuan(this, 0, "", Gravity.CENTER, 
    		  "No chauffeur is available. Please try again later!", "OK", "", EventDialog);
 }
 /**
  * Pay methods 4 and 5 pass without a number check. Other methods pass only when the number parses
  * as a long, meaning digits with an optional leading sign and at most 19 digits; a 16-digit card
  * number passes, while a number with spaces, or a null one, fails.
  */
 private boolean	checkPaymentCard(String cardNumber)
 {
 		boolean	isCheckNumber	=	false;	
 		if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4") || store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5"))
 		{
 			isCheckNumber = true;
 		}
 		else
 		{
	 		try
			{
				Long.parseLong(cardNumber);
				isCheckNumber = true;
			}
			catch(Exception e)
			{
			}
  		}
 		return isCheckNumber;
 }

 private void goToScreenContinue(final Intent	intent)
 {
	 String	payFist	=	NOTE.getVODSequence(BN_0_Vehicle_On_Demand.this, 0);
	 	// Sequence "1": show the map screen next, otherwise return to the caller
	 	if (payFist.equals("1"))
	 	{
	 		// The map screen's result comes back under VEHICLE_ON_DEMAND_MAP and is forwarded in
	 		// onActivityResult.
	 		intent.setClass(BN_0_Vehicle_On_Demand.this, BN_0_Vehicle_On_Demand_Map.class);
	 		startActivityForResult(intent, VEHICLE_ON_DEMAND_MAP);
 		}
	 	else
	 	{
	 		intent.putExtra("PickupLatitude", PickupLatitude);
			intent.putExtra("PickupLongitude", PickupLongitude);
			// TimeOrder is timeBeginVOD with seconds added, so 14:05 becomes 14:05:00.
			intent.putExtra("TimeOrder", NOTE.convertStringDateToStringDateNewFormat(timeBeginVOD, "MM/dd/yyyy HH:mm", "MM/dd/yyyy HH:mm:ss"));
			setResult(RESULT_OK, intent);
			finish();
	 	}
 }
}
