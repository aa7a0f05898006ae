/*
 * Shows the chauffeur assigned to an on-demand pickup on a map and lets the user accept, cancel or
 * re-request that assignment. onCreate reads the pickup coordinates from the launching intent and
 * wires the views. LoadData then copies the assignment held in the shared MyApp store into fields
 * and labels, and LoadMap draws the markers. Continue and the dialog buttons start TaskProcess
 * runs that post one of three request modes to the web service. A RELOAD_1 reply yields a new
 * request ID that starts RELOAD_2 polling, which repeats on a "0" reply and otherwise stores the
 * new assignment and redraws. The isBusy and isMessBoxBusy flags stop double taps and are cleared
 * when a dialog is cancelled, a task ends or a child activity returns.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.CustomItemizedOverlay;
import com.cyreTra.Util.CustomOverlayItem;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BN_0_Vehicle_On_Demand_Map extends MapActivity implements View.OnClickListener {
	
	private MapView mapView;
	private Button btnBack, btnCallChauffeur, btnContinue;
	private ImageView imgChauffeur;
	private TextView tvLabelChauffeurName, tvLabelETA, tvLabelLocation;
	private TextView tvValueChauffeurName, tvValueETA, tvValueLocation;
	
	/**
	 * Loads the chauffeur photo as "<AssChauffID>.jpg" into imgChauffeur; onDestroy resets it.
	 */
	private DrawableBackgroundDownloader ManageDrawable;
	
	/**
	 * Copies of the assignment in store.getReservationNow(), refreshed on every LoadData call;
	 * AssDurTime is shown as whole minutes.
	 */
	private String AssChauffAddr, AssChauffID, AssChauffName;
	private double AssChauffLat, AssChauffLong;
	private double AssDurTime, AssDistance;
	private MyApp store;
	/**
	 * Request ID sent to the server and handed back to the caller on every cancel path; a
	 * successful RELOAD_1 reply replaces it.
	 */
	private String ReqCurrID;
	/**
	 * Taken from the launching intent and defaulting to 0 when an extra is missing; used for the
	 * pickup marker and sent as ReqLat/ReqLong.
	 */
	private double PickupLatitude, PickupLongitude;
	/**
	 * Request modes passed to TaskProcess; doInBackground echoes the mode as the prefix of its
	 * result so onPostExecute knows which reply it holds.
	 */
	private int MAP_CONTINUE = 0;
	private int MAP_CONTINUE_RELOAD_1 = 1;
	private int MAP_CONTINUE_RELOAD_2 = 2;
	
	/**
	 * Overwritten in onCreate from the store; sent as ReqWaitingMinues and compared with the
	 * offered wait in textMessage.
	 */
	private int waitTimeBookNow = 5; // 5 minutes
	/**
	 * Keeps a dialog button from acting twice, for example finishing twice or starting two tasks.
	 */
	private boolean isMessBoxBusy = false;
	private MyProcessBar ProgressBar;
	/**
	 * Set in onPreExecute, so it always points at the latest run and onDestroy cancels only that
	 * one.
	 */
	private TaskProcess currentTask;
	/**
	 * Filled by textMessage; a non-empty value means the user must confirm a different offer.
	 */
	private String errMsg = "";
	/**
	 * Set when a RELOAD_2 reply fails, so YES in DialogProblem resumes polling instead of starting
	 * over with RELOAD_1.
	 */
	private boolean isLoadStep2 = false;
	/**
	 * Main guard for button clicks and the photo tap; each path that sets it must clear it through
	 * a dialog cancel, task end or onActivityResult.
	 */
	private boolean isBusy = false;
	/**
	 * Start of the 5-minute window checked before Continue or Retry; it starts at activity
	 * creation and is reset when a new assignment arrives or a stale request is restarted.
	 */
	private Date timeOrder = new Date();
	
	/**
	 * sAddress is sent to the server as ReqCustAddr; textShow is the text shown in the location
	 * label and on the pickup marker.
	 */
	private String sAddress = "";
	private String textShow = "";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// No Title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bn_0_vehicle_on_demand_map);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Entire Application
		store = (MyApp) getApplicationContext();
		// Read before any TaskProcess can run, so every request uses the store's wait time rather
		// than the default of 5.
		waitTimeBookNow = store.getWaitTimeBookNow(this);
		// Manage Drawable
		ManageDrawable = new DrawableBackgroundDownloader(this);
		// Order matters: the pickup coordinates and the views must exist before LoadData fills
		// labels and LoadMap draws the markers.
		getIntentData();
		getComponent();
		LoadData();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no result
		// dialog or finish runs against a destroyed activity.
		if (currentTask != null) currentTask.cancel(true);
		if (ProgressBar != null && ProgressBar.isShowing()) ProgressBar.dismiss();
		isMessBoxBusy = false;
		isBusy = false;
		// Reset DrawableBackgroundDownloader
		ManageDrawable.Reset();
	}
	
	@Override
	public void onBackPressed() 
	{
		// NO or the back key cancels the dialog, and this listener clears both flags so the
		// buttons work again.
		DialogInterface.OnCancelListener OnCancel = new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				isBusy = false;
				isMessBoxBusy = false;
			}
		};
		// ---------------------------------------------
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) 
			 {
				dialog.setOnCancelListener(OnCancel);
				// Define listener-------------------------
				View.OnClickListener OnClick = new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(v == btnLeft)
						{
							dialog.cancel();
						}
						else if(v == btnRight)
						{
							// YES ends the screen with RESULT_CANCELED and the current ReqCurrID
							// so the caller can drop that request.
							if(!isMessBoxBusy)
							{
								isMessBoxBusy = true;
								isBusy = false;
								
								Intent intent = new Intent();
								intent.putExtra("ReqCurrID", ReqCurrID);
								setResult(RESULT_CANCELED, intent);
								finish();
							}
							dialog.cancel();
						}
					}
				};
				// Assign Listener
				btnLeft.setOnClickListener(OnClick);
				btnRight.setOnClickListener(OnClick);
			}

			
		};
		// ---------------------------------------------
		NOTE.MsgBox_Chuan (this,  Gravity.CENTER, "", Gravity.CENTER,"Do you want to cancel" + " 'Pick Me Up Now'?", "NO", "YES", EventDialog);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a child activity releases both guards.
		isBusy = false;
		isMessBoxBusy = false;
	}
	
	private void getIntentData() 
	{
		Intent intent = getIntent();
		PickupLatitude = intent.getDoubleExtra("PickupLatitude", 0);
		PickupLongitude = intent.getDoubleExtra("PickupLongitude", 0);
	}

	private void getComponent() 
	{
		// MapView
		mapView = (MapView) findViewById(R.id.Map);
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);
		// ImageView
		imgChauffeur = (ImageView) findViewById(R.id.imgChauffeur);
		// TextView label
		tvLabelChauffeurName = (TextView) findViewById(R.id.tvLabelChauffeurName);
		tvLabelETA = (TextView) findViewById(R.id.tvLabelETA);
		tvLabelLocation = (TextView) findViewById(R.id.tvLabelLocation);
		// TextView value
		tvValueChauffeurName = (TextView) findViewById(R.id.tvValueChauffeurName);
		tvValueETA = (TextView) findViewById(R.id.tvValueETA);
		tvValueLocation = (TextView) findViewById(R.id.tvValueLocation);
		// Button
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnCallChauffeur = (Button) findViewById(R.id.btn_bottom_2);
		btnContinue = (Button) findViewById(R.id.btn_bottom_3);
		// Layout information button action
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Clears the buttons' compound drawables and makes them wrap their text.
		btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack.setLayoutParams(param);
		btnBack.setText("Cancel");
		btnContinue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnContinue.setLayoutParams(param);
		btnContinue.setText("Continue");
		tvLabelChauffeurName.setText("Chauffeur:");
		tvLabelETA.setText("ETA:");
		tvLabelLocation.setText("Pickup At:");
		// Listener Button
		btnBack.setOnClickListener(this);
		btnCallChauffeur.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		// Set Loại Font ================================================
		NOTE.setTextFont (this, Color.BLACK, btnBack, btnCallChauffeur, btnContinue);
		// Upper-casing applies only when NOTE.isPontarelli returns true.
		if (NOTE.isPontarelli(this) == true)
			NOTE.setTextUpperCaseForListControl(btnBack, btnCallChauffeur, btnContinue);
	}
	
	
	
	private void LoadData() 
	{
		// Reads the store each call, so after a RELOAD_2 reply or an accepted offer the screen
		// shows the new assignment.
		AssChauffAddr = store.getReservationNow().getAssChauffAddr();
		AssChauffID = store.getReservationNow().getAssChauffID();
		AssChauffName = store.getReservationNow().getAssChauffName();
		AssChauffLat = store.getReservationNow().getAssChauffLat();
		AssChauffLong = store.getReservationNow().getAssChauffLong();
		AssDurTime = store.getReservationNow().getAssDurTime();
		AssDistance = store.getReservationNow().getAssDistance();
		ReqCurrID = store.getReservationNow().getReqCurrID();

		// Only the first PUDO entry is used; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		BS_Pudo itemPUDO = (BS_Pudo) store.getReservation_BN().getPUDO_List().get(0);
		
		// Non-airport example: street "Main St", city "Springfield", state "IL", zip "62701" gives
		// "Main St, Springfield, IL 62701". An empty street falls back to the landmark. Airports
		// use the arrival airport name for both strings.
		if (itemPUDO.isAirportAddress() == false)
		{
			sAddress = itemPUDO.getLandMark();
			if (itemPUDO.getStreet().equals(""))
			{
				textShow = itemPUDO.getLandMark();
			}
			else
			{
				textShow = itemPUDO.getStreet() + ", " + itemPUDO.getCity() + ", " + itemPUDO.getState() + " " + itemPUDO.getZipCode();
			}
		}
		else
		{
			sAddress = itemPUDO.getArrAirportName();
			textShow = itemPUDO.getArrAirportName();
		}
		
		tvValueChauffeurName.setText(AssChauffName);
		// An empty chauffeur ID hides the photo and leaves it without a tap handler.
		if (!AssChauffID.equals(""))
		{
			ManageDrawable.loadDrawable(AssChauffID + ".jpg", imgChauffeur, null, 2);
			imgChauffeur.setVisibility(View.VISIBLE);
			
			imgChauffeur.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Tapping the photo opens it in a dialog; isBusy is cleared when that dialog
					// is cancelled.
					if (!isBusy)
					{
						isBusy = true;
						DialogInterface.OnCancelListener OnCancel = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog) 
							{
								isBusy = false;
							}
						};
						try
						{
							// The cast throws if the drawable is null or not a BitmapDrawable; the
							// catch below then only clears isBusy.
							Bitmap bitmap = ((BitmapDrawable) imgChauffeur.getDrawable()).getBitmap();
							if (bitmap != null)
							{
								NOTE.MsgBoxImage1(BN_0_Vehicle_On_Demand_Map.this, imgChauffeur.getDrawable(), OnCancel);
							}
							else
							{
								isBusy = false;
							}
						}
						catch(Exception e)
						{
							isBusy = false;
						}
					}
				}
			});
		}
		else
		{
			imgChauffeur.setVisibility(View.GONE);
		}

		// Concatenating a null part writes "null", so "Main St, null, IL" becomes "Main St, , IL"
		// here.
		tvValueLocation.setText(textShow.replace("null", ""));
		
		// The cast truncates: AssDurTime 7.8 and AssDistance 3.2 give "7 minutes (3.2 miles)".
		String tempETA = (int) AssDurTime + " minutes (" + AssDistance + " miles)";
		tvValueETA.setText(tempETA);
		
		LoadMap();
	}
	

	@Override
	public void onClick(View v) 
	{
		// With no network the click is ignored and isBusy is left as it was.
		if(NOTE.isNetworkAvailable(this))
		{
			if (!isBusy)
			{
				// Mạng được kết nối
				isBusy = true;
				if (v == btnBack)
				{
					// isBusy stays true while the cancel dialog is open; the dialog's cancel
					// listener clears it.
					onBackPressed();
				}
				else if (v == btnContinue)
				{
					Date dateNow = new Date();
					// Measures the time since timeOrder, which was last reset at creation or at
					// the latest assignment.
					if (dateNow.getTime() - timeOrder.getTime() > 300000L) // 5 min
					{
						// Định nghĩa sự kiện cho MsgBox ------------------------
						OnEventDialogInterface EventDialog = new OnEventDialogInterface()
						{
							@Override
							public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) 
							 {
								dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
								{
									@Override
									public void onCancel(DialogInterface dialog) 
									{
										isBusy = false;
										isMessBoxBusy = false;
									}
								});
								// Define listener-------------------------
								View.OnClickListener OnClick = new View.OnClickListener()
								{
									@Override
									public void onClick(View v) 
									{
										if(v == btnLeft)
										{
											// NO drops the expired request and returns it to the
											// caller.
											if(!isMessBoxBusy)
											{
												isMessBoxBusy = true;
												isBusy = false;
												
												Intent intent = new Intent();
												intent.putExtra("ReqCurrID", ReqCurrID);
												setResult(RESULT_CANCELED, intent);
												finish();
											}
											dialog.cancel();
										}
										else if(v == btnRight)
										{
											// YES starts over with RELOAD_1; isBusy stays true
											// until the task ends.
											if(!isMessBoxBusy)
											{
												isMessBoxBusy = true;
												new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
											}
											dialog.cancel();
										}
									}
								};
								// Assign Listener
								btnLeft.setOnClickListener(OnClick);
								btnRight.setOnClickListener(OnClick);
							}
						};
						 //------------------------------------------------------
						NOTE.MsgBox_Chuan (this,  Gravity.CENTER, "", Gravity.CENTER, "Our service will terminate your request because it takes longer than 2 minutes to submit your order. Do you want to make a new request?", "NO", "YES", EventDialog);
					}
					else
					{
						// Still inside the window, so the current assignment is confirmed with
						// MAP_CONTINUE.
						new TaskProcess().execute(MAP_CONTINUE);
					}
				}
				else
				{
					// Call Chauffeur has no branch of its own: it must not keep the guard set.
					isBusy = false;
				}
			}
		}
	}


	private void LoadMap() 
	{
		// Clearing first keeps repeated LoadData calls from stacking duplicate markers.
		mapView.getOverlays().clear();
		double lat = store.getBestMyLocation().getLatitude();
		double lon = store.getBestMyLocation().getLongitude();
		String temp;
		try 
		{
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			List<Address> addresses;
			// Asks for up to two results but uses only the first, joining its address lines with
			// ", ". An empty result skips the current-location marker.
			addresses = geocoder.getFromLocation(lat, lon, 2);
			if (addresses.size() > 0)
			{
				temp = "";
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++)
				{
					temp += addresses.get(0).getAddressLine(i);
					if (i != addresses.get(0).getMaxAddressLineIndex())
					{
						temp += ", ";
					}
				}
				
				// GeoPoint takes microdegrees: 41.8781 becomes 41878100 after the int cast.
				GeoPoint geo2 = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
				drawPointInMap(geo2, R.drawable.icon_map_current_2, "Current Location", temp, 0, false, "");
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			// On an IOException the current-location marker is skipped, but the pickup and
			// chauffeur markers are still drawn and the map is zoomed.
		}
		
		GeoPoint geo = new GeoPoint((int) (PickupLatitude * 1E6), (int) (PickupLongitude * 1E6));
		drawPointInMap(geo, R.drawable.icon_marker_red, textShow, "Pickup Location", 0, false, "");
		
		GeoPoint geo1 = new GeoPoint((int) (AssChauffLat * 1E6), (int) (AssChauffLong * 1E6));
		// Only the chauffeur marker is focused, so its balloon opens with the photo file name.
		drawPointInMap(geo1, R.drawable.icon_car_black, AssChauffName, AssChauffAddr, 0, true, AssChauffID + ".jpg");
		
		// The span is the absolute E6 difference: pickup latitude 41878100 and chauffeur 41900000
		// give 21900. When both points are equal the span is 0.
		mapView.getController().zoomToSpan(Math.abs(geo.getLatitudeE6() - geo1.getLatitudeE6()), Math.abs(geo.getLongitudeE6() - geo1.getLongitudeE6()));
		// Centres on the midpoint; two E6 values of at most 180000000 each still fit in an int
		// when added.
		mapView.getController().animateTo(new GeoPoint((geo.getLatitudeE6() + geo1.getLatitudeE6())/2, (geo.getLongitudeE6() + geo1.getLongitudeE6())/2));
	}
	
	private void drawPointInMap(GeoPoint point, int icon_id_marker, String LocationName, String Address, int icon_id_call, boolean isFocusThisPoint, String FileName) 
	{
		// Retrieve the default marker image
		Drawable drawable = this.getResources ().getDrawable (icon_id_marker);
		
		// Each call adds its own overlay holding a single marker.
		CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay = new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
		// Only the red pickup marker gets a balloon offset of 20.
		if (icon_id_marker == R.drawable.icon_marker_red)
		{
			itemizedOverlay.setBalloonBottomOffset(20);
		}
		
		// Empty handler given as the call-icon listener; every caller here passes icon_id_call 0.
		View.OnClickListener OnClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			}
		};
		
		CustomOverlayItem overlayItem = new CustomOverlayItem(
				point,
				LocationName.replace("null", ""),
				Address.replace("null", ""),
				icon_id_call, 0,
				OnClick, // listener for icon call
				FileName);
		
		// A pointer is created
		itemizedOverlay.addOverlay(overlayItem);
		// setSnapToCenter plus onTap opens this marker's balloon at once.
		if (isFocusThisPoint)
		{
			itemizedOverlay.setSnapToCenter(isFocusThisPoint); // bottom view
			itemizedOverlay.onTap(point, mapView);
		}
		
		mapView.getOverlays().add(itemizedOverlay);
	}
	
	@Override
	protected boolean isRouteDisplayed() 
	{
		// MapActivity requires this; no route is drawn.
		return false;
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		
		@Override
		protected void onPreExecute() 
		{
			currentTask = this;
			// When offline the run is cancelled, and onCancelled clears isBusy.
			if (!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this))
			{
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_0_Vehicle_On_Demand_Map.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show(); 
		}
		
		@Override
		protected void onCancelled() 
		{
			// Clears isBusy but not isMessBoxBusy.
			ProgressBar.dismiss();
			isBusy = false;
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) 
		{
			// Connect server--------------------------------------------------------------
			String sURL = store.getURL(BN_0_Vehicle_On_Demand_Map.this);
			
			// Converts the pickup time from the "EEE MMMM dd, yyyy h:mm a" display form to
			// "MM/dd/yyyy HH:mm:ss" for the server.
			String sDate = NOTE.convertDateToString(NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");

			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "processReservationNow";
			HashMap<String, String> sData = new HashMap<String, String>();
			
			parameter.put("AppType", "1");
			parameter.put("ReqType", "1"); // Vehicle-On-Demand
			parameter.put("sUIUD", store.getsUIUD());
			parameter.put("sUserID", store.getsUserID());
			
			sData.put("ReqCustID", store.getsCustomerID());
			sData.put("ReqLat", PickupLatitude + "");
			sData.put("ReqLong", PickupLongitude + "");
			sData.put("ReqCustAddr", sAddress);
			sData.put("ReqWaitingMinues", waitTimeBookNow+"");
			sData.put("ReqPickTime", sDate);
			sData.put("ReqVehicleTypeID", store.getReservation_BN().getVehicleType().getVehicle_type() + "");
			// MAP_CONTINUE sends the current ID with ReqStatus 3. RELOAD_1 sends ReqCurrID "0" and
			// moves the current ID to ReqPrevID with ReqStatus 0. RELOAD_2 sends the current ID
			// with ReqStatus 1.
			if (params[0] == MAP_CONTINUE)
			{
				sData.put("ReqStatus", "3");
				sData.put("ReqCurrID", ReqCurrID);
				sData.put("ReqPrevID", "0");
			}
			else if (params[0] == MAP_CONTINUE_RELOAD_1)
			{
				sData.put("ReqStatus", "0");
				sData.put("ReqCurrID", "0");
				sData.put("ReqPrevID", ReqCurrID);
			}
			else if (params[0] == MAP_CONTINUE_RELOAD_2)
			{
				sData.put("ReqStatus", "1");
				sData.put("ReqCurrID", ReqCurrID);
				sData.put("ReqPrevID", "0");
			}

			// Build Parameter
			parameter.put("sData", Connect.buildParameterJSON(sData));
			
			String result = "";
			result = params[0] + "\ufffd" + VODconnect.WebService(sURL, Method, parameter);
			return result;
		}
		
		@Override
        protected void onPostExecute(String result) 
		{
			if (ProgressBar.isShowing())
	        {
	        	ProgressBar.dismiss(); 
	        }
			// Both guards are released before any follow-up run, which runs with them cleared.
			isBusy = false;
			isMessBoxBusy = false;
			
			String[] stringArray = result.split("\ufffd");
			
			if (stringArray.length > 1)
			{
				if (stringArray[1].equals(""))
				{
					DialogProblem();
				}
				else
				{
					String json_temp;
					// store
					if (stringArray[0].equals(MAP_CONTINUE + ""))
					{
						json_temp = VODconnect.decrypt(stringArray[1]);
						Log.i("VOD - Receive Message : ", json_temp);
						
						Intent intent = new Intent();
						intent.putExtra("PickupLatitude", PickupLatitude);
						intent.putExtra("PickupLongitude", PickupLongitude);
						intent.putExtra("TimeOrder", NOTE.convertDateToString(timeOrder, "MM/dd/yyyy HH:mm:ss"));
						setResult(RESULT_OK, intent);
						finish();
					}
					else if (stringArray[0].equals(MAP_CONTINUE_RELOAD_1 + ""))
					{
						json_temp = VODconnect.decrypt(stringArray[1]);
						Log.i("VOD - Receive Message : ", json_temp);
						
						// Handle data
						String ResultReqCurrID;
						
						ResultReqCurrID = pull_parse.parseReservationNow_1(json_temp);
						
						// A usable ID replaces the store's ReservationNow with an object holding
						// only that ID, then polling starts with RELOAD_2.
						if (ResultReqCurrID != null && !ResultReqCurrID.trim().equals(""))
						{
							// Save Data-------------------------------------------------------
							BN_ReservationNow_2 temp = new BN_ReservationNow_2();
							temp.setReqCurrID(ResultReqCurrID);

							// Tạo store lưu thông tin
							MyApp store = (MyApp) getApplicationContext();
							// Lưu object ReservationNow
							store.setReservationNow(temp);
							
							ReqCurrID = ResultReqCurrID;
							new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
						}
						else
						{
							DialogProblem();		
						}
					}
					else if (stringArray[0].equals(MAP_CONTINUE_RELOAD_2 + ""))
					{
						json_temp = VODconnect.decrypt(stringArray[1]);
						Log.i("VOD - Receive Message : ", json_temp);
						
						// "0" polls again at once with no delay; "1" sets isLoadStep2 so YES in
						// DialogProblem resumes polling.
						if (json_temp.equals("0"))
						{
							new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
						}
						else if (json_temp.equals("1"))
						{
							isLoadStep2 = true;
							DialogProblem();	
						}
						else
						{
							BN_ReservationNow_2 reservationNow = pull_parse.parseReservationNow_2(json_temp);
							if (reservationNow != null)
							{
								// Restarts the 5-minute window from the moment this assignment
								// arrived.
								timeOrder = new Date();
								store.setReservationNow(reservationNow);
								String vehicle = store.getReservationNow().getAssVehicleTypeID();
								String vehicleTypeDesc = store.getReservationNow().getAssVehicleTypeDesc();
								int waitingMinues = (int) store.getReservationNow().getAssDurTime();
								// A vehicle type of "0" or empty means no chauffeur, and the only
								// choice is to leave.
								if (vehicle.equals("0") || vehicle.equals(""))
								{
									Cancel_Book();
								}
								else
								{
									// A different vehicle class or a longer wait needs
									// confirmation; otherwise the screen is simply redrawn.
									textMessage(vehicle, waitingMinues, vehicleTypeDesc);
									if (!errMsg.equals(""))
									{
										Dialog_Confirm();
									}
									else
									{
										LoadData();
									}
								}
							}
							else
							{
								isLoadStep2 = true;
								DialogProblem();	
							}
						}
					}
				}
			}
			else
			{
				DialogProblem();
			}
        }
	}
	
	private void DialogProblem()
	{
		// Định nghĩa sự kiện cho MsgBox ------------------------
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) 
			 {
				// On the back key the dialog becomes non-cancelable, so only its buttons close it.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
				{
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) 
					{
						if(keyCode == KeyEvent.KEYCODE_BACK)
						{
							dialog.setCancelable(false);
						}
						return false;
					}
				});
				// Define listener-------------------------
				View.OnClickListener OnClick = new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(v == btnLeft)
						{
							// NO returns the current ReqCurrID with RESULT_CANCELED.
							if(!isMessBoxBusy)
							{
								isMessBoxBusy = true;
								
								Intent intent = new Intent();
								intent.putExtra("ReqCurrID", ReqCurrID);
								setResult(RESULT_CANCELED, intent);
								finish();
							}
						}
						else if(v == btnRight)
						{
							// When offline, YES returns before dialog.cancel, so the dialog stays
							// open.
							if(!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this))
							{
								return;
							}
							if(!isMessBoxBusy)
							{
								isMessBoxBusy = true;
								Date dateNow = new Date();
								// A stale request restarts with RELOAD_1 and a new window;
								// otherwise polling resumes if RELOAD_2 had failed.
								if (dateNow.getTime() - timeOrder.getTime() > 300000L) // 5 min
								{
									timeOrder = new Date();
									new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
								}
								else
								{
									if (isLoadStep2)
									{
										isLoadStep2 = false;
										new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
									}
									else
									{
										new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
									}
								}
							}
						}
						dialog.cancel();
					}
				};
				// Assign Listener
				btnLeft.setOnClickListener(OnClick);
				btnRight.setOnClickListener(OnClick);
			}
			
		};
		 //------------------------------------------------------
		NOTE.MsgBox_Chuan (this,  Gravity.CENTER, "", Gravity.CENTER, "Your request is currently being processed. Continue to wait ?", "NO", "YES", EventDialog);
	}
	
	private void textMessage(String vehicle, int waitingMinues, String vehicleTypeDesc)
	{
		errMsg = "";
		
		// Other class offered, or the ready time is too long
		if ((!vehicle.equals("0") && !vehicle.equals(store.getReservation_BN().getVehicleType().getVehicle_type() + "")) || waitingMinues > waitTimeBookNow)
		{
			errMsg = "We currently have no " + store.getReservation_BN().getVehicleType().getVehicle_type_desc() + " available in " + waitTimeBookNow + " minutes, but we have a " + vehicleTypeDesc + " available in " + waitingMinues + " minutes.";
		}
	}
	
	private void Dialog_Confirm()
	{
		// Định nghĩa sự kiện cho MsgBox ------------------------
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) 
			 {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
				{
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) 
					{
						if(keyCode == KeyEvent.KEYCODE_BACK)
						{
							dialog.setCancelable(false);
						}
						return false;
					}
				});
				// Define listener-------------------------
				View.OnClickListener OnClick = new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// Deny returns the current ReqCurrID with RESULT_CANCELED.
						if(v == btnLeft)
						{
							Intent intent = new Intent();
							intent.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, intent);
							finish();
						}
						else if(v == btnRight)
						{
							if(!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this))
							{
								return;
							}
							Date dateNow = new Date();
							// A stale offer cannot be accepted, so the request restarts with
							// RELOAD_1.
							if (dateNow.getTime() - timeOrder.getTime() > 300000L) // 5 min
							{
								timeOrder = new Date();
								new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
							}
							else
							{
								// UpGrade
								if (!store.getReservationNow().getAssVehicleTypeID().equals("0") &&
										!store.getReservationNow().getAssVehicleTypeID().equals(""))
								{
									store.getReservation_BN().getVehicleType().setVehicle_type(Integer.valueOf(store.getReservationNow().getAssVehicleTypeID()));
									store.getReservation_BN().getVehicleType().setVehicle_type_desc(store.getReservationNow().getAssVehicleTypeDesc());
									store.getReservation_BN().getVehicleType().setVehicleID(store.getReservationNow().getAssVehicleID());
									store.getReservation_BN().getVehicleType().setVehicleDesc(store.getReservationNow().getAssVehicleDesc());
								}
								// Load
								LoadData();
							}
						}
						dialog.cancel();
					}
				};
				// Assign Listener
				btnLeft.setOnClickListener(OnClick);
				btnRight.setOnClickListener(OnClick);
			}
			
		};
		 //------------------------------------------------------
		NOTE.MsgBox_Chuan (this,  Gravity.CENTER, "Confirm", Gravity.CENTER, errMsg, "Deny", "Accept", EventDialog);
	}
	
	public void Cancel_Book()
	{
		// Định nghĩa sự kiện cho MsgBox ------------------------
		OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		{
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) 
			 {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
				{
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) 
					{
						if(keyCode == KeyEvent.KEYCODE_BACK)
						{
							dialog.setCancelable(false);
						}
						return false;
					}
				});
				// Define listener-------------------------
				btnLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent();
						intent.putExtra("ReqCurrID", ReqCurrID);
						setResult(RESULT_CANCELED, intent);
						finish();
						dialog.cancel();
					}
				});
			}
			
		};
		 //------------------------------------------------------
		NOTE.MsgBox_Chuan (this,  Gravity.NO_GRAVITY, "", Gravity.CENTER, "No chauffeur is available. Please try again later!", "OK", "", EventDialog);
	}
}
