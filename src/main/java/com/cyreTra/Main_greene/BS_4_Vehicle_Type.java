/*
 * Lists vehicle types for the current reservation and stores the one the user picks. Load_Data
 * takes the types cached in MyApp or, when the cache is empty, fetches them through TaskProcess,
 * which caches the parsed list. Either way the list is cut down to the promotion's vehicle types
 * by getVehicleTypeList and filtered by passenger count in the adapter. Rows call
 * onClickItemSelection to highlight an entry and onClickChooseItem to confirm it. Confirming
 * writes the choice into the reservation held by MyApp and returns RESULT_OK.
 */
package com.cyreTra.Main_greene;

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

import com.cyreTra.Adapter.Adapter_Vehicle_Type;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_4_Vehicle_Type extends A0_Activity_Setting implements OnClickListener 
{
	private ListView lvVehicleType;
	
	/**
	 * LOAD_PROFILE and LOAD_VEHICLE are request codes passed to TaskProcess, which echoes them
	 * back as the prefix of its result string.
	 */
	private int 
			LOAD_PROFILE = 0,
			LOAD_VEHICLE = 1,
			
			BookType, MaxPassengers;
	
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private TextView tvTitle;
	private Adapter_Vehicle_Type adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_4_vehicle_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getCompoment();
		Load_Data();
	}
	
	@Override
	public void onBackPressed() 
	{
		// the adapter only exists once the vehicle list has been loaded
		if(adapter != null)
		{
			// Releases the adapter's resources and empties it before finish; both the Back and
			// Summary buttons go through here.
			adapter.clearMemory();
			adapter.clear();
		}
		finish();
	}
	
	private void getCompoment() 
	{
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Vehicle Type Selection");
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		// Next starts disabled; in this screen the choice is confirmed from a list row instead.
		btnNext_.setEnabled(false);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		lvVehicleType = (ListView)findViewById(R.id.lvVehicleType);
		// The list's own item click does nothing, so selection depends on the row handlers further
		// down.
		lvVehicleType.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int pos, long id) 
			{
			}
		});
	}
	
	private void Load_Data() 
	{
		MyApp store = (MyApp)getApplicationContext();
		// BookType is needed later by the cancel-order dialog, and MaxPassengers becomes the
		// adapter's filter text.
		BookType = store.getBookType();
		MaxPassengers = store.getReservation_BS().getPassenger_Count();
		ArrayList<BS_VehicleType> arrVehicleType = store.getBS_VehicleType();
		// A null or empty cache triggers a network fetch, and the list is built later in
		// onPostExecute instead.
		if(arrVehicleType == null || arrVehicleType.size() == 0)
		{
			new TaskProcess().execute(LOAD_VEHICLE);
		}
		else
		{
			// Cached types pass through the promotion filter before display, and the reservation's
			// current type is preselected and scrolled into view.
			arrVehicleType = getVehicleTypeList(arrVehicleType);
			initDataForListView(arrVehicleType);
			adapter.setSelectedDefaultBy(store.getReservation_BS().getVehicleType().getVehicle_type());
			if(adapter.getSelectedIndex() !=-1 )
				lvVehicleType.setSelection(adapter.getSelectedIndex());
			lvVehicleType.requestFocus();
		} 
	}
	private void initDataForListView(ArrayList<BS_VehicleType> arrVehicleType) 
	{
		adapter = new Adapter_Vehicle_Type(this,R.layout.bs_4_vehicle_type_item, arrVehicleType);
		// The adapter filter receives the passenger count as a string, for example "4" when the
		// reservation has four passengers.
		adapter.getFilter().filter(MaxPassengers+"");
		lvVehicleType.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == btnBack_)
		{
			onBackPressed();
		}
		else if(v == btnNext_)
		{
			onBackPressed();
		}
		else if(v == btnSummary_)
		{
			// Result code 1 tells the caller that Summary was pressed, and onBackPressed then
			// clears the adapter and closes.
			setResult(1);
			onBackPressed();
		}
		else if(v == btnCancel_Order_)
		{
			NOTE.DialogCancelOrder(this, BookType);
		}
	}
	
	public void onClickItemSelection(View v) 
	{
		Button choose = (Button)v.findViewById(R.id.btnChoose);
		// Each row's choose button carries its vehicle type number in its hint text; a hint that
		// is not an integer makes Integer.valueOf throw NumberFormatException.
		int vehicle_type = Integer.valueOf(choose.getHint().toString());
		adapter.setItemSelected(vehicle_type);
	}

	public void onClickChooseItem(View v) 
	{
		Button choose = (Button)v.findViewById(R.id.btnChoose);
		int vehicle_type = Integer.valueOf(choose.getHint().toString());
		adapter.setItemSelected(vehicle_type);
		MyApp store = (MyApp)getApplicationContext();
		// Confirming stores the adapter's selected item on the shared reservation before the
		// screen returns RESULT_OK.
		store.getReservation_BS().setVehicleType(adapter.getItemSelected());
		setResult(RESULT_OK);
		finish();
		
	}
	
