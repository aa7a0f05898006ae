/*
 * Runs the main menu shown after login: it picks a layout by brand checks, wires buttons that open
 * other screens, and sends server requests through TaskProcess. A Timer ticks once a second into
 * TimerRefresh, which reloads the unread message count after sSeconds ticks or when the message
 * box was closed; stopTimer pauses the ticks while a request is in flight or the activity is
 * paused. The vehicle-on-demand path chains a device location, a geocode in setPickup, a create
 * request, and a waiting screen whose result codes are handled in onActivityResult.
 * Locate-chauffeur loads today's trips, cached in MyApp, picks one and fetches its details before
 * opening the tracking screen. isBusy blocks a second tap while one action is running.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.PassengersList;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Menu activity; it is its own click listener, and onClick tells the buttons apart by id for
 * logout and by reference for the rest.
 */
public class A3_menu extends A0_Activity_Setting implements OnClickListener  {

	private ImageView imgCenter;
	
	
	private LinearLayout background;		
	
	private FrameLayout frameMyTrip;
	
	private TextView tvNewMessageCount;
	
	/**
	 * Each value is both a TaskProcess case and a startActivityForResult request code.
	 * onPostExecute routes on the case number written as text and onActivityResult compares
	 * request codes, so the values must stay distinct.
	 */
	private int 
	TRIP_LIST = 4,		
	LOG_OUT = 6,
	LOAD_NEW_MESSAGE_COUNT = 9,
	LOAD_LOCAL_CHAUFFEUR = 10,	
	VEHICLE_ON_DEMAND = 12,
	VEHICLE_ON_DEMAND_CANCEL = 13,
	BOOK_NOW_RELOAD = 14,
	MAKE_RESERVATION = 15,
	LOAD_TRIP_DETAIL = 16,
	LOAD_PUDO = 17,
	LOAD_PASSENGER = 18,
	MY_VEHICLE = 19,
	GET_CURRENT_ADDRESS = 20;		
	
	/**
	 * isMoveTripList is set when onStart hands off to the trip list, stopTimer pauses
	 * TimerRefresh, and isBackFromMyVehicle marks a return from the tracking screen so that a
	 * single trip does not reopen it.
	 */
	private boolean 
			isMoveTripList	,
			stopTimer,
			
			isBackFromMyVehicle;
	
	/**
	 * Created in onCreate, scheduled with TimerRefresh in onStart, and purged and cancelled in
	 * onDestroy.
	 */
	private Timer timer; 
	
	/**
	 * currentDate is the requested pickup time (now plus 5 minutes) set in setPickup and sent as
	 * ReqPickTime; datenow is when the locate-chauffeur list was last used, for the 30-second
	 * cache.
	 */
	private Date 
			currentDate,
			datenow;	
	
	private Button 
		btnMakeRes,
		btnPreferences,
		btnGetRates,
		btnMyTrips,
		btnViewReceipts,
		btnVehicle_On_Demand,
		btnLocateChauffeur,
		btnContact_us,
		btnLogout;
		
		
	private View relativeParent;		
	
	/**
	 * Trip chosen for locate chauffeur. The button clears it to empty, the chooser result or a
	 * single-trip list sets it, and it feeds the trip-detail, PUDO and passenger requests.
	 */
	private String sTripID_For_Locate_Chauffeur;
	
	/**
	 * Set true before navigating or starting a long action. It is cleared in onStart, in
	 * onActivityResult, by dialog cancel listeners and by the vehicle-on-demand response.
	 */
	private boolean isBusy = false;
	
	private TimerRefresh timerRefresh;

	/**
	 * Filled by the ReturnDialog callback in ConfirmLogin so the YES listener can cancel the
	 * dialog it belongs to.
	 */
	protected Dialog myDialog ;	
	
	private ImageView imgLogo;	
	
	private TextView tvCoporationName;
	
	private Profile profile;
		
	/**
	 * Set by setPickup when an address was found; the GET_CURRENT_ADDRESS result reads it and
	 * clears it before sending the on-demand request.
	 */
	private boolean isHaveAddress;		
	/**
	 * ReqCurrID of the on-demand request to cancel, taken from the waiting screen's result or from
	 * MyApp.
	 */
	private String sIDcancel ="";
	/**
	 * sSeconds is how many one-second ticks pass between message-count reloads; sIndex counts
	 * ticks since the last reload.
	 */
	int sSeconds=60;
	int sIndex =0;		
	/**
	 * Coordinates of the device location passed to setPickup; sent in both on-demand requests and
	 * handed to the waiting screen.
	 */
	private double  PickupLatitude = 0,
			PickupLongitude = 0;
	/**
	 * Geocoded pickup text; an empty value after setPickup means no booking is built and the user
	 * is asked to check location services.
	 */
	private String sAddress ="";
	private BS_Pudo itemPUDO;
	private String timeBeginVOD;	
	/**
	 * Vehicle type sent as ReqVehicleTypeID; it stays "0" unless the default setting supplies a
	 * vehicle type.
	 */
	private String sVehicleID ="0";
	
	/**
	 * Minutes sent as ReqWaitingMinues; 5 until onCreate replaces it with the stored setting.
	 */
	private int waitTimeBookNow = 5;
	
	/**
	 * Holds one computed button position for the circular layout in onWindowFocusChanged.
	 */
	public class Point
	{
		public double x;
		public double y;
	}	
	
	/**
	 * Sets up the window, resets the shared booking flags in MyApp and finds the views; the
	 * refresh task is scheduled later in onStart.
	 */
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	  
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		// Brand checks run in order and the first match picks the layout, so a brand that passes
		// more than one check gets the earliest layout.
		if(NOTE.isPremier(this))		{
			setContentView(R.layout.a3_menu_premier);				
		}
		else if (NOTE.isVipLimos(this) || NOTE.isGreene(this) || NOTE.isEagle(this)) {
			setContentView(R.layout.a3_menu_vip_limos);		
		}
		else if(NOTE.isLimoLivery(this) || NOTE.isAmerican(this)) 
		{
			setContentView(R.layout.a3_menu_limo_livery);
		}
		else{
			setContentView(R.layout.a3_menu);
		}		
		
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 
		 // Entry animation for this window.
		 this.getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
	     
		 MyApp store = (MyApp) getApplicationContext();
		 
		 // A fresh menu starts with no pending exit from reservation and asks for the profile to
		 // be loaded.
		 store.setExitMakeReservation(false);
		 store.setNeedProfile(true);
			
		 // Default trip date range starts today (MM/dd/yyyy) with an open end.
		 String sDate = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
			store.setFromDate(sDate);
			store.setToDate("");
	     
	     profile = store.getProfile();
	     
	     waitTimeBookNow = store.getWaitTimeBookNow(this);
	     		
		  
	     // Must run after setContentView, because it looks up views in the chosen layout.
	     getCompoment();	     
	     
	     timer = new Timer();	     
		     
