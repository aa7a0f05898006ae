/*
 * Shows a rate screen with pickup and dropoff fields and two vehicle lists built from the login
 * profile's zone list, one for flat rates and one for hourly rates. Tapping a location opens
 * BS_0_Main. When it returns, LoadData_2 reads the first and last PUDO entries of MyApp's get-rate
 * backup reservation and fills the fields. The Get Rate button starts a chain of TaskProcess
 * calls: an optional profile load, a route lookup for distance and duration, then one rate request
 * per vehicle. Each result fills its row before the next request is sent. MyApp holds the shared
 * state, and Hourly_Rate 1 selects the hourly list.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Get_Rate;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.RouteMap;

import java.util.ArrayList;
import java.util.HashMap;

public class A7_Get_Rate extends A0_Activity_Setting implements View.OnClickListener {

	/**
	 * Task case codes. onPostExecute reads the same number back from the front of each result
	 * string to pick the handler.
	 */
	private final int LOAD_PROFILE						= 0;
	private final int LOAD_GET_RATE						= 1;
	private final int LOAD_VEHICLE						= 2;
	private final int GET_ROUTE							= 3;
	
	/**
	 * List modes kept in typeRate. They decide which adapter Load_ListView shows and which one
	 * onClickChooseItem reads from.
	 */
	private final int FLAT_RATE							= 5;
	private final int HOURLY_RATE						= 6;
	
	/**
	 * Request code for the phone call. Like every code other than BOOK_NOW, its result makes
	 * onActivityResult reread the locations.
	 */
	private final int ACTION_CALL 						= 7;
	private int typeRate								= FLAT_RATE;
	
	/**
	 * Set while a call dialog, location screen or booking screen is open, so repeated taps do
	 * nothing. It is cleared in onActivityResult or when a dialog is cancelled.
	 */
	private boolean isBusy 								= false;
	/**
	 * Company phone from the login profile, filled in LoadData and dialled from the call dialog.
	 */
	private String Phone 								= "";
	
	private Button btnBack, btnFlatRate, btnHourlyRate, btnCall_2, btnGetRate;
	private LinearLayout linearPickup, linearDropoff;
	private ListView lvGetRate;
	private TextView tvTitle, tvPickup1, tvPickup2, tvPickup3, tvDropoff1, tvDropoff2, tvDropoff3, tvGetRateNote2, tvGetRate;
	
	/**
	 * Read from the intent. Together with a BookType above 4, it makes onCreate skip the vehicle
	 * type request.
	 */
	private boolean isFromGateRate;
	private int BookType;
	private Adapter_Get_Rate adapter, adapter1;
	
	/**
	 * Image time stamp from the first vehicle type returned by LOAD_VEHICLE. It is passed to each
	 * adapter built after it arrives.
	 */
	public String VehicleTypeImagesLastUpdateTime;
	
	/**
	 * Pickup and dropoff part of the rate request, built in LoadData_2. The two groups are joined
	 * by [$], and the fields inside a group are joined by [!].
	 */
	private String sData_GET_RATE_1;
	/**
	 * Full parameter for one vehicle: sData_GET_RATE_1 plus vehicle info, Distance, Duration and
	 * company name. It is rebuilt before each LOAD_GET_RATE task.
	 */
	private String sData_GET_RATE_2;
	
	/**
	 * Street, city, state and zip joined by commas, or an airport code alone. Both locations must
	 * be non-empty for the route step to run.
	 */
	private String LocationA;
	private String LocationB;
	
	/**
	 * Index of the next vehicle to request. It is raised right after each request is sent, so the
	 * pending result belongs to row Count-1.
	 */
	private int Count;
	/** Identifies the current rate chain; tasks of an earlier chain stop when they return. */
	private int rateChain;
	/**
	 * Route miles (truncated) and route duration. Both are reset to 0 on each Get Rate tap and
	 * stay 0 when the route step fails or is skipped.
	 */
	private int Distance;
	private int Duration;
	
	/**
	 * Request code for the booking screen. A successful booking there sends this screen back to
	 * the menu.
	 */
	private final int BOOK_NOW	 						= 10;
	private boolean isFirstLoadFlatRate					= true;
	
	/**
	 * Only when this is set does onBackPressed also clear the reservation and its backup. It is
	 * cleared before a booking is opened.
	 */
	private boolean isCancelOrder;
	
	/**
	 * Horizontal scroll offsets saved per list by the scroll listener.
	 */
	protected int Position_1, Position_2;
	
	/**
	 * Lists behind adapter (flat) and adapter1 (hourly), each cloned from the login profile's zone
	 * list.
	 */
	private ArrayList<ZoneProfileList> FlateRate_List;
	private ArrayList<ZoneProfileList> HourlyRate_List;
	
	/**
	 * Pickup and dropoff texts last seen by LoadData_2. A difference means the locations changed
	 * and the flat rates must be cleared.
	 */
	private String backupString_PU = "";
    private String backupString_DO = "";
    
    /**
     * Profile captured at creation. It is put back into MyApp on Get Rate when MyApp no longer
     * holds one, which avoids a LOAD_PROFILE request.
     */
    private Profile profile;
    /**
     * Set when the locations change, so the next flat Load_ListView builds a fresh adapter with
     * empty rates.
     */
    private boolean isReload;
	//=======================================================================================================================	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	   // Views are found first because LoadData and LoadData_2 write into them. A leftover
	   // get-rate backup is dropped so the screen opens with empty locations. After a restore the
	   // intent extras are ignored. Otherwise, BookType above 4 coming from the rate screen skips
	   // the vehicle request. Without that, the vehicle request runs alongside LoadData, and its
	   // time stamp only reaches adapters built after it returns.
	   super.onCreate(savedInstanceState);
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   setContentView(R.layout.a7_get_rate);
	   
	   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	   getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
	   
	   getComponent();
	   MyApp store = (MyApp) getApplicationContext();
	   if(store.getReservation_BS_Backup_For_GetRate() != null && isFirstLoadFlatRate){
		   store.setHourly_Rate(0);
	    	store.setReservation_BS(null);
	    	store.setReservation_BS_Backup_For_GetRate(null);
	   }
	   store.setExitMakeReservation(false);
	   profile = store.getProfile();
	   
	   if(store.isRestored())
	   {
		   store.setRestored(false);
		   this.LoadData();
	   }
	   else
	   {
		   Intent myIntent = getIntent();
		   isFromGateRate = myIntent.getBooleanExtra("isFromGateRate", false);
	   	   this.BookType = myIntent.getIntExtra("BookType", 4);
	   	   
	   	   if(this.BookType > 4 && isFromGateRate)
	   		   this.LoadData();
	   	   else
	   	   {
	   		   new TaskProcess().execute(LOAD_VEHICLE);
	   		   this.LoadData();
	   	   }
	   }
	   
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause", "onPause");
    }
    
    /**
     * isBusy is cleared for any returning screen. A successful booking closes this screen through
     * onBackPressed, and any other booking result changes nothing. Request codes 5, 6 and
     * ACTION_CALL reread the locations.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		isBusy = false;
		
		if (requestCode == this.BOOK_NOW) {
			if (resultCode == NOTE.BOOK_SUCCESSFULLY)
				onBackPressed();
		}else{
			LoadData_2();
		}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        Log.i("onStart", "onStart");
    }
	
	/**
	 * Clears the shared rate flag and both reservations so a later screen does not see this
	 * screen's locations.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp store = (MyApp) getApplicationContext();
        store.setHourly_Rate(0);
        store.setReservation_BS(null);
        store.setReservation_BS_Backup_For_GetRate(null);
    }
   
    /**
     * Takes the first PUDO entry as pickup and the last as dropoff; with a single entry both come
     * from the same object. When the backup or its list is missing or empty nothing happens, and
     * the fields keep their placeholders.
     */
    private void LoadData_2(){
    	MyApp store = (MyApp) getApplicationContext();
    	if(store.getReservation_BS_Backup_For_GetRate() != null && store.getReservation_BS_Backup_For_GetRate().getPUDO_List() != null && store.getReservation_BS_Backup_For_GetRate().getPUDO_List().size() != 0)
    	{
    		
    		BS_Pudo p = (BS_Pudo) store.getReservation_BS_Backup_For_GetRate().getPUDO_List().get(0);
    		
    		BS_Pudo q = (BS_Pudo) store.getReservation_BS_Backup_For_GetRate().getPUDO_List().get(store.getReservation_BS_Backup_For_GetRate().getPUDO_List().size()-1);
			
			String sPickUp  = "";
			String sDropOff = "";
			
			// A street address shows its landmark and routes on the comma-joined address. An
			// airport shows its code, plus its name when one is set, and routes on the code alone.
			// PudoType 2 uses the departure airport fields; any other type uses the arrival ones.
			if(!p.isAirportAddress())
			{
				LocationA = p.getStreet() + "," + p.getCity() + "," + p.getState() + "," + p.getZipCode();
				sPickUp   = p.getLandMark();
			}
			else
			{
				if(p.getPudoType() == 2)
				{
					if(p.getDepAirportName().equals(""))
					{
						LocationA = p.getDepAirportCode();
						sPickUp   = p.getDepAirportCode();
					}
					else
					{
						LocationA = p.getDepAirportCode();
						sPickUp   = p.getDepAirportCode() + " - " + p.getDepAirportName();
					}
				}
				else
				{
					if(p.getArrAirportName().equals(""))
					{
						LocationA = p.getArrAirportCode();
						sPickUp   = p.getArrAirportCode();
					}
					else
					{
						LocationA = p.getArrAirportCode();
						sPickUp   = p.getArrAirportCode() + " - " + p.getArrAirportName();
					}
				}
			}
			
			// A blank label leaves the placeholder showing, so the blank-location checks in
			// onClick still fail.
			if(!sPickUp.trim().equals(""))
			{
				this.showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", sPickUp);
			}
			
			if(!q.isAirportAddress())
			{
				LocationB = q.getStreet() + "," + q.getCity() + "," + q.getState() + "," + q.getZipCode();
				sDropOff = q.getLandMark();
			}
			else
			{
				if(q.getPudoType() == 2)
				{
					if(q.getDepAirportName().equals(""))
					{
						sDropOff = q.getDepAirportCode();
						LocationB = q.getDepAirportCode();
					}
					else
					{
						sDropOff = q.getDepAirportCode() + " - " + q.getDepAirportName();
						LocationB = q.getDepAirportCode();
					}
				}
				else
				{
					if(q.getArrAirportName().equals(""))
					{
						sDropOff = q.getArrAirportCode();
						LocationB = q.getArrAirportCode();
					}
					else
					{
						sDropOff = q.getArrAirportCode() + " - " + q.getArrAirportName();
						LocationB = q.getArrAirportCode();
					}
				}
			}
			
			if(!sDropOff.trim().equals(""))
			{
				this.showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", sDropOff);
			}
			
			// Each side is written as city, state, zip and code, or as three empty fields followed
			// by the code when that code is set. The pickup side tests its arrival code and the
			// dropoff side its departure code. Example: a pickup in Springfield, IL 62701 with no
			// arrival code and a dropoff with departure code XYZ give
			// Springfield[!]IL[!]62701[!][$][!][!][!]XYZ.
			if(p.getArrAirportCode().equals(""))
			{
				this.sData_GET_RATE_1 	 = String.format("%s[!]%s[!]%s[!]%s[$]", p.getCity(), p.getState(), p.getZipCode(), p.getArrAirportCode());
			}
			else
			{
				this.sData_GET_RATE_1 	 = String.format("[!][!][!]%s[$]", p.getArrAirportCode());
			}
			
			if(q.getDepAirportCode().equals(""))
			{
				this.sData_GET_RATE_1 = sData_GET_RATE_1 + String.format("%s[!]%s[!]%s[!]%s", q.getCity(), q.getState(), q.getZipCode(), q.getDepAirportCode());
			}
			else
			{
				this.sData_GET_RATE_1 = sData_GET_RATE_1 + String.format("[!][!][!]%s", q.getDepAirportCode());
			}
			
			// A reload happens only when either shown location changed; returning with the same
			// locations keeps the current rates. The list matching Hourly_Rate is shown again.
			// isReload makes the flat list restart empty the next time it is built.
			if(!backupString_PU.equals(tvPickup3.getText().toString()) || !backupString_DO.equals(tvDropoff3.getText().toString()))
	        {
	        	this.isReload 	   = true;
	        	backupString_PU = tvPickup3.getText().toString();
	        	backupString_DO = tvDropoff3.getText().toString();
	        	if(store.getHourly_Rate() == 1)
				{
					typeRate = HOURLY_RATE;
					this.Load_ListView(HOURLY_RATE);
					btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
					btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
				}
				else
				{
					typeRate = FLAT_RATE;
					this.Load_ListView(FLAT_RATE);
					btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
					btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
				}
	        }
    	}
    }
    
    /**
     * Fills the phone number and the rate note from the login profile and shows the list chosen by
     * Hourly_Rate. It then calls LoadData_2, which may rebuild the flat list if the locations
     * differ from the ones last seen.
     */
    private void LoadData(){
    	
    	MyApp store = (MyApp) getApplicationContext();
		Phone = store.getLoginP().getMyCompanyPhone();
		String GetRateNote = store.getLoginP().getGetRateNote();
		tvGetRateNote2.setText(GetRateNote);
    	if(store.getHourly_Rate() == 1)
		{
			typeRate = HOURLY_RATE;
			this.Load_ListView(HOURLY_RATE);
			btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
			btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
		}
		else
		{
			typeRate = FLAT_RATE;
			this.Load_ListView(FLAT_RATE);
			btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
			btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
		}
    	LoadData_2();
    }
    
    /**
     * Finds the views, styles the bottom buttons, routes every click to onClick and puts both
     * location fields into their empty placeholder state.
     */
    private void getComponent() {
    	
    	tvTitle = (TextView) findViewById(R.id.tvTitle);
    	tvTitle.setText("Get Rates");
    	tvPickup1 = (TextView) findViewById(R.id.tvPickup1);
    	tvPickup2 = (TextView) findViewById(R.id.tvPickup2);
    	tvPickup3 = (TextView) findViewById(R.id.tvPickup3);
    	tvDropoff1 = (TextView) findViewById(R.id.tvDropoff1);
    	tvDropoff2 = (TextView) findViewById(R.id.tvDropoff2);
    	tvDropoff3 = (TextView) findViewById(R.id.tvDropoff3);

    	btnCall_2 = (Button) findViewById(R.id.btn_bottom_2);
    	btnCall_2.setText("");
    	btnCall_2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_call_2, 0, 0);
    	btnBack = (Button) findViewById(R.id.btn_bottom_1);
    	btnFlatRate = (Button) findViewById(R.id.btn_bottom_3);
    	btnHourlyRate = (Button) findViewById(R.id.btn_bottom_4);
    	btnGetRate = (Button) findViewById(R.id.btnGetRate);
    	
    	NOTE.setTextFont(this, Color.BLACK, btnBack, btnFlatRate, btnHourlyRate, btnGetRate);
    	btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
    	btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
    	
    	btnFlatRate.setText("Flat Rate");
    	btnHourlyRate.setText("Hourly Rate");
    	
    	MyApp store = (MyApp) getApplicationContext();
    	store.getLoginP().getGetRatesAllInclusive();
    	
    	// Both rate buttons get equal weight so they share the bar evenly.
    	btnHourlyRate.setCompoundDrawables(null, null, null, null);
    	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    	btnFlatRate.setLayoutParams(param);
    	btnHourlyRate.setLayoutParams(param);
    	
    	// Text colours depend on NOTE's branding checks. onClick repeats the same choice when the
    	// selection changes.
    	if(NOTE.isLimoLivery(this) || NOTE.isLaCosta(this))
    	{
    		btnFlatRate.setTextColor(Color.BLACK);
    	}
    	else if(NOTE.isGlobal(this))
    	{
    		btnFlatRate.setTextColor(Color.WHITE);
    	}
    	
    	linearPickup 		= (LinearLayout) findViewById(R.id.linearPickup);
    	linearDropoff 		= (LinearLayout) findViewById(R.id.linearDropoff);
    	
    	btnBack.setOnClickListener(this);
    	btnFlatRate.setOnClickListener(this);
    	btnHourlyRate.setOnClickListener(this);
    	linearPickup.setOnClickListener(this);
    	linearDropoff.setOnClickListener(this);
    	btnGetRate.setOnClickListener(this);
    	btnCall_2.setOnClickListener(this);
    	
    	tvGetRateNote2 		= (TextView) findViewById(R.id.tvGetRateNote2);
    	tvGetRate			= (TextView) findViewById(R.id.tvGetRate);
    	lvGetRate			= (ListView) findViewById(R.id.lvGetRate);
    	lvGetRate.setDividerHeight(1);
    	lvGetRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
					
			}
	    });
    	
    	this.showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", "");
	    this.showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", "");
    	
	    // When scrolling changes state, records the list's horizontal offset under whichever mode
	    // is showing.
	    lvGetRate.setOnScrollListener(new AbsListView.OnScrollListener()
	    {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				if(typeRate == FLAT_RATE)
				{
					Position_1 = lvGetRate.getScrollX();
				}
				else
				{
					Position_2 = lvGetRate.getScrollX();
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
			}
	    });
    }
    
    /**
     * With an empty value only the placeholder tv1 shows; otherwise the label tv2 and the value
     * tv3 show. The rest of the class tests tv3's text to decide whether a location is set, so it
     * must stay blank when there is none. The branding checks then recolour all six location
     * views, whichever trio was passed.
     */
    private void showTextView(TextView tv1, TextView tv2, TextView tv3, String text1, String text2, String text3)
    {
    	if(text3.equals(""))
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
    	
    	tv1.setText(text1);
    	tv2.setText(text2);
    	tv3.setText(text3);
    	
    	NOTE.setTextFont(this, Color.BLACK, tv1, tv2);
    	NOTE.setTextFont(this, Color.BLACK, tv3);
    	
    	if(NOTE.isPontarelli(this))
    	{
    		NOTE.setTextColorForListControl(Color.WHITE, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
    		NOTE.setTextUpperCaseForListControl(btnBack, btnGetRate, btnFlatRate, btnHourlyRate, tvDropoff1, tvDropoff2, tvPickup1, tvPickup2);
    	}
    	else if(NOTE.isLimoLivery(this) || NOTE.isABC(this))
    	{
    		NOTE.setTextColorForListControl(Color.WHITE, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
    	}
    	else if(NOTE.isGlobal(this) || NOTE.isEagle(this) || NOTE.isConcierge(this))
    	{
    		NOTE.setTextColorForListControl(Color.BLACK, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
    	}
	}
    
    /**
     * Resets the shared rate flag and the backup and returns to the menu with CLEAR_TOP. It then
     * releases both adapters' data and finishes.
     */
    @Override
	public void onBackPressed() {
    	
    	MyApp store = (MyApp) getApplicationContext();
    	store.setHourly_Rate(0);
    	// The working reservation is kept unless isCancelOrder is set.
    	if(this.isCancelOrder)
    	{
    		store.setReservation_BS(null);
    		store.setReservation_Backup(null);
    	}
    	store.setReservation_BS_Backup_For_GetRate(null);
    	
		Intent intent =new Intent();
		intent.setClass(A7_Get_Rate.this,A3_menu.class);
		intent.putExtra("openAnimation", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		if(adapter != null)
		{
			adapter.clearMemory();
			adapter.clear();
		}
		
		if(adapter1 != null)
		{
			adapter1.clearMemory();
			adapter1.clear();
		}
		
		A7_Get_Rate.this.finish();
	}
    
    // Requests the rate of the next vehicle type in the list, one request at a time
    private void LoadGetRate()
    {
    	// The flat adapter is created here if its list was never shown, so a rate chain always has
    	// rows to fill.
    	MyApp store = (MyApp) getApplicationContext();
    	if(adapter == null || adapter.getData() == null)
    	{
    		ArrayList<ZoneProfileList> FlateRate_List = (ArrayList<ZoneProfileList>) store.getLoginP().getZoneProfileList().clone();
    		adapter = new Adapter_Get_Rate(A7_Get_Rate.this, R.layout.a7_get_rate_item, FlateRate_List, VehicleTypeImagesLastUpdateTime, true);
			lvGetRate.setAdapter(adapter);
    	}
    	
    	ArrayList<ZoneProfileList> data = adapter.getData();
    	// Example with three vehicles: requests go out at Count 0, 1 and 2, and each result
    	// updates row Count-1. The fourth call finds Count 3 not below 3, resets Count to 0 and
    	// the chain ends. An empty list ends the chain at once.
    	if(Count < data.size())
		{
			ZoneProfileList temp = (ZoneProfileList) data.get(Count);
			// Distance and Duration come from GET_ROUTE, or stay 0 when the route step was skipped
			// or failed.
			sData_GET_RATE_2 = sData_GET_RATE_1 + "[$]" + temp.getVehicleTypeInfo() + "[$]" + Distance + "[$]" + Duration + "[$]" + store.getProfile().getCompanyName();
			Log.e("GET RATE sDATA", sData_GET_RATE_2);
			new TaskProcess().execute(this.LOAD_GET_RATE);
			Count++;
		}
		else
		{
			Count = 0;
		}
    }
    
    /**
     * Back works offline; every other button needs a network. isBusy does not block the Get Rate
     * or rate-type buttons. It does block the call, pickup and dropoff actions until
     * onActivityResult or a dialog cancel clears it.
     */
    @Override
    public void onClick(View v) {
		if (v == btnBack) {
            onBackPressed();
    	} 
		else if(NOTE.isNetworkAvailable(this))
		{
			if(v == btnGetRate)
			{
				
				String Error = "";
				if (!this.tvPickup3.getText().toString().trim().equals("") && !this.tvDropoff3.getText().toString().trim().equals("")) {
					// The new chain number makes any task still running from an earlier tap ignore
					// its result, and Count restarts at the first vehicle.
					rateChain++;
					Count = 0;
					Distance = 0;
			    	Duration = 0;
					
					if(this.LocationA != null && !this.LocationA.equals("") && this.LocationB != null && !this.LocationB.equals(""))
					{
						MyApp store = (MyApp) getApplicationContext();
						// The route step needs a profile. The one kept from onCreate is reused
						// first; otherwise LOAD_PROFILE runs, and its result starts GET_ROUTE.
						if(store.getProfile() == null && profile != null)
						{
							store.setProfile(profile);
						}
						if(store.getProfile() == null)
						{
							new TaskProcess().execute(LOAD_PROFILE);
						}
						else
						{
							new TaskProcess().execute(GET_ROUTE);
						}
					}
					else
					{
						// Without two routable locations, the rates are requested at once with
						// distance and duration 0.
						this.LoadGetRate();
					}
				}
				else
				{
					Error = "Pickup and Dropoff location can not be blank!";
				}
				// message box
				OnEventDialogInterface EventDialog = new OnEventDialogInterface() {
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
						
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface arg0) { }
						});
						
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});
					}
				};

				// The dialog appears only for blank locations, and its OK button just closes it.
				if (!Error.equals("")) {
					NOTE.MsgBox_Chuan(this, 17, "", 17, Error, "", "OK", EventDialog);
				}
			}
			else if(v == btnFlatRate)
			{
				// Only the flat list is priced on demand, so the Get Rate button is shown here and
				// hidden for hourly. Hourly_Rate 2 marks an explicit flat choice; any value other
				// than 1 shows the flat list.
				this.btnGetRate.setVisibility(View.VISIBLE);
				MyApp store = (MyApp) getApplicationContext();
				store.setHourly_Rate(2);
				typeRate = FLAT_RATE;
				this.Load_ListView(FLAT_RATE);
				btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
				btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
				
				if(NOTE.isLimoLivery(this) || NOTE.isLaCosta(this))
	    		{
	    			btnFlatRate.setTextColor(Color.BLACK);
	    			btnHourlyRate.setTextColor(Color.WHITE);
	    		}
				else if(NOTE.isGlobal(this))
	    		{
					btnFlatRate.setTextColor(Color.WHITE);
	    			btnHourlyRate.setTextColor(Color.BLACK);
	    		}
			}
			else if(v == btnHourlyRate)
			{
				this.btnGetRate.setVisibility(View.GONE);
				MyApp store = (MyApp) getApplicationContext();
				store.setHourly_Rate(1);
				typeRate = HOURLY_RATE;
				this.Load_ListView(HOURLY_RATE);
				btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
				btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
				
				if(NOTE.isLimoLivery(this) || NOTE.isLaCosta(this))
	    		{
					btnHourlyRate.setTextColor(Color.BLACK);
					btnFlatRate.setTextColor(Color.WHITE);
	    		}
				else if(NOTE.isGlobal(this)){
					btnHourlyRate.setTextColor(Color.WHITE);
					btnFlatRate.setTextColor(Color.BLACK);
				}
			}
			else if (!isBusy) {
				this.isBusy = true;
				
				// Asks before dialling. Call starts the dial with the number stripped of
				// formatting. Both buttons cancel the dialog, and its cancel listener clears
				// isBusy.
				if(v == btnCall_2)
				{
					//==== Message box
					OnEventDialogInterface EventDialog = new OnEventDialogInterface() {

						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									isBusy = false;
								}
							});

							View.OnClickListener onClick = new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (v == btnRight) {
										Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
										A7_Get_Rate.this.startActivityForResult(callIntent, ACTION_CALL);
									}
									dialog.cancel();
								}
							};
							btnLeft.setOnClickListener(onClick);
							btnRight.setOnClickListener(onClick);
						}
					};
					NOTE.MsgBox_Chuan(this, 0, "", 17, NOTE.un_PhoneFormat(Phone), "Cancel", "Call", EventDialog);
				}
				else if(v == linearPickup)
				{
					// With both locations set, a fresh reservation receives a clone of each backup
					// PUDO entry before BS_0_Main opens. The request code 5 matches the BookType
					// sent, and the result path rereads the locations.
					if(!tvPickup3.getText().toString().trim().equals("") && !tvDropoff3.getText().toString().trim().equals(""))
			    	{
						MyApp store = (MyApp) getApplicationContext();
						if(store.getReservation_BS_Backup_For_GetRate() != null)
						{
							store.setReservation_BS(new Reservation_BS());
							ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
			        		for(BS_Pudo p : store.getReservation_BS_Backup_For_GetRate().getPUDO_List())
			        		{
			        			newList.add(p.clone());
			        		}
			        		
			        		store.getReservation_BS().setPUDO_List(newList);
						}
			    	}
					Intent intent =new Intent();
					intent.putExtra("isFromGateRate", true);
					intent.putExtra("BookType", 5);
					intent.setClass(getApplicationContext(), BS_0_Main.class);
					this.startActivityForResult(intent, 5);
				}
				else if(v == linearDropoff)
				{
					// Same as pickup, but with BookType and request code 6.
					if(!tvPickup3.getText().toString().trim().equals("") && !tvDropoff3.getText().toString().trim().equals(""))
			    	{
						MyApp store = (MyApp) getApplicationContext();
						if(store.getReservation_BS_Backup_For_GetRate() != null)
						{
							store.setReservation_BS(new Reservation_BS());
							ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
			        		for(BS_Pudo p : store.getReservation_BS_Backup_For_GetRate().getPUDO_List())
			        		{
			        			newList.add(p.clone());
			        		}
			        		
			        		store.getReservation_BS().setPUDO_List(newList);
						}
			    	}
					Intent intent =new Intent();
					intent.putExtra("isFromGateRate", true);
					intent.putExtra("BookType", 6);
					intent.setClass(getApplicationContext(), BS_0_Main.class);
					this.startActivityForResult(intent, 6);
				}
			}
		}
    }
    
    /**
     * Books the vehicle whose Book button was tapped. The row position comes from the button's
     * tag, and the row comes from the adapter of the list that is showing. Hourly passes the row's
     * minimum hours; flat passes 0.0. With both locations set, the backup entries are cloned into
     * a fresh reservation and BS_0_Main opens with BOOK_NOW. Otherwise an error dialog appears,
     * and cancelling it clears isBusy.
     */
    public void onClickChooseItem(View v)
    {
    	if(!this.isBusy)
    	{
	    	this.isBusy = true;
	    	
	    	Button book = (Button) v.findViewById(R.id.btnBook);
	    	int pos = Integer.valueOf(book.getTag().toString());
	    	Intent intent = new Intent();
	    	intent.putExtra("BookType", 4);
	    	ZoneProfileList data;
	    	if(typeRate == HOURLY_RATE)
	    	{
	    		data = adapter1.getItem(pos);
	    		intent.putExtra("MinHours", data.getMinHours());
	    	}
	    	else
	    	{
	    		data = adapter.getItem(pos);
	    		intent.putExtra("MinHours", 0.0);
	    	}
	    	
	    	intent.putExtra("MaxPassengers", data.getMaxPassengers());
	    	intent.putExtra("VehicleTypeID", data.getVehicleTypeID());
	        
	    	if(!tvPickup3.getText().toString().trim().equals("") && !tvDropoff3.getText().toString().trim().equals(""))
	    	{
	    		MyApp store = (MyApp) getApplicationContext();
				if(store.getReservation_BS_Backup_For_GetRate() != null)
				{
					store.setReservation_BS(new Reservation_BS());
					ArrayList<BS_Pudo> newList = new ArrayList<BS_Pudo>();
	        		for(BS_Pudo p : store.getReservation_BS_Backup_For_GetRate().getPUDO_List())
	        		{
	        			newList.add(p.clone());
	        		}
	        		
	        		store.getReservation_BS().setPUDO_List(newList);
				}
	    		
	    		this.isCancelOrder = false;
	    		intent.putExtra("isFromGateRate", true);
	    		intent.setClass(getApplicationContext(), BS_0_Main.class);
				this.startActivityForResult(intent, BOOK_NOW);
	    	}
	    	else
	    	{
	    		String Error = "";
	    		if (this.tvPickup3.getText().toString().trim().equals("") || this.tvDropoff3.getText().toString().trim().equals("")) 
	    		{
					Error = "Pickup and Dropoff location can not be blank!";
				}
	    		
	    		// message box
				OnEventDialogInterface EventDialog = new OnEventDialogInterface() {
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface arg0) {
								isBusy = false;
							}
						});
						
						btnRight.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});
					}
				};

				if (!Error.equals("")) {
					NOTE.MsgBox_Chuan(this, 17, "", 17, Error, "", "OK", EventDialog);
				}
	    	}
    	}
    }
    
    //========================================  LOAD LIST VIEW ========================================================
    @SuppressLint("NewApi")
	private void Load_ListView(int typeRate)
    {
    	// The flat list is rebuilt when it is missing or when isReload is set, with every row's
    	// zone rate and all-inclusive rate cleared so old prices do not show for new locations.
    	// ArrayList.clone copies only the list, so these resets act on the same entry objects that
    	// the login profile's list holds. The hourly adapter is built once and reused.
    	MyApp store = (MyApp) getApplicationContext();
		
		if(typeRate == this.FLAT_RATE)
		{
			if(adapter == null || this.isReload == true)
			{
				FlateRate_List = (ArrayList<ZoneProfileList>) store.getLoginP().getZoneProfileList().clone();
				this.isReload = false;
				
				for (ZoneProfileList data : FlateRate_List) {
					data.setZoneRate("");
					data.setAllInclusiveRate(0);
				}
				adapter = new Adapter_Get_Rate(A7_Get_Rate.this, R.layout.a7_get_rate_item, FlateRate_List, VehicleTypeImagesLastUpdateTime, true);
			}
			lvGetRate.setAdapter(adapter);
		}	
		else if(typeRate == this.HOURLY_RATE)
		{
			if(adapter1 == null)
			{
				HourlyRate_List = (ArrayList<ZoneProfileList>) store.getLoginP().getZoneProfileList().clone();
	    		adapter1 = new Adapter_Get_Rate(A7_Get_Rate.this, R.layout.a7_get_rate_item, HourlyRate_List, VehicleTypeImagesLastUpdateTime, false);
			}
			lvGetRate.setAdapter(adapter1);
		}
    }
    //======================================= ASYNCTASK ======================
    private class TaskProcess extends AsyncTask<Integer, String, String> {

		/**
		 * Each execute runs one server call or the route step and tags its result with the case
		 * code. chain captures rateChain when the task is created, so a profile, route or rate
		 * result from an earlier Get Rate tap is dropped. Vehicle type results are used whatever
		 * the chain.
		 */
		private MyProcessBar ProgressBar;
		private final int chain = rateChain;

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled here. onCancelled then runs instead of
			// onPostExecute, so the result is not handled and a rate chain stops.
			if (!NOTE.isNetworkAvailable(A7_Get_Rate.this))
				this.cancel(true);

			ProgressBar = new MyProcessBar(A7_Get_Rate.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sCustomerID = store.getsCustomerID();
			String sURL = store.getURL(A7_Get_Rate.this);

			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);
			
			// Each case chooses a web method and its extra parameters; every case sends sUIUD and
			// sUserID.
			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				Method = "getCustomerProfileOnPhone";
			}
			else if (CASE[0] == LOAD_VEHICLE) {
				parameter.put("sRequestType", "VEHICLETYPE");
				Method = "getDataListFor";
			}
			else if (CASE[0] == LOAD_GET_RATE) {
				parameter.put("sRequestType", "GETZONERATES");
				parameter.put("sDataParam", sData_GET_RATE_2);
				Method = "processGetRates";
			}else if (CASE[0] == GET_ROUTE) {
				// The route step calls no web method. An exception is only logged, Distance and
				// Duration keep their reset values, and the chain still continues.
				try
				{
					RouteMap Route = Connect.getRoute(A7_Get_Rate.this, LocationA, LocationB);
					// metres to miles
					Distance 	   = (int) (Route.getLength() * 0.000621371);
			    	Duration 	   = Route.getDuration();
				}catch(Exception e){
					MyLog.e("GET Distance & Duration in Get Rates", e.toString());
				}
				
				// The case code is also returned as the payload, so the non-empty check in
				// onPostExecute passes.
				return CASE[0] + "\ufffd" + GET_ROUTE;
			}
			// The result is the case code, the separator character, then the raw web service
			// reply.
			return CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String jsonText) {
			ProgressBar.dismiss();
			try {
				// Splitting on the separator gives the case code and the reply. An empty reply is
				// ignored, which also halts a rate chain.
				String[] stringArray = jsonText.split("\ufffd");
				if (stringArray.length > 1 && !stringArray[1].equals("")) {
					if (stringArray[0].equals(LOAD_PROFILE + "") && chain == rateChain) {
						MyApp store = (MyApp) getApplicationContext();
						Profile profile = Parse.Profile(stringArray[1]);
						store.setProfile(profile);
						new TaskProcess().execute(GET_ROUTE);
					} else if (stringArray[0].equals(LOAD_VEHICLE + "")) {
						ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(stringArray[1]);
						if (arrVehicleType.size() > 0) {
							VehicleTypeImagesLastUpdateTime = arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime();
						}
					} else if (stringArray[0].equals(LOAD_GET_RATE + "") && chain == rateChain) {
		    			// The rate result goes into row Count-1, the row requested last, and
		    			// LoadGetRate then sends the next request. A null parse still moves the
		    			// chain on.
		    			ZoneProfileList Data = Parse.Get_Rate(stringArray[1]);
		    			adapter.updateFirstLoad(isFirstLoadFlatRate);
		    			
		    			MyApp store = (MyApp) getApplicationContext();
		    			if(Data != null && adapter != null && adapter.getData() != null)
		    			{
		    				tvGetRateNote2.setText(store.getLoginP().getGetRateNote());
		    				adapter.updateItem(Count-1, Data);
		    			}
		    			
		    			LoadGetRate();
					}else if (stringArray[0].equals(GET_ROUTE + "") && chain == rateChain) {
						LoadGetRate();
					}
				}
			} catch (Exception e) {
				// An error thrown before LoadGetRate is only logged, which ends the chain.
				MyLog.e("error :", e.toString());
			}
		}
	}
    //======================================= END ASYNCTASK ======================
}