private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() 
		{
			// Without a network the task is cancelled, but the progress dialog is still created
			// below, so onCancelled has a dialog to dismiss.
			if (!NOTE.isNetworkAvailable(BS_4_Vehicle_Type.this))
			{
				cancel(true);
			}
			
			ProgressBar = new MyProcessBar(BS_4_Vehicle_Type.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);			
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled()
		{
			// Dismisses the dialog from onPreExecute and logs the cancellation; no result is
			// delivered on this path.
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... CASE) 
		{
			MyApp store = (MyApp)getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_4_Vehicle_Type.this);
			
			// The customer ID is sent only with the profile request; the vehicle request uses the
			// UIUD, user ID and request type.
			String sCustomerID = store.getLoginP().getCustomerID()+"";
			
			HashMap<String, String> parameter = new HashMap<String, String>();
			
			String Method = "";
			if(CASE[0] == LOAD_PROFILE)
			{
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
				
			}
			else if(CASE[0] == LOAD_VEHICLE)
			{
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "VEHICLETYPE");
				Method = "getDataListFor";
			}
			
			
				// The request code is joined to the raw service response with U+FFFD so
				// onPostExecute can tell which request answered, for example "1" + U+FFFD +
				// response for a vehicle load.
				return (CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter));
			
		}

		@Override
		protected void onPostExecute(String result) {

			if (ProgressBar.isShowing()) 
			{
				ProgressBar.dismiss();
			}
			
			// An empty response leaves only the request code after split (for example "1" + U+FFFD
			// splits to ["1"]), so the length check skips it and the list stays unfilled.
			String []stringArray = result.split("\ufffd");
			
			if(stringArray.length>1 && !stringArray[1].equals(""))
			{
				if(stringArray[0].equals(LOAD_PROFILE+""))
				{
					MyApp store = (MyApp)getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);
					store.setProfile(profile);
					// A loaded profile chains straight into the vehicle request, so one profile
					// call leads to two round trips.
					new TaskProcess().execute(LOAD_VEHICLE);
				}
				else if(stringArray[0].equals(LOAD_VEHICLE+""))
				{
					ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(stringArray[1]);
					// Only a non-empty parsed list is cached and shown; unlike the cached path in
					// Load_Data, this path does not scroll to the preselected row.
					if(arrVehicleType.size() >0) 
					{
						MyApp store = (MyApp)getApplicationContext();
						store.setBS_VehicleType(arrVehicleType);
						arrVehicleType = getVehicleTypeList(arrVehicleType);
						initDataForListView(arrVehicleType);
						adapter.setSelectedDefaultBy(store.getReservation_BS().getVehicleType().getVehicle_type());
					}
				}
			}
		}
		
	}


	/**
	 * Keeps each input entry whose vehicle type appears in the promotion's list, in input order,
	 * and the break adds each entry at most once. Example: input types [1,2,3] with promotion
	 * types [3,1] gives [1,3].
	 */
	private ArrayList<BS_VehicleType> getVehicleTypeList(ArrayList<BS_VehicleType> arrInput) 
	{
		ArrayList<BS_VehicleType> arrResult = new ArrayList<BS_VehicleType>(); 
		MyApp store = (MyApp)getApplicationContext();
		ArrayList<VehicleTypeList> arrTemp = store.getReservation_BS().getPromotion().getVehicleTypeList();
		if(arrTemp.size()>0) 
		{
			for(int i = 0; i< arrInput.size(); i++) 
			{
				for(int j=0; j< arrTemp.size(); j++) 
				{
					if(arrInput.get(i).getVehicle_type() == arrTemp.get(j).getVehicleType()) 
					{
						arrResult.add(arrInput.get(i));
						break;
					}
				}
			}
			return arrResult;
		}
		// With an empty promotion list no filtering applies and the same input list is returned.
		return arrInput;
	}
}
