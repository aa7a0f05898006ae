/*
 * Shows the signed-in customer's reservations in an expandable list, fetched by a background
 * web-service call, and offers actions on whichever trip is expanded. onCreate reads the intent
 * and MyApp state, wires the views and listeners, starts the first load and schedules a one-second
 * timer that counts down to an automatic reload. The expanded group index and trip are kept in
 * MyApp, so that child screens (messages, cancel, booking, search) and a later reload can restore
 * the same trip. onActivityResult clears the busy flags and reloads when a child reports success.
 * The stopTimer flag is shared by the load task, the timer thread and the lifecycle methods to
 * pause the countdown while a load runs or after the screen is destroyed.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_trip_list;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.CustomeExpandListView;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class A4_trip_list extends A0_Activity_Setting {

	/**
	 * LOAD_TRIP_LIST tags the background task and the prefix of its result string. The other codes
	 * are request codes given to startActivityForResult and matched in onActivityResult, so each
	 * must stay distinct.
	 */
	private int LOAD_TRIP_LIST = 0;
	private int SEARCH = 2;
	
	private int SIMPLE_BOOK = 3;
	
	private int SIMPLE_BOOK_MODIFY = 8;
	private int CANCEL_TRIP = 4;
	private int MESSAGES = 5;
	private int MY_VEHICLE = 6;
	private int PUSH_MESSAGE = 7;
	
	
	private Button btnVoiceAlert;
	private Button btnRefresh;
	private Button btnBack;
	private Button btnMessage;
	private Button btnCalendar;
	private Button btnRebook;
	private Button btnModify;
	private Button btnCancel;
	private Button btnSearch;
	
	/**
	 * tvTimer shows the time left before the next automatic reload. tvNewMessageCount is the
	 * unread-message badge for the expanded trip.
	 */
	private TextView tvTimer;
	private TextView tvNewMessageCount;
	
	private CustomeExpandListView listView;
	private Adapter_trip_list adapterTrip;

	/**
	 * FromDate and ToDate are sent to the service as sFromDate and sToDate. FromDate starts as
	 * today in MM/dd/yyyy. Both can be replaced from MyApp in getIntentData or after a search
	 * returns.
	 */
	private String SearchFromDate = "";
	private String ToDate = "";
	private String FromDate = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
	
	
	private LinearLayout linearBottom;
	/**
	 * Trip ID taken from the intent. It is used as the alert trip when the voice alert is switched
	 * on while sTripID is still null.
	 */
	private String sTripID_For_Locate_Chauffeur;
	private String sTripID;

	
	/**
	 * isFromVOD makes the adapter jump to the vehicle view once, after a selection is restored.
	 * isBusy stops repeated taps from opening a second child screen; it is reset in
	 * onActivityResult or when the rebook dialog is cancelled. isBusy_Menu does the same for the
	 * dialog's buttons.
	 */
	private boolean isFromVOD;
	private boolean isBusy;
	private boolean isBusy_Menu;
	
	public MyProcessBar ProgressBar ;
	
	private String sPassengerName;
	private String sLatitude;
	private String sLongitude;

	/**
	 * TotalSecord is the reload interval in seconds and Count is the seconds counted since the
	 * last reload. stopTimer makes each tick return without counting.
	 */
	private Timer timer;

	private int TotalSecord = 300;
	private int Count;
	private boolean stopTimer;
	private String sDeviceToken;
	private String sChauffeurID;
	
	/**
	 * Screen width in pixels, used to place the list's group indicator.
	 */
	private int myWidth;
	protected Date BackupDateModify;
	
	@Override
	public void onCreate(Bundle onsave) {
		super.onCreate(onsave);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		setContentView(R.layout.a4_trip_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getIntentData();
		getCompoment();
		Load_Data();
		
		MyApp myapp = (MyApp)getApplicationContext();
		myapp.setLoadingTripDetail(false);
		// The interval is stored in minutes, so 5 becomes 300 seconds. A value of 0 hides the
		// timer text, and the UI part of each tick then returns at once, so no automatic reload
		// happens.
		TotalSecord = myapp.getRefreshInterval(this) * 60;
		if(TotalSecord == 0) tvTimer.setVisibility(View.INVISIBLE);
		timer = new Timer();
		// Ticks every 1000 ms starting immediately. TimerRefresh runs on the Timer's own thread,
		// not the UI thread.
		timer.schedule(new TimerRefresh(timer), 0, 1000);
	}

	@Override
	 protected void onStart() {
	   super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		stopTimer = false;
		MyApp myapp = (MyApp) getApplicationContext();
		if (myapp != null) {
			if (myapp.isClosedBoxMessage()) {
				myapp.setClosedBoxMessage(false);
				myapp.setHandleMessage("");
				myapp.setFromDate(FromDate);
				myapp.setToDate(ToDate);
			}
		}
		btnVoiceAlert();
	}
	
	
	/**
	 * The background is picked from MyApp's alert flag as it was before the trip-ID check below,
	 * which can change that flag. An empty alert trip ID hides the button, turns the alert off and
	 * stops the GPS tracking service. Any other ID shows the button, forces the alert on and
	 * starts the service.
	 */
	private void btnVoiceAlert(){
		MyApp myapp = (MyApp)getApplicationContext();
		if (myapp.getAlertOnOff()) {
			btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert);
		} else {
			btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
		}
		
		if (myapp.getTripID_For_Service_Alert().equals("")) {
			btnVoiceAlert.setVisibility(View.INVISIBLE);
			myapp.setAlertOnOff(false);
			NOTE.stopMyService(this,S2_Alert_GPS_Tracking.class);
		} else {
			btnVoiceAlert.setVisibility(View.VISIBLE);
			myapp.setAlertOnOff(true);
			NOTE.startMyService(getApplicationContext(),S2_Alert_GPS_Tracking.class);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp myapp = (MyApp) getApplicationContext();
		myapp.setClosedBoxMessage(false);
		myapp.setHandleMessage("");
		stopTimer = true;
		timer.purge();
		timer.cancel();
		if (ProgressBar != null) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
		}
		finish();
	}
	
	
	private void getIntentData(){
		MyApp myapp = (MyApp)getApplicationContext();
		Intent intent = getIntent();
		sTripID_For_Locate_Chauffeur = intent.getStringExtra("sTripID_For_Locate_Chauffeur");
		isFromVOD = intent.getBooleanExtra("isFromVOD", false) ;
		// Dates stored in MyApp override the defaults, so a range picked in search survives this
		// screen being recreated.
		if (myapp.getFromDate() != null) FromDate = myapp.getFromDate() ; 
		if (myapp.getToDate() != null) ToDate = myapp.getToDate() ;
	}
	
	
	private void Load_Data(){
		// Always runs the task with LOAD_TRIP_LIST. doInBackground may answer from a list saved in
		// MyApp instead of the network.
		new TaskProcess() .execute(LOAD_TRIP_LIST);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both busy flags are cleared first, so returning from any child screen re-enables the
		// buttons.
		isBusy = false;
		isBusy_Menu = false;
		if (adapterTrip != null) {
			adapterTrip.isBusy(false);
		}
		if (requestCode == SIMPLE_BOOK) {
			// Result 0 returns without touching the draft. Result 1 discards the draft reservation
			// held in MyApp. A successful booking reloads. Branches that do not return continue to
			// the final block, which reloads again on RESULT_OK.
			if (resultCode == 0) {
				// Nguoi dung roi khi CHUA populate vao du lieu
				return;
			} else if (resultCode == 1) {
				// Nguoi dung roi khi DA populate vao du lieu xong
				MyApp myapp = (MyApp) getApplicationContext();
				myapp.setReservation_BS(null);
				myapp.setExitMakeReservation(false);
				return;
			} else if (resultCode == NOTE.BOOK_SUCCESSFULLY) {
				// Book dc thanh cong
				Load_Data();
			}
		} 
		
		else if(requestCode == SIMPLE_BOOK_MODIFY){
			if (resultCode == 0 || resultCode == 1) {
				// Nguoi dung roi khi CHUA / DA populate vao du lieu
				MyApp myapp = (MyApp) getApplicationContext();
				myapp.setReservation_BS(null);
				myapp.setExitMakeReservation(false);
				return;
			} else if (resultCode == NOTE.BOOK_SUCCESSFULLY) {
				// Book dc thanh cong
				Load_Data();
			}
		}
		
		
		else if (requestCode == CANCEL_TRIP) {
				if (resultCode == RESULT_OK) {
				Load_Data();
				return;
			} 
		} else if (requestCode == MY_VEHICLE) {
			MyApp App = (MyApp)getApplicationContext();
			
			// Refreshes the badge from the trip at MyApp's saved index. This index must still
			// point into the adapter's data.
			if (adapterTrip.getFullData(App.getIndexSelected_Backup()).getNewMessageCount() > 0 ) {
				
				tvNewMessageCount.setText(adapterTrip.getFullData(App.getIndexSelected_Backup()).getNewMessageCount() + "") ;
				tvNewMessageCount.setVisibility(View.VISIBLE) ;
			}else tvNewMessageCount.setVisibility(View.GONE) ;
			
		} else if (requestCode == MESSAGES) {
			tvNewMessageCount.setVisibility(View.GONE) ;
		}
		 
		// A search that returns RESULT_OK first takes the new range from MyApp, where the search
		// button stored the old range before launching.
		if (resultCode == RESULT_OK) {
			if (requestCode == SEARCH) {
				MyApp myapp = (MyApp)getApplicationContext();
				FromDate = myapp.getFromDate();
				ToDate = myapp.getToDate();
			}
			Load_Data();
		} 
	}
	
	
	@SuppressLint("NewApi")
	private void getCompoment(){
		((TextView)findViewById(R.id.tvTitle)).setText("Trip List");
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			myWidth = size.x;
		}else {
			Display display = wm.getDefaultDisplay();
			myWidth = display.getWidth();
		}
		
		tvNewMessageCount = (TextView) findViewById(R.id.tvNewMessageCount) ;
		
		btnRefresh = (Button) findViewById(R.id.btn_top_2);
		btnRefresh.setVisibility(View.INVISIBLE);
		btnRefresh.setText("Refresh");
		
		tvTimer = (TextView) findViewById(R.id.tvTimer);
		tvTimer.setVisibility(View.INVISIBLE);
		
		Button btnBookNow  = (Button) findViewById(R.id.btn_bottom_2);	btnBookNow .setVisibility(View.INVISIBLE);
		
		btnVoiceAlert = (Button) findViewById(R.id.btn_bottom_3);
		btnVoiceAlert.setText("");
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		btnVoiceAlert.setLayoutParams(param);
		btnVoiceAlert();

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		
		btnSearch=(Button) findViewById(R.id.btn_bottom_4);
		btnSearch.setText(" Search By Date ");
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		btnSearch.setLayoutParams(param1);
		btnSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0,0 ,0);
		
		btnMessage = (Button) findViewById(R.id.btnMessage);
		btnCalendar = (Button) findViewById(R.id.btnMark);
		btnRebook = (Button) findViewById(R.id.btnRebook);
		btnModify = (Button) findViewById(R.id.btnModify) ;
		btnCancel = (Button) findViewById(R.id.btnCancel) ;
		
		
		NOTE.setTextFont(this,Color.BLACK ,btnBack, btnSearch, btnMessage ,btnCalendar, btnRebook, btnModify, btnCancel) ;
		
		btnCancel.setText("Cancel");
		
		linearBottom=(LinearLayout) findViewById(R.id.linearBottom);
		listView=(CustomeExpandListView) findViewById(R.id.ListView);
		
		listView.setOnRefreshListener(new CustomeExpandListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				
				Load_Data() ;
			}
		});
		listView.setDividerHeight(0);
		
		if (android.os.Build.VERSION.SDK_INT < 18) {
			// The indicator sits between 65dp and 10dp from the right edge. For example, a 1080 px
			// screen at 3x density gives bounds 885 to 1050. On API 18 and up the relative variant
			// is used instead.
			listView.setIndicatorBounds(myWidth - NOTE.convertFromDipsToPixel(this, 65),
										myWidth - NOTE.convertFromDipsToPixel(this, 10));
		}else {
			listView.setIndicatorBoundsRelative(myWidth - NOTE.convertFromDipsToPixel(this, 65),
												myWidth - NOTE.convertFromDipsToPixel(this, 10));
		}
		Drawable icon = getResources().getDrawable(R.drawable.btn_collapse_expand);
		listView.setGroupIndicator(icon);
		listView.setClickable(true);
		listView.setSmoothScrollbarEnabled(true);
		// Listeners are attached last because they reference every button and listView assigned
		// above.
		onClick();
		
		
	}
	
	
	private void onClick() {
		// One listener serves every button and tells them apart by object identity.
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == btnBack){
					onBackPressed();
				}
				
				else if(v ==btnRefresh){
					Load_Data();
				}
				
				else if(v == btnSearch){
					if (!isBusy) {
						isBusy = true;
						MyApp myapp = (MyApp)getApplicationContext();
						// The current range is stored in MyApp for the search screen. On RESULT_OK
						// onActivityResult reads the range back from MyApp.
						myapp.setFromDate(FromDate);
						myapp.setToDate(ToDate);
						Intent intent = new Intent();
						intent.setClass(A4_trip_list.this, A4_trip_list_search.class);
						startActivityForResult(intent, SEARCH);
					}
				}
				
				else if (v == btnMessage) {
					if (!isBusy) {
						isBusy = true;
						MyApp myapp = (MyApp)getApplicationContext();
						// The message, calendar, modify and cancel actions all read the trip at
						// MyApp's saved index. Their bar is shown only while a group is expanded,
						// and that is when the index is valid.
						sTripID = adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getTripID();
						sDeviceToken = adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getChauffeurDeviceToken() ;
						sChauffeurID = adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getTrip_Detail().getChauffeurID();
						Intent intent = new Intent();
						intent.putExtra("sTripID", sTripID);
						intent.putExtra("sChauffeurID" , sChauffeurID) ;
						intent.putExtra("sDeviceToken", sDeviceToken) ;
						intent.setClass(A4_trip_list.this, A4_trip_list_messages.class);
						startActivityForResult(intent, MESSAGES);
					}
				} 
				
	        else if (v == btnCalendar) {

				MyApp myapp = (MyApp) getApplicationContext();
				// Toggles a calendar event for the expanded trip. Any event with the same title is
				// deleted first, so marking never creates a duplicate and removal works by title
				// alone.
				Trip_List_Item_Parent mTripListDetail = (Trip_List_Item_Parent) adapterTrip.getGroup(myapp.getIndexSelected_Backup());
				MyCalendar myCalendar = new MyCalendar(A4_trip_list.this);
				// Lay tripID 
	    		String TripID = mTripListDetail.getTripID() ;
				
			    // Cuts the passenger name at " (", so "Ann Lee (2)" becomes "Ann Lee". A name
			    // without that text is used whole.
			    int index = mTripListDetail.getPassenger_Name().indexOf(" (") ;
	    		String PassengerName = mTripListDetail.getPassenger_Name() ;
	    		if (index != -1) {
	    			PassengerName = mTripListDetail.getPassenger_Name().substring(0 ,index) ;
				}
				
				String Title = "Reservation # " + TripID + ": " + PassengerName + " will be pickup by "+ mTripListDetail.getOwnerName();
				String Description = mTripListDetail.getPickupAirportDesc() + ", " + mTripListDetail.getPickupDesc() + "\n\nNotes\n" + PassengerName;

				// Remove calendar lai bookmark
				myCalendar.deleteEventTrip(A4_trip_list.this , Title);
				
				// An already-marked trip only gets its flag and button reset, because the event
				// was deleted above.
				if (mTripListDetail.isAddedCalender()) {
					adapterTrip.setAddedCalender(myapp.getIndexSelected_Backup(),false) ;
					btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_mark_calendar, 0, 0) ;
					btnCalendar.setText("Mark Calendar") ;
				}else {
					btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_remove_calendar, 0, 0);
					btnCalendar.setText("Remove Calendar");
					
					Date StartDate = new Date();
					// The start is parsed from PUDate plus PUTime as "MM/dd/yy HH:mm". The end is
					// parsed from DODateTime as "MMM dd yyyy hh:mma". If either parse fails, that
					// date keeps the current time.
					DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy HH:mm");

					try {
						 StartDate = dateFormat.parse(mTripListDetail.getPUDate() + " " + mTripListDetail.getPUTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// gan lai gia tri cho End Date
					DateFormat dateFormat1 = new SimpleDateFormat("MMM dd yyyy hh:mma");
					Date EndDate = new Date();
					
					try {
						 EndDate = dateFormat1.parse(mTripListDetail.getDODateTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					myCalendar.addEventTrip(Title, Description,
							StartDate, EndDate);
					adapterTrip.setAddedCalender(myapp.getIndexSelected_Backup(),true) ;
				}
				
			} else if (v == btnRebook) {
					
				// isBusy is cleared by the dialog's cancel listener, and also by onActivityResult
				// after a booking screen returns.
				if (!isBusy) {
					isBusy=true;
					DialogInterface.OnCancelListener event = new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							isBusy=false;
						}
					};
				   Dialog_Menu(event);
				}
			}
					
			else if (v == btnModify) {
				if (!isBusy) {
					isBusy = true;
					// A fresh Reservation_BS is filled from the expanded trip in mode 4. The
					// booking screen is opened with BookType 7 under SIMPLE_BOOK_MODIFY.
					MyApp myapp = (MyApp)getApplicationContext();
					myapp.setReservation_BS(null);
					myapp.setReservation_BS(new Reservation_BS());
					myapp.setExitMakeReservation(false);
					
					Trip_List_Item_Parent item = adapterTrip.getFullData(myapp.getIndexSelected_Backup());
					//Sua transer vao reservation_BS
					myapp.getReservation_BS().convertDataForBook(4,item) ;
					Intent intent = new Intent();
					intent.putExtra("BookType", 7);
					intent.setClass(A4_trip_list.this, BS_0_Main.class);
					startActivityForResult(intent, SIMPLE_BOOK_MODIFY);
				}
		 }
					 
		else if (v == btnCancel) {
		
			if (!isBusy) {
				isBusy = true;
				MyApp myapp = (MyApp)getApplicationContext();
				sTripID = adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getTripID();
				Intent intent = new Intent();
				intent.putExtra("sTripID", sTripID);
				intent.setClass(A4_trip_list.this, A4_trip_list_cancel.class);
				startActivityForResult(intent, CANCEL_TRIP);
			}
		}
		
		 else if (v == btnVoiceAlert) {
					// Turning the alert on uses sTripID when set. sTripID is set by a restored
					// selection or by opening messages or cancel; otherwise the trip ID from the
					// intent is used.
					MyApp myapp = (MyApp) getApplicationContext();
					if (myapp.getAlertOnOff()) {
						myapp.setAlertOnOff(false);
						myapp.setTripID_For_Service_Alert("") ; ;
						NOTE.stopMyService(getApplicationContext(),
								S2_Alert_GPS_Tracking.class);
						btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
					} else {
						myapp.setAlertOnOff(true);
						if (sTripID == null) {
							myapp.setTripID_For_Service_Alert(sTripID_For_Locate_Chauffeur);
						}else {
							myapp.setTripID_For_Service_Alert(sTripID);
						}
						NOTE.startMyService(getApplicationContext(),S2_Alert_GPS_Tracking.class);
						btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert);
					}
				}
			}
		};
		
		btnCalendar.setOnClickListener(onClick); 
		btnBack.setOnClickListener(onClick);
		btnSearch.setOnClickListener(onClick) ;
		btnRebook.setOnClickListener(onClick) ;
		btnCancel.setOnClickListener(onClick) ;
		btnMessage.setOnClickListener(onClick) ;
		btnModify.setOnClickListener(onClick) ;
		btnRefresh.setOnClickListener(onClick) ;
		btnVoiceAlert.setOnClickListener(onClick);
		listView.setOnGroupExpandListener(new CustomeExpandListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(final int indexExpand) {

				/**
				 * Tu dong cuon toi vi tri trip expand
				 */
				listView.expandGroup(indexExpand);
				MyApp myapp = (MyApp) getApplicationContext();
				myapp.setIndexSelected_Backup(indexExpand);
				myapp.setTripSelected(adapterTrip.getFullData(indexExpand));
				if (linearBottom.getVisibility() == View.GONE) {
					linearBottom.setVisibility(View.VISIBLE);
					if (adapterTrip.getFullData(indexExpand).getNewMessageCount() > 0 ) {
						tvNewMessageCount.setText(adapterTrip.getFullData(indexExpand).getNewMessageCount() + "") ;
						tvNewMessageCount.setVisibility(View.VISIBLE) ;
					}else tvNewMessageCount.setVisibility(View.GONE) ;
				}

				// Auto scroll toi trip expand
				listView.post(new Runnable() {

					@Override
					public void run() {
						listView.setSelectionFromTop(indexExpand, 0);
					}

				});

			}
		});
		
		listView.setOnGroupCollapseListener(new CustomeExpandListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int arg0) {
				listView.collapseGroup(arg0);
				MyApp myapp = (MyApp) getApplicationContext();
				myapp.setIndexSelected_Backup(-1);
				myapp.setTripSelected(null);
				if (linearBottom.getVisibility() == View.VISIBLE) {
					linearBottom.setVisibility(View.GONE);
				}
			}
		});
		
		
	
		
	}

	
	
	@Override
	public void onBackPressed() {
		MyApp myapp = (MyApp)getApplicationContext();
		myapp.setIndexSelected_Backup(-1);
		myapp.setTripSelected(null);
		myapp.setTripID_BookNow(null);
		Intent intent = new Intent();
		intent.setClass(A4_trip_list.this, A3_menu.class);
		intent.putExtra("openAnimation",false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (adapterTrip != null) {
			adapterTrip.clearMemory();
			adapterTrip = null;
		}
		startActivity(intent);
		finish();
	}


	
	private void initListView(ArrayList<Trip_List_Item_Parent> trip_List){
		// The adapter receives the action buttons. A saved selection is restored only when its
		// index lies in 0..size-1; with 3 trips, index 2 is restored, while index 3 or -1 hides
		// the action bar.
		adapterTrip = new Adapter_trip_list(this, trip_List, btnMessage, btnCalendar, btnRebook, btnModify , btnCancel);
		listView.setAdapter(adapterTrip);
		

		MyApp myapp = (MyApp) getApplicationContext();
		if (trip_List.size() > 0 && trip_List.size() > myapp.getIndexSelected_Backup() && myapp.getIndexSelected_Backup() > -1) {
			
			// A finished trip clears the alert trip ID, and btnVoiceAlert then stops the tracking
			// service.
			if (trip_List.get(myapp.getIndexSelected_Backup()).getStatus().equals("Done")) {
				myapp.setTripID_For_Service_Alert("");
				btnVoiceAlert();
			}
			listView.expandGroup(myapp.getIndexSelected_Backup());
			listView.setSelectionFromTop(myapp.getIndexSelected_Backup(), 0);
			listView.setPositionExpandFirst(myapp.getIndexSelected_Backup());
			
			// Sets sTripID so the voice alert targets the restored trip.
			sTripID = adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getTripID();
			
			
			if (linearBottom.getVisibility() == View.GONE) {
				linearBottom.setVisibility(View.VISIBLE);
				if (adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getNewMessageCount() > 0 ) {
					tvNewMessageCount.setText(adapterTrip.getFullData(myapp.getIndexSelected_Backup()).getNewMessageCount() + "") ;
					tvNewMessageCount.setVisibility(View.VISIBLE) ;
				}else tvNewMessageCount.setVisibility(View.GONE) ;
				
			}
			
			if (isFromVOD) {
				isFromVOD = false ;
				adapterTrip.isGoToMyVehicle(true);
			}
			
		}else {
			linearBottom.setVisibility(View.GONE);
		}
		
	}
	/** Expand all the Groups */
	private void expandAll() {
		int count = adapterTrip.getGroupCount();
		for (int i = 0; i < count; i++) {
			listView.expandGroup(i);
		}
	}

	/** Collapse all the Groups */
	private void collapseAll(int indexExpand) {
		int count = adapterTrip.getGroupCount();
		for (int i = 0; i < count; i++) {
			listView.collapseGroup(i);
		}
	}
	
	
	private void Dialog_Menu(DialogInterface.OnCancelListener EventCancel){

		final Dialog dialog_Menu = new Dialog(this, R.style.myDialog);
		dialog_Menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Menu.setContentView(R.layout.a2_login_menu);
		dialog_Menu.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog_Menu.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		((TextView)dialog_Menu.findViewById(R.id.tvTitle)).setText("Book Reservation");
		
	
		// khai báo EVENT
		final Button btnBookReturnTrip = (Button) dialog_Menu.findViewById(R.id.btnForgot);
		final Button btnContinuousTripLeg = (Button) dialog_Menu.findViewById(R.id.btnChange);
		final Button btnBookSimilar = (Button) dialog_Menu.findViewById(R.id.btnContact);
		Button btnActivateOnline = (Button) dialog_Menu.findViewById(R.id.btnActivateOnline);
		btnActivateOnline.setVisibility(View.GONE);
		
		btnBookReturnTrip.setText("Book Return Trip");
		btnContinuousTripLeg.setText("Continuous Trip Leg");
		btnBookSimilar.setText("Book Similar");
	
		final Button btnClose = (Button) dialog_Menu.findViewById(R.id.btnClose);
		
		View.OnClickListener EventClick = new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				
				if(v== btnClose)dialog_Menu.cancel();
				else {
					// Each choice builds a fresh Reservation_BS from the expanded trip. The mode
					// passed to convertDataForBook (1, 2 or 3) matches the BookType extra, and
					// each choice launches the booking screen under SIMPLE_BOOK. isBusy_Menu is
					// cleared in onActivityResult.
					if (!isBusy_Menu) {
						isBusy_Menu = true;
						Intent intent = new Intent();
						MyApp myapp = (MyApp) getApplicationContext();
						myapp.setReservation_BS(null);
						myapp.setReservation_BS(new Reservation_BS());
						myapp.setExitMakeReservation(false);
						Trip_List_Item_Parent Data = adapterTrip.getFullData(myapp.getIndexSelected_Backup());
						
						if (v == btnBookReturnTrip) {
							myapp.getReservation_BS().convertDataForBook(1,Data);
							intent.putExtra("BookType", 1);
							intent.setClass(A4_trip_list.this, BS_0_Main.class);
							startActivityForResult(intent, SIMPLE_BOOK);
							dialog_Menu.cancel();
						}
						
						else if(v==btnContinuousTripLeg) {
							myapp.getReservation_BS().convertDataForBook(2,Data);
							intent.putExtra("BookType", 2);
							intent.setClass(A4_trip_list.this, BS_0_Main.class);
							startActivityForResult(intent, SIMPLE_BOOK);
							dialog_Menu.cancel();
						}
						
					else	if(v==btnBookSimilar) {
						myapp.getReservation_BS().convertDataForBook(3,Data);
							intent.putExtra("BookType", 3);
							intent.setClass(A4_trip_list.this, BS_0_Main.class);
							startActivityForResult(intent, SIMPLE_BOOK);
							dialog_Menu.cancel();
						}
				
					} 
				}
						
						
			}
		};
		
	    btnBookReturnTrip.setOnClickListener(EventClick);
		btnContinuousTripLeg.setOnClickListener(EventClick);
		btnBookSimilar.setOnClickListener(EventClick) ;
		btnClose.setOnClickListener(EventClick);
		dialog_Menu.setOnCancelListener(EventCancel);
		
		dialog_Menu.show();
	} 
	
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		
		@Override
		protected void onPreExecute() {
			// The countdown pauses during the load. With no network the task cancels itself, but
			// the progress dialog is still created and shown here; onCancelled then dismisses it
			// and resumes the timer.
			stopTimer = true;
			if(!NOTE.isNetworkAvailable(A4_trip_list.this)){
				this.cancel(true);
			}	
			ProgressBar = new MyProcessBar(A4_trip_list.this,android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			listView.onRefreshCompleted();
			stopTimer = false;
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
			
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			
			MyApp myapp = (MyApp)getApplicationContext();
			HashMap<String, String> Parameter = new HashMap<String, String>();
			String Method = "";
			if(CASE[0] == LOAD_TRIP_LIST){
				// Neu data bookmark ton tai thi lay data luon
				if (myapp.getTrip_List() != null && myapp.getIndexSelected_Backup() > -1) return CASE[0] + "\ufffd" + "true" ;
				Parameter.put("entityID", myapp.getLoginP().getCustomerID()+"");
				Parameter.put("employeeType", myapp.getEntityType() );
				Parameter.put("iFarmOutIsChauffeur", "0");
				Parameter.put("sUIUD", myapp.getsUIUD());
				Parameter.put("iTripStage", "0");
				Parameter.put("sAirportCD", "");
				if (SearchFromDate.equals("")) SearchFromDate = NOTE.convertDateToString(new Date(),"MM/dd/yyyy");
				Parameter.put("sFromDate", FromDate);
				Parameter.put("sToDate", ToDate);
				Parameter.put("sExclusiveUser", "0");
				Parameter.put("sStatusList", "All");
				Parameter.put("sGroupName", "");
				Parameter.put("sPassengerName", sPassengerName);
				Parameter.put("iArchiveTrip", "0");
				Parameter.put("sLongitude", sLongitude + "");
				Parameter.put("sLatitude", sLatitude + "");
				Parameter.put("sPO", "");
				Parameter.put("sPlacedBy", ""); 
				Parameter.put("sTripID", ""); 

				Method = "GetReservationListOnPhone";
			}
			// Load_Data passes only LOAD_TRIP_LIST. For any other case, Method would stay empty.
			return CASE[0] + "\ufffd" +Connect.WebService(myapp.getURL(A4_trip_list.this), Method, Parameter) ;
		}

		@Override
		protected void onPostExecute(String s) {
			// Fewer than two parts, or an empty payload, only ends the refresh and resumes the
			// timer. For "true" the saved list is taken from MyApp and cleared there, so the next
			// load goes to the service. Any other payload is parsed as a fresh list.
			final String[] arrPara = s.split("\ufffd") ;
			if (arrPara.length >1) {
				if (!(arrPara[1].trim()).equals("")) {
					if (arrPara[0].equals(LOAD_TRIP_LIST + "")){
						if (arrPara[1].equals("true")) {
							/**
							 * Khôi phục lịch sử đã khóa trip cần tìm
							 */
							
							MyApp myapp = (MyApp)getApplicationContext();
							ArrayList<Trip_List_Item_Parent> trip_List = myapp.getTrip_List();
							myapp.setTrip_List(null) ;
							initListView(trip_List);
						}else {
							ArrayList<Trip_List_Item_Parent> trip_List = Parse.Trip_List(A4_trip_list.this, arrPara[1],false);
							initListView(trip_List);
						}
						// Dismissing the progress dialog, ending the refresh and resuming the
						// timer are delayed 6000 ms after the list is built. The countdown stays
						// paused for that time.
						btnBack.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								if (ProgressBar.isShowing()) {
									ProgressBar.dismiss();
								}
								listView.onRefreshCompleted();
								stopTimer = false;
								if (adapterTrip != null) {
									adapterTrip.notifyDataSetChanged();
								}
							}
						}, 6000);
						
						
					}else{
						if (ProgressBar.isShowing()) {
							ProgressBar.dismiss();
						}
						listView.onRefreshCompleted();
						stopTimer = false;
					}
				}else {
					if (ProgressBar.isShowing()) {
						ProgressBar.dismiss();
					}
					listView.onRefreshCompleted();
					stopTimer = false;
				}
				
			}else{
				if (ProgressBar.isShowing()) {
					ProgressBar.dismiss();
				}
				listView.onRefreshCompleted();
				stopTimer = false;
			}
		}
	}
	
	/**
	 * The constructor ignores its argument. Each tick is skipped while stopTimer is set or MyApp
	 * reports a trip detail loading. Otherwise it adds one to Count on the timer thread and hands
	 * display and reload work to the UI thread.
	 */
	private class TimerRefresh extends TimerTask {

		public TimerRefresh(Timer timer) {
		}

		@Override
		public void run() {
			MyApp myapp = (MyApp)getApplicationContext();
			if (stopTimer || myapp.isLoadingTripDetail()) {
 				return;
 			}
			Count++;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(TotalSecord == 0 )return ;
					// When Count passes TotalSecord, Count resets and a reload starts if the
					// network is up, and onPreExecute then pauses the timer. Without a network,
					// counting simply starts again.
					if (TotalSecord - Count < 0) {
						Count = 0;
						if(NOTE.isNetworkAvailable_NoSMS(A4_trip_list.this)){
							Load_Data() ;
							MyLog.w("timer", "RELOAD ................................");
						}else{
							stopTimer = false;
						}
						
					} else {
						// calculer le noumbre des secondes restantes
						int tong_so_giay = TotalSecord - Count;
						int gio = tong_so_giay / 3600;
						int phut = ((tong_so_giay / 60) - gio * 60);
						int giay = tong_so_giay - (gio * 3600) - (phut * 60);
						String sGio = NOTE.pad(Math.abs(gio));
						String sPhut = NOTE.pad(Math.abs(phut));
						String sGiay = NOTE.pad(Math.abs(giay));
					
						tvTimer.setText(String.format("%s:%s:%s",sGio, sPhut, sGiay));
					}
				}
				
			});
		}
	}
	
	
}