	     isBusy = false;
		
	}  	
	
	/**
	 * Either redirects to the trip list, when a trip list and a backed-up selection exist, or
	 * starts the message-count timer; then it refreshes push and button settings.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		isBusy = false;
			
		MyApp store = (MyApp) getApplicationContext();			
		
		// An index of -1 means no saved selection; anything higher sends the user straight back to
		// the trip list, and this menu finishes.
		if(store.getTrip_List() !=null && store.getIndexSelected_Backup() > -1){
			isMoveTripList = true;
			Intent intent = new Intent();
			intent.putExtra("isFromMenu", true);
	    	intent.setClass(A3_menu.this,A4_trip_list.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);
	    	 
	    	 finish();
		}else{					
			// A TimerTask may be scheduled only once, so the task is created only on the first
			// onStart and later starts just clear stopTimer.
			if(timerRefresh == null){
				timerRefresh = new TimerRefresh(timer);
				timer.schedule(timerRefresh, 0, 1000);
			}
		}
		
		// Resumes the tick counting that onPause stopped.
		stopTimer = false;				
				
		// The message box was closed while away, so the count is fetched at once instead of
		// waiting for the timer; skipped when redirecting to the trip list.
		if(store != null && store.isClosedBoxMessage() &&  ! isMoveTripList) {				
			store.setClosedBoxMessage(false);	
			store.setHandleMessage("");
			
			new TaskProcess(LOAD_NEW_MESSAGE_COUNT).execute(LOAD_NEW_MESSAGE_COUNT);
		}
		
		LoadData();
	}
	
	/**
	 * Shows or hides the on-demand button from the login settings and keeps GCM registration in
	 * line with the push settings. Any exception, including one from the GCM device or manifest
	 * checks, is logged and the remaining steps are skipped.
	 */
	private void LoadData(){
		
		try{
			MyApp store = (MyApp) getApplicationContext();
			
			if(store.getLoginP().getEnableVehicleOnDemand() == 1){
				btnVehicle_On_Demand.setVisibility(View.VISIBLE);
			}else{
				btnVehicle_On_Demand.setVisibility(View.GONE);
			}			
						
			// The sender id must be set before register is called below.
			GCMIntentService.SENDER_ID = store.getLoginP().getProjectNumberForAndroidPushMessages();
						
			GCMRegistrar.checkDevice(A3_menu.this);
			
			GCMRegistrar.checkManifest(A3_menu.this);				
			
			// A value of 1 turns push off, so any existing registration is dropped.
			if(store.getLoginP().getDisablePushMessage() == 1){
				GCMRegistrar.unregister(A3_menu.this);
			}else{
				final String regId = GCMRegistrar.getRegistrationId(A3_menu.this);
				
				// An empty id means the device is not registered yet.
				if (regId.equals("")) {
				  GCMRegistrar.register(A3_menu.this, GCMIntentService.SENDER_ID);					
				} else {
					// The push project number changed since the last registration
					if(!store.getProjectNumberOld(A3_menu.this).equals(GCMIntentService.SENDER_ID)){
						// This call only unregisters; it does not register again.
						GCMRegistrar.unregister(A3_menu.this);
					}							
									
				}
			}
		} catch (Exception e) {
			Log.e("A3 - LoadData : " , e.toString());
		}
	}

	/**
	 * Stops the tick work, clears the message-box flags so the next menu starts clean, stops the
	 * BestLocation service and shuts the timer down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
			
		stopTimer = true;
		
		MyApp store = (MyApp) getApplicationContext();
		
		store.setClosedBoxMessage(false);
		store.setHandleMessage("");
		
		NOTE.stopMyService(getApplicationContext(), BestLocation.class);		
		
		timer.purge();
		timer.cancel();
	}
	
	@Override
	public void  onResume(){		
		super.onResume();	
			
	} 
	
	
	/**
	 * Positions the buttons for the default layout only, since the branded layouts place them in
	 * XML. It runs on focus because view sizes are zero before the first layout pass.
	 */
	@Override
	public void  onWindowFocusChanged(boolean hasFocus){		
		super.onWindowFocusChanged(hasFocus);	
		
		
		if(hasFocus){
			
			if(!NOTE.isPremier(this) && !NOTE.isGreene(this) && !NOTE.isLimoLivery(this)
					&& !NOTE.isEagle(this) && !NOTE.isAmerican(this) && !NOTE.isVipLimos(this))
			{
				MyApp store = (MyApp) getApplicationContext();
							
				// Centre point as a top-left margin: half the parent minus half the button.
				// Example: parent 720x1000 and button 200x100 give X 260 and Y 450.
				double X_TrungDiem = relativeParent.getWidth()/2 - btnMakeRes.getWidth()/2;		
				double Y_TrungDiem = relativeParent.getHeight()/2 - btnMakeRes.getHeight()/2;	
				
				double BanKinh ;				
				double Radian ;
				double Off;
										
				// With Get Rates shown, five buttons go on a circle; otherwise four go on a cross.
				if(store.getLoginP().getShowGetRatesButtonOniLivery() == 1)
				{	
					btnGetRates.setVisibility(View.VISIBLE);			
					
					if(NOTE.isCWW(this) || NOTE.isConcierge(this) ){
						Y_TrungDiem += 50;
					}					
					
					// Place the five buttons on a circle around the centre, 72 degrees apart
					Radian =  Math.toRadians(72);
				
					// The radius equals the horizontal centre offset, so the circle spans the
					// parent's width.
					BanKinh = X_TrungDiem;
					
					// The start value 60 and the 72-degree step are both passed straight to
					// Math.cos and Math.sin, which take radians.
					double angle = 60;
					List<Point> points = new ArrayList<Point>();	
					
					// Five points in order: index 0 goes to Get Rates, 1 to Make Reservation, 2 to
					// the My Trips frame, 3 to Receipts and 4 to Preferences.
					for(int i=0; i< 5; i++)
					{
						Point p = new Point();
						
						p.x = BanKinh*Math.cos(angle) + X_TrungDiem ;
						p.y = BanKinh*Math.sin(angle) + Y_TrungDiem ;
										
						angle = angle + Radian;
						
						
						points.add(p);
					}
					
									
										 
					RelativeLayout.LayoutParams params1z = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params1z.setMargins(
										(int) points.get(1).x, (int) points.get(1).y, 
										0, 0);		
					
					btnMakeRes.setLayoutParams(params1z);
					
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params1.setMargins(
										(int) points.get(2).x, (int) points.get(2).y, 
										0, 0);								
					frameMyTrip.setLayoutParams(params1);
					
					
					
					RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params11.setMargins(
										(int) points.get(3).x, (int) points.get(3).y, 
										0, 0);
					btnViewReceipts.setLayoutParams(params11); 
					
					
					RelativeLayout.LayoutParams params111 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params111.setMargins(
										(int) points.get(4).x, (int) points.get(4).y, 
										0, 0);
					btnPreferences.setLayoutParams(params111);	
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.setMargins(
										(int) points.get(0).x, (int) points.get(0).y, 
										0, 0);		
					btnGetRates.setLayoutParams(params);		
					
								
				}
				else{
					
					
					// Cross layout: Make Reservation and Receipts sit Off times the vertical
					// centre above and below it; Preferences and My Trips sit 0.7 times the
					// horizontal centre left and right. Example: X 260 and Y 500 give tops at 150
					// and 850, and lefts at 78 and 442.
					Off = 0.7;
					
					// These two brands get a tighter vertical spread and a centre moved 50 px
					// down.
					if(NOTE.isCWW(this) || NOTE.isConcierge(this) ){
						Off = 0.5;
						Y_TrungDiem += 50;
					}
					
					btnGetRates.setVisibility(View.GONE);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				
					params.setMargins((int) X_TrungDiem,
									  (int) (Y_TrungDiem - Y_TrungDiem*Off), 
							0, 0);		
					btnMakeRes.setLayoutParams(params);
													
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params1.setMargins(
										(int)(X_TrungDiem - X_TrungDiem*0.7), 
										(int) Y_TrungDiem, 
										0, 0);		
						
					btnPreferences.setLayoutParams(params1);	
					
					
					RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params11.setMargins((int) X_TrungDiem,
								   (int) (Y_TrungDiem + Y_TrungDiem*Off), 
								   0, 0);	
					btnViewReceipts.setLayoutParams(params11);
										
					
					RelativeLayout.LayoutParams params111 = new RelativeLayout.LayoutParams(
																			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params111.setMargins(
										(int)(X_TrungDiem + X_TrungDiem*0.7),
										(int) Y_TrungDiem, 
										0, 0);
					frameMyTrip.setLayoutParams(params111);					
				}					
					
				
			}
		}
		
	}
	
	/**
	 * The timer keeps firing, but TimerRefresh does nothing while stopTimer is true.
	 */
	@Override
	public void  onPause(){		
		super.onPause();		
		stopTimer = true;		
	}
	
	/**
	 * Shows the stored company logo scaled to the screen width, with its height capped at 130 dp;
	 * it does nothing when no logo bitmap is stored.
	 */
	@SuppressLint("NewApi")
	private void LoadBannerLogo(ImageView imgLogo)
	{		    
		Bitmap temp   = Connect.getBitmapLogo(this, "companyLogoP.jpg");
		
		int myHeight = (int) NOTE.convertDpToPixel(130, this);
		int myWidth = 0;
		int Width = 0;
		int	Height = 0;				 		
		
		if(temp != null)
		{
			
			Drawable drawable  = new BitmapDrawable(temp);				
			 
			Width 	= drawable.getMinimumWidth();
			Height	= drawable.getMinimumHeight();	
		         									 
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			
			// getSize exists from API 13; older devices use the deprecated getWidth.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				android.graphics.Point size = new android.graphics.Point();
				wm.getDefaultDisplay().getSize(size);
				myWidth = size.x;			
			} else {
				Display display = wm.getDefaultDisplay();
				myWidth = display.getWidth();
			}
			
			// Scale the logo to the screen width, capped at myHeight
			Height = myWidth*Height /Width ;			
			Width = myWidth;
			
			if(Height >myHeight ){
				Width = myHeight*Width/Height;
				Height = myHeight;
			}
			
			imgLogo.setBackgroundDrawable(drawable);
			 
			 imgLogo.getLayoutParams().height = Height;
			 imgLogo.getLayoutParams().width = Width;
			 
			 imgLogo.requestLayout(); 			
			
		}
	}		
	
	/**
	 * Returns the Name column of the first Provider row from the local database, closing the
	 * cursor and database before returning.
	 */
	private String LoadCompanyName(){
		
		 
        Database database = new Database(this);
        database.open();
        
        Cursor contro1 = database.selectRecordsFromDB("select * from Provider", null);
        contro1.moveToFirst();
        String Name    = contro1.getString(contro1.getColumnIndex("Name"));       
       
        contro1.close();
        database.close();		
        
        return Name;
		
	}
	
	/**
	 * Does brand-specific header setup first, then finds the shared buttons and sets this activity
	 * as their listener. Premier, Locate Chauffeur and on-demand visibility come from the login
	 * settings.
	 */
	private void getCompoment() {			
		
		if(NOTE.isPontarelli(this))
		{
			background = (LinearLayout) findViewById(R.id.background);	
			
			background.setBackgroundResource(R.drawable.background_main_1);
			
			imgLogo  = (ImageView) this.findViewById(R.id.imgLogo);
			
			LoadBannerLogo(imgLogo);			
		}
		else if (NOTE.isGlobal(this) || NOTE.isEagle(this)) 
		{
			background = (LinearLayout) findViewById(R.id.background);	
			background.setBackgroundResource(R.drawable.background_main_1);
		}
		
		else if (NOTE.isCWW(this) || NOTE.isConcierge(this)) {
			 imgLogo  = (ImageView) this.findViewById(R.id.imgLogo);			
			 LoadBannerLogo(imgLogo);			
		}
		
		else if(NOTE.isCarey(this))
		{
			imgCenter = (ImageView) findViewById(R.id.imgCenter);	
			// The centre image height is set from NOTE.getScreenSize so it scales with the screen.
			int w = NOTE.getScreenSize(this, 0);
			
			imgCenter.getLayoutParams().height = w;
				
		}
		else if(NOTE.isPremier(this))
		{
			 
			tvCoporationName = (TextView) this.findViewById(R.id.tvCoporationName);		
			
			String name = LoadCompanyName();		
			
			tvCoporationName.setText(name);			
		}
		else if (NOTE.isABC(this)) {
			imgLogo  = (ImageView) this.findViewById(R.id.imgLogo);			
			LoadBannerLogo(imgLogo);	
			
			imgCenter = (ImageView) findViewById(R.id.imgCenter);	
			
			int w = NOTE.getScreenSize(this, 0);
			 
			imgCenter.getLayoutParams().height = w; 	
			
		}
								
		tvNewMessageCount = (TextView)this.findViewById(R.id.tvNewMessageCount);	
		
		frameMyTrip = (FrameLayout)this.findViewById(R.id.frameTripList);
		
		btnMakeRes = (Button) this.findViewById(R.id.btnMakeRes);
		btnPreferences = (Button) this.findViewById(R.id.btnPreferences);
		btnGetRates = (Button) this.findViewById(R.id.btnGetRates);
		btnMyTrips = (Button) this.findViewById(R.id.btnMyTrips);
		btnViewReceipts = (Button) this.findViewById(R.id.btnViewReceipts);
		
		MyApp store = (MyApp) getApplicationContext();
		
		// Premier keeps Get Rates in its layout but disables it unless the setting is 1.
		if(NOTE.isPremier(this) && store.getLoginP().getShowGetRatesButtonOniLivery() != 1){
			btnGetRates.setEnabled(false);
		}else{
			btnGetRates.setEnabled(true);
		}
			
		btnVehicle_On_Demand = (Button) findViewById(R.id.btnBooker_mode);
		
		btnLocateChauffeur = (Button) findViewById(R.id.btnLocateChauffeur);
		
		btnContact_us = (Button) findViewById(R.id.btnContact_us);
		       
		btnLogout = (Button) findViewById(R.id.btnLogout);    
		
		relativeParent =  (RelativeLayout) this.findViewById(R.id.relativeParent);
		
		btnMakeRes.setOnClickListener(this);
		btnPreferences.setOnClickListener(this);
		btnGetRates.setOnClickListener(this);
		btnMyTrips.setOnClickListener(this);
		btnViewReceipts.setOnClickListener(this);
		btnVehicle_On_Demand.setOnClickListener(this);
		btnContact_us.setOnClickListener(this);
		btnLocateChauffeur.setOnClickListener(this);
		btnLogout.setOnClickListener(this);	
		
		// INVISIBLE, not GONE, keeps the button's space so the other buttons do not shift.
		if(store.getLoginP().getEnableLocateChauffeur().equals("1")){
			btnLocateChauffeur.setVisibility(View.VISIBLE);
		}else{
			btnLocateChauffeur.setVisibility(View.INVISIBLE);
		}
	}  
	
	/**
	 * Local logout: resets the receipt, drops cached chauffeur data, stops this app's services,
	 * and returns to login with CLEAR_TOP before finishing.
	 */
	private void LogOutProcess(){		
		
		MyApp store = (MyApp) getApplicationContext();		
		
		// A receipt that exists is replaced with an empty one, so the next user does not see it.
		if(store.getReceipt_VR() != null){
			store.setReceipt_VR(new Receipt_VR());
		}
		
		store.setLocateChauffeurData(null);				
		
		NOTE.stopAllMyService(this);		
						     		
		Intent intent = new Intent();
		intent.putExtra("isFromMenu", true);
    	intent.setClass(A3_menu.this,A2_login.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    	 
    	finish();
	}
	
	/**
	 * Back does not leave the menu; it goes through the logout confirmation.
	 */
	@Override
	public void onBackPressed() {
		ConfirmLogin();
	}
	
	/**
	 * Stops the tracking alert service, then logs out on the server when a network is available;
	 * the LogOut result calls LogOutProcess whether or not the response is empty. Without a
	 * network it logs out locally.
	 */
	public void onBackPressed_My() {
	      Intent inetnt = new Intent(this, S2_Alert_GPS_Tracking.class);	      
	      stopService(inetnt);	      	 
	      
		if(NOTE.isNetworkAvailable_NoSMS(this)){
			new TaskProcess(LOG_OUT).execute(LOG_OUT);
		}
		else
		{			
			LogOutProcess();
		}       
	}
	
	/**
	 * Logs out at once when no confirmation text is set; otherwise it shows a Yes/No box with that
	 * text. isBusy stops a second box from opening, and the cancel listener frees it again.
	 */
	private void ConfirmLogin() {
		 
		
		MyApp store = (MyApp) getApplicationContext();
		
			   
		if(store.getLoginP().getConfirmOnCustomerLogOut().trim().equals("")){	
			onBackPressed_My();			 
		}else{
			if(! isBusy){
				
				isBusy = true;
								
				OnClickListener listenerRight = new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Cancelling fires the cancel listener, which clears isBusy before the
						// logout starts.
						myDialog.cancel();
						
						onBackPressed_My();								
					}
				};	
				
				OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {
					@Override
					public void returnDialog(Dialog dialog) {
						myDialog = dialog;	
												
						myDialog.setOnCancelListener(new OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface arg0) {								
								isBusy = false;
							}
						});
						
					}
				};
				
				NOTE.creatMsgBoxYesNo1(this, 
						"Confirm", 
						store.getLoginP().getConfirmOnCustomerLogOut(), 
						"NO", 
						null, 
						"YES", 
						listenerRight, 
						ReturnDialog);
			}
		}			
	}
	
	/**
	 * Logout is checked before the network test, so it works offline; every other button does
	 * nothing without a network. Navigation buttons share one pattern: guard with isBusy, open the
	 * target with isFromMenu and CLEAR_TOP, then finish this menu.
	 */
	@Override
	public void onClick(View v) {
		
		MyApp store = (MyApp) getApplicationContext();		
		
		if(v.getId() == R.id.btnLogout){
			
			ConfirmLogin();
			
			return ;
			
		}else{
			if(!NOTE.isNetworkAvailable(A3_menu.this)){
				return;
			}
		}		
				
		
		if(v == btnMakeRes){
			if( ! isBusy ){
				isBusy = true;									
				
				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
		    	intent.setClass(A3_menu.this,BS_0_Main.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	finish();
				
						     			    	
			}
		} 
		else if(v == btnPreferences){
			
			if( ! isBusy ){
				isBusy = true;				
				
				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
		    	intent.setClass(A3_menu.this,A5_Profile.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	 
		    	finish();	      			    	
			}
			
		}
		else if(v == btnGetRates){
			
			if( ! isBusy ){
				isBusy = true;								
				
					// Before Get Rates opens, the restored flag is cleared and the profile copy
					// held here is put back if MyApp has lost its own.
					if(store.isRestored()){
						store.setRestored(false);	
					}
					
					if(store.getProfile() == null && profile != null){						
						store.setProfile(profile);
					}


				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
		    	intent.setClass(A3_menu.this, A7_Get_Rate.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);		    	 
		    	finish();
				
			 
			}
		}
		else if(v == btnMyTrips){
			
			if( ! isBusy ){
				isBusy = true;
				
				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
				// Passes the trip last used for locate chauffeur, or null, to the trip list.
				intent.putExtra("sTripID_For_Locate_Chauffeur", sTripID_For_Locate_Chauffeur);
		    	intent.setClass(A3_menu.this, A4_trip_list.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	 
		    	 finish();	      			    	
			}
		}		
		
		else if(v == btnContact_us){
			
			if( ! isBusy ){
				isBusy = true;
				
				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
		    	intent.setClass(A3_menu.this, A3_menu_contact_us.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	 
		    	 finish();	      			    	
			}
		}		
		else if(v == btnVehicle_On_Demand){
			
			if( ! isBusy ){
				isBusy = true;				
				
				// With a known location, geocoding starts right away; otherwise a spinner covers a
				// one-shot location fetch.
				if(store.getBestMyLocation() != null){
					new TaskProcess(GET_CURRENT_ADDRESS).execute(GET_CURRENT_ADDRESS);
				}else{					
								
					final MyProcessBar ProgressBar = new MyProcessBar(this, android.R.style.Theme_Translucent_NoTitleBar);							
					ProgressBar.show();
					
					MyLocation myLocation1 = new MyLocation(this);
					
					MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
				    @Override
				    public void gotLocation(Location location){    
				    	ProgressBar. dismiss();
				    	// On success the location is stored and geocoding starts. A null location
				    	// shows a message whose OK button or cancel frees isBusy again.
				    	if(location != null){
				    		MyApp store = (MyApp) getApplicationContext();    			    	
				    		
				    		store.setBestMyLocation(location);
							
							new TaskProcess(GET_CURRENT_ADDRESS).execute(GET_CURRENT_ADDRESS);							
				    	}else{
											    		
				    		OnEventDialogInterface EventDialog = new OnEventDialogInterface() {								
								@Override
								public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft,
										Button btnRight) {			
									
									dialog.setOnCancelListener(new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {											
											isBusy = false;											
										}
									});
									
									btnRight.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											isBusy = false;		
											
											dialog.cancel();
										}
									});					
								}
							};					
										
													    		
				    		NOTE.MsgBox_Chuan(A3_menu.this, Gravity.CENTER, "",Gravity.CENTER, 
									"Please check your location service to allow cyreTra determine your current location.", 
					    			"", "OK", EventDialog);
				    		
				    	}
				    }
				};
				
				myLocation1.getLocation(locationResult);				
				}				
			}
		}		
		else if(v == btnViewReceipts){
			
			if( ! isBusy ){			
				isBusy = true;								
				
				Intent intent = new Intent();
				intent.putExtra("isFromMenu", true);
		    	intent.setClass(A3_menu.this,A6_Receipt_List.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	finish();
				
								
			}
		}
		
		else if(v == btnLocateChauffeur){
			
			// Cleared so the trip chooser opens with no trip preselected.
			sTripID_For_Locate_Chauffeur = "";
		    GoToLocateChauffeur();						    				
		}
	}
	
	/**
	 * Continues the flows started with startActivityForResult. Every result frees isBusy and
	 * clears the exit-reservation flag before the request code is checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {		
		super.onActivityResult(requestCode, resultCode, intent);	
		
		isBusy = false;		
				
		MyApp store = (MyApp) getApplicationContext();
		
		store.setExitMakeReservation(false);		
		
		if(requestCode == LOAD_LOCAL_CHAUFFEUR){
			
			// The chooser returned a trip id, so its details are loaded and the tracking screen
			// opens.
			if(resultCode == RESULT_OK){
				
				sTripID_For_Locate_Chauffeur = intent.getStringExtra("sTripID");
				
				new TaskProcess(LOAD_TRIP_DETAIL).execute(LOAD_TRIP_DETAIL);
				
			}
		}else if(requestCode == MY_VEHICLE){
			
			// Back from tracking with OK: the trip list is shown again, and isBackFromMyVehicle
			// stops a single-trip list from reopening tracking.
			if(resultCode == RESULT_OK){
				
				isBackFromMyVehicle = true;
				
				GoToLocateChauffeur();									
			}
		}
		
		else if (requestCode == MAKE_RESERVATION) {
			
			// Result 0 is RESULT_CANCELED, so the unfinished reservation and its backup are
			// dropped.
			if( resultCode == 0){
				store.setReservation_BS(null);				
				store.setReservation_Backup(null);	
				
			}
		}		
		
		else if (requestCode == VEHICLE_ON_DEMAND) {
			
			// The waiting screen and BN_0_Main hand off to each other: OK from either opens the
			// other, carrying the pickup coordinates and time.
			if(resultCode == RESULT_OK){				
				
				Intent intent2 = new Intent();
				intent2.putExtra("PickupLatitude", intent.getDoubleExtra("PickupLatitude", 0));
				intent2.putExtra("PickupLongitude", intent.getDoubleExtra("PickupLongitude", 0));
				intent2.putExtra("TimeOrder", intent.getStringExtra("TimeOrder"));									 
				intent2.setClass(A3_menu.this,
						BN_0_Main.class);
				
				startActivityForResult(intent2, BOOK_NOW_RELOAD);	
			}
			else if( resultCode == 0){
				// Cancelled: the request id comes from the result intent, or from MyApp when there
				// is no intent, and a cancel request is sent.
				if(intent != null){
					
					sIDcancel =  intent.getStringExtra("ReqCurrID");					
					
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL).execute(VEHICLE_ON_DEMAND_CANCEL);
				}else{
					sIDcancel =  store.getReservationNow().getReqCurrID();
					
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL).execute(VEHICLE_ON_DEMAND_CANCEL);
				}								
			}
			else if( resultCode == 1){				
				
				if( ! isBusy ){	
					isBusy = true;
					
					Intent intent2 = new Intent();		
					intent2.putExtra("isFromMenu", true);			
			    	intent2.setClass(A3_menu.this,A4_trip_list.class);
			    	intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(intent2);
			    	 
			    	 finish();					
				}
			}
		}		
		
		else if (requestCode == BOOK_NOW_RELOAD) {
			
			if(resultCode == RESULT_OK){
				
				Intent intent2 = new Intent();
				
				intent2.putExtra("timeBeginVOD", intent.getStringExtra("timeBeginVOD"));				
				intent2.putExtra("PickupLatitude", intent.getDoubleExtra("PickupLatitude", 0));
				intent2.putExtra("PickupLongitude", intent.getDoubleExtra("PickupLongitude", 0));
				// isReload tells the waiting screen it is resuming an existing request.
				intent2.putExtra("isReload", true);			 
				 
				intent2.setClass(A3_menu.this,
						BN_0_Vehicle_On_Demand.class);
				
				startActivityForResult(intent2, VEHICLE_ON_DEMAND);					
			}
			else if( resultCode == 1){				
				
				// Result 1 here opens the trip list for a result and keeps the menu alive, unlike
				// the same code from the waiting screen.
				Intent intent2 = new Intent();		
				intent2.putExtra("isFromVOD", true);			
		    	intent2.setClass(A3_menu.this,A4_trip_list.class);
		    	startActivityForResult(intent2, TRIP_LIST);
			}
			else if( resultCode == 0){
				if(intent != null){
					
					sIDcancel =  intent.getStringExtra("ReqCurrID");					
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL).execute(VEHICLE_ON_DEMAND_CANCEL);
				}else{
					sIDcancel =  store.getReservationNow().getReqCurrID();					
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL).execute(VEHICLE_ON_DEMAND_CANCEL);
				}								
			}
		}
		
	}
	
	
	/**
	 * Runs on the TaskProcess worker thread. It geocodes the location into itemPUDO and sAddress,
	 * and when an address is found it builds a new on-demand booking in MyApp. A geocoder failure
	 * falls back to Connect.getGeoPoint; if that fails too, sAddress stays empty and no booking is
	 * built.
	 */
	@SuppressWarnings("deprecation")
	private void setPickup(Location location )
	{
		MyApp store = (MyApp) getApplicationContext();
		
		PickupLatitude =  location.getLatitude();
		PickupLongitude = location.getLongitude(); 
		
		// Type 0 marks a pickup stop, matching the placeholder it later replaces.
		itemPUDO = new BS_Pudo();
		itemPUDO.setPudoType(0);
		sAddress = "";
		
		try {
			
			
			Geocoder gcd = new Geocoder(this, Locale.getDefault());
	         
			 // Up to two results are requested, but only the first is used.
			 List<Address> addresses = gcd.getFromLocation(location.getLatitude(),location.getLongitude(), 2  );
			 if (addresses.size() > 0) 			 	
			 {
				 String temp = "";
				 itemPUDO.setCountry(addresses.get(0).getCountryName());
					itemPUDO.setCity(addresses.get(0).getLocality());
					
				
				 
				 itemPUDO.setStreet(addresses.get(0).getAddressLine(0));
				
				 // The admin area goes through NOTE.getState; an empty state is stored when that
				 // returns null.
				 if(NOTE.getState(addresses.get(0).getAdminArea()) != null ){
					 itemPUDO.setState(NOTE.getState(addresses.get(0).getAdminArea()));
				 }else{
					 itemPUDO.setState("");
				 }
				
				if(addresses.get(0).getPostalCode() != null){
					itemPUDO.setZipCode(addresses.get(0).getPostalCode());					
				}else{
					itemPUDO.setZipCode("");
				}
				
				// getMaxAddressLineIndex() is the index of the last line, not the line count
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) 
				{
					temp += addresses.get(0).getAddressLine(i);
					
					if(i!= addresses.get(0).getMaxAddressLineIndex()){
						temp += ", ";						
					}
				}							
				
				// Concatenating a null line adds the text "null", so it is removed. Example: "12
				// Main St" and null give "12 Main St, null", which becomes "12 Main St, ".
				temp = temp.replace("null", "");
				sAddress = temp;							
				
				itemPUDO.setLandMark(sAddress);
			}
			 
		} catch (Exception e1) {
			
			Log.e("error : setPickup", e1.toString());
			
			try {
				
				// Fallback when the platform geocoder throws, for example when no geocoding
				// service is available.
				sAddress =  Connect.getGeoPoint(null, location.getLatitude(), location.getLongitude(), this);
				itemPUDO.setLandMark(sAddress);						
					
			} catch (Exception e2) {
				
				Log.e("error 1 : setPickup", e2.toString());
			}					
		} 
		
		// The booking is built only when some address text was found; otherwise isHaveAddress
		// stays false and the caller shows the location message.
		if( ! sAddress.trim().equals("")){	
			
			store.setReservation_BN(new Reservation_BS());
			store.setReservationNow(new BN_ReservationNow_2());
						
			
			// Pickup time is five minutes from now; it is shown in the booking and later sent as
			// ReqPickTime.
			currentDate = NOTE.getDateFromCurrentDate_AddMinutes(5); 					
			
			String sdate = NOTE.convertDateToString(currentDate, "EEE MMMM dd, yyyy h:mm a");
			store.getReservation_BN().setPUDateTime(sdate);
			
			// Start of the on-demand wait, handed to the waiting screen.
			timeBeginVOD = NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm"); 									
			
			// A pickup placeholder and a drop-off are appended. The element at index 0 is then
			// swapped for the geocoded itemPUDO, so a list that started empty ends as [itemPUDO,
			// drop-off].
			BS_Pudo pickup = new BS_Pudo();
			pickup.setPudoType(0);									
			store.getReservation_BN().getPUDO_List().add(pickup);
			
			BS_Pudo dropoff = new BS_Pudo();
			dropoff.setPudoType(2);									
			store.getReservation_BN().getPUDO_List().add(dropoff);					
			
			
			store.getReservation_BN().getPUDO_List().remove(0);				
			store.getReservation_BN().getPUDO_List().add(0, itemPUDO);				
			
			if(store.getDefaultSetting()!= null && store.getDefaultSetting().getVehicleType() != null ){
				sVehicleID  = store.getDefaultSetting().getVehicleType();
			}
			
			isHaveAddress = true;
			
		}		
		
		
	}
	
	/**
	 * Needs at least one trip; both callers pass only non-empty lists, because MyApp holds either
	 * null or a list saved when its size was above 0.
	 */
	private void LocateChauffeurData(ArrayList<Trip_List_Item_Parent> data) {
		
		
		// One trip right after tracking: only the flag is reset, so tracking does not open again
		// in a loop.
		if(data.size() < 2 && isBackFromMyVehicle){
			isBackFromMyVehicle = false;
		}else if(data.size() < 2){
			
			// With one trip there is nothing to choose, so its details load directly.
			sTripID_For_Locate_Chauffeur = data.get(0).getTripID();
			new TaskProcess(LOAD_TRIP_DETAIL).execute(LOAD_TRIP_DETAIL);
			
			
		}else{
			// Several trips open the chooser with the current trip preselected; its result comes
			// back as LOAD_LOCAL_CHAUFFEUR.
			Intent intent = new Intent();
			intent.putExtra("sTripID_Selected", sTripID_For_Locate_Chauffeur);
	    	intent.setClass(A3_menu.this,A8_Locate_Chauffeur.class);
			startActivityForResult(intent, LOAD_LOCAL_CHAUFFEUR);
		}
	}
	
	/**
	 * The first call loads trips from the server; later calls reuse the MyApp list while under 30
	 * seconds have passed since the previous call.
	 */
	private void GoToLocateChauffeur(){
		
		if(datenow  == null){
			
			datenow = new Date();											

			new TaskProcess(LOAD_LOCAL_CHAUFFEUR).execute(LOAD_LOCAL_CHAUFFEUR);							
			
		}else{
				
			// Reload from the server only if the cached list is older than 30 seconds
			Date datatemp = new Date();				
			// Example: previous call at t, now t+20 s uses the cache, while t+31 s reloads.
			if(datatemp.getTime() - datenow.getTime() > 1000*30)
			{
				new TaskProcess(LOAD_LOCAL_CHAUFFEUR).execute(LOAD_LOCAL_CHAUFFEUR);
				
			}else{
				
				MyApp store = (MyApp) getApplicationContext();
				ArrayList<Trip_List_Item_Parent> data = store.getLocateChauffeurData();
		    	
		    	if(data != null){
		    		
		    		LocateChauffeurData(data);						    		
		    		
		    	}else{
		    		   	
		    		// No cached list is available, so the user is told there is no trip.
		    		NOTE.MsgBox_Chuan(this, 0, "",Gravity.CENTER, 
							"Don't have trip ID.", "OK", "", 
							new OnEventDialogInterface() {								
								@Override
								public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft,
										Button btnRight) {			
									
									btnLeft.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dialog.cancel();					
										}
									});					
								}
							});		    	
		    	}	
			}			
			// Updated on every later call, cache hit included, so the 30-second window runs from
			// the previous tap, not from the last load.
			datenow = datatemp;
		}
	}
	
	/**
	 * One background request per instance. The case is held in a field for onPreExecute and passed
	 * again to execute for doInBackground, and the result carries it back to onPostExecute as a
	 * text prefix.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		
		private int CASE;
		
		public TaskProcess (int CASE) {
			
			this.CASE = CASE;					
		}
		
		@Override
		protected void onPreExecute() {
			
			// Without a network the task is cancelled here, so onCancelled runs instead of
			// onPostExecute.
			if(!NOTE.isNetworkAvailable(A3_menu.this)){
				cancel(true);					
			}
			
			ProgressBar = new MyProcessBar(A3_menu.this, android.R.style.Theme_Translucent_NoTitleBar);	
			
			ProgressBar.setCancelable(true);
			
			// The message count loads quietly; every other case shows the spinner.
			if( LOAD_NEW_MESSAGE_COUNT != CASE){
				ProgressBar.show();
			}			 	
		}
		
		/**
		 * Dismisses the spinner and resumes the timer, which would otherwise stay stopped after
		 * TimerRefresh launched a count.
		 */
		@Override
		protected void onCancelled() {
			ProgressBar. dismiss();
			
			stopTimer = false;
			
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");									
		}
		
		/**
		 * Builds the parameters and method for the case and calls the web service. The result is
		 * the case number, a U+FFFD separator and the response. On-demand cases go through
		 * VODconnect with a JSON sData; GET_CURRENT_ADDRESS only geocodes here, off the UI thread.
		 */
		@Override
		protected String doInBackground(Integer... CASE) {

			MyApp store = (MyApp) getApplicationContext();			
			
			String sUIUD = store.getsUIUD();
			String sCustomerID = store.getsCustomerID();
			
			String sURL = store.getURL(A3_menu.this);			
			String Method = "";
			
			HashMap<String, String> parameter = new HashMap<String, String>();						
			
			// Trip details for the chosen trip; on success they open the tracking screen.
			if(CASE[0] == LOAD_TRIP_DETAIL){
				
				
				parameter.put("tripID", sTripID_For_Locate_Chauffeur);							
				
				parameter.put("sUIUD", store.getsUIUD());	
				parameter.put("sUserID", store.getsUserID());	
				parameter.put("iRequestFrom", "-1");		
				parameter.put("employeeType", "Customer");		
				
				Method = "GetReservationDetailForChauffeurs";			
					
			}else if(CASE[0] == LOAD_PUDO){
				
				
				parameter.put("sRequestType", "PUDOADDRESSESLIST");	
				// The trip id is sent with a "::" prefix in sValue.
				parameter.put("sValue", "::" + sTripID_For_Locate_Chauffeur);					
				
				
				Method = "getDataListFor";		
			}else if(CASE[0] == LOAD_PASSENGER){
				
				
				parameter.put("sUIUD", store.getsUIUD());	
				parameter.put("sUserID", store.getsUserID());
				
				parameter.put("sRequestType", "PASSENGERSLIST");	
				parameter.put("sValue", "DISPATCH::" + sTripID_For_Locate_Chauffeur);				
				
				Method = "getDataListFor";			
			}
			else if(CASE[0] == LOAD_NEW_MESSAGE_COUNT){				
								
				// Count request: the customer is both sender and receiver, and the message and
				// trip are empty.
				parameter.put("sTripID", "");
				
				parameter.put("sFromUserID", sCustomerID);
				parameter.put("sToUserID", sCustomerID);					
								
				parameter.put("sMessage", "");
				parameter.put("sType", "2:Count");
				
				parameter.put("sUIUD", sUIUD);
				parameter.put("iPriority", "3");
				
				parameter.put("sDeviceToken", "");
				
				Method = "processDispatchingMessage";
		
			}else if(CASE[0] == LOAD_LOCAL_CHAUFFEUR){
		
				// Today's trips for this customer, with every status and no other filters.
				parameter.put("entityID", store.getsCustomerID());	
				parameter.put("employeeType", store.getEntityType());
				
				parameter.put("iFarmOutIsChauffeur", "0");
				 
				parameter.put("sUIUD", store.getsUIUD());
				parameter.put("iTripStage", "0");	
				parameter.put("sAirportCD", "");	
				
				parameter.put("sFromDate", NOTE.convertDateToString(new Date(), "MM/dd/yyyy")); 
				
				parameter.put("sToDate", "");	
				
				parameter.put("sExclusiveUser", "0");	
				parameter.put("sStatusList", "All");	
				parameter.put("sGroupName", "");	
				parameter.put("sPassengerName", "");	
				parameter.put("iArchiveTrip", "0");	
				parameter.put("sLongitude", "");	
				parameter.put("sLatitude", "");	
				parameter.put("sPO", "");	
				parameter.put("sPlacedBy", "");	
				parameter.put("sTripID", ""); 	
				
				
				Method = "GetReservationListOnPhone";	
			}else if(CASE[0] == LOG_OUT){
				
				// Server-side logout for this user and app.
				parameter.put("entityID", store.getsUserID());
				parameter.put("sEntityName", "Customer");				
				parameter.put("sEntityType", "Customer");				
				parameter.put("sAppType", "Android");				
				parameter.put("sAppName", "cyreTra");				
				
				Method = "LogOut";			
					
			}else if(CASE[0] == VEHICLE_ON_DEMAND){
				
				HashMap<String, String> sData = new HashMap<String, String>();				
				
				// Creates a new on-demand request at the geocoded pickup; ReqCurrID and ReqPrevID
				// are 0 because no request exists yet.
				parameter.put("AppType", "1");
				parameter.put("ReqType", "4");									
				
				parameter.put("sUIUD", store.getsUIUD());	
				parameter.put("sUserID", store.getsUserID());	
				
				
				sData.put("ReqCustID", store.getsCustomerID());
				sData.put("ReqLat", PickupLatitude + "");
				sData.put("ReqLong", PickupLongitude + "");								
				sData.put("ReqCustAddr", sAddress);
				sData.put("ReqWaitingMinues", waitTimeBookNow + "");
				sData.put("ReqPickTime", NOTE.convertDateToString(currentDate, "MM/dd/yyyy HH:mm:ss"));
				sData.put("ReqVehicleTypeID", sVehicleID);
				sData.put("ReqStatus","0");					
				
				sData.put("ReqCurrID","0");				
				sData.put("ReqPrevID","0");
				
				parameter.put("sData", Connect.buildParameterJSON(sData));				
							
				Method = "processReservationNow";						
				
				return CASE[0]+ "\ufffd" + VODconnect.WebService(sURL, Method, parameter);
				
			}else if(CASE[0] == VEHICLE_ON_DEMAND_CANCEL){
				
				// Cancel request: the same fields as the create case, but with its own ReqType and
				// ReqStatus and ReqCurrID set to sIDcancel.
				HashMap<String, String> sData = new HashMap<String, String>();				
				
				parameter.put("AppType", "1");
				parameter.put("ReqType", "1");									
				
				parameter.put("sUIUD", store.getsUIUD());	
				parameter.put("sUserID", store.getsUserID());	
				
				
				
				sData.put("ReqCustID", store.getsCustomerID());				
				sData.put("ReqLat", PickupLatitude + "");
				sData.put("ReqLong", PickupLongitude + "");				
				sData.put("ReqCustAddr", sAddress);
				sData.put("ReqWaitingMinues", waitTimeBookNow + "");
				sData.put("ReqPickTime", NOTE.convertDateToString(currentDate, "MM/dd/yyyy HH:mm:ss"));
				sData.put("ReqVehicleTypeID", sVehicleID);
				sData.put("ReqStatus","4");					
				
				sData.put("ReqCurrID", sIDcancel);				
				sData.put("ReqPrevID","0");
				
				parameter.put("sData", Connect.buildParameterJSON(sData));				
							
				Method = "processReservationNow";		
				
				return CASE[0]+ "\ufffd" +VODconnect.WebService(sURL, Method, parameter);
				
			}			
			else if(CASE[0] == GET_CURRENT_ADDRESS){
				
				// Geocodes synchronously on this worker thread and returns its own code as the
				// payload, so onPostExecute takes the non-empty branch.
				setPickup(store.getBestMyLocation());
				
				return CASE[0]+ "\ufffd" + GET_CURRENT_ADDRESS;
				
			}
				 
			
			return CASE[0]+ "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}
		
		/**
		 * Splits the result on the separator and acts on the case. The timer resumes first, and
		 * the spinner is dismissed last, even after an exception.
		 */
		@Override
		protected void onPostExecute(String jsonText) {
		
			stopTimer = false;
									
			try{				
				String[] stringArray = jsonText.split("\ufffd");
				
				// A non-empty response goes to the case handlers; an empty one only logs out
				// locally or resets the booking.
				if(stringArray.length > 1 && !stringArray[1].trim().equals("")){
					if(stringArray[0].equals(LOAD_NEW_MESSAGE_COUNT+"")){
						
						int result = pull_parse.parserNewMessageCount(stringArray[1]);
						
						if(tvNewMessageCount != null){
							// A count above 0 shows the badge; 0 or less hides it.
							if(result > 0){
								tvNewMessageCount.setText(result + "");
								tvNewMessageCount.setVisibility(View.VISIBLE);
							}else
							{
								tvNewMessageCount.setVisibility(View.GONE);
							}
						}						
						
					}else if(stringArray[0].equals(LOAD_LOCAL_CHAUFFEUR+"")){
						
						
						// A non-empty trip list is cached in MyApp for GoToLocateChauffeur and
						// then routed; an empty or unparsable one shows the no-trip message.
						ArrayList<Trip_List_Item_Parent> data = Parse.parseLocateChauffeur(stringArray[1]);		    	
				    	
				    	if(data != null && data.size() >0){
				    		
				    		MyApp store = (MyApp)getApplicationContext();
				    	
				    		store.setLocateChauffeurData(data);
				    		
				    		LocateChauffeurData(data);	
				    		
				    	}else{
				    		   	
				    		NOTE.MsgBox_Chuan(A3_menu.this, 0, "",Gravity.CENTER, 
									"Don't have trip ID.", "OK", "", 
									new OnEventDialogInterface() {								
										@Override
										public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft,
												Button btnRight) {			
											
											btnLeft.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.cancel();					
												}
											});					
										}
									});		    	
				    	}							
					}else if(stringArray[0].equals(LOG_OUT+"")){
						
						LogOutProcess();
						
					}else if(stringArray[0].equals(VEHICLE_ON_DEMAND+"")){
						
						// The response is decrypted and parsed for ReqCurrID. A non-empty id is
						// stored as the current request and the waiting screen opens; otherwise
						// "no service" is shown.
						isBusy = false;						
						
						Log.i("VOD - Receive Message : ", VODconnect.decrypt(stringArray[1]));
						
						String ReqCurrID = pull_parse.parseReservationNow_1(VODconnect.decrypt(stringArray[1]));							
						
						if(ReqCurrID != null && ! ReqCurrID.trim().equals("")){
							
							BN_ReservationNow_2 temp = new BN_ReservationNow_2();
							
							temp.setReqCurrID(ReqCurrID);								
							
							MyApp store = (MyApp)getApplicationContext();													
					    	
							store.setReservationNow(temp);								
							
							Intent intent = new Intent();
							intent.putExtra("PickupLatitude",PickupLatitude);
							intent.putExtra("PickupLongitude",PickupLongitude);
							
							intent.putExtra("timeBeginVOD", timeBeginVOD);
							intent.setClass(A3_menu.this, BN_0_Vehicle_On_Demand.class);
							
							startActivityForResult(intent, VEHICLE_ON_DEMAND);							
							
						}else{
							  
							DialogInterface.OnShowListener  onDialogShow = new OnShowListener() {
								
								@Override
								public void onShow(DialogInterface arg0) {																										
								}
							};
							
							NOTE.creatMsgBox(A3_menu.this, 
									Gravity.CENTER, 
									"", 
									"No service is available.\nPlease try again later!", 
									"OK", onDialogShow);
						}						
						
					}else if(stringArray[0].equals(VEHICLE_ON_DEMAND_CANCEL+"")){
						
						Log.i("VOD - Receive Message : ", VODconnect.decrypt(stringArray[1]));
						
						
						// After a cancel the on-demand booking is dropped and the reservation
						// display flags go back to their defaults.
						MyApp store = (MyApp)getApplicationContext();	
						store.setReservation_BN(null);
						store.setReservationNow(null);	
						
						store.setAddPickupDateTime(true);
						store.setHideAsDirected(false);
						
						
					} 
					else if(stringArray[0].equals(LOAD_TRIP_DETAIL+"")){
						
							
					// On parsed details the tracking screen opens with the chauffeur's data, after
					// the tracking alert service is stopped. The first passenger must exist,
					// because its name sets isBooker.
					Trip_Detail data = Parse.Trip_Detail(stringArray[1]);
							
					if(data != null){					
							
					Intent intent = new Intent();
						intent.putExtra("sTripID", sTripID_For_Locate_Chauffeur);
						intent.putExtra("FarmStatus", data.getFarmStatus());
						intent.putExtra("TrackingMyVehicleURL", "");
						intent.putExtra("ChauffeurPhone", data.getChauffeurPhone());
						intent.putExtra("ChauffeurName", data.getChauffeurName());
						intent.putExtra("ChauffeurID", data.getChauffeurID());
						
						MyApp store = (MyApp)getApplicationContext();		
							
						NOTE.stopMyService(A3_menu.this.getApplicationContext(), S2_Alert_GPS_Tracking.class);							
														
						// The user counts as the booker when the first passenger's name equals the
						// login contact name.
						if(((PassengersList) data.getPassengersList().get(0)).getName().equals(store.getLoginP().getContactName())){
							intent.putExtra("isBooker", true);
						}else{
							intent.putExtra("isBooker", false);
						}												
						
						intent.setClass(A3_menu.this,A4_trip_list_gps_track_vehicle.class);
						startActivityForResult(intent, MY_VEHICLE);						
						// The tracking screen's picture viewer reads the trip's passengers from MyApp.
						new TaskProcess(LOAD_PASSENGER).execute(LOAD_PASSENGER);
						}	
					}		
					else if(stringArray[0].equals(LOAD_PASSENGER+"")){
						((MyApp)getApplicationContext()).setPassengerList(Parse.PassengerInfo(stringArray[1]));
					}
					else if(stringArray[0].equals(GET_CURRENT_ADDRESS+"")){						
						
						// An address was found, so the create request is sent; otherwise the
						// location message is shown and isBusy is freed when it appears.
						if(isHaveAddress){
							
							isHaveAddress = false;
							new TaskProcess(VEHICLE_ON_DEMAND).execute(VEHICLE_ON_DEMAND);
						}else
						{
							DialogInterface.OnShowListener  onDialogShow = new OnShowListener() {
								
								@Override
								public void onShow(DialogInterface arg0) {																										
									isBusy = false;
								}
							};
							
							NOTE.creatMsgBox(A3_menu.this, 
									Gravity.CENTER, 
									"", 
									"Please check your location service to allow cyreTra determine your current location.", 
									"OK", onDialogShow);
						}
					}																
				}
				else{
					
					// An empty LogOut response still logs out locally.
					if(stringArray[0].equals(LOG_OUT+"")){
						
						LogOutProcess();
						
					}else if(stringArray[0].equals("0"))	{
						
								MyApp store = (MyApp)getApplicationContext();									
								store.setReservation_BN(null);
								store.setReservationNow(null);								
							}					
				}	
				
				
			}catch(Exception e){
				// Any exception, such as a null result or a parse error, is only logged.
				MyLog.e("error :", e.toString());
			}			
			
			if(ProgressBar != null && ProgressBar.isShowing()){
				ProgressBar.dismiss();
			}
			
		}
	}
	
	// Reloads the new message count every sSeconds ticks or when the message box was closed
	private class TimerRefresh extends TimerTask  {
		
		/**
		 * Read once when the task is built; used on the UI thread.
		 */
		MyApp store = (MyApp) getApplicationContext();
		
		/**
		 * The timer argument is not kept.
		 */
		public TimerRefresh(Timer timer) {
			 
		}
				 
		@Override
		public void run() {
			
			// Each tick while running adds one to sIndex; the check runs on the UI thread, because
			// it may start an AsyncTask and touch views.
			if(! stopTimer ){
				sIndex++;								
				
				A3_menu.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {		
												
						// With sSeconds 60 the count reloads on the 60th tick, or sooner once the
						// message box is closed.
						if(sSeconds-sIndex==0 || (store!= null && store.isClosedBoxMessage()))
						{							
							// Ticks stop until the count request's onPostExecute or onCancelled
							// sets stopTimer back to false.
							stopTimer = true;
							sIndex =0;
							
							store.setClosedBoxMessage(false);
							
							if(NOTE.isNetworkAvailable_NoSMS(A3_menu.this)){
								
								new TaskProcess(LOAD_NEW_MESSAGE_COUNT).execute(LOAD_NEW_MESSAGE_COUNT);
								MyLog.w("A3_menu - timer", "RELOAD ................................");
							}else{
								
								// Offline: counting resumes from 0, so the next try comes after
								// another sSeconds ticks.
								stopTimer = false;
							}							
						}
					}
				});
			}
		}
	}
}
