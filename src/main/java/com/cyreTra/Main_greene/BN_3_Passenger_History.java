/*
 * Shows the customer's past passengers, fetched from a web service, and returns the one the user
 * picks to the calling screen. onCreate reads BookType and the "PassengerName" extra, wires the
 * views, then Load_Data starts TaskProcess. When the app holds no profile, a LOAD_PROFILE request
 * runs first and its onPostExecute starts the CUSTOMERLIST request. The CUSTOMERLIST response
 * fills arrCustomer, pre-selects the entry matching PassengerName and builds the adapter. Next
 * returns the adapter's selected item with RESULT_OK, and Back and Summary finish with their own
 * result codes.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Passenger_History;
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

public class BN_3_Passenger_History extends A0_Activity_Setting implements
		View.OnClickListener {
	private Button btnBack_, btnNext_, btnCancel_Order_, btnSummary_;
	private ListView lvPassenger;
	private TextView tvTitle;

	private BN_Adapter_Passenger_History adapter;
	private ArrayList<BS_PassengerHistory> arrCustomer;

	/**
	 * CUSTOMERLIST and LOAD_PROFILE are the request codes given to TaskProcess and echoed at the
	 * front of its result string; BookType is only passed on to the cancel-order dialog.
	 */
	private int CUSTOMERLIST = 1, LOAD_PROFILE = 2, BookType;

	/**
	 * Name supplied by the caller, used after the list loads to pre-select a matching passenger.
	 */
	private String PassengerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_history);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp app = (MyApp) getApplicationContext();
		BookType = app.getBookType();
		this.getIntentData();
		this.getCompoment();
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
		// Define ListView
		lvPassenger = (ListView) findViewById(R.id.lvPassenger);

		// Define Button Bottom
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);
		// Set event listen
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		lvPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is kept in the adapter, and Next reads it back through
				// getItemSelected.
				adapter.setSelectedItem(position);
			}
		});

	}

	private void getIntentData() {
		PassengerName = this.getIntent().getStringExtra("PassengerName");
	}

	private void Load_Data() {
		lvPassenger.setDividerHeight(0);
		lvPassenger.setCacheColorHint(Color.TRANSPARENT);
		lvPassenger.setTextFilterEnabled(true);
		lvPassenger.setItemsCanFocus(true);

		MyApp app = (MyApp) getApplicationContext();
		// With no cached profile only the profile request starts here, and its onPostExecute
		// chains the list request.
		if (app.getProfile() == null) {
			// Load Profile
			new TaskProcess().execute(LOAD_PROFILE);
		} else {
			new TaskProcess().execute(CUSTOMERLIST);
		}
	}

	public void onClick(View v) {
		if (v == btnBack_) {
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		} else if (v == btnNext_) {
			// adapter stays null until a list request returns at least one entry, so this prompt
			// also covers an empty or failed load.
			if (adapter == null || adapter.getItemSelected() == null) {
				NOTE.creatMsgBox(this, "", "Please select a passenger!", "OK");
			} else {
				Intent res = new Intent();
				res.putExtra("sDataItem", adapter.getItemSelected());
				this.setResult(RESULT_OK, res);
				finish();
			}
		} else if (v == btnSummary_) {
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}

	private void initDataForListView() {
		adapter = new BN_Adapter_Passenger_History(this,
				R.layout.bn_3_passenger_history_item, arrCustomer);
		lvPassenger.setAdapter(adapter);
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// cancel(true) does not return early, so the progress bar below is still created and
			// shown; onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BN_3_Passenger_History.this)) {
				// My Internet is Down!!!
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_3_Passenger_History.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		/**
		 * Runs in place of onPostExecute for a cancelled task, so it is where the progress bar is
		 * dismissed in that case.
		 */
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			String Method = "";
			MyApp app = (MyApp) getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sUserID = app.getsUserID();
			String Hook = app.getURL(BN_3_Passenger_History.this);
			String sCustomerID = app.getLoginP().getCustomerID() + "";

			HashMap<String, String> parameter = new HashMap<String, String>();

			// The customer ID goes out as sCustomerID for the profile call but as sValue with
			// request type CUSTOMERLIST for the list call; any other code leaves Method empty.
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

			// Result is the request case and the response, split by U+FFFD
			return CASE[0] + "\ufffd" + Connect.WebService(Hook, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {

			ProgressBar.dismiss();

			String[] stringArray = result.split("\ufffd");
			if (stringArray.length > 1 && !stringArray[1].equals("")) {
				// The request code is compared as text, so LOAD_PROFILE matches "2" and
				// CUSTOMERLIST matches "1".
				if (stringArray[0].equals(LOAD_PROFILE + "")) {

					// nếu có kiểu dữ liệu trả về

					MyApp app = (MyApp) getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);
					app.setProfile(profile);
					// The chained list request is a new task that shows its own progress bar.
					new TaskProcess().execute(CUSTOMERLIST);

				} else if (stringArray[0].equals(CUSTOMERLIST + "")) {
					arrCustomer = Parse.PassengerHistory(stringArray[1]);

					// A null or empty list leaves adapter unset, so the list stays blank and Next
					// asks for a selection.
					if (arrCustomer != null && arrCustomer.size() > 0) {
						if (PassengerName != null
								&& !PassengerName.equals("")) {
							for (BS_PassengerHistory item : arrCustomer) {
								// Full name from first and last name
								String Passenger = "";
								// The name is built by three helper calls, adding first name, last
								// name and an empty string, each with a space separator, then
								// compared to PassengerName ignoring case, as is the contact name;
								// break keeps only the first match selected.
								Passenger = Utilities
										.FormatStringWithFirstSecondSeparate(
												Passenger, item.getFirst_Name(), " ");
								Passenger = Utilities
										.FormatStringWithFirstSecondSeparate(
												Passenger, item.getLast_Name(), " ");
								Passenger = Utilities
										.FormatStringWithFirstSecondSeparate(
												Passenger, "", " ");
								if (PassengerName.equalsIgnoreCase(Passenger)
										|| PassengerName.equalsIgnoreCase(item
												.getContactname())) {
									item.setSelected(true);
									break;
								}
							}

						}

						// The adapter is built only after the pre-selection, so the marked item is
						// shown as selected.
						initDataForListView();
					}
				}
			}
		}
	}
}
