/*
 * Lets the user pick a passenger from the customer's earlier passengers and hands the choice back
 * to the calling screen. On create, the passenger list is requested through TaskProcess; when the
 * shared MyApp store has no profile yet, the profile is fetched first, and its success starts the
 * passenger-list request. The parsed list feeds Adapter_Passenger_History, and a row matching the
 * PassengerName extra is preselected. Next returns the selected item under "sDataItem" with
 * RESULT_OK, Summary finishes with result code 1, and Cancel Order opens the shared cancel dialog.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Passenger_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_3_Passenger_History extends A0_Activity_Setting implements
		OnClickListener {
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private TextView tvTitle;

	private ListView lvPassenger;
	private Adapter_Passenger_History adapter;

	/**
	 * Filled only by a CUSTOMERLIST response with data; if that response is missing or empty, no
	 * adapter is built.
	 */
	private ArrayList<BS_PassengerHistory> arrCustomer;
	/**
	 * Task codes passed to TaskProcess; each code also prefixes the task's result string so
	 * onPostExecute knows which response it is parsing.
	 */
	private int CUSTOMERLIST = 1;
	private int LOAD_PROFILE = 2;
	private int BookType;
	
	/**
	 * Name sent by the caller, possibly null; used only to preselect a matching row.
	 */
	private String PassengerName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_3_passenger_history);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
		    	    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp store = (MyApp) getApplicationContext();
		
		BookType = store.getBookType();
		getIntentData();
		
		getCompoment();
		Load_Data();
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
		arrCustomer = null;
		lvPassenger.setAdapter(null);
		finish();
	}
	
	private void getCompoment() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Passengers");

		lvPassenger = (ListView) findViewById(R.id.lvPassenger);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);
		
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		lvPassenger.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> phone, View v, int Pos,
					long id) {
				// The selection is held by the adapter; onClick reads it back through
				// getItemSelected.
				adapter.setSelectedItem(Pos);
			}
		});
	}

	private void getIntentData(){
		PassengerName = getIntent().getStringExtra("PassengerName");
	}
	
	private void Load_Data() {
		lvPassenger.setDividerHeight(0);
		lvPassenger.setCacheColorHint(0);
		lvPassenger.setTextFilterEnabled(true);
		lvPassenger.setItemsCanFocus(true);

		MyApp store = (MyApp) getApplicationContext();
		// Check profile
		if (store.getProfile() == null) {
			// The profile task starts the CUSTOMERLIST task when it succeeds, so only one request
			// is started here.
			new TaskProcess().execute(LOAD_PROFILE);
		} else {
			new TaskProcess().execute(CUSTOMERLIST);
		}

	}
	
	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			finish();
		}
		else if (v == btnNext_) {
			// Covers both a failed or empty load, where no adapter exists, and a loaded list with
			// nothing selected.
			if(adapter == null || adapter.getItemSelected() == null){
				NOTE.creatMsgBox(this, "",
	    				"Please select a passenger!", "OK");
			}
			else{
				Intent data = new Intent();
	    		data.putExtra("sDataItem", adapter.getItemSelected());
	    		setResult(Activity.RESULT_OK, data);
	    		finish();
			}
		}
		else if (v == btnSummary_) {
			setResult(1);
			finish();
		}
		else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this,BookType);
		}
	}

	private void initDataForListView() {
		adapter = new Adapter_Passenger_History(this,
				R.layout.bs_3_passenger_history_item, arrCustomer);
		lvPassenger.setAdapter(adapter);
	}

	// TASK PROCESS
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// After cancel is requested, AsyncTask calls onCancelled instead of onPostExecute, and
			// onCancelled dismisses the progress bar created just below.
			if (!NOTE.isNetworkAvailable((BS_3_Passenger_History.this))) {
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_3_Passenger_History.this,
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
		protected String doInBackground(Integer... CASE) {
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_3_Passenger_History.this);
			// Both requests send the logged-in customer's ID, as sCustomerID for the profile and
			// as sValue for the list.
			String sCustomerID = store.getLoginP().getCustomerID()+"";
			HashMap<String, String> parameter = new HashMap<String, String>();

			String Method = "";

			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			} else if (CASE[0] == CUSTOMERLIST) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);

				parameter.put("sRequestType", "CUSTOMERLIST");
				parameter.put("sValue", sCustomerID + "");

				Method = "getDataListFor";
			} 

			// The request code and the raw response are joined with the U+FFFD character so
			// onPostExecute can split them; e.g. a CUSTOMERLIST call yields "1", the separator,
			// then the response.
			return CASE[0] + "\ufffd"
					+ Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();

			String[] stringArray = result.split("\ufffd");
			// A missing or empty response leaves the screen without a list and does nothing more.
			if (stringArray.length > 1 && !stringArray[1].equals("")) {
				if (stringArray[0].equals(LOAD_PROFILE + "")) {
					MyApp store = (MyApp) getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);
					// The profile is stored before the list task starts, so a later Load_Data
					// skips the profile fetch.
					store.setProfile(profile);
					new TaskProcess().execute(CUSTOMERLIST);
				} else if (stringArray[0].equals(CUSTOMERLIST + "")) {
					arrCustomer = Parse.PassengerHistory(stringArray[1]);
					
					if (arrCustomer != null && arrCustomer.size() > 0) {
						
						if(PassengerName != null && !PassengerName.equals("")){
							// Each name is built from the first and last names through the
							// Utilities helper and compared case-insensitively with PassengerName
							// and with the contact name; the break means only the first match is
							// selected.
							for (BS_PassengerHistory item : arrCustomer) {
								String paxName = "";
								paxName = Utilities.FormatStringWithFirstSecondSeparate(paxName, item.getFirst_Name(), " ");
								paxName = Utilities.FormatStringWithFirstSecondSeparate(paxName, item.getLast_Name(), " ");
								paxName = Utilities.FormatStringWithFirstSecondSeparate(paxName, "", " ");
								if(PassengerName.equalsIgnoreCase(paxName) || PassengerName.equalsIgnoreCase(item.getContactname()) ){
									item.setSelected(true);
									break;
								}
							}
						}
						// A null or empty parse skips this, leaving adapter null.
						initDataForListView();
					}
				}
			}
		}
	}

}
