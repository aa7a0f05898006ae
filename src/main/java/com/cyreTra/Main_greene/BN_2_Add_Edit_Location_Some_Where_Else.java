/*
 * Lets the user pick a location for one entry of the reservation's location list by searching on a
 * map screen, or hand off to a manual-entry screen. onCreate restores application state if needed,
 * binds the views and calls Load_Data. Load_Data reads the intent extras, snapshots the edited
 * entry and wires the listeners. The Search button starts a place search whose completion chains a
 * web-service landmark search. Tapping a result fetches its details into the entry, draws a marker
 * and enables Next. Next opens the airport or detail screen, whose result is passed back up; Back
 * and Summary first put the snapshot back into the list.
 */
package com.cyreTra.Main_greene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Adapter.BN_Adapter_Some_Where_Else;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.CustomItemizedOverlay;
import com.cyreTra.Util.CustomOverlayItem;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.GooglePlaceUtil;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BN_2_Add_Edit_Location_Some_Where_Else extends MapActivity implements View.OnClickListener{
	
	private Button btnBack_,btnSummary_,btnCancel_Order_,btnNext_,
	 btnCancelSearch,btnClear,btnManuallyInput;
	
	/**
	 * Case codes for TaskProcess; DETAIL_LOCATION is also the request code for every child screen
	 * started here.
	 */
	private int MOVE_TO_MAP = 1;
	private int DETAIL_LOCATION = 3;
	private int SEARCH_BY_TYPE = 4;
	private int GET_DETAIL = 5;
	private int SEARCH_BY_PRESS = 6;
	
	/**
	 * Set when Next launches a child screen and cleared in onActivityResult, so repeated taps
	 * start only one screen.
	 */
	private boolean isBusy = false;
	
	/**
	 * Position is the index of the edited entry in the reservation's list; -1 means no entry, so
	 * pudoItem stays null and Next does nothing.
	 */
	private int Position,AddressType,BookType;
	
	private EditText edtSearch;
	
	private ListView lvAddress;
	private MapView mapView;
	private BN_Adapter_Some_Where_Else adapter;
	
	private String sAddress = "";
	private String sLandmark;
	/**
	 * Trimmed text of the last search run; the Search button skips a query equal to it.
	 */
	private String BackupString_Seach = "";
	
	private double  latitude = 0,longitude = 0;
	private double  detailLatitude = 0,detailLongitude = 0;
	
	/**
	 * pudoItem is the live list entry that GET_DETAIL overwrites; bakcupData is a clone taken
	 * before any edit and put back on Back, Summary or result 1.
	 */
	private BS_Pudo pudoItem,bakcupData;
	
	private ArrayList<GooglePlaceData> data_by_press = new ArrayList<GooglePlaceData>();
	private ArrayList<GooglePlaceData> data_by_type  = new ArrayList<GooglePlaceData>();
	/**
	 * data_by_total is the list shown in lvAddress: place results with up to five landmark results
	 * in front.
	 */
	private ArrayList<GooglePlaceData> data_by_total = new ArrayList<GooglePlaceData>();
	
	private GooglePlaceData itemSelected;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bn_2_add_edit_location_some_where_else);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		needRestore();
		getComponent();
		MyApp store = (MyApp) getApplicationContext();
		if (store.isRestored() && store.isExitMakeReservation()) {
			finish();
		} else {
			Load_Data();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Saves the application state on every pause, so needRestore can reload it after the
		// process is recreated.
		MyApp Store = (MyApp)getApplicationContext();
		((MyApp) getApplicationContext()).Backup(Store);
	}

	 @Override
     public void onDestroy() {
         super.onDestroy();
         mapView = null;
     }
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	/**
	 * Reading the user ID doubles as a probe: if it throws because the login data is gone, the
	 * saved state is restored into the application object.
	 */
	public void needRestore() {
		try {
			MyApp Store = (MyApp)getApplicationContext();
			Store.getLoginP().getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp Store = (MyApp)getApplicationContext();
			Store.updateMyApp(Store.Restore());
		}
	}
	
	private void getComponent(){
		this.mapView = (MapView)findViewById(R.id.pickupMap);
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);
		
		this.edtSearch = (EditText)findViewById(R.id.edtSearch);
		this.btnClear = (Button)findViewById(R.id.btnClear);
		this.btnCancelSearch = (Button)findViewById(R.id.btnCancelSearch);
		btnCancelSearch.setText("Search");
		this.btnManuallyInput = (Button)findViewById(R.id.btnManuallyInput);
		this.lvAddress = (ListView)findViewById(R.id.lvAddress);
		btnClear.setVisibility(View.GONE);
		
		this.btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		this.btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		this.btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		this.btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,btnNext_);
		// Next stays disabled until a result has been resolved by GET_DETAIL.
		btnNext_.setEnabled(false);
		
		this.btnNext_.setOnClickListener(this);
		this.btnBack_.setOnClickListener(this);
		this.btnCancel_Order_.setOnClickListener(this);
		this.btnSummary_.setOnClickListener(this);
		this.btnClear.setOnClickListener(this);
		this.btnCancelSearch.setOnClickListener(this);
		this.btnManuallyInput.setOnClickListener(this);
	}
	private void Load_Data(){
		
		Intent intent = getIntent();
		 this.Position = intent.getIntExtra("Position",-1);
		 this.AddressType = intent.getIntExtra("AddressType", -1);
		 this.BookType = intent.getIntExtra("BookType", 0);
		 this.latitude = intent.getDoubleExtra("Latitude", 0);
	  	 this.longitude = intent.getDoubleExtra("Longitude",0);
	  	 
	  	 // With no Position, pudoItem and bakcupData stay null and the list is never touched.
	  	 if(Position != -1){
	  		MyApp store = (MyApp) getApplicationContext();
		  	 this.pudoItem = (BS_Pudo) store.getReservation_BN().getPUDO_List().get(Position);
		  	 
		  	 this.bakcupData = new BS_Pudo();
		  	 // The clone must be taken before any GET_DETAIL run mutates pudoItem, or the restore
		  	 // would put back already edited data.
		  	 this.bakcupData = pudoItem.clone();
	  	 }
	  	 
		  if (this.BookType == 5
					|| this.BookType == 6) {
				btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
			}
		  edtSearch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					
					btnCancelSearch.setVisibility(View.VISIBLE);
					// Returning false lets the EditText still handle the touch, placing the cursor
					// and opening the keyboard.
					return false;
				}
			});
		  
		  TextWatcher watcher = new TextWatcher() {		
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				@Override
				public void afterTextChanged(Editable arg0) {		
					// Clearing the text also disables Next, so a selection must be made again
					// after a new search.
					if(edtSearch.getText().toString().equals("")){
						btnClear.setVisibility(View.GONE);
						btnNext_.setEnabled(false);
					}
					else
						btnClear.setVisibility(View.VISIBLE);
				}
			};	
			edtSearch.addTextChangedListener(watcher);
			
			lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					
				    // The selection is resolved in the background; GET_DETAIL then updates the
				    // entry and the map.
				    itemSelected = adapter.getItemSelectedIndex(position);
				    new TaskProcess(GET_DETAIL).execute();  
				    
				}
			});
			
						
			new TaskProcess(MOVE_TO_MAP).execute();
		
	}
		
	@Override
	public void onBackPressed() {	
		MyApp store = (MyApp) getApplicationContext();
		// Swaps the possibly edited entry back to its snapshot, discarding changes made on this
		// screen.
		if (Position != -1) {
			store.getReservation_BN().getPUDO_List().remove(Position);
			store.getReservation_BN().getPUDO_List().add(Position, bakcupData);
		}
		
		if(mapView != null){
			mapView.removeAllViews();
			mapView = null;
		}
		setResult(NOTE.RESULT_BACK_ONLY);
	  	finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v == this.btnBack_) {
		
			try {
				InputMethodManager imm;
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getWindow().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
			
				// Back runs 500 ms later, after the keyboard has had time to close.
				btnBack_.postDelayed(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				}, 500);
			} catch (Exception e) {}
			
		} 
		
		else if (v == this.btnSummary_) {	
			MyApp store = (MyApp) getApplicationContext();
			if (Position != -1) {
				store.getReservation_BN().getPUDO_List().remove(Position);
				store.getReservation_BN().getPUDO_List().add(Position, bakcupData);
			}
			setResult(1);
			finish();
		}
		
		else if(v == this.btnCancel_Order_){
			NOTE.DialogCancelOrder_VOD(this, this.BookType);
		}
		
		else if (v == this.btnNext_) {
			// Only one child screen is started per press until a result comes back.
			if(pudoItem != null && !isBusy){
				isBusy = true;
				if(pudoItem.isAirportAddress()){
					Intent intent = new  Intent();
					intent.setClass(BN_2_Add_Edit_Location_Some_Where_Else.this, BN_2_Add_Edit_Location_Airport.class);
					intent.putExtra("AddressType",AddressType);
					intent.putExtra("Position",Position);
					intent.putExtra("BookType",BookType);
					intent.putExtra("isFromPickupMeUpSomeWhere",true);
					
	              	startActivityForResult(intent, DETAIL_LOCATION); 
				}
				else{
					Intent intent = new  Intent();
	              	intent.setClass(BN_2_Add_Edit_Location_Some_Where_Else.this, BN_2_Add_Edit_Location_Detail.class);       
	              	intent.putExtra("sDescription", pudoItem.getLandMark());
					intent.putExtra("sStreet", pudoItem.getStreet());
					intent.putExtra("sCity", pudoItem.getCity());
					intent.putExtra("sState",pudoItem.getState());
					intent.putExtra("sZipCode", pudoItem.getZipCode());
					intent.putExtra("sCountry", pudoItem.getCountry());
					intent.putExtra("BookType",BookType);
					intent.putExtra("AddressType",AddressType);
					intent.putExtra("Position",Position);
					intent.putExtra("isFromPickupMeUpSomeWhere",true);
	              	startActivityForResult(intent, DETAIL_LOCATION); 
				}		        	  
			}		  
		}
		else if(v == this.btnClear){				
			try {
				// Resetting BackupString_Seach lets the next search run even if the same text is
				// typed again.
				edtSearch.setText("");
				BackupString_Seach = "";
				btnCancelSearch.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager)getSystemService(BN_2_Add_Edit_Location_Some_Where_Else.INPUT_METHOD_SERVICE);
		    	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		    	
		    	// All three lists are emptied and a fresh adapter bound, so the list view shows
		    	// nothing.
		    	data_by_total.clear();
				data_by_press.clear();
				data_by_type.clear();
				adapter = new BN_Adapter_Some_Where_Else(BN_2_Add_Edit_Location_Some_Where_Else.this, R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
				lvAddress.setAdapter(adapter);
				
			} catch (Exception e) {
				
			}		
		}
		
		else if (v == btnCancelSearch) {			
			try {
				InputMethodManager imm;
				imm = (InputMethodManager) getSystemService(BN_2_Add_Edit_Location_Some_Where_Else.INPUT_METHOD_SERVICE);
				if (getWindow().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
				
				// For example, searching "park" twice in a row runs only once; an empty box
				// matches the initial empty value and runs nothing.
				if (edtSearch.getText().toString().trim()
						.equals(BackupString_Seach))
					return;
				BackupString_Seach = edtSearch.getText().toString()
						.trim();
				
				new TaskProcess(SEARCH_BY_TYPE).execute();
			} catch (Exception e) {

			}
		}
		
		else if (v == btnManuallyInput) {	
			Intent intent = new  Intent();
         	intent.setClass(BN_2_Add_Edit_Location_Some_Where_Else.this, BN_2_Add_Edit_Location_Detail.class);
         	intent.putExtra("AddressType",AddressType);
			intent.putExtra("Position",Position);
			// Opens the detail screen with no prefilled fields, unlike the Next path.
			intent.putExtra("isSomeWhereElse",true);
         	startActivityForResult(intent, DETAIL_LOCATION); 	  
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for any result, so Next works again even after a code that is not handled below.
		isBusy = false;
		// -1 is Activity.RESULT_OK: the child finished the flow, so this screen passes it on and
		// closes.
		if (resultCode == -1){
			setResult(-1);
			finish();
		}else if(resultCode == 1){
			MyApp store = (MyApp) getApplicationContext();
			if (Position != -1) {
				store.getReservation_BN().getPUDO_List().remove(Position);
				store.getReservation_BN().getPUDO_List().add(Position, bakcupData);
			}
			setResult(1);
			finish();
		}else if(resultCode == 0){
			setResult(0);
			finish();
		}
	}
	
	private void drawPointInMap(GeoPoint point, String LocationName,String Address) {
		
		// Removing old overlays and balloon views first keeps only one marker on the map.
		mapView.getOverlays().clear();
		mapView.removeAllViews();

		
		Drawable drawable = this.getResources().getDrawable(R.drawable.icon_marker_red);
		CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay = new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);			
		itemizedOverlay.setBalloonBottomOffset(20);
			
		CustomOverlayItem overlayItem;
		
		overlayItem = new CustomOverlayItem(point, LocationName,Address, 0, 0, null,"");	
		itemizedOverlay.addOverlay(overlayItem);
		
		mapView.getOverlays().add(itemizedOverlay);
		// Centers the map on the new marker.
		mapView.getController().animateTo(point);
		mapView.invalidate();	
		
	}
		
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		
		private MyProcessBar ProgressBar;
		
		private GooglePlaceData item;
		
		private int myCASE = 0;
		private TaskProcess(int CASE){
			this.myCASE = CASE;															
		}
		
		@Override
		protected void onPreExecute()	{	
			// Without a network the task is cancelled, so onCancelled runs instead of
			// onPostExecute.
			if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Some_Where_Else.this))
				this.cancel(true);		
			// The bar is created for every case so both onCancelled and onPostExecute can dismiss
			// it; only SEARCH_BY_PRESS and MOVE_TO_MAP show it.
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Some_Where_Else.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			
			if(myCASE == SEARCH_BY_PRESS || myCASE == MOVE_TO_MAP)
				ProgressBar.show();					
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {			
			if (this.myCASE == SEARCH_BY_TYPE) {				
                   int intRadius = 24135;
                   // Cleared first so a failed radius search falls through to the unbounded
                   // search.
                   data_by_type = null;
                   
                   // Caps the radius at 50000.
                   if (intRadius > 50000)
                      intRadius = 50000;
					   				                   
                   // The radius search runs only with non-empty text and a non-zero starting point
                   // from the intent.
                   if(!edtSearch.getText()
							.toString().equals("")
							&& intRadius > 0
							&& latitude != 0 && longitude != 0)
					{
                	   data_by_type = GooglePlaceUtil
								.GetAddressList_Radius(edtSearch
										.getText()
										.toString(),
										intRadius, latitude,
										longitude);
					}
                   
                   // Falls back to a search by text alone when the radius search gives nothing.
                   if (data_by_type == null
							|| data_by_type.size() == 0)
						data_by_type = GooglePlaceUtil
								.GetAddressList(edtSearch
										.getText()
										.toString());
				
			} else if (myCASE == GET_DETAIL) {
								
				if (itemSelected != null) {				
					
					// An item with an empty reference is used as is; any other is replaced by the
					// details fetched for its reference.
					if(itemSelected.getReference().equals("")){					
						item = itemSelected;
					}										
					else{
						item = GooglePlaceUtil
								.GetAddressDetail(itemSelected
										.getReference());
					}									
				}				
				
			} else if (myCASE == SEARCH_BY_PRESS) {
				
				// Asks the web service for landmark matches to the typed text; the raw reply is
				// parsed in onPostExecute.
				MyApp store = (MyApp) getApplicationContext();			
				HashMap<String, String> Parameter = new HashMap<String, String>();
				Parameter.put("sUIUD", store.getsUIUD());
				Parameter.put("sUserID", store.getsUserID());
				Parameter.put("sRequestType", "LOCATION");
				Parameter.put("sValue","LANDMARK::"+edtSearch.getText().toString());
				String Method = "getDataListFor";
				String Result = Connect.WebService(store.getURL(BN_2_Add_Edit_Location_Some_Where_Else.this),
						Method, Parameter);			
			
				return Result;		
			}
				
			// Cases other than SEARCH_BY_PRESS return this marker string, which onPostExecute does
			// not read.
			return "" + myCASE + NOTE.SymbolSplit();
		}

		@Override
		protected void onPostExecute(String result) {
			
			ProgressBar.dismiss();
						
			if(myCASE == SEARCH_BY_PRESS){
				
				if (result != null && !result.equals("")) {
					
					data_by_total.clear();
					
					// The shown list becomes the place-result list itself, so landmark results are
					// prepended to it.
					data_by_total = data_by_type;
					
					data_by_press = Parse.CompanyPlaceData(result);
										
					if (data_by_press != null
							&& data_by_press.size() > 0) {	
						
						// put at most the first five company places at the top of the list
						int i = 4;
						// Inserting each at index 0 from i down to 0 keeps their order: with 3
						// results i is 2, adding items 2, 1, 0, so the top rows read 0, 1, 2.
						if(data_by_press.size()<5)
							i = data_by_press.size() - 1;
						
						for (int k = i; k >= 0; k--)
							data_by_total.add(0, data_by_press.get(k));					

					}
					
					adapter = new BN_Adapter_Some_Where_Else(
							BN_2_Add_Edit_Location_Some_Where_Else.this,
					        R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
					lvAddress.setAdapter(adapter);
				}
				
			}
						
			else if (myCASE == MOVE_TO_MAP) {
				try{
					GeoPoint geo;
					// Coordinates set by GET_DETAIL take priority; otherwise the selected item's
					// landmark is geocoded.
					if(detailLatitude != 0 && detailLongitude != 0){
						// GeoPoint takes integer microdegrees, so 37.5 becomes 37500000.
						geo = new GeoPoint((int)(detailLatitude*1E6),(int)(detailLongitude*1E6));
					
						if (geo != null) {						
							drawPointInMap(geo,sLandmark,"");
						}
					}
					else{
						geo = Connect.getGeoPoint_2(itemSelected.getLandmark(),BN_2_Add_Edit_Location_Some_Where_Else.this);
						if (geo != null) {						
							drawPointInMap(geo,itemSelected.getLandmark(),"");
						}
					}
											
				}
				catch (Exception e) {
					// Any failure to place the marker is logged and the map is left as it was.
					MyLog.w("MapView", e);
				}
			
			} else if (myCASE == SEARCH_BY_TYPE) {
								
				data_by_total.clear();
				// data_by_total is now a new list, so the appends below start from empty.
				if (data_by_press == null)
					data_by_press = new ArrayList<GooglePlaceData>();
				data_by_total = new ArrayList<GooglePlaceData>();
				if (data_by_type != null
						&& data_by_type.size() > 0) {		
					
					// Place results are copied into the fresh list and shown at once, before the
					// landmark search finishes.
					for (int x = 0; x < data_by_type.size(); x++)
						data_by_total.add(data_by_type.get(x));					
					
				}
				
				adapter = new BN_Adapter_Some_Where_Else(
						BN_2_Add_Edit_Location_Some_Where_Else.this,
				        R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
				lvAddress.setAdapter(adapter);
				
				// Chains the landmark search, which rebuilds the list with its results in front.
				new TaskProcess(SEARCH_BY_PRESS).execute();
								
			} else if (myCASE == GET_DETAIL) {
				// A result needs a non-empty landmark to be accepted; otherwise Next is disabled.
				if(item != null && !item.getLandmark().equals("")){
					if (pudoItem != null) {
					// Clearing first keeps fields from a previous choice, such as an airport code,
					// from carrying over.
					pudoItem.clear();
					
					// An empty airport code means a street address; otherwise only the airport
					// name and code are set.
					if(item.getAirportCode().equals("")){
						pudoItem.setCity(item.getCity());
						pudoItem.setCountry(item.getCountry());
						pudoItem.setStreet(item.getStreetName());
						pudoItem.setState(item.getState());
						pudoItem.setZipCode(item.getZipCode());
						pudoItem.setLandMark(item.getLandmark());
					}
					else{
						pudoItem.setAirportName(item.getLandmark());
						pudoItem.setAirportCode(item.getAirportCode());
					}
					}
					
					
					sLandmark = item.getLandmark();
					sAddress = item.getAirportCode();
					// Without an airport code the address is built as "number street,city,state
					// zip".
					if(sAddress.equals(""))
 						sAddress = item.getStreetNumber()+" "+item.getStreetName()+","+item.getCity()+","+item.getState()+" "+item.getZipCode();
					detailLatitude = item.getLatitude();
					detailLongitude = item.getLongitude();
					// Draws the new point with the coordinates just stored.
					new TaskProcess(MOVE_TO_MAP).execute();
					
					// Enabled even if pudoItem is null, but Next then does nothing.
					btnNext_.setEnabled(true);
				}
				else{
					btnNext_.setEnabled(false);
				}
			}	
			
		}
		
	}
}
