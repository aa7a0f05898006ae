/*
 * Lets the user pick a vehicle type for the current reservation from a list filtered by passenger
 * count. Load_Data uses the vehicle-type list cached on MyApp. When that list is null or empty, it
 * runs TaskProcess, which calls the web service in the background, parses the reply, caches it on
 * MyApp and builds the adapter. Pressing an item's choose button writes the chosen type into the
 * reservation held by MyApp and returns RESULT_OK. Back returns NOTE.RESULT_BACK_ONLY and the
 * summary button returns 1, each after clearing the adapter if one exists.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Vehicle_Type;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BN_4_Vehicle_Type extends A0_Activity_Setting implements View.OnClickListener {

	private TextView						tvTitle;
	private Button							btnBack_, btnSummary_,
			btnCancel_Order_, btnNext_;		
	private BN_Adapter_Vehicle_Type	adapter;
	private ListView						lvVehicleType;
	/**
	 * LOAD_PROFILE and LOAD_VEHICLE are request codes passed to TaskProcess and echoed as the
	 * prefix of its result, which routes the reply in onPostExecute. MaxPassengers becomes the
	 * adapter's filter text.
	 */
	private int								MaxPassengers, BookType, LOAD_PROFILE = 0, LOAD_VEHICLE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_4_vehicle_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getCompoment();
		Load_Data();
	}

	@Override
	public void onBackPressed() {
		// The list may not be loaded yet when leaving the screen
		if (adapter != null) {
			adapter.clearMemory();
			adapter.clear();
		}
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}

	private void getCompoment() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Vehicle Type Selection");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);

		// Next is disabled and gets no listener. Selection happens through the item handlers
		// onClickItemSelection and onClickChooseItem instead.
		btnNext_.setEnabled(false);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		lvVehicleType = (ListView) findViewById(R.id.lvVehicleType);
		// Row clicks do nothing, so choosing depends on the views passed to the item handlers
		// below.
		lvVehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			}
		});
	}

	private void Load_Data() {

		MyApp app = (MyApp) getApplicationContext();

		BookType = app.getBookType();

		MaxPassengers = app.getReservation_BN().getPassenger_Count();
		ArrayList<BS_VehicleType> arr = app.getBS_VehicleType();

		// A null or empty cache triggers a fetch. adapter stays null until onPostExecute builds
		// it, which is why the back and summary paths test it for null.
		if (arr == null || arr.size() == 0) {

			new TaskProcess().execute(LOAD_VEHICLE);

		}
		else {
			initDataForListView(arr);

			// Preselects the reservation's current vehicle type. An index of -1 means that type is
			// not in the list, so the list is not scrolled.
			adapter.setSelectedDefaultBy(app.getReservation_BN().getVehicleType().getVehicle_type());

			if (adapter.getSelectedIndex() != -1) {
				lvVehicleType.setSelection(adapter.getSelectedIndex());
			}
			lvVehicleType.requestFocus();
		}

	}

	private void initDataForListView(ArrayList<BS_VehicleType> arr) {

		adapter = new BN_Adapter_Vehicle_Type(this, R.layout.bn_4_vehicle_type_item, arr);
		// The passenger count is passed as text, for example 4 becomes "4". Android's Filter
		// applies this asynchronously, and the adapter decides which rows it keeps.
		adapter.getFilter().filter(MaxPassengers + "");
		lvVehicleType.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		if (v == btnBack_) {
			onBackPressed();
		}
		if (v == btnNext_) {
			onBackPressed();
		}
		else if (v == btnSummary_) {
			if (adapter != null) {
				adapter.clearMemory();
				adapter.clear();
			}
			setResult(1);
			finish();
		}
		else if (v == btnCancel_Order_) {
			// The cancel-order dialog receives the book type read from MyApp in Load_Data.
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}

	/**
	 * Reads the vehicle type from the hint of the btnChoose inside v. Integer.valueOf throws
	 * NumberFormatException if that hint is not numeric. This only marks the item as selected; it
	 * neither saves it nor finishes.
	 */
	public void onClickItemSelection(View v) {
		Button btnChoose = (Button) v.findViewById(R.id.btnChoose);
		int vehicle_type = Integer.valueOf(btnChoose.getHint().toString());

		adapter.setItemSelected(vehicle_type);
	}

	/**
	 * Uses the same hint lookup, then stores the adapter's selected item on the reservation before
	 * finishing with RESULT_OK.
	 */
	public void onClickChooseItem(View v) {
		Button btnChoose = (Button) v.findViewById(R.id.btnChoose);
		int vehicle_type = Integer.valueOf(btnChoose.getHint().toString());

		adapter.setItemSelected(vehicle_type);

		MyApp app = (MyApp) getApplicationContext();
		app.getReservation_BN().setVehicleType(adapter.getItemSelected());

		setResult(RESULT_OK);
		finish();
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar	ProgressBar;

		@Override
		protected void onPreExecute() {
			// The progress bar is still created and shown after cancel(true), so onCancelled
			// always has a bar to dismiss.
			if (!NOTE.isNetworkAvailable(BN_4_Vehicle_Type.this)) {
				cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_4_Vehicle_Type.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {

			MyApp app = (MyApp) getApplicationContext();

			String sUIUD = app.getsUIUD();
			String sUserID = app.getsUserID();
			String sURL = app.getURL(BN_4_Vehicle_Type.this);

			String sCustomerID = app.getLoginP().getCustomerID() + "";
			HashMap<String, String> parameter = new HashMap<String, String>();

			String Method = "";

			if (CASE[0] == LOAD_PROFILE) {

				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);

				Method = "getCustomerProfileOnPhone";
			}
			else if (CASE[0] == LOAD_VEHICLE) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "VEHICLETYPE");

				Method = "getDataListFor";
			}

			return CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}

			String[] Array = result.split("\ufffd");
			// A missing separator or an empty reply falls through silently. The bar is already
			// dismissed and the list stays unbuilt.
			if (Array.length > 1 && !Array[1].equals("")) {
				if (Array[0].equals(LOAD_PROFILE + "")) {

					MyApp app = (MyApp) getApplicationContext();

					Profile prof = Parse.Profile(Array[1]);
					app.setProfile(prof);

					// After storing the parsed profile, the task chains a vehicle-type load as a
					// new task.
					new TaskProcess().execute(LOAD_VEHICLE);

				}
				else if (Array[0].equals(LOAD_VEHICLE + "")) {

					ArrayList<BS_VehicleType> arr = Parse.VehicleType(Array[1]);

					// An empty parsed list leaves the cache untouched and adapter null.
					if (arr.size() > 0) {
						MyApp app = (MyApp) getApplicationContext();

						app.setBS_VehicleType(arr);
						initDataForListView(arr);
						adapter.setSelectedDefaultBy(app.getReservation_BN().getVehicleType().getVehicle_type());
					}

				}
			}

		}
	}

}
