/*
 * Shows the summary screen for a reservation kept in the shared MyApp store and sends it as an
 * immediate pickup request. onCreate reads the intent and branches on BookType. For a new request
 * it first runs TaskProcess to load the profile and then the vehicle types. The vehicle step calls
 * setDefault and then LoadData. LoadData rebuilds one summary row per field through getView, and
 * each row's view id doubles as the request code onClick uses to open its editing screen. Results
 * return through onActivityResult, which compares them against backups to flag changes and reloads
 * the rows. Continue either opens order confirmation or submits the request through a two-step web
 * service exchange, the second step polled until it resolves, with isBusy_1 and isMessBoxBusy
 * preventing double launches.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BN_0_Main extends A0_Activity_Setting implements android.view.View.OnClickListener
{
	private TextView tvTitle;
    private LinearLayout linearSummary;

    private Button btnBack_;
    private Button btnAdd_Stops_;
    private Button btnCancel_Order_;
    private Button btnContinue_;

    /**
     * Application-wide object that owns the reservation being edited; every child screen and this
     * activity read and write the same Reservation_BN through it.
     */
    private MyApp store;
    /**
     * Replaced by each TaskProcess in onPreExecute and dismissed in onPostExecute, onCancelled or
     * onDestroy, so at most the latest instance is reachable from here.
     */
    private MyProcessBar ProgressBar;

    /**
     * Each of these values is both the view id given to a summary row by getView and the request
     * code passed to startActivityForResult for the screen that row opens.
     */
    private int 	Cell_PU_Date_Time 			= 1;
    /**
     * Stops between pickup and dropoff take ids Cell_PU_Location + i for list position i, so ids
     * 101 to 198 are reserved for them; a stop at position 3 gets id 103, which onClick maps back
     * to index 3.
     */
    private int 	Cell_PU_Location 			= 100;
    private int 	Cell_DO_Location 			= 199;
    private int 	Cell_Passenger 				= 4;
    private int 	Cell_Vehicle 				= 5;
    private int 	Cell_Payment 				= 6;
    private int 	Cell_Instruction 			= 7;
    private int 	Cell_Order_Confirmation 	= 8;
    private int 	Add_Stop 					= 9;

    /**
     * Pickup address text sent to the service as ReqCustAddr and tried first when geocoding the
     * pickup.
     */
    private String 	sAddress;

    /**
     * Pickup coordinates come from the intent, are refreshed by geocoding after the pickup
     * location changes, are sent with both reservation-now requests and are returned to the caller
     * on success.
     */
    private double	PickupLatitude;
    private double	PickupLongitude;
    /**
     * Start of the current request window; Continue and DialogProblem compare the current time
     * against it plus five minutes, and DialogProblem resets it when it restarts the request.
     */
    private Date 	timeOrder;
    private int 	BookType;
    /**
     * Hourly duration from the intent; when non-zero, LoadData and setDefault write it into the
     * reservation's duration.
     */
    private double 	MinHours;
    /**
     * Id of the current reservation-now request; returned to the caller with every cancelled
     * result and replaced by the id that step one of the submission returns.
     */
    private String 	ReqCurrID;

    /**
     * Set before any child screen or dialog is launched and cleared in onActivityResult or by the
     * Continue dialog's cancel, so a second tap cannot launch a screen twice.
     */
    private boolean isBusy_1;			// this is check all event click into Button or layout
    private boolean isGetLocation_For_GetRate;
    /**
     * In BookType 7 each flag records that one section was opened (1 time, 2 locations, 3
     * passengers, 4 vehicle, 5 payment, 6 instructions); Continue passes all six to the
     * confirmation screen.
     */
    private boolean Edit_1;
    private boolean Edit_2;
    private boolean Edit_3;
    private boolean Edit_4;
    private boolean Edit_5;
    private boolean Edit_6;

    @Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Load view from layout
		setContentView (R.layout.bn_0_main);
		// Applies the slide animation style to this window's open and close transitions.
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Get MyApp for this Activity
		store = (MyApp) getApplicationContext();

		// Must run after store is assigned, because getIntentData reads ReqCurrID and the first
		// PUDO from the store; getCompoment must run before any LoadData because LoadData writes
		// into tvTitle and linearSummary.
		getIntentData();
		getCompoment();

		store.setHideAsDirected(true);

		// When the store holds a reservation, these reads need at least one PUDO entry in it.
		Intent intent = getIntent();
		// Back up pickup and vehicle type to detect changes
		if(store.getReservation_BN() != null){
			// Keeps the first location's airport name or landmark so onActivityResult can tell
			// whether a pickup edit actually changed it.
			if(store.getReservation_BN().getPUDO_List().get(0).isAirportAddress()){
				backupPickup 	= store.getReservation_BN().getPUDO_List().get(0).getAirportName();
			}
			else{
				backupPickup 	= store.getReservation_BN().getPUDO_List().get(0).getLandMark();
			}
			backupVehicle 		= store.getReservation_BN().getVehicleType().getVehicle_type();
		}
		// Replaces the field's default of 5 with the store's value; it is sent as ReqWaitingMinues
		// in both submission steps.
		waitTimeBookNow 	= store.getWaitTimeBookNow(this);

		BookType = intent.getIntExtra("BookType", 0);
		//---------------- get Duration for Hourly booking -----------------
		MinHours = intent.getDoubleExtra("MinHours", 0);
		VehicleTypeDesc = intent.getStringExtra("VehicleTypeDesc");
		// A missing extra becomes an empty string so the equals checks in setDefault cannot fail
		// on null.
		VehicleTypeDesc = VehicleTypeDesc == null ? "" : VehicleTypeDesc;

		store.setBookType(BookType);

		// A new book-now request creates an empty reservation and renders nothing until the
		// profile and vehicle tasks finish, because setDefault then fills in vehicle, payment,
		// locations and passenger before LoadData draws them.
		if(BookType == 0)
		{
			// Book Now
			if(store.getReservation_BN() == null)
			{
				store.setReservation_BN(new Reservation_BS());
				new TaskProcess().execute(LOAD_PROFILE);				// Load Profile
			}
			else
			{
				LoadData();
			}
		}
		else if(BookType == 1)
		{
			// Book From History
			LoadData();
		}
		else if(BookType == 2)
		{
			// Book For Customer
			LoadData();
		}
		else if(BookType == 3)
		{
			// Book For Regular
			LoadData();
		}
		else if(BookType == 7)
		{
			// VOD Mode Edit
			LoadData();
		}
		else if(BookType == 4 || BookType == 5 || BookType == 6)
		{
			// Book From Book Hourly
			if(store.getReservation_BN() == null)
			{
				// Hourly modes 5 and 6 without a reservation start with one pickup (type 0) and
				// one dropoff (type 2), so the location screen opened below has an entry at either
				// position; mode 4 without a reservation creates nothing here.
				if(BookType == 5 || BookType == 6)
				{
					store.setReservation_BN(new Reservation_BS());

					BS_Pudo pickup = new BS_Pudo();
					pickup.setPudoType(0);
					store.getReservation_BN().getPUDO_List().add(pickup);

					BS_Pudo dropoff = new BS_Pudo();
					dropoff.setPudoType(2);
					store.getReservation_BN().getPUDO_List().add(dropoff);
				}
			}
			else
			{
				// With an existing reservation, mode 4 reloads the profile, which ends in
				// setDefault and LoadData; modes 5 and 6 only redraw.
				if(BookType == 4)
					new TaskProcess().execute(LOAD_PROFILE);				// Load Profile
				else
					LoadData();												// Load Data
			}

			// Modes 5 and 6 open a location editor at once: mode 5 edits position 0 as the pickup
			// and mode 6 edits the last position as the dropoff, which is index 1 for a freshly
			// built two-entry list.
			if(BookType == 5 || BookType == 6)
			{
				isGetLocation_For_GetRate = true;
				if(!isBusy_1)
				{
					isBusy_1 = true;
					Intent intent_1 = new Intent();
					int position = 0;
					if(BookType == 5)
					{
						position = 0;
					}
					else if(BookType == 6)
					{
						position = store.getReservation_BN().getPUDO_List().size() -1;
					}
					BS_Pudo pudo = store.getReservation_BN().getPUDO_List().get(position);
					if(pudo.isAirportAddress())
					{
						intent_1.putExtra("isEdit", true);
						intent_1.setClass(this, BN_2_Add_Edit_Location_Airport.class);
					}
					else
					{
						// A location with no landmark opens the add screen; one with a landmark
						// opens the detail screen in edit mode.
						if(pudo.getLandMark().equals(""))
						{
							intent_1.setClass(this, BN_2_Add_Edit_Location_Main.class);
						}
						else
						{
							intent_1.putExtra("isEdit", true);
							intent_1.setClass(this, BN_2_Add_Edit_Location_Detail.class);
						}
					}
					intent_1.putExtra("Position", position);
					intent_1.putExtra("AddressType", pudo.getPudoType());
					// The request code decides which branch of onActivityResult handles the
					// result; only Cell_PU_Location triggers change detection and geocoding.
					if(BookType == 5)
						startActivityForResult(intent_1, Cell_PU_Location);
					else if(BookType == 6)
						startActivityForResult(intent_1, Cell_DO_Location);
				}
			}
		}
	}


	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Dismisses a progress dialog that may still be showing so it does not outlive the
		// activity.
		if(ProgressBar != null)
			ProgressBar.dismiss();
		// Resets the dialog guard so nothing carries over if the activity is recreated in the same
		// process.
		isMessBoxBusy = false;
		if (BookType == 0 || BookType == 4)
		{
			store.getReservation_BN();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Asks before leaving; NO just closes the dialog, while YES returns RESULT_CANCELED with
		// ReqCurrID so the caller gets the id of the request being abandoned.
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				// ================== Add code process for this Dialog ==================
				dialog.setOnCancelListener(new OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface arg0)
					{
					}
				});
				OnClickListener OnClick = new OnClickListener() {
					@Override
					public void onClick(View v)
					{
						if (v == btnLeft)
						{
							dialog.cancel();
						}
						else if (v == btnRight)
						{
							Intent intent = new Intent();	// Create new Intent
							intent.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, intent);

							finish();
							dialog.cancel();
						}
					}
				};

				btnLeft.setOnClickListener(OnClick);
				btnRight.setOnClickListener(OnClick);
			}
		};

		NOTE.MsgBox_Chuan(this, Gravity.CENTER,"", Gravity.CENTER, "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES", EventDialog);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from a child screen clears both guards, which re-enables row taps and
		// dialog buttons.
		isBusy_1 = false;
		isMessBoxBusy = false;

		//----- Result from Order Confirmation --------------
		if(requestCode == Cell_Order_Confirmation && resultCode == 1)
		{
			setResult(1);
			finish();
			return;
		}
		else if(requestCode == Cell_Order_Confirmation && resultCode == 0)
		{
			Intent intent = new Intent();
			intent.putExtra("ReqCurrID", ReqCurrID);
			setResult(RESULT_CANCELED, intent);
			finish();
			return;
		}
		//------- end ----------------------------
		if(resultCode == 1)
		{
			LoadData();
		}
		else if(resultCode == 0)
		{
			setResult(RESULT_CANCELED);     //Set result RESULT_CANCELED
			finish();
		}
		else if(resultCode == RESULT_OK)
		{
			// Each check below assigns isBookChanged outright, so the flag reflects only the
			// latest edit of pickup time, pickup location or vehicle.
			if(requestCode == Cell_PU_Date_Time)
			{
				// backupPickupTime is taken in LoadData, so picking the same time again counts as
				// unchanged; a different time also turns off the store flag that lets LoadData add
				// the assigned duration to the pickup time.
				if(backupPickupTime.equals(store.getReservation_BN().getPUDateTime())){
					isBookChanged 	= false;
				}
				else{
					store.setAddPickupDateTime(false);
					isBookChanged 	= true;
				}
			}
			else if(requestCode == Cell_PU_Location){	// check changed pickup
				if(store.getReservation_BN().getPUDO_List().get(0).isAirportAddress()){
					if(backupPickup.equals(store.getReservation_BN().getPUDO_List().get(0).getAirportName()))
						isBookChanged 	= false;
					else
						isBookChanged 	= true;
				}
				else{
					if(backupPickup.equals(store.getReservation_BN().getPUDO_List().get(0).getLandMark()))
						isBookChanged 	= false;
					else
						isBookChanged 	= true;
				}
			}
			else if(requestCode == Cell_Vehicle){		// check changed vehicle
				// Vehicle types are int ids, so == compares values; backupVehicle was captured in
				// onCreate.
				if(backupVehicle == store.getReservation_BN().getVehicleType().getVehicle_type())
					isBookChanged 	= false;
				else
					isBookChanged 	= true;
			}

			// go to Payment when there is no payment yet
			if(requestCode == Cell_Vehicle && !store.getReservation_BN().getPaymentHistory().isHavePayment())
			{
				if(!isBusy_1)
				{
					isBusy_1 = true;
					if(BookType == 7)
						Edit_5 = true;
					Intent intent 	= new Intent();
					intent.setClass(this, BN_5_Payment_Main.class);
					startActivityForResult(intent, Cell_Payment);
				}
			}
			// ----- Update pickup coordinates after the pickup location changed -----
			else if(requestCode == Cell_PU_Location){
				// Builds a geocoding query from the pickup: the landmark, or "street, city, state
				// zip" when a street is set; for an airport, the arrival airport name.
				BS_Pudo itemPUDO 	= store.getReservation_BN().getPUDO_List().get(0);
				String Address_Temp;
				if(!itemPUDO.isAirportAddress())
				{
					sAddress 	= itemPUDO.getLandMark();
					Address_Temp = itemPUDO.getLandMark();
					if(!itemPUDO.getStreet().equals(""))
						Address_Temp = String.format("%s, %s, %s %s",itemPUDO.getStreet(),itemPUDO.getCity(),itemPUDO.getState(),itemPUDO.getZipCode());
				}
				else
				{
					sAddress 	= itemPUDO.getArrAirportName();
					Address_Temp = itemPUDO.getArrAirportName();
					if(itemPUDO.getAirlineCode().equals("") || itemPUDO.getFlightNum().equals("") || itemPUDO.getDepAirportCode().equals("") || itemPUDO.getArrAirportCode().equals(""))
					{
						String.format("%s (%s%s)",itemPUDO.getArrAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum());
					}
					else
					{
						String.format("%s (%s%s %s -> %s)",itemPUDO.getArrAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum(),itemPUDO.getDepAirportCode(),itemPUDO.getArrAirportCode());
					}
				}

				// A null result or a zero latitude or longitude counts as a failure, and the same
				// lookup is tried once more.
				GeoPoint point = Connect.getGeoPoint(Address_Temp, this);
				if(point == null || point.getLatitudeE6() == 0 || point.getLongitudeE6() == 0)
					point = Connect.getGeoPoint(Address_Temp, this);

				// If both lookups fail, the platform Geocoder is used as a fallback.
				if(point == null || point.getLatitudeE6() == 0 || point.getLongitudeE6() == 0){
					Geocoder coder 			= new Geocoder(this);
					List<Address> address 	= null;
					try {
						// Tries the display name first, then the composed street address, up to
						// five matches each; no match gives 0, 0 and any error leaves the previous
						// coordinates.
						address 				= coder.getFromLocationName(sAddress,5);
						if (address == null || address.isEmpty())
						{
							address 			= coder.getFromLocationName(Address_Temp,5);
							if(address == null || address.isEmpty())
							{
								PickupLatitude  = 0;
								PickupLongitude = 0;
							}
							else
							{
								Address location 	= address.get(0);
								PickupLatitude  	= location.getLatitude();
								PickupLongitude 	= location.getLongitude();
							}
					    }
						else
						{
							Address location 	= address.get(0);
							PickupLatitude 		= location.getLatitude();
							PickupLongitude 	= location.getLongitude();
						}
					} catch (Exception ex) {
					}

				}
				else{
					// GeoPoint stores microdegrees, so dividing by 1e6 gives degrees; 40712776
					// becomes 40.712776.
					PickupLatitude 	= (double)point.getLatitudeE6()/1e6;
					PickupLongitude = (double)point.getLongitudeE6()/1e6;
				}

				LoadData();
			}
			else
				LoadData();
		}
    }

	/**
	 * Method: getIntentData
	 * get data variables
	 */
	private void getIntentData(){
		// Assumes store is already set and its ReservationNow object exists; ReqCurrID is read
		// from it before any request is made.
		Intent intent		= getIntent();

		// Get variables from store
		ReqCurrID 			= store.getReservationNow().getReqCurrID();

		// Get variables from intent
		PickupLatitude 	= intent.getDoubleExtra("PickupLatitude", 0);
		PickupLongitude	= intent.getDoubleExtra("PickupLongitude", 0);
		// TimeOrder uses the "MM/dd/yyyy HH:mm:ss" format; when it is missing the window starts
		// two minutes in the past, so opening the screen at 10:00 sets 9:58 and a Continue after
		// 10:03 shows the restart dialog.
		String temp		= intent.getStringExtra("TimeOrder");

		if(temp != null && !temp.trim().equals(""))
			timeOrder 	= NOTE.convertStringToDate(temp, "MM/dd/yyyy HH:mm:ss");
		else
			timeOrder 	= NOTE.getDateFromCurrentDate_AddMinutes(-2);

		// Only runs when a reservation exists; unlike the result handler, a non-airport pickup
		// with a street uses the composed street address rather than the landmark.
		if(store.getReservation_BN() != null){
		BS_Pudo itemPUDO = store.getReservation_BN().getPUDO_List().get(0);
		if(!itemPUDO.isAirportAddress()){
			if(itemPUDO.getStreet().equals(""))
				sAddress = itemPUDO.getLandMark();
			else
				sAddress 	= String.format("%s, %s, %s %s",itemPUDO.getStreet(),itemPUDO.getCity(),itemPUDO.getState(),itemPUDO.getZipCode());
		}
		else{
			sAddress 	= itemPUDO.getArrAirportName();
		}
		}
	}

	/**
	 * Method: getCompoment
	 * find compoment
	 * set text
	 * set on click
	 * set text font
	 */

	private void getCompoment()
	{
		// The four shared bottom buttons act as Cancel, Add Stops, Cancel Order and Continue here;
		// Add Stops and Cancel Order are hidden but still get the click listener.
		tvTitle 		= (TextView)findViewById(R.id.tvTitle);
		linearSummary 	= (LinearLayout)findViewById(R.id.linearSummary);

		btnBack_ 		= (Button)findViewById(R.id.btn_bottom_1);
		btnAdd_Stops_ 	= (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnContinue_ 	= (Button)findViewById(R.id.btn_bottom_4);


		btnAdd_Stops_.setText("Add Stops");
		btnAdd_Stops_.setVisibility(View.INVISIBLE);
		btnCancel_Order_.setVisibility(View.INVISIBLE);

		// Back and Continue are sized to their text and have their icons removed.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnBack_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack_.setLayoutParams(param);
		btnBack_.setText("Cancel");
		btnContinue_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnContinue_.setLayoutParams(param);
		btnContinue_.setText("Continue");

		btnBack_.setOnClickListener(this);
		btnAdd_Stops_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnContinue_.setOnClickListener(this);
		// NOTE.setTextFont styles the button text and sets it to black; the case check below may
		// then upper-case it.
		NOTE.setTextFont(this,Color.BLACK, btnBack_,btnAdd_Stops_,btnCancel_Order_,btnContinue_);

		// update UpperCase for Button
		if(NOTE.isPontarelli(this))
			NOTE.setTextUpperCaseForListControl(btnBack_,btnAdd_Stops_,btnCancel_Order_,btnContinue_);
    }

	/**
	 * Buttons are matched by identity and return early; summary rows are matched by the view id
	 * getView gave them, so these ids must stay unique on screen.
	 */
	@Override
	public void onClick(View v) {
		if(v == btnBack_)
		{
			onBackPressed();
			return;
		}
		
		if(v == btnAdd_Stops_)
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				Intent intent 	= new Intent();
				intent.setClass(this, BN_2_Add_Stop.class);
				startActivityForResult(intent, Add_Stop);	
			}
			return;
		}
		
		if(v == btnCancel_Order_)
		{
			if(!isBusy_1)
			{
				isBusy_1 = true;
				// The cancel-order dialog sets no result here; isBusy_1 stays set until a later
				// onActivityResult clears it.
				NOTE.DialogCancelOrder_VOD(this,BookType);
			}
			return;
		}
		
		if(v == btnContinue_)
		{
			// ----------- Click to this button ---------------------
			if(!isBusy_1)
			{				
				isBusy_1 			= true;
				Date endTime 		= new Date(); 

				// 5 * 60 * 1000 is 300000 ms, so the request is stale once five minutes have
				// passed since timeOrder; a stale or changed request must be resubmitted rather
				// than confirmed.
				if(endTime.getTime() > timeOrder.getTime() + (5 * 60 * 1000) || isBookChanged)
				{
					// Wait some time and has message
					OnEventDialogInterface EventDialog = new OnEventDialogInterface()
					{
						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
							// ================== Add code process for this Dialog ==================
							dialog.setOnCancelListener(new OnCancelListener() 
							{
								@Override
								public void onCancel(DialogInterface arg0) {
									// Cancelling the dialog clears the busy flag so Continue can
									// be pressed again.
									isBusy_1 = false;	
								}
							});
							OnClickListener OnClick = new OnClickListener() {
								@Override
								public void onClick(View v)
								{	
									if (v == btnLeft)
									{
										if(!isMessBoxBusy)
										{
											// isMessBoxBusy stops a second tap from finishing
											// twice or starting a second submission; it is cleared
											// when the task finishes or is cancelled.
											isMessBoxBusy 	= true;
											Intent intent 	= new Intent();	// Create new Intent
											intent.putExtra("ReqCurrID", ReqCurrID);
											setResult(RESULT_CANCELED, intent);
											finish();
										}
										dialog.cancel();
									}
									else if (v == btnRight)
									{
										if(!isMessBoxBusy)
										{
											isMessBoxBusy 	= true;
											// Keeps the changed state so a later Continue tap asks
											// again and does not jump to confirmation.
											isBookChanged 	= true;
											new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
										}
										dialog.cancel();
									}
								}
							};
							
							btnLeft.setOnClickListener(OnClick);
							btnRight.setOnClickListener(OnClick);
						}
					};
					
					String Text 	= "Our service will terminate your request because it takes longer than 2 minutes to submit your order. Do you want to make a new request?";
					// The changed-information message takes priority over the timeout message when
					// both apply.
					if(isBookChanged)
						Text 	= "You have changed your pickup information. Please wait a few seconds for processing your new request!";
					
					NOTE.MsgBox_Chuan(this,Gravity.CENTER,"Confirm", Gravity.CENTER, Text, "NO", "YES", EventDialog);
				}
				else
				{
					Intent intent 	= new Intent();	// Create new Intent
					// Only VOD edit mode tells the confirmation screen which sections were opened.
					if(BookType == 7)
					{
						intent.putExtra("BookType", BookType);
						intent.putExtra("Edit_1", Edit_1);
						intent.putExtra("Edit_2", Edit_2);
						intent.putExtra("Edit_3", Edit_3);
						intent.putExtra("Edit_4", Edit_4);
						intent.putExtra("Edit_5", Edit_5);
						intent.putExtra("Edit_6", Edit_6);
					}
					intent.setClass(this, BN_7_Order_Confirmation.class);
					startActivityForResult(intent, Cell_Order_Confirmation);
				}
			}
			// -----------------------------------------------------
			return;
		}
		
		//-------------Click to Layout Item --------------
		if(v.getId() == Cell_PU_Date_Time)		// 1. select Pickup date & Time
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_1 		= true;
				Intent intent 	= new Intent();
				intent.setClass(this, BN_1_Pickup_Date_Time.class);
				startActivityForResult(intent, Cell_PU_Date_Time);
			}
			return;			
		}
		
		if(v.getId() == Cell_PU_Location)		// 2. select Pickup Location 
		{
			// click to listUPDO --> check UPDO is empty
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_2 		= true;
				Intent intent 	= new Intent();
				BS_Pudo pudo 	= store.getReservation_BN().getPUDO_List().get(0);
				// getView stores each row's display text as its tag, so an empty tag means the row
				// has no value yet and opens the add screen instead of an editor.
				if(v.getTag().toString().equals(""))				// check empty
				{
					intent.setClass(this, BN_2_Add_Edit_Location_Main.class);
				}
				else
				{
					if(pudo.isAirportAddress())
					{
						intent.putExtra("isEdit", true);
						intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
					}
					else
					{
						intent.putExtra("isEdit", true);
						intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
					}
				}
				intent.putExtra("Position", 0);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_PU_Location);
			}
			return;
		}

		if(v.getId() == Cell_DO_Location)      	// 2. select Dropoff Location
		{
			// click to listUPDO --> check UPDO is empty
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_2 		= true;
				Intent intent 	= new Intent();
				// The dropoff is always the last list entry, whatever the list size; the extra
				// flags isNoDelete and hideAsDirected are sent only to the dropoff editor.
				BS_Pudo pudo 	= store.getReservation_BN().getPUDO_List().get(store.getReservation_BN().getPUDO_List().size() - 1);
				if(v.getTag().toString().equals(""))				// check empty
				{
					intent.setClass(this, BN_2_Add_Edit_Location_Main.class);
				}
				else
				{
					if(pudo.isAirportAddress())
					{
						intent.putExtra("isEdit", true);
						intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
					}
					else
					{
						intent.putExtra("isEdit", true);
						intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
					}
				}
				intent.putExtra("Position", store.getReservation_BN().getPUDO_List().size() - 1);
				intent.putExtra("AddressType", pudo.getPudoType());
				intent.putExtra("isNoDelete", true);
				intent.putExtra("hideAsDirected", true);
				startActivityForResult(intent, Cell_DO_Location);
			}
			return;
		}
		
		if(v.getId() == Cell_Passenger)			// 3. select Passenger
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_3 		= true;
				Intent intent 	= new Intent();
				intent.setClass(this, BN_3_Passenger_Main.class);
				startActivityForResult(intent, Cell_Passenger);
			}
			return;
		}
		
		if(v.getId() == Cell_Vehicle)			// 4. select Vehicle Type
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_4 		= true;
				Intent intent 	= new Intent();
				intent.putExtra("MaxPassengers", MaxPassengers);
				intent.setClass(this, BN_4_Vehicle_Type.class);
				startActivityForResult(intent, Cell_Vehicle);
			}
			return;
		}
		
		if(v.getId() == Cell_Payment)			// 5. select Payment
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_5 		= true;
				Intent intent 	= new Intent();
				intent.setClass(this, BN_5_Payment_Main.class);
				startActivityForResult(intent, Cell_Payment);
			}
			return;
		}
		
		if(v.getId() == Cell_Instruction)		// 6. select Reservation Instruction
		{
			if(!isBusy_1)
			{
				isBusy_1 		= true;
				if(BookType == 7)
					Edit_6 		= true;
				Intent intent 	= new Intent();
				intent.setClass(this, BN_6_Reservation_Instructions.class);
				startActivityForResult(intent, Cell_Instruction);
			}
			return;
		}
		
		// Scans the stop ids 101 to 198; a tapped stop row at id 100 + i edits list index i.
		for (int i = Cell_PU_Location + 1; i < Cell_DO_Location; i++)
		{
			if(v.getId() == i)		// 2. select Stops or Dropoff Location
			{
				// click to listUPDO --> check UPDO is empty
				if(!isBusy_1)
				{
					isBusy_1 		= true;
					if(BookType == 7)
						Edit_2 		= true;
					Intent intent 	= new Intent();
					BS_Pudo pudo 	= store.getReservation_BN().getPUDO_List().get(i - Cell_PU_Location);
					if(v.getTag().toString().equals(""))				// check empty
					{
						intent.setClass(this, BN_2_Add_Edit_Location_Main.class);
					}
					else
					{
						if(pudo.isAirportAddress())
						{
							intent.putExtra("isEdit", true);
							intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
						}
						else
						{
							intent.putExtra("isEdit", true);
							intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
						}
					}
					intent.putExtra("Position", i - Cell_PU_Location);
					intent.putExtra("AddressType", pudo.getPudoType());
					// Stops reuse the dropoff request code, so their results take the plain reload
					// path in onActivityResult.
					startActivityForResult(intent, Cell_DO_Location);
				}
				return;
			}
		} 
		
		
    }
	
	/**
	 * Returns true only when there is a pickup time, every location has a landmark or an airport
	 * code, there is at least one passenger, a vehicle type with description and non-zero id is
	 * set, and payment is method "5" or has an account; a fresh book-now with two empty locations
	 * returns false at the first entry.
	 */
	private boolean checkEnableBtnContinue()
	{
		boolean isEnabled = false;
		// check pickup time
		if(!store.getReservation_BN().getPUDateTime().equals("") && store.getReservation_BN().getPUDO_List().size() > 0){
			for (BS_Pudo item : store.getReservation_BN().getPUDO_List()) {
				if(item.getLandMark().equals("") && item.getArrAirportCode().equals("") && item.getDepAirportCode().equals("")){
					return isEnabled;
				}
			}
			if(store.getReservation_BN().getPassenger_Count() > 0
			   && store.getReservation_BN().getPassenger_List().size() > 0
			   && !store.getReservation_BN().getVehicleType().getVehicle_type_desc().equals("") 
			   && store.getReservation_BN().getVehicleType().getVehicle_type() != 0
			   && (store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5") || !store.getReservation_BN().getPaymentHistory().getCustomerAcct().equals("")))
				isEnabled 		= true;
		}
		return isEnabled;
	}
	
	private void LoadData()
	{
		// ----------- 0. Set Tile for ListView -------------
		String text 		= "Summary";
		tvTitle.setText(text);
		// ----------------------------
		
		linearSummary.removeAllViews();
		
		Date sdate 			= NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(),"EEE MMMM dd, yyyy h:mm a");
		// Only once per activity, and only while the store flag is set, the pickup time is moved
		// forward by the reservation-now AssDurTime in minutes and written back; 15 minutes turns
		// 3:00 PM into 3:15 PM, with the multiplication done in long milliseconds.
		if(!isFirstLoadPickupTime && store.isAddPickupDateTime()){
			isFirstLoadPickupTime 	= true;
			sdate.setTime(sdate.getTime() + (long)store.getReservationNow().getAssDurTime()*60l*1000l);
			text 					= NOTE.convertDateToString(sdate, "EEE MMMM dd, yyyy h:mm a");
			store.getReservation_BN().setPUDateTime(text);
			text 					= NOTE.convertDateToString(sdate, "EEE MMMM dd, yyyy");	
			text 					= text + "\n" + NOTE.convertDateToString(sdate, "h:mm a");
		}
		else{
			text 					= NOTE.convertDateToString(sdate, "EEE MMMM dd, yyyy");	
			text 					= text + "\n" + NOTE.convertDateToString(sdate, "h:mm a");
		}
		// This is the baseline used by the Cell_PU_Date_Time check in onActivityResult.
		backupPickupTime 			= store.getReservation_BN().getPUDateTime();
		
		// A non-zero MinHours overwrites the stored duration before display; the value is shown
		// with two decimals, so 1.5 shows "1.50 hr)" and 2 shows "2.00 hrs)".
		if(!text.equals("") && store.getReservation_BN().getDuration() > 0)
		{
			text += " (Duration:  ";
			
			String hour = "";
			DecimalFormat decim = new DecimalFormat("0.00");
			
			if(MinHours == 0)
			{
				hour = decim.format(store.getReservation_BN().getDuration());
			}
			else
			{
				store.getReservation_BN().setDuration(MinHours);
				hour = decim.format(store.getReservation_BN().getDuration());
			}
			
			
			if(store.getReservation_BN().getDuration() < 2)
				text += hour + " hr)";
			else
				text += hour + " hrs)";
		}
		
		linearSummary.addView(getView(Cell_PU_Date_Time, "Pickup Date & Time", "When", text));		
		// ------ set summary for PUDO ---------------------
		for (int i = 0; i < store.getReservation_BN().getPUDO_List().size(); i++)
		{
			BS_Pudo itemPUDO = store.getReservation_BN().getPUDO_List().get(i);
			
			int type = store.getReservation_BN().getPUDO_List().get(i).getPudoType();
			if(!itemPUDO.isAirportAddress())
			{
				text = store.getReservation_BN().getPUDO_List().get(i).getLandMark();
			}
			else			// if pudo is airport address
			{
				// An airport dropoff shows its departure code and an airport pickup or stop shows
				// its arrival code; the full "code (airline+flight from -> to)" form is used only
				// when all four flight fields are filled, for example "ABC (XY123 DEF -> ABC)".
				if(type == 2)	// if dropoff is airport
				{
					if(itemPUDO.getAirlineCode().equals("") || itemPUDO.getFlightNum().equals("") || itemPUDO.getDepAirportCode().equals("") || itemPUDO.getArrAirportCode().equals(""))
					{
						text = String.format("%s (%s%s)",itemPUDO.getDepAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum());
					}
					else
					{
						text = String.format("%s (%s%s %s -> %s)",itemPUDO.getDepAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum(),itemPUDO.getDepAirportCode(),itemPUDO.getArrAirportCode());
					}
					if(!itemPUDO.getDepAirportDateTime().trim().equals(""))
					{
						Date temp = NOTE.convertStringToDate(itemPUDO.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						temp.getYear();
					}
				}
				else	// if pickup or stop is airport
				{
					if(itemPUDO.getAirlineCode().equals("") || itemPUDO.getFlightNum().equals("") || itemPUDO.getDepAirportCode().equals("") || itemPUDO.getArrAirportCode().equals(""))
					{
						text = String.format("%s (%s%s)",itemPUDO.getArrAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum());
					}
					else
					{
						text = String.format("%s (%s%s %s -> %s)",itemPUDO.getArrAirportCode(),itemPUDO.getAirlineCode(),itemPUDO.getFlightNum(),itemPUDO.getDepAirportCode(),itemPUDO.getArrAirportCode());
					}
					if(!itemPUDO.getArrAirportDateTime().trim().equals(""))
					{
						Date temp = NOTE.convertStringToDate(itemPUDO.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						temp.getYear();
					}
				}
			}
			if(i == 0)
				linearSummary.addView(getView(Cell_PU_Location, "Pickup Location", "Pick up", text));		
			else if(i == store.getReservation_BN().getPUDO_List().size() - 1)
				linearSummary.addView(getView(Cell_DO_Location, "Dropoff Location", "Drop off", text));
			else
			{
				String t = "";
				if(type == 0)
					t = "Pick up";
				else if(type == 1)
					t = "Stop at";
				else
					t = "Drop off";
				linearSummary.addView(getView(Cell_PU_Location + i, "Stop Location", t, text));
			}
		}
		
		// ------ set summary for Passenger ---------------------
		text = "";
		// An empty passenger list resets the count to 0; a count of 3 shows the first passenger's
		// name followed by " + 2 more".
		if(store.getReservation_BN().getPassenger_List().size() == 0)
		{
			store.getReservation_BN().setPassenger_Count(0);
		}
		else if(store.getReservation_BN().getPassenger_Count() == 1)
		{
			text = store.getReservation_BN().getPassenger_List().get(0).getFullName();
		}
		else if(store.getReservation_BN().getPassenger_Count() > 1)
		{
			text = store.getReservation_BN().getPassenger_List().get(0).getFullName() 
					+ " + " + (store.getReservation_BN().getPassenger_Count() - 1) + " more";
		}
		linearSummary.addView(getView(Cell_Passenger, "Passenger(s)", "Passenger", text));
		
		// ------ set summary for Vehicle Type -----------------------
		text = "";
		if(store.getReservation_BN().getVehicleType() != null)
		{
			text = store.getReservation_BN().getVehicleType().getVehicle_type_desc();
		}
		linearSummary.addView(getView(Cell_Vehicle, "Vehicle Type", "Vehicle", text));
		
		// ------ set summary for Payment ---------------------
		text = "";
		
		// Method "4" shows the full account and, on a new line, its group; any method other than
		// "5" shows only the last four characters, so "...1234" shows " : x1234" and the account
		// needs at least four characters; method "5" shows only the pay type.
		if(!store.getReservation_BN().getPaymentHistory().getPayType().equals(""))
		{
			text = store.getReservation_BN().getPaymentHistory().getPayType();
			String cardNumber 		= store.getReservation_BN().getPaymentHistory().getCustomerAcct();
			String cardGroup		= store.getReservation_BN().getPaymentHistory().getAccountGroup();
			if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4")){
				text 				+= " : " + cardNumber;
				if(cardGroup != null && !cardGroup.equals(""))
					text 			+= "\r\n" + cardGroup;
			}
			else if(!store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5"))
				text += " : x" + cardNumber.substring(cardNumber.length()-4, cardNumber.length());
		}
		linearSummary.addView(getView(Cell_Payment, "Payment Type", "Payment", text));
		
		// ------ set summary for Instruction Notes ---------------------
		text = "";
		if(!store.getReservation_BN().getNotes().equals(""))
		{
			text = store.getReservation_BN().getNotes();			
		}	

		linearSummary.addView(getView(Cell_Instruction, "Reservation Instructions", "Notes", text));
	
		//-------------------------------
		if(checkEnableBtnContinue())
			btnContinue_.setEnabled(true);
		else
			btnContinue_.setEnabled(false);
		
		// if enable Voice on Demand -----------------------
		String result = NOTE.getVODSequence(this,1);
		if(result.equals("0") )
		{	
			Intent intent 	= new Intent();	// Create new Intent
			intent.setClass(this, BN_7_Order_Confirmation.class);
			startActivityForResult(intent, Cell_Order_Confirmation);
		}
	}
	
	/**
	 * The layout supplies one clickable row; its id routes taps through onClick and its tag holds
	 * the shown text for the empty check there.
	 */
	private View getView(int ID, String title, String label, String text)
	{
		View myView 			= ((LayoutInflater)getSystemService(
		      							Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bn_0_main_item, null);
		LinearLayout linear		= (LinearLayout)myView.findViewById(R.id.linear);
		TextView tv1 			= (TextView)myView.findViewById(R.id.tv1);
		TextView tv2 			= (TextView)myView.findViewById(R.id.tv2);
		TextView tv3 			= (TextView)myView.findViewById(R.id.tv3);
		
		linear.setId(ID);
		linear.setOnClickListener(this);
		
		// An empty value shows only the title; otherwise the short label and the value replace it.
		if(text.equals(""))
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
		tv3.setText(text);
		linear.setTag(text);
		NOTE.setTextFont(this,Color.BLACK, tv1, tv2, tv3);

		// set text color by company
		if(NOTE.isPontarelli(this)){
			NOTE.setTextColorForListControl(Color.WHITE, tv1,tv2,tv3);
			NOTE.setTextUpperCaseForListControl(tv1,tv2);
		}
		else if(NOTE.isLimoLivery(this) || NOTE.isABC(this))
			NOTE.setTextColorForListControl(Color.WHITE, tv1,tv2,tv3);
		else if(NOTE.isGlobal(this) || NOTE.isEagle(this) || NOTE.isConcierge(this))
			NOTE.setTextColorForListControl(Color.BLACK, tv1,tv2,tv3);

		return myView;
	}
	
	/**
	 * Must run after store.getBS_VehicleType() is filled, because the vehicle defaults are matched
	 * against that list; it is called only after a successful vehicle load.
	 */
	private void setDefault()
	{
		Profile 		profile 		= store.getProfile();
		DefaultSetting 	defaultSetting 	= store.getDefaultSetting();
		store.getReservation_BN().setRunType("Point to Point");

		// ------------- 0. set default Vehicle Type ----------------------------------------
		if(BookType == 0)
		{
			// In book-now mode the default vehicle setting holds a numeric type id, which is
			// matched against each loaded type's id as a string.
			if(!defaultSetting.getVehicleType().equals(""))
			{
				for (BS_VehicleType item : store.getBS_VehicleType()) 
				{
					if(defaultSetting.getVehicleType().equals(item.getVehicle_type()+""))
					{
						store.getReservation_BN().getVehicleType().setVehicle_type(Integer.parseInt(defaultSetting.getVehicleType()));
						store.getReservation_BN().getVehicleType().setVehicle_type_desc(item.getVehicle_type_desc());
						break;
					}
				}
			}
		}
		else if(BookType == 4)
		{
			// Hourly mode sets the run type to "Hourly" when MinHours is positive and matches the
			// vehicle by description, which also sets MaxPassengers from it.
			store.getReservation_BN().setDuration(MinHours);
			if(MinHours > 0)
				store.getReservation_BN().setRunType("Hourly");
			else
				store.getReservation_BN().setRunType("Point to Point");
			boolean isHasVehicle = false;
			if(!VehicleTypeDesc.equals(""))
			{
				for (BS_VehicleType item : store.getBS_VehicleType()) 
				{
					if(VehicleTypeDesc.equals(item.getVehicle_type_desc()))
					{
						store.getReservation_BN().setVehicleType(item);
						isHasVehicle = true;
						MaxPassengers = item.getMaxOccupancy();
						break;
					}
				}
			}
			
			// With no matching description, a placeholder type is built from the description,
			// MinHours truncated to an int, and MaxPassengers as it stands.
			if(!isHasVehicle)
			{
				BS_VehicleType item = new BS_VehicleType();
				item.setMaxOccupancy(MaxPassengers);
				item.setMinHours((int)MinHours);
				item.setVehicle_type_desc(VehicleTypeDesc);
				store.getReservation_BN().setVehicleType(item);
			}
		}
		
		// ------------- 1. set default payment value ------------------------------------
		if(!defaultSetting.getCardName().equals(""))
		{
			// With a saved card name, method "4" keeps the card number as stored and attaches the
			// store's account group; other methods decrypt the number and clear the group.
			if(defaultSetting.getPayMethod().equals("4")){
				store.getReservation_BN().getPaymentHistory().setAccountGroup(store.getAccountGroup());
				store.getReservation_BN().getPaymentHistory().setCustomerAcct(defaultSetting.getCardNumber());
			}
			else{
				store.getReservation_BN().getPaymentHistory().setAccountGroup("");
				store.getReservation_BN().getPaymentHistory().setCustomerAcct(NOTE.decrypt(defaultSetting.getCardNumber()));
			}

			store.getReservation_BN().getPaymentHistory().setAcctHistKey			("");
			store.getReservation_BN().getPaymentHistory().setAcctName				(defaultSetting.getCardName());
			store.getReservation_BN().getPaymentHistory().setCard_ExpDt				(defaultSetting.getExp_Date());
			store.getReservation_BN().getPaymentHistory().setCard_Street 			(defaultSetting.getCardAddress());
			store.getReservation_BN().getPaymentHistory().setCard_zip 				(defaultSetting.getCardZip());
			store.getReservation_BN().getPaymentHistory().setCVV 					(NOTE.decrypt(defaultSetting.getCVV()));
			store.getReservation_BN().getPaymentHistory().setPayMethod				(defaultSetting.getPayMethod());
			store.getReservation_BN().getPaymentHistory().setPayType				(defaultSetting.getCardType());
			store.getReservation_BN().getPaymentHistory().setSaveAs					(defaultSetting.getSaveAs());		
		}
		//-----------
		else if(defaultSetting.getPayMethod().equals("5"))			// default pay method = not pay
		{
			store.getReservation_BN().getPaymentHistory().setPayMethod				(defaultSetting.getPayMethod());
			store.getReservation_BN().getPaymentHistory().setPayType				(defaultSetting.getCardType());
		}
		//---------- PUDO --------------------------------------------------------------------------
		if(BookType == 0)
		{
			BS_Pudo pickup 			= new BS_Pudo();
			pickup.setPudoType(0);
			store.getReservation_BN().getPUDO_List().add(pickup);

			BS_Pudo dropoff 		= new BS_Pudo();
			dropoff.setPudoType(2);
			store.getReservation_BN().getPUDO_List().add(dropoff);
		}
		//-----------------------------------------------------------
		if(store.getReservation_BN().getPassenger_List().size() == 0 && defaultSetting.getAsPassenger().equals("1"))
		{

			//----------
			store.getReservation_BN().setPassenger_Count(1);
			ProfileNotification notifi = ProfileNotification.getNotification("","");
			String ContactName = profile.getContactName().trim().equals("") ? profile.getFistName() + " " + profile.getLastName() 
																		: profile.getContactName();
			store.getReservation_BN().getPassenger_List().add(new BS_Passenger(ContactName, 
					profile.getEmail(), 
					profile.getCompanyName(),
					false, 
					false,
					notifi.isHourConfirmationMobile(),notifi.isHourConfirmationSMS(),
					notifi.isDriverInfoEmail(),notifi.isDriverInfoSMS(),
					notifi.isOnTheWayEmail(),notifi.isOnTheWaySMS(),
					notifi.isArrivedEmail(),notifi.isArrivedSMS(),
					notifi.isCustomerInCarEmail(),notifi.isCustomerInCarSMS(),
					notifi.isDoneEmail(),notifi.isDoneSMS(), false, true, 0, false, store.getLoginP().getCustomerID()+"", false, 
					profile.getWorkPhone(), "", profile.getMobilePhone(), profile.getExt()));
		}

		// ---------- reservation Instruction ----------------------------------
		if(profile.getAutoInsertNote().equals("1") && (BookType==0 || BookType == 4))
			store.getReservation_BN().setNotes(profile.getNote());
		//-------------------------------------------------------------------
	}
	
	/**
	 * Case codes passed to TaskProcess.execute; doInBackground puts the code in front of its
	 * result so onPostExecute can tell which call answered.
	 */
	private int LOAD_PROFILE						= 1;
	private int LOAD_VEHICLE						= 2;
	private int BOOK_CONTINUE_RELOAD_1 				= 3;
	private int BOOK_CONTINUE_RELOAD_2 				= 4;
	/**
	 * Delimiter between the case code and the response; a result "3" + SEPARATOR + payload splits
	 * into ["3", payload], and only the second element is read as the payload.
	 */
	private static final String SEPARATOR 			= "\ufffd";
	/**
	 * Passed to the vehicle screen as the passenger limit; set from the matched vehicle in
	 * setDefault.
	 */
	private int MaxPassengers;
    private String VehicleTypeDesc = "";
    /**
     * True after the pickup time, pickup location or vehicle changes; it forces Continue through
     * the resubmission dialog.
     */
    private boolean isBookChanged 		= false;
    private String backupPickupTime;
    private String backupPickup = "";
    private int backupVehicle;
    /**
     * Minutes the request is allowed to wait; the default is overwritten in onCreate.
     */
    private int waitTimeBookNow 		= 5;		// time waiting
    /**
     * Marks that step two failed, so a retry from DialogProblem resumes polling instead of
     * creating a new request.
     */
    private boolean isLoadStep2			= false;
	/**
	 * Makes sure the assigned duration is added to the pickup time at most once.
	 */
	private boolean isFirstLoadPickupTime 	= false;
	/**
	 * Guards dialog buttons and submission; cleared when a task finishes, is cancelled, or a child
	 * screen returns.
	 */
	private boolean isMessBoxBusy 			= false;
	
	//==== Using AsyncTask to call the web services ==================	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		
		protected void onPreExecute()
		{
			// Without a network the task is cancelled, so onCancelled runs instead of
			// onPostExecute and dismisses the progress bar shown below.
			if(!NOTE.isNetworkAvailable(BN_0_Main.this))
			{
				this.cancel(true);
			}
			
			//displays the progress bar
			ProgressBar = new MyProcessBar(BN_0_Main.this,android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);	    	    	    
			ProgressBar.show();	    	

		}
			
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			this.cancel(true);
			isMessBoxBusy 	= false;
			
			MyLog.w("TASK CANCEL", "Error ............................");
		}
			
		protected String doInBackground(Integer... CASE)
		{
			MyApp store 			= (MyApp) getApplicationContext();
			String sUIUD 			= store.getsUIUD();
			String sUserID 			= store.getsUserID();
			String sURL 			= store.getURL(BN_0_Main.this);
			String sCustomerID 		= store.getLoginP().getCustomerID()+"";
			// The pickup time is converted from the display format to "MM/dd/yyyy HH:mm:ss" for
			// the service, so 3:15 PM becomes 15:15:00.
			String sDate 			= NOTE.convertDateToString( NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
			
			HashMap<String, String> parameter 	= new HashMap<String, String>();
			HashMap<String, String> sData 		= new HashMap<String, String>();
			String Method 		= "";
			
			// Profile and vehicle requests set only the method and parameters here and are sent by
			// the shared call at the end.
			if(CASE[0] == LOAD_PROFILE)
			{
				//=========== get Profile ==============
		
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);

				Method = "getCustomerProfileOnPhone";
				//--------------------------------------------
			}
			else if(CASE[0] == LOAD_VEHICLE)
			{
				//=========== get Vehicle Type==============
				
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "VEHICLETYPE");
				
				Method = "getDataListFor";
				//--------------------------------------------
			}
			else if(CASE[0] == BOOK_CONTINUE_RELOAD_1)
			{

				parameter.put("AppType", "1");
	    		parameter.put("ReqType", "1");
	    		parameter.put("sUIUD", store.getsUIUD());
	    		parameter.put("sUserID", store.getsUserID());

	    		sData.put("ReqCustID", store.getsCustomerID());
	    		sData.put("ReqLat", PickupLatitude + "");
	    		sData.put("ReqLong", PickupLongitude + "");
	    		sData.put("ReqCustAddr", sAddress);
	    		sData.put("ReqWaitingMinues", waitTimeBookNow + "");
	    		sData.put("ReqPickTime", sDate);
	    		sData.put("ReqVehicleTypeID", store.getReservation_BN().getVehicleType().getVehicle_type() + "");
	    		sData.put("ReqStatus", "0");
	    		sData.put("ReqCurrID", "0");
	    		sData.put("ReqPrevID", ReqCurrID);
	    		parameter.put("sData", Connect.buildParameterJSON(sData));
	    		
	    		Method = "processReservationNow";
	    		return CASE[0] + SEPARATOR + VODconnect.WebService(sURL,Method,parameter);
			}
			else if(CASE[0] == BOOK_CONTINUE_RELOAD_2)
			{
				parameter.put("AppType", "1");
	    		parameter.put("ReqType", "1");
	    		parameter.put("sUIUD", store.getsUIUD());
	    		parameter.put("sUserID", store.getsUserID());

	    		sData.put("ReqCustID", store.getsCustomerID());
	    		sData.put("ReqLat", PickupLatitude + "");
	    		sData.put("ReqLong", PickupLongitude + "");
	    		sData.put("ReqCustAddr", sAddress);
	    		sData.put("ReqWaitingMinues", waitTimeBookNow + "");
	    		sData.put("ReqPickTime", sDate);
	    		sData.put("ReqVehicleTypeID", store.getReservation_BN().getVehicleType().getVehicle_type() + "");
	    		sData.put("ReqStatus", "1");
	    		sData.put("ReqCurrID", ReqCurrID);
	    		sData.put("ReqPrevID", "0");
	    		parameter.put("sData", Connect.buildParameterJSON(sData));
	    		
	    		Method = "processReservationNow";
	    		return CASE[0] + SEPARATOR + VODconnect.WebService(sURL,Method,parameter);
			}

			// Only the profile and vehicle cases reach this line.
			return CASE[0] + SEPARATOR + Connect.WebService(sURL,Method,parameter);
		}
		
		//-------------------------------------------------------------------------
		protected void onPostExecute(String result)
		{	
	    	// result is the value returned from doInBackground
			//update the UI
			if(ProgressBar.isShowing())
				ProgressBar.dismiss();
			
			isMessBoxBusy 	= false;
			
			// Only the case code and the first payload piece are used from the split.
			String[] stringArray = result.split(SEPARATOR);
			
			//--------------- Process result ----------------------
			if(stringArray.length > 1 && !stringArray[1].equals("")){
				if(stringArray[0].equals(LOAD_PROFILE + ""))
				{
					// =========================== Parse Profile  =======================
					MyApp store 	= (MyApp) getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);
					store.setProfile(profile);		// save profile to store

					// A loaded profile immediately starts the vehicle load, which finishes the
					// setup chain.
					new TaskProcess().execute(LOAD_VEHICLE);				// Load Vehicle Type
					//------------------------------------------------------------------
				}
				else if(stringArray[0].equals(LOAD_VEHICLE + ""))
				{
					//---------------- get Vehicle Type --------------------
					final ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(stringArray[1]);
					// An empty vehicle list skips the image download and setDefault but still
					// redraws.
					if(arrVehicleType.size() > 0)
					{
						// get icon car -------------------
						if(isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime()))
						{
							NOTE.OnTaskCompleted EventCancel = new NOTE.OnTaskCompleted() {
								@Override
								public void UpdateDone(boolean Result) {
									if(Result)
									{
										ContentValues contentValues = new ContentValues();
										contentValues.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());
										Database database = new Database(BN_0_Main.this);
										database.open();
										database.updateRecordsInDB("Login", contentValues, "id=1", null);
										contentValues.clear();
										database.close();
									}
								}
							};
							
							MyApp store = (MyApp) getApplicationContext();
							String sURL 						= store.getURL(BN_0_Main.this);
							HashMap<String, String> data = new HashMap<String,String>();
							String URLimage = sURL.replace("service.svc", "VehicleTypeImages/");
							for (int i = 0; i < arrVehicleType.size(); i++)
							{
								data.put(arrVehicleType.get(i).getVehicleTypeImage(), URLimage + arrVehicleType.get(i).getVehicleTypeImage());
							}	    	
							Connect.DownLoad_Image(BN_0_Main.this, data, EventCancel, "VehicleTypes");
						}
						//----------------------------------
						store.setBS_VehicleType(arrVehicleType);	// update store VehicleType
						
						//============== if success --> set default Value ==========================================
						setDefault();
					}
					//------------------------------------------------------
					LoadData();
				}
				else if(stringArray[0].equals(BOOK_CONTINUE_RELOAD_1 + ""))
				{
					// The step-one reply is decrypted and parsed for the new request id; an empty
					// id shows the retry dialog, otherwise the id replaces ReqCurrID and in the
					// store, and polling starts.
					String json_temp		= VODconnect.decrypt(stringArray[1]);	
					
					Log.i("VOD - Receive Message : ", json_temp);
					
					String ResultReqCurrID 	= pull_parse.parseReservationNow_1(json_temp);
					if(ResultReqCurrID == null || ResultReqCurrID.trim().equals(""))
					{
						DialogProblem();
					}
					else
					{
						BN_ReservationNow_2 temp = new BN_ReservationNow_2();
						temp.setReqCurrID(ResultReqCurrID);
						MyApp store 	= (MyApp) getApplicationContext();
						store.setReservationNow(temp);
						ReqCurrID = ResultReqCurrID;
						new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
					}
				}
				else if(stringArray[0].equals(BOOK_CONTINUE_RELOAD_2 + ""))
				{		
					String json_temp	= VODconnect.decrypt(stringArray[1]);	
					Log.i("VOD - Receive Message : ", json_temp);
					
					// Reply "0" means still waiting and polls again at once; "1" means failure and
					// sets isLoadStep2 so a retry resumes polling.
					if(json_temp.equals("0"))
					{
						// continue Wait
						new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
					}
					else if(json_temp.equals("1"))
					{
						isLoadStep2 = true;
						DialogProblem();
					}
					else
					{
						// Any other reply is parsed as the final reservation; success stores it
						// and returns RESULT_OK with the current time and pickup coordinates,
						// while a parse failure is handled like "1".
						BN_ReservationNow_2 reservationNow = pull_parse.parseReservationNow_2(json_temp);
						if(reservationNow != null)
						{
							store.setReservationNow(reservationNow);
							Intent intent 	= new Intent();
							intent.putExtra("timeBeginVOD", NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm"));
							intent.putExtra("PickupLatitude", PickupLatitude);
							intent.putExtra("PickupLongitude", PickupLongitude);
							setResult(RESULT_OK,intent);
							finish();
						}
						else
						{
							isLoadStep2 = true;
							DialogProblem();
						}
					}
				}
			}
			else{				
				// With no payload, step one retries from scratch, step two retries as a poll, and
				// the profile and vehicle cases just redraw.
				if(stringArray[0].equals(BOOK_CONTINUE_RELOAD_1 + ""))
				{
					DialogProblem();
				}
				else if(stringArray[0].equals(BOOK_CONTINUE_RELOAD_2 + ""))
				{
					isLoadStep2 = true;
					DialogProblem();
				}
				else
					LoadData();
			}
		}
		
		// check whether the vehicle images on the server are newer than the stored ones
	    private boolean isUpdateVehicle(String Now_VehicleTypeImagesLastUpdateTime)
	    {
	    	boolean result = false;
	    	
	    	Database database = new Database(BN_0_Main.this);
	    	database.open();
	    	// Reads the first Login row and assumes that row exists.
	    	Cursor contro = database.selectRecordsFromDB("select * from Login", null);
	    	contro.moveToFirst();
	    	String Old_VehicleTypeImagesLastUpdateTime = contro.getString(contro.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
	    	contro.close();
	    	database.close();
	    	
	    	
	    	// if string null 
	    	if(Old_VehicleTypeImagesLastUpdateTime == null || Old_VehicleTypeImagesLastUpdateTime.equals(""))
	    	{
	    		result = true;
	    	}
	    	else
	    	{
	    		Date dateOld = NOTE.convertStringToDate(Old_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
	    		Date dateNew = NOTE.convertStringToDate(Now_VehicleTypeImagesLastUpdateTime, "yyyy/MM/dd hh:mm a");
	    		
	    		if(dateNew != null && dateNew.compareTo(dateOld) > 0)
	    		{
	    			result = true;
	    		}
	    	}
	    	return result;
	    }
	}
	
	/**
	 * Shown when a submission step fails; NO gives up and returns the request id as cancelled, YES
	 * retries.
	 */
	private void DialogProblem()
	{
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				// ================== Add code process for this Dialog ==================
				dialog.setOnKeyListener(new OnKeyListener() 
				{
				    @Override
				    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) 
				    {
						// Pressing back makes the dialog non-cancelable, so back cannot dismiss it
						// and a button must be chosen.
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							dialog.setCancelable(false);
						}
						return false;
				    }
				});
				OnClickListener OnClick = new OnClickListener() {
					@Override
					public void onClick(View v)
					{
						if (v == btnLeft)
						{
							if(!isMessBoxBusy){
								isMessBoxBusy 	= true;
								Intent intent 	= new Intent();	// Create new Intent
								intent.putExtra("ReqCurrID", ReqCurrID);
								setResult(RESULT_CANCELED, intent);
								finish();
							}
						}
						else if (v == btnRight)
						{
							// With no network, YES returns before dialog.cancel below, so the
							// dialog stays open.
							if(!NOTE.isNetworkAvailable(BN_0_Main.this)){
								return;
							}
							if(!isMessBoxBusy){
								isMessBoxBusy 	= true;
								Date dateNow 	= new Date();
								// After more than five minutes since timeOrder the window restarts
								// and step one is sent again; a timeOrder of 10:00 with YES
								// pressed at 10:06 restarts it.
								if((dateNow.getTime() - timeOrder.getTime()) > (5 * 60 * 1000)){		// if waited more than 5 minutes --> restart order
									timeOrder 	= new Date();
									new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
								}
								else{
									// Within the window, a failed step two resumes polling and
									// clears the flag, while a failed step one is sent again.
									if(isLoadStep2){	// repeat load step 2
										isLoadStep2			= false;
										new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
									}
									else{
										new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
									}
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
		
		NOTE.MsgBox_Chuan(this,Gravity.CENTER,"", Gravity.CENTER, "Your request is currently being processed. Continue to wait ?", "NO", "YES", EventDialog);
	}
			
}
