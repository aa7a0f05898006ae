/*
 * Lets the user search for a pickup or drop-off place by text, pick one from a list, see it marked
 * on a map, and then continue to a detail or airport screen to finish the address. Tapping Search
 * runs a place search on a background task; when it finishes it starts a second task that asks the
 * company web service for matching landmarks and puts up to five of them at the top of the same
 * list. Picking a row fetches that place's details, copies them into the reservation's PUDO entry
 * at Position, moves the map marker and enables Next. A clone of that entry taken at start is
 * written back whenever the screen is left by back, summary or a result of 1, so edits are
 * discarded on those paths.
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
import com.cyreTra.Adapter.Adapter_Some_Where_Else;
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

/**
 * Holds its working state in fields shared between the click handlers and the TaskProcess
 * callbacks.
 */
public class BS_2_Add_Edit_Location_Some_Where_Else extends MapActivity implements View.OnClickListener{

	private Button btnBack_,btnSummary_, btnCancel_Order_,btnNext_,btnClear,btnCancelSearch,btnManuallyInput;
	private EditText edtSearch;
	private MapView mapView;
	private GooglePlaceData itemSelected;
	private Adapter_Some_Where_Else adapter;
	private ListView lvAddress;
	/**
	 * Set when Next starts a child screen and cleared in onActivityResult, so repeated taps on
	 * Next cannot launch it twice.
	 */
	private boolean isBusy=false;
	/**
	 * pudoItem is the live list entry being edited; bakcupData is a clone taken before any edit,
	 * put back at Position when the user leaves without confirming.
	 */
	private BS_Pudo pudoItem, bakcupData;
	/**
	 * MOVE_TO_MAP, SEARCH_BY_TYPE, GET_DETAIL and SEARCH_BY_PRESS select what TaskProcess does;
	 * DETAIL_LOCATION is the request code for both child screens.
	 */
	private int Position,AddressType,BookType,MOVE_TO_MAP=1,DETAIL_LOCATION=3,SEARCH_BY_TYPE=4;
	private int GET_DETAIL=5, SEARCH_BY_PRESS = 6;
	private String sAddress = "", sLandmark;
	private double latitude=0, longitude=0, detailLatitude=0, detailLongitude=0;
	/**
	 * Last trimmed text that was searched; searching the same text again is skipped until Clear
	 * resets it.
	 */
	private String BackupString_Seach ="";
	
