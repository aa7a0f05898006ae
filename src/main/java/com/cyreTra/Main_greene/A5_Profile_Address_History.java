/*
 * Lists the address history held in the MyApp profile and lets the user add, edit or delete
 * entries. Each onStart rebinds the views and loads the profile's history into arrAddress, which
 * the row adapter shows. Row callbacks read the row index from the clicked view's tag. Add and
 * edit open A5_Profile_Address_Add_Edit for a result, and a RESULT_OK reply reloads the list from
 * the profile. Delete runs TaskProcess against the web service; on success a second TaskProcess
 * fetches the profile again, stores it in MyApp and redraws the list.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Address_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Address_History extends A0_Activity_Setting implements View.OnClickListener
{
	// UI
	private TextView tvTitle;
	private Button btnBack;
	private Button btnAddNew;
	private ListView lsvAddressHistory;
	private Adapter_Profile_Address_History adapter;
	/**
	 * True while one row shows its delete button; the next tap on a row's checkbox or body only
	 * clears that state.
	 */
	private boolean isDelete = false;

	// Data
	private int LOAD_PROFILE = 0;
	/**
	 * EDIT_ADDRESS and ADD_ADDRESS are request codes for the add/edit screen; LOAD_PROFILE and
	 * DELETE_ADDRESS pick the web call in TaskProcess and come back as the prefix of its result.
	 */
	private int EDIT_ADDRESS = 1;
	private int ADD_ADDRESS = 2;
	private int DELETE_ADDRESS = 3;
	/**
	 * Row index of the pending delete, set by onClickDeleteItem and read by TaskProcess on its
	 * worker thread.
	 */
	private int Position;
	/**
	 * Stops a second add/edit screen from starting until onActivityResult clears it.
	 */
	private boolean isBusy = false;
	private ArrayList<AddressHistory> arrAddress = new ArrayList<AddressHistory>();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
  	  requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.a5_profile_address_history);
		  this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
  }

	/**
	 * Runs on every return to the screen, so the views and the list are bound again each time,
	 * including when the add/edit screen closes.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		getComponent();
	LoadData();
	}

	/**
	 * If the profile has no history, arrAddress keeps its previous rows and they are shown again.
	 */
	private void LoadData()
	{
		// Initialization Data
		MyApp store = (MyApp)getApplicationContext();
		if(store.getProfile().getArrAddressHistory() != null)
		{
			arrAddress = store.getProfile().cloneList(store.getProfile().getArrAddressHistory());
			for (int i = 0; i < arrAddress.size(); i++)
			{
				if(arrAddress.get(i).getHistKey() == null || arrAddress.get(i).getHistKey().equals(""))
				{
					// Entries without a history key are hidden only when labelled Home Address or
					// Work Address; other keyless entries stay.
					if(arrAddress.get(i).getLandMark().equals("Home Address") || arrAddress.get(i).getLandMark().equals("Work Address"))
					{
						arrAddress.remove(i);
						// Stepping back keeps the element that shifted into slot i from being
						// skipped: with [Home (no key), B], i=0 removes Home, i becomes -1, then
						// the loop checks B at index 0.
						i--;
					}
				}
			}
		}
		// Show list Address
		initListData();
	}

	private void getComponent()
	{
		// Initialization Buttons
		Button btn_bottom_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button)findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);

		// Setting Title
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Address History");
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnAddNew = (Button) findViewById(R.id.btn_bottom_3);
		btnAddNew.setText("Add New");
		btnAddNew.setBackgroundResource(R.drawable.button_blue_light);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		btnAddNew.setLayoutParams(param);
		btnBack.setOnClickListener(this);
		btnAddNew.setOnClickListener(this);

		// Initialization ListView Address
		lsvAddressHistory = (ListView) findViewById(R.id.lsvAddressHistory);
		lsvAddressHistory.setTextFilterEnabled(false);
		lsvAddressHistory.setItemsCanFocus(false);

		// Set Font
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnAddNew);
	}

	/**
	 * A new adapter is built on every load so the list is bound to the current arrAddress object.
	 */
	private void initListData()
	{
		adapter = new Adapter_Profile_Address_History(this, R.layout.a5_profile_address_history_item, arrAddress);
		lsvAddressHistory.setAdapter(adapter);
	}

	/**
	 * Back finishes the screen; Add New opens the add/edit screen only when the network is up and
	 * no add/edit screen is pending.
	 */
	public void onClick(View v)
	{
		if (v == btnBack)
			OnFinishActivity();

		if (NOTE.isNetworkAvailable(this))
		{
			if (v == btnAddNew)
			{
				if(!isBusy)
				{
					isBusy = true;
					Intent intent = new Intent();
					intent.setClass(v.getContext(), A5_Profile_Address_Add_Edit.class);
					startActivityForResult(intent, ADD_ADDRESS);
				}
			}
		}

	}

	private void OnFinishActivity()
	{
		lsvAddressHistory.setAdapter(null);
		finish();
	}

	/**
	 * The first tap on a row's checkbox reveals that row's delete button, and the next tap
	 * anywhere clears the selection; the tag holds the row index as text.
	 */
	public void onClickShowDelete(View v)
	{
		if (NOTE.isNetworkAvailable(this))
		{
			if (!isDelete)
			{
				int Pos = Integer.valueOf(((CheckBox) v).getTag().toString());
				adapter.showButtonDelete(Pos);
				isDelete = true;
			}
			else
			{
				adapter.clearItemSelected();
				isDelete = false;
			}
		}
	}

	/**
	 * Opens the add/edit screen in edit mode with the row's address, an edit flag and its index;
	 * while a delete button is showing, the tap only hides it.
	 */
	public void onClickEditItem(View v)
	{
		if (NOTE.isNetworkAvailable(this))
		{
			if (!isDelete)
			{
				if(!isBusy)
				{
					isBusy = true;
					int Pos = Integer.valueOf(((LinearLayout) v).getTag().toString());
					Intent intent = new Intent();
					intent.putExtra("Address", (Parcelable) arrAddress.get(Pos));
					intent.putExtra("isEdit", true);
					intent.putExtra("Position", Pos);
					intent.setClass(v.getContext(), A5_Profile_Address_Add_Edit.class);
					startActivityForResult(intent, EDIT_ADDRESS);
				}
			}
			else
			{
				adapter.clearItemSelected();
				isDelete = false;
			}
		}
	}

	/**
	 * The index goes through Position because execute receives only the case code.
	 */
	public void onClickDeleteItem(View v)
	{
		if (NOTE.isNetworkAvailable(this))
		{
			int Pos = Integer.valueOf(((Button)v).getTag().toString());
			Position = Pos;
			isDelete = false;
			new TaskProcess().execute(DELETE_ADDRESS);
		}
	}

	/**
	 * Any reply frees isBusy. RESULT_OK reloads the list from the profile; a result of 1 is passed
	 * on to the caller and this screen closes as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;

		if(resultCode == RESULT_OK)
			LoadData();
		else if(resultCode == 1)
		{
			setResult(1);
			finish();
		}
	}

  //================================ASYNC TASK===========================================================================

	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		private MyProcessBar ProgressBar;

		/**
		 * With no network the task is cancelled, so onCancelled, which dismisses the dialog, runs
		 * instead of onPostExecute.
		 */
		@Override
		protected void onPreExecute()
		{
			if (!NOTE.isNetworkAvailable(A5_Profile_Address_History.this))
				cancel(true);

			ProgressBar = new MyProcessBar(A5_Profile_Address_History.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		/**
		 * Builds the parameter map for the chosen case and calls the web service synchronously on
		 * the worker thread.
		 */
		@Override
		protected String doInBackground(Integer... CASE)
		{
			String sUIUD, sURL, sTripID, sUserID, sCustomerID;
			HashMap<String, String> parameter;
			MyApp store = (MyApp)getApplicationContext();
			sUIUD = store.getsUIUD();
			sUserID = store.getsUserID();
			sCustomerID = store.getsCustomerID();
			// Read for both cases, so arrAddress.get(Position) also runs when only the profile is
			// loaded.
			sTripID = arrAddress.get(Position).getHistKey();
			sURL = store.getURL(A5_Profile_Address_History.this);
			parameter = new HashMap<String, String>();
			String Method = "";

			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);

			if (CASE[0] == LOAD_PROFILE)
			{
				parameter.put("sCustomerID", sCustomerID);
				Method = "getCustomerProfileOnPhone";
			}
			else if (CASE[0] == DELETE_ADDRESS)
			{
				parameter.put("sTripID", sTripID);
				parameter.put("sSequence", "0");
				parameter.put("sRequestType", "PUDOHISTDELETE");
				parameter.put("sData", "");
				Method = "processPUDOAddresses";
			}

			// The case code, the U+FFFD separator, then the reply: for a delete the result starts
			// with 3, so onPostExecute knows which request it answers.
			return CASE[0] + "\uFFFD" + Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result)
		{
			ProgressBar.dismiss();
			try
			{
				String[] stringArray = result.split("\uFFFD");

				// An empty or missing reply does nothing; parse errors and other exceptions are
				// only logged.
				if(stringArray.length > 1 && !stringArray[1].equals(""))
				{
					if(stringArray[0].equals(LOAD_PROFILE + ""))
					{
						MyApp store = (MyApp)getApplicationContext();
						Profile profile = Parse.Profile(stringArray[1]);
						store.setProfile(profile);
						LoadData();
					}
					else if(stringArray[0].equals(DELETE_ADDRESS + ""))
					{
						// Phan tich xem loi hay khong
						ResultObject res = pull_parse.parserProfilePaymentMessage(stringArray[1]);
						// Result ID 0 means success; the profile is then fetched again so the list
						// reflects the deletion.
						if(res.getResultID() == 0)
						{
							new TaskProcess().execute(LOAD_PROFILE);
							NOTE.creatMsgBox(A5_Profile_Address_History.this, "", "Deleted Successfully!", "OK");
						}
						else
							NOTE.creatMsgBox(A5_Profile_Address_History.this, "Error", res.getResultDes(), "OK");
					}
				}
			}
			catch (Exception e)
			{
				MyLog.e("error :", e.toString());
			}
		}
	}


}
