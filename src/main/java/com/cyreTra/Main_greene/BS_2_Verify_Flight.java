/*
 * Lets the user confirm one flight for a booking stop and writes that flight back into the shared
 * reservation held by MyApp. onCreate reads the reservation's pickup time, the stop details from
 * the Intent and the flight time, then Load_Data builds a lookup URL from them. TaskProcess
 * fetches that URL off the UI thread, parses the reply and fills the list. A checkbox tap stores
 * the chosen flight and enables Next. Next then replaces the stop at Position with a new BS_Pudo,
 * possibly after asking whether the pickup time should follow the flight's time.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Verify_Flight;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.ParserDOM_XML;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class BS_2_Verify_Flight extends A0_Activity_Setting implements View.OnClickListener{

	private ListView lvVerifyFlight ;
	private ArrayList<BS_VerifyFlight> arrVerifyFlight;
	private Adapter_Verify_Flight adapter;
	private TextView tvTitle;

	private LinearLayout linearSearch ;
	private Button btnSearchOnNextDay;
	
	private Button btnBack_,btnSummary_,btnCancel_Order_,btnNext_;
	
	/**
	 * Set once the search date has been moved; back and summary then write backupPuDoDate into the
	 * reservation again.
	 */
	private boolean isChangPUDate = false;
	/**
	 * Pickup time as it was when the screen opened; an empty string means the reservation had none
	 * yet, which changes how Next behaves.
	 */
	private String backupPuDoDate = "";
	/**
	 * Date used for the lookup, in "EEE MMMM dd, yyyy hh:mm a" form; it starts as the pickup time
	 * and is replaced by FlightTime when one is passed in.
	 */
	private String tempPuDoDate = "";
	/**
	 * Set by getIntentData so the late-evening blank row in InitDataForListView is added only for
	 * the first result list.
	 */
	private boolean isFirstLoad = false;
	
	private String AirportCode;
	private String AirlineCode;
	private String MeetingValue;
	private String MeetingText;
	private String AirportNote;
	private String FlightNum;
	private String FlightTime;
	private int AddressType;
	/**
	 * Index in the reservation's PUDO list whose entry Next replaces; defaults to -1 when the
	 * Intent lacks it.
	 */
	private int Position;
	private int BookType;
	
	/**
	 * Built by Load_Data and read by TaskProcess on its background thread, so it must be set
	 * before the task starts.
	 */
	private String url="";
	private BS_VerifyFlight flightDataSel;
	
	 
	private BS_Pudo pudoItem;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_verify_flight);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();
		BookType = store.getBookType();
		backupPuDoDate = store.getReservation_BS().getPUDateTime();
		tempPuDoDate = store.getReservation_BS().getPUDateTime();
		getComponent();
		
		getIntentData();
		
		// getIntentData must run first, since it turns a missing FlightTime into "" and this call
		// would otherwise hit null.
		if(!FlightTime.equals("")){
			// Reformats the Intent's time, e.g. "03/05/2024 10:30 PM" becomes "Tue March 05, 2024
			// 10:30 PM", so the lookup uses the flight's day.
			tempPuDoDate = NOTE.convertStringDateToStringDateNewFormat(FlightTime, "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a");
		}
		// get data from server
		Load_Data();
	}
 
	private void getComponent() {
		lvVerifyFlight = (ListView) findViewById(R.id.lvVerifyFlight); 
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Flight Verification");
		
		linearSearch = (LinearLayout) findViewById(R.id.linearSearch);
		// Kept hidden here; it is also the list's empty view, so the ListView shows or hides it
		// based on whether its adapter has rows.
		linearSearch.setVisibility(View.GONE);
		btnSearchOnNextDay = (Button) findViewById(R.id.btnSearchOnNextDay);
		btnSearchOnNextDay.setVisibility(View.INVISIBLE);

		 
		btnBack_ 		    = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ 		= (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ 	= (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ 		    = (Button) findViewById(R.id.btn_bottom_4);
		
		// set font
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,btnNext_,
				textView2,textView3,textView4,textView5,textView6);
		 
		
		if (NOTE.isPremier(this)) {
			NOTE.setBackgroundColorForListControl(Color.rgb(255, 199, 0),
					textView2,textView3,textView4,textView5,textView6);
		} else if (NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isAmerican(this)) {
			NOTE.setTextColorForListControl(Color.WHITE,
					textView2,textView3,textView4,textView5,textView6);
		}
		
		// Stays disabled until checkChooseFlight selects a row, so Next is not offered before a
		// flight is chosen.
		btnNext_.setEnabled(false);
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		
		lvVerifyFlight.setDividerHeight(0);
		lvVerifyFlight.setEmptyView(linearSearch);
		lvVerifyFlight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
			}
		});
		 
	}
 
	private void getIntentData(){
		Intent intent = getIntent();
		AirportCode   = intent.getStringExtra("AirportCode");
		AirlineCode   = intent.getStringExtra("AirlineCode");
		MeetingValue  = intent.getStringExtra("MeetingValue");
		MeetingText   = intent.getStringExtra("MeetingText");
		AirportNote   = intent.getStringExtra("AirportNote");
		FlightNum     = intent.getStringExtra("FlightNum");
		FlightTime 	  = intent.getStringExtra("FlightTime");
		if(FlightTime == null){
			FlightTime = "";
		}
		AddressType   = intent.getIntExtra("AddressType",-1);
		Position 	  = intent.getIntExtra("Position",-1);
		isFirstLoad = true;
	}
	
	private void Load_Data(){
		 
		MyApp store = (MyApp) getApplicationContext();
		
		url = store.getLoginP().getFlightViewVerifyURL();
		// Airline and flight number are joined with no separator, e.g. "AA" and "12" give
		// "ACID=AA12".
		url = url + "ACID="+ AirlineCode + FlightNum;
		Date myDate = new Date();
		
		myDate.setTime(myDate.getTime() + (store.getLoginP().getAllowToBook() * 60L * 60 * 1000));
		// The date actually sent is taken from tempPuDoDate; only its day part is used, formatted
		// as yyyyMMdd.
		myDate = NOTE.convertStringToDate(tempPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
		
		if(AddressType == 2){ // Departure
			url = url + "&DEPAP=" + AirportCode + "&DEPDATE=" + NOTE.convertDateToString(myDate,"yyyyMMdd") ;
		}else{
			url = url + "&ARRAP=" + AirportCode + "&ARRDATE="+ NOTE.convertDateToString(myDate,"yyyyMMdd");
		}
		 
		url = url + "&dateTimeType=Local&scheduleDateTime=On";
		// Strips every whitespace character from the whole URL, so "AA 12" becomes "AA12" and
		// padded codes still match.
		url = url.replaceAll("\\s", ""); //remove whitespace
		MyLog.w("Url :", url);
		new TaskProcess().execute();
	}
	 
	private void onClickButtonSearchOnNextDay(){
		isChangPUDate = true;
		Date myDate = new Date();
		// Moves the search date 12 hours forward and reloads; e.g. "Mon March 04, 2024 10:00 PM"
		// becomes "Tue March 05, 2024 10:00 AM", so the day in the next URL changes. The
		// reservation's pickup time is not touched here.
		myDate = NOTE.convertStringToDate(tempPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
		myDate.setTime(myDate.getTime() + (12 * 60 * 60 * 1000));
		tempPuDoDate = NOTE.convertDateToString(myDate, "EEE MMMM dd, yyyy hh:mm a");
		Load_Data();
	}
	 
	public void onClickButtonSearchOnNextDay(View v) {
		btnNext_.setEnabled(false);
		onClickButtonSearchOnNextDay(); 
	}
	
	/**
	 * The checkbox tag carries the row index; a negative tag selects nothing, so the current
	 * choice and the Next state stay as they were.
	 */
	public void checkChooseFlight(View v) {
		CheckBox chkCheck = (CheckBox) v;
		int tag = Integer.valueOf(chkCheck.getTag().toString());
		if (tag >= 0) {
			adapter.CheckDataIndex(tag);
			flightDataSel = arrVerifyFlight.get(tag);
			btnNext_.setEnabled(true);
		}
	}
	
	private void InitDataForListView() {
		 
		// Only on the first load with a known pickup time: when that time is at 21:00 or later, a
		// blank BS_VerifyFlight is added as an extra row.
		if (!backupPuDoDate.equals("") && isFirstLoad) {
			isFirstLoad = false;
			Date dateTemp = NOTE.convertStringToDate(backupPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
			if (dateTemp.getHours() >= 21) {
				BS_VerifyFlight emptyVerifyFlight = new BS_VerifyFlight();
				arrVerifyFlight.add(emptyVerifyFlight);
			}
		}
		// A new adapter is built for each result, so rows from an earlier search are replaced, not
		// merged.
		adapter = new Adapter_Verify_Flight(this, R.layout.bs_2_verify_flight_item, arrVerifyFlight,AddressType);
		lvVerifyFlight.setAdapter(adapter);
	}
	
	@Override
	public void onBackPressed() {
		// Restores the pickup time as it was on entry whenever the search date was moved, then
		// cancels.
		if (isChangPUDate) {
			MyApp store = (MyApp) getApplicationContext();
			store.getReservation_BS().setPUDateTime(backupPuDoDate);
		}
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		MyApp store = (MyApp) getApplicationContext();
		if (v == btnNext_) {
			if (flightDataSel != null) {
				// With no pickup time yet, an arrival stop takes the flight's arrival time as the
				// pickup time; a departure stop (AddressType 2) leaves it empty.
				if (backupPuDoDate.equals("")) {
					if(AddressType != 2){
						store.getReservation_BS().setPUDateTime(flightDataSel.getArrAirportDateTime());	
					}
					
					// SaveDataFlight must run before the list update because it builds the
					// pudoItem inserted below.
					SaveDataFlight();
					// Remove then add at the same index swaps the entry in place, keeping the
					// list's size and order.
					store.getReservation_BS().getPUDO_List().remove(Position);
					store.getReservation_BS().getPUDO_List().add(Position ,pudoItem);
					setResult(RESULT_OK);
					finish();
				} else {
					View.OnClickListener listenerYes = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MyApp store = (MyApp) getApplicationContext();
							store.getReservation_BS().setPUDateTime(flightDataSel.getArrAirportDateTime());
							SaveDataFlight();
							store.getReservation_BS().getPUDO_List().remove(Position);
							store.getReservation_BS().getPUDO_List().add(Position , pudoItem);
							setResult(RESULT_OK);
							finish();
						}
					};

					View.OnClickListener listenerNo = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MyApp store = (MyApp) getApplicationContext();
							SaveDataFlight();
							store.getReservation_BS().getPUDO_List().remove(Position);
							store.getReservation_BS().getPUDO_List().add(Position,  pudoItem);
							setResult(RESULT_OK);
							finish();
						}
					};
					
					// For any AddressType other than 0 the flight is saved and the pickup time is
					// kept.
					if(AddressType != 0){
						SaveDataFlight();
						store.getReservation_BS().getPUDO_List().remove(Position);
						store.getReservation_BS().getPUDO_List().add(Position , pudoItem);
						setResult(RESULT_OK);
						finish();
					}else{
						Date DateOld = NOTE.convertStringToDate(backupPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
						// An exact string match needs no reformatting; otherwise both times are
						// converted to "MM/dd/yyyy hh:mm a" and compared again, so times in
						// different formats can still match.
						if(backupPuDoDate.equals(flightDataSel.getArrAirportDateTime())){
							SaveDataFlight();
							store.getReservation_BS().getPUDO_List().remove(Position);
							store.getReservation_BS().getPUDO_List().add(Position , pudoItem);
							setResult(RESULT_OK);
							finish();
						}
						else{
							String sDateOld = NOTE.convertDateToString(DateOld,"MM/dd/yyyy hh:mm a");
							String sDateNew = NOTE.convertStringDateToStringDateNewFormat(flightDataSel.getArrAirportDateTime(),"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
							if(sDateOld.equals(sDateNew)){
								// Equal after reformatting: the flight's string is stored as the
								// pickup time, so the reservation gets the flight's format.
								store.getReservation_BS().setPUDateTime(flightDataSel.getArrAirportDateTime());	
								SaveDataFlight();
								store.getReservation_BS().getPUDO_List().remove(Position);
								store.getReservation_BS().getPUDO_List().add(Position , pudoItem);
								setResult(RESULT_OK);
								finish();
							}else{
								// Differing times: "Yes" takes the flight's arrival time as the
								// pickup time, "No" keeps the old one; both save the flight and
								// close with RESULT_OK.
								NOTE.creatMsgBoxYesNo1(this, "",
										"Do you want the Pickup Date/Time ("
												+ sDateOld
												+") changed to match the Flight DateTime ("
												+ sDateNew + ")?", "No"
												, listenerNo, "Yes"
												, listenerYes);
							}
						}
					}
					 
				}
			} else {
				NOTE.creatMsgBox(this, "", "Please select a flight !", "OK");
			}
		} else if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnSummary_) { 
			if (isChangPUDate) {
				store.getReservation_BS().setPUDateTime(backupPuDoDate);
			}
			// Result code 1 equals Activity.RESULT_FIRST_USER, which lets the caller tell this
			// exit apart from OK and cancel.
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		}

	}
	
	/**
	 * Builds a new BS_Pudo from the chosen flight and the Intent's meeting and note values; with
	 * no flight chosen pudoItem keeps its old value, which starts as null.
	 */
	private void SaveDataFlight(){
		if (flightDataSel != null) {
			
			pudoItem = new BS_Pudo();
			pudoItem.setPudoType(AddressType);
			pudoItem.setPos(Position);
			pudoItem.setFlightNum(FlightNum);
			
			// A departure stop stores only the departure date-time and any other stop only the
			// arrival date-time; the separate date and time fields below are copied for both ends.
			if(AddressType == 2){
				pudoItem.setDepAirportDateTime(flightDataSel.getDepAirportDateTime());
			}else{
				pudoItem.setArrAirportDateTime(flightDataSel.getArrAirportDateTime());
			}
			
			pudoItem.setAirlineCode(flightDataSel.getAirlineCode());
			pudoItem.setAirlineName(flightDataSel.getAirlineName());
			pudoItem.setDepAirportCode(flightDataSel.getDepAirportCode());
			pudoItem.setDepAirportName(flightDataSel.getDepAirportName());
			pudoItem.setDepAirportCityCode(flightDataSel.getDepAirportCityCode());
			pudoItem.setDepAirpottCityName(flightDataSel.getDepAirpottCityName());
			pudoItem.setDepAirportStateCode(flightDataSel.getDepAirportStateCode());
			pudoItem.setDepAirportDate(flightDataSel.getDepAirportDate());
			pudoItem.setDepAirportTime(flightDataSel.getDepAirportTime());
			pudoItem.setArrAirportCode(flightDataSel.getArrAirportCode());
			pudoItem.setArrAirportName(flightDataSel.getArrAirportName());
			pudoItem.setArrAirportCityCode(flightDataSel.getArrAirportCityCode());
			pudoItem.setArrAirpottCityName(flightDataSel.getArrAirpottCityName());
			pudoItem.setArrAirportStateCode(flightDataSel.getArrAirportStateCode());
			pudoItem.setArrAirportDate(flightDataSel.getArrAirportDate());
			pudoItem.setArrAirportTime(flightDataSel.getArrAirportTime());
			pudoItem.setMeet_greet(MeetingValue);
			pudoItem.setMeetingProc(MeetingText);
			pudoItem.setAirportNote(AirportNote);
			pudoItem.setLandMark("");
			pudoItem.setAirportVerifyFlight(true);
			 
			
		}
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BS_2_Verify_Flight.this)) {
				// The progress dialog is still created after this cancel, so onCancelled always
				// has a dialog to dismiss.
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_2_Verify_Flight.this,
					android.R.style.Theme_Translucent_NoTitleBar);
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
		protected String doInBackground(Integer... params) {
			// Runs off the UI thread and returns the raw reply text for onPostExecute to parse.
			return Connect.Connect(url);
		}

		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(String result) {

			if (ProgressBar.isShowing())
				ProgressBar.dismiss();
			try {
				// An empty string means the reply holds flight data; any other text is the error
				// to show.
				String error = ParserDOM_XML.checkDataFlightData(result);
				MyLog.w("Result : ", result);
				if (error.equals("")) { 
					arrVerifyFlight = ParserDOM_XML.getFlightData(result);
 
					InitDataForListView();
				} else {
					// This one message gets no dialog; the list then keeps the adapter it had
					// before.
					if(!error.equals("No real time information available for this request"))
						NOTE.creatMsgBox(BS_2_Verify_Flight.this,
								"", error, "OK");
				}
				if (arrVerifyFlight != null) {
					int size = arrVerifyFlight.size();
				}
			} catch (Exception e) {
				MyLog.w("Error : ", String.valueOf(e));
				NOTE.creatMsgBox(BS_2_Verify_Flight.this,
						"", "Unable to load flight information. Please try again.", "OK");
			}
		};
	}
}