	private ArrayList<GooglePlaceData> data_by_press = new ArrayList<GooglePlaceData>();
	private ArrayList<GooglePlaceData> data_by_type = new ArrayList<GooglePlaceData>();
	private ArrayList<GooglePlaceData> data_by_total = new ArrayList<GooglePlaceData>();
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bs_2_add_edit_location_some_where_else);
        
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        
		// Runs before any view or store access so that a lost application state is restored first.
		needRestore();
		getComponent();
		
		MyApp store =((MyApp) getApplicationContext());
		// A restored store that is marked to exit the reservation flow closes this screen at once
		// instead of loading data.
		if(store.isRestored()&&store.isExitMakeReservation()){
			finish();
			return;
		}else{
			Load_Data();
		}
    }
    
    @Override
	public void onPause() {
		super.onPause();
		// Saves the application state each time the screen leaves the foreground, for needRestore
		// to use later.
		MyApp Store = ((MyApp) getApplicationContext());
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

	/*
     * Kiểm tra trường hợp lưu trũ của app
     */
    public void needRestore(){
    	// Reading the login's user ID is used as a probe: any exception means the store has lost
    	// its state, so it is rebuilt from the saved backup and installed.
    	try {
			MyApp Store = ((MyApp) getApplicationContext());
			Store.getLoginP().getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp Store = ((MyApp) getApplicationContext());
			Store = Store.Restore();
			((MyApp) getApplicationContext()).updateMyApp(Store);
		}
    }
	
	private void getComponent(){
		mapView = (MapView) findViewById(R.id.pickupMap);
        mapView.setBuiltInZoomControls(false);
        mapView.displayZoomControls(false);
		
        edtSearch 					= (EditText) findViewById(R.id.edtSearch);
        btnClear					= (Button) findViewById(R.id.btnClear);
        btnCancelSearch			= (Button) findViewById(R.id.btnCancelSearch);
        btnCancelSearch.setText("Search");
        
        btnManuallyInput			= (Button) findViewById(R.id.btnManuallyInput);
        lvAddress					= (ListView) findViewById(R.id.lvAddress);
        
        btnClear.setVisibility(View.GONE);
        
        btnBack_ 				= (Button)findViewById(R.id.btn_bottom_1);
        btnSummary_ 			= (Button)findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ 		= (Button)findViewById(R.id.btn_bottom_3);
        btnNext_ 				= (Button)findViewById(R.id.btn_bottom_4);
        
        NOTE.setTextFont(BS_2_Add_Edit_Location_Some_Where_Else.this,Color.BLACK,
        		btnBack_,
        		btnSummary_,
        		btnCancel_Order_,
        		btnNext_);        
      
        // Next stays disabled until a place's details load with a non-empty landmark.
        btnNext_.setEnabled(false);
        
        btnNext_.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnClear.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		
		btnManuallyInput.setOnClickListener(this);
	}
	
	private void Load_Data(){
		Intent intent = getIntent();
		// Position -1 means no list entry was passed, so pudoItem and the backup stay null.
		Position 		= intent.getIntExtra("Position", -1);
		AddressType 	= intent.getIntExtra("AddressType", -1);
		BookType 		= intent.getIntExtra("BookType", 0);
		latitude		= intent.getDoubleExtra("Latitude", 0);
		longitude		= intent.getDoubleExtra("Longitude", 0);
					
		if(Position != -1){
			MyApp store				=((MyApp) getApplicationContext());	
			pudoItem = store.getReservation_BS().getPUDO_List().get(Position);
			
			bakcupData = new BS_Pudo();
			bakcupData = pudoItem.clone();
		}
		
		// Book types 5 and 6 turn off the Summary and Cancel Order buttons.
		if(BookType == 5 || BookType	== 6) {
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		
		// Returns false so the touch still reaches the text field and it gains focus and shows the
		// keyboard.
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				btnCancelSearch.setVisibility(View.VISIBLE);
				return false;
			}
		});
		
		TextWatcher watch = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
						
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// An empty field hides Clear and disables Next, so no earlier selection can be
				// confirmed after the text is erased.
				if(!edtSearch.getText().toString().equals("")){
					btnClear.setVisibility(View.VISIBLE);
				}
				else{
					btnClear.setVisibility(View.GONE);
					btnNext_.setEnabled(false);
				}
			}
		};
		edtSearch.addTextChangedListener(watch);
		
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row clicks start GET_DETAIL, which fills pudoItem and then chains a MOVE_TO_MAP
				// task.
				itemSelected = adapter.getItemSelectedIndex(position);
				
				new TaskProcess(GET_DETAIL).execute();
			}
		});
		
		// Draws the first marker; here the detail coordinates are still 0, so the place is looked
		// up by the selected item's landmark.
		new TaskProcess(MOVE_TO_MAP).execute();
	}
	
	@Override
	public void onBackPressed() {
		MyApp store = (MyApp) getApplicationContext();
		// Removing and re-adding at the same index swaps the edited entry for the backup while
		// keeping every other entry in place.
		store.getReservation_BS().getPUDO_List().remove(Position);
		store.getReservation_BS().getPUDO_List().add(Position, bakcupData);
		if(mapView != null){
				mapView.removeAllViews();
				mapView = null;
			}
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnBack_){
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getWindow().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);
				// The 500 ms delay gives the keyboard time to hide before the screen closes.
				btnBack_.postDelayed(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				}, 500);
			} catch (Exception e) {
			}
		}
		else
			if(v == btnSummary_){
				MyApp store = (MyApp) getApplicationContext();
				store.getReservation_BS().getPUDO_List().remove(Position);
				store.getReservation_BS().getPUDO_List().add(Position, bakcupData);
				// Result code 1 tells the caller to go to the summary; onActivityResult also
				// passes a child's 1 up the same way.
				setResult(1);
				finish();
			}
			else
			if(v == btnCancel_Order_){
				
				NOTE.DialogCancelOrder(BS_2_Add_Edit_Location_Some_Where_Else.this, BookType);
			}
			else
			if(v == btnNext_){
				if(pudoItem != null&&!isBusy){
					isBusy = true;
					// Airport places go to the airport screen; all others go to the detail screen
					// with each address part passed as an extra.
					if(pudoItem.isAirportAddress()){
						Intent intent = new Intent();
		    			intent.setClass(this, BS_2_Add_Edit_Location_Airport.class);
		    			intent.putExtra("AddressType", AddressType);
		    			intent.putExtra("Position", Position);
		    			intent.putExtra("BookType", BookType);
		    			intent.putExtra("isFromPickupMeUpSomeWhere", true);
		    			startActivityForResult(intent, 	DETAIL_LOCATION);
					}else{
						Intent intent = new Intent();
						intent.setClass(BS_2_Add_Edit_Location_Some_Where_Else.this, BS_2_Add_Edit_Location_Detail.class);
						intent.putExtra("sDescription", pudoItem.getLandMark());
						intent.putExtra("sStreet", pudoItem.getStreet());
						intent.putExtra("sCity", pudoItem.getCity());
						intent.putExtra("sState", pudoItem.getState());
						intent.putExtra("sZipCode", pudoItem.getZipCode());
						intent.putExtra("sCountry", pudoItem.getCountry());
						intent.putExtra("BookType", BookType);
						intent.putExtra("AddressType", AddressType);
						intent.putExtra("Position", Position);
						intent.putExtra("isFromPickupMeUpSomeWhere", true);
						startActivityForResult(intent,DETAIL_LOCATION);
					}
				}
			}
			else
			if(v == btnClear){
				try {
					
					edtSearch.setText("");
					btnCancelSearch.setVisibility(View.VISIBLE);
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(2, 0);
					
					// All three result lists and the saved search text are cleared, so the next
					// Search runs even for the same text as before.
					data_by_total.clear();
					data_by_press.clear();
					data_by_type.clear();
					BackupString_Seach = "";
					adapter = new Adapter_Some_Where_Else(this, R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
					lvAddress.setAdapter(adapter);
				} catch (Exception e) {}
			}
			else
				if(v == btnCancelSearch){
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (getWindow().getCurrentFocus() != null)
							imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
						
						// Skips the search when the trimmed text matches the last one searched.
						if(edtSearch.getText().toString().trim().equals(BackupString_Seach))
							return;
						
						BackupString_Seach = edtSearch.getText().toString().trim();
						new TaskProcess(SEARCH_BY_TYPE).execute();
						
					} catch (Exception e) {}
				}
				else
					if(v == btnManuallyInput){
						Intent intent = new Intent();
						intent.setClass(BS_2_Add_Edit_Location_Some_Where_Else.this, 
								BS_2_Add_Edit_Location_Detail.class);
						intent.putExtra("AddressType", AddressType);
		    			intent.putExtra("Position", Position);
		    			intent.putExtra("isSomeWhereElse", true);
		    			startActivityForResult(intent, DETAIL_LOCATION);
					}
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for every result, so Next works again after a child screen closes, whatever it
		// returned.
		isBusy = false;
		// RESULT_OK from a child means the address was saved, so this screen closes and passes OK
		// on; 1 restores the backup first.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		else
			if(resultCode == 1){
				MyApp store = (MyApp) getApplicationContext();
				// With no reservation left in the store there is no list to restore, so the screen
				// just closes with 1.
				if(store.getReservation_BS() == null){
					setResult(1);
					finish();
					return;
				}
				store.getReservation_BS().getPUDO_List().remove(Position);
				store.getReservation_BS().getPUDO_List().add(Position, bakcupData);
				
				setResult(1);
				finish();
			}
	}
	
	private void drawPointInMap(GeoPoint point, String LocationName, String Address){
		// Clears the old overlays and views first, so only one marker is shown at a time.
		mapView.getOverlays().clear();
		mapView.removeAllViews();
		
		Drawable drawable = getResources().getDrawable(R.drawable.icon_marker_red);
		
		CustomItemizedOverlay<CustomOverlayItem> itemizedOverlay = new CustomItemizedOverlay<CustomOverlayItem>(drawable, mapView);
		itemizedOverlay.setBalloonBottomOffset(20);
		
		CustomOverlayItem overlayItem = new CustomOverlayItem(point,LocationName, Address,0,0,null,"");
		
		itemizedOverlay.addOverlay(overlayItem);
		
		mapView.getOverlays().add(itemizedOverlay);
		mapView.getController().animateTo(point);
		mapView.invalidate();
	}
	
/**
 * Runs one of four jobs picked by the case code given to the constructor; network work happens in
 * doInBackground and list and map updates in onPostExecute, and two cases start another
 * TaskProcess when they finish.
 */
private class TaskProcess extends AsyncTask<Integer, String, String>{

		private int myCASE;
		private MyProcessBar ProgressBar;
		private GooglePlaceData item;
		private TaskProcess(int CASE){
			myCASE=CASE;
		}
		
		@Override
		protected void onPreExecute() {
			// With no network the task is cancelled, but the progress dialog is still built so
			// onCancelled can dismiss it.
			if(!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Some_Where_Else.this)){
				cancel(true);
			}
			ProgressBar = new  MyProcessBar(BS_2_Add_Edit_Location_Some_Where_Else.this,android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			// Only the web service search and map moves show the dialog; the place search and
			// detail fetch run without it.
			if(myCASE==SEARCH_BY_PRESS||myCASE==MOVE_TO_MAP){
				ProgressBar.show();
			}
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... CASE) {
			
			if(myCASE == SEARCH_BY_TYPE){
				// The sum is 24135, under the 50000 cap, so the cap leaves it unchanged.
				int radius = 15000 + 9135;
				if(radius > 50000) radius = 50000;
				data_by_type = new ArrayList<GooglePlaceData>();
				
				// The radius search needs non-empty text and non-zero start coordinates from the
				// intent; otherwise data_by_type stays empty and the fallback search runs.
				if(!edtSearch.getText().toString().equals("") && radius > 0
						&&latitude!=0&&longitude!=0){
					data_by_type = GooglePlaceUtil.GetAddressList_Radius(edtSearch.getText().toString(), radius, latitude, longitude);
				}
				
				// fall back to an unrestricted search when the radius search finds nothing
				if(data_by_type == null || data_by_type.size() == 0){
					data_by_type = GooglePlaceUtil.GetAddressList(edtSearch.getText().toString());
				}
			}
			else
			if(myCASE == GET_DETAIL){
				if(itemSelected != null){
					// An item with an empty reference is used as it is; any other is replaced by
					// the details fetched with its reference.
					if(itemSelected.getReference().equals(""))
						item = itemSelected;
					else
						item = GooglePlaceUtil.GetAddressDetail(itemSelected.getReference());
				}
			}
			else
				if(myCASE == SEARCH_BY_PRESS){
					MyApp store				=((MyApp) getApplicationContext());
					HashMap<String, String> 
					Parameter = new HashMap<String, String>();
					
					Parameter.put("sUIUD", 		store.getsUIUD());
					Parameter.put("sUserID", 	store.getsUserID());
					Parameter.put("sRequestType", 	"LOCATION");
					// The search text is sent with a LANDMARK:: prefix in sValue, with request
					// type LOCATION.
					Parameter.put("sValue", 	"LANDMARK::" + edtSearch.getText().toString());
					
					String Method = "getDataListFor";
					return Connect.WebService(store.getURL(BS_2_Add_Edit_Location_Some_Where_Else.this), Method, Parameter);
				}	
			// The other cases return only their case code and the split symbol; onPostExecute does
			// not read it for them.
			return myCASE + NOTE.SymbolSplit();
		}
		
		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			if(myCASE == SEARCH_BY_PRESS){
				// A null or empty reply leaves the place results from SEARCH_BY_TYPE on screen.
				if(result == null || result.equals("")) return;
				data_by_total.clear();
				// From here data_by_total and data_by_type are the same list, so the company
				// places inserted below also end up in data_by_type until the next search
				// replaces it.
				data_by_total = data_by_type;
									
				data_by_press = Parse.CompanyPlaceData(result);
				
				// put at most the first five company places at the top of the list
				int i = 0;
				if(data_by_press != null && data_by_press.size() > 0){
					
					// i starts at the last index to keep: size 3 gives i = 2, size 8 gives i = 4.
					if(data_by_press.size() < 5)
						i = data_by_press.size()-1;
					else
						i = 4;
					
					// Walking backward while inserting at index 0 keeps the company order: for
					// places p0, p1, p2, inserting p2, then p1, then p0 gives p0, p1, p2 ahead of
					// the place results.
					for (; i >= 0; i--) {
						data_by_total.add(0, data_by_press.get(i));
					}
				}
				adapter = new Adapter_Some_Where_Else(BS_2_Add_Edit_Location_Some_Where_Else.this, R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
				lvAddress.setAdapter(adapter);
			}
			else
			if(myCASE == MOVE_TO_MAP){
				try {
					// Detail coordinates are set by GET_DETAIL; before that the marker comes from
					// geocoding the selected item's landmark.
					if(detailLatitude!=0&&detailLongitude!=0)
					{
						// GeoPoint takes microdegrees, so 37.5 becomes 37500000.
						GeoPoint geo=new GeoPoint((int) (detailLatitude*1E6), (int) (detailLongitude*1E6));
						if(geo!=null){
							drawPointInMap(geo, sLandmark, "");
						}
					}else{
						GeoPoint geo= Connect.getGeoPoint_2(itemSelected.getLandmark(), BS_2_Add_Edit_Location_Some_Where_Else.this);
						if(geo!=null){
							drawPointInMap(geo, itemSelected.getLandmark(),"");
						}
					}
				} catch (Exception e) {
						MyLog.w("MapView", e);
				}
			}
			else
				if(myCASE == SEARCH_BY_TYPE){
					
					data_by_total.clear();
					// data_by_total is now a new list, so the type results are appended into an
					// empty list. SEARCH_BY_PRESS, started below, then rebuilds the list with
					// the company places on top.
					data_by_total = new ArrayList<GooglePlaceData>();
					
					if(data_by_type != null && data_by_type.size() > 0){
						for (int i = 0; i < data_by_type.size(); i++) {
							data_by_total.add(data_by_type.get(i));
						}
					}
					
					adapter = new Adapter_Some_Where_Else(BS_2_Add_Edit_Location_Some_Where_Else.this,
							R.layout.bs_2_add_edit_locationsome_where_else_item, data_by_total);
					lvAddress.setAdapter(adapter);
					
					new TaskProcess(SEARCH_BY_PRESS).execute();
				}
				else
					if(myCASE == GET_DETAIL){
						if(item !=null 
								&& !item.getLandmark().equals("")
								){
							
							// Clearing first keeps fields from an earlier street or airport choice
							// from staying in the entry.
							pudoItem.clear();
							
							// An empty airport code means a street address, so street, city,
							// state, zip, country and landmark are set; otherwise only the airport
							// name and code.
							if(item.getAirportCode().equals("")){
								pudoItem.setCity(item.getCity());
								pudoItem.setCountry(item.getCountry());
								pudoItem.setStreet(item.getStreetName());
								pudoItem.setState(item.getState());
								pudoItem.setZipCode(item.getZipCode());
								pudoItem.setLandMark(item.getLandmark());
							}else{
								pudoItem.setAirportName(item.getLandmark());
								pudoItem.setAirportCode(item.getAirportCode());
							}
							sLandmark = item.getLandmark();
							sAddress=item.getAirportCode();
							// For a street place the label reads like "12 Main St,Springfield,IL
							// 62701"; for an airport it is the airport code.
							if(sAddress.equals(""))
								sAddress=item.getStreetNumber() + " " + item.getStreetName()
										+"," +item.getCity()+","+item.getState()+ " "+ item.getZipCode();
							
							detailLatitude = item.getLatitude();
							detailLongitude = item.getLongitude();
							// The new coordinates are non-zero in most cases, so this map move
							// places the marker at them without another lookup.
							new TaskProcess(MOVE_TO_MAP).execute();
							btnNext_.setEnabled(true);
						}
						else btnNext_.setEnabled(false);
				}
		}
	}
}
