/*
 * Shows the customer's saved payment methods in a list and lets the user add, edit or delete them.
 * On creation a background TaskProcess fetches the profile from the web service and stores it in
 * the shared MyApp object, and LoadData then binds the profile's payment list to the ListView. Add
 * and edit open A5_Profile_Payment_Add_Edit for a result, and on return the list is rebound from
 * the stored profile without a new request. Delete first reveals a row's delete button, then runs
 * TaskProcess for that row, which reloads the profile from the server on success. The isBusy flag
 * blocks a second child screen until onActivityResult clears it.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Payment_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Payment_History extends A0_Activity_Setting implements View.OnClickListener
{
	private ListView lsvPaymentHistory;
	private ArrayList<PaymentHistory> arrPayment = new ArrayList<PaymentHistory>();
	private Button btnBack;
	private Button btnAddNew;
	private TextView tvTitle;
	private Adapter_Profile_Payment_History adapter;
	/**
	 * True while one row's delete button is showing; the next tap on a row's checkbox or body
	 * hides it instead of acting.
	 */
	private boolean isDelete=false;
	/**
	 * Row index chosen for deletion, read by the background task; -1 until a delete button is
	 * pressed.
	 */
	private int Position =-1;
	/**
	 * These four values are both the request codes for child screens and the case passed to
	 * TaskProcess.
	 */
	private int LOAD_PROFILE = 0;
	private int DELETE_PAYMENT = 1;
	private int EDIT_PAYMENT = 2;
	private int ADD_PAYMENT = 3;
	/**
	 * Set before a child screen is launched and cleared in onActivityResult, so repeated taps
	 * cannot open the editor twice.
	 */
	private boolean isBusy =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_payment_history);
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getComponent();
		(new TaskProcess()).execute(LOAD_PROFILE);	
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	/**
	 * Rebuilds the adapter from the profile held in MyApp, so it must run after the profile has
	 * been stored there.
	 */
	private void LoadData() 
	{
		MyApp store = (MyApp)getApplicationContext();
		Profile item = store.getProfile();
		// When the stored profile has no payment list, the previous list (empty at first) is kept,
		// so the adapter never receives null.
		if(item.getArrPaymentHistory() !=null) arrPayment = item.getArrPaymentHistory();
		adapter = new Adapter_Profile_Payment_History(this, R.layout.a5_profile_payment_history_item, arrPayment);
		lsvPaymentHistory.setAdapter(adapter);
	}
	
	/**
	 * Bottom slot 1 becomes Back and slot 3 becomes Add New; slot 2 keeps its space while slot 4
	 * is removed from the layout.
	 */
	private void getComponent() 
	{
		Button btn_bottom_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button)findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);
		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Payment History");
		
		btnBack = (Button)findViewById(R.id.btn_bottom_1);

		btnAddNew = (Button)findViewById(R.id.btn_bottom_3);
		btnAddNew.setText("Add New");
		btnAddNew.setBackgroundResource(R.drawable.button_blue_light);
		// A weight of 0 makes the Add New button only as wide as its text instead of stretching.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		btnAddNew.setLayoutParams(param);
		
		btnBack.setOnClickListener(this);
		btnAddNew.setOnClickListener(this);
		
		lsvPaymentHistory = (ListView)findViewById(R.id.lsvPaymentHistory);
		lsvPaymentHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) 
			{
			}
		});
		NOTE.setTextFont(this, Color.BLACK,btnBack,btnAddNew);
 	}
	
	/**
	 * Both add and edit results arrive here alike, regardless of request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		// RESULT_OK rebinds from the already-stored profile; a result of 1 is passed up to this
		// screen's caller and this screen closes too.
		if(resultCode == RESULT_OK ) LoadData();
		else if(resultCode == 1 ) 
		{
			setResult(1);
			finish();
		}
	}

	public void onClick(View v) 
	{
		// Back does not return early, so the network branch below is still evaluated for it.
		if(v == btnBack) 
		{
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		if(NOTE.isNetworkAvailable(this)) 
		{
			if(v == btnAddNew && isBusy==false ) 
			{
				isBusy=true;
				Intent intent = new Intent();
				intent.setClass(v.getContext(), A5_Profile_Payment_Add_Edit.class);
				startActivityForResult(intent,ADD_PAYMENT);
			}
		}
	}
	
	/**
	 * Takes the row checkbox whose tag holds the row index as text, for example "2" shows the
	 * delete button of row 2.
	 */
	public void onClickShowDelete(View v) 
	{
		if(NOTE.isNetworkAvailable(this)) 
		{
			if(isDelete==false) 
			{
				int Pos=Integer.valueOf(((CheckBox)v).getTag().toString());
				adapter.showButtonDelete(Pos);
				isDelete=true;
			}
			else 
			{
				adapter.clearItemSelected();
				isDelete=false;
			}	
		}
	}
	
	/**
	 * Takes the row layout whose tag holds the row index; that index selects the same entry in the
	 * stored profile's payment list.
	 */
	public void onClickEditItem(View v) 
	{
		if(NOTE.isNetworkAvailable(this)) 
		{
			// While a delete button is showing, tapping a row only cancels delete mode.
			if(isDelete==false) 
			{
				if(isBusy==false) 
				{
					isBusy=true;
					MyApp store = (MyApp)getApplicationContext();
					int Pos=Integer.valueOf(((LinearLayout)v).getTag().toString());
					
					//check pay method restriction
					if(NOTE.checkPaymethodRestriction(this, store.getProfile().getArrPaymentHistory().get(Pos).getPayMethod())==false) 
					{
						// The restriction check refused this pay method, so the busy flag is
						// released to allow another tap.
						isBusy=false;
						return ;
					}
	
					Intent intent = new Intent();
					intent.putExtra("isEdit", true);
					intent.putExtra("Position", Pos);
					intent.setClass(v.getContext(), A5_Profile_Payment_Add_Edit.class);
					startActivityForResult(intent,EDIT_PAYMENT);
				}
			}
			else 
			{
				adapter.clearItemSelected();
				isDelete=false;
			}	
		}
	}
	
	/**
	 * Takes the delete button whose tag holds the row index, records it in Position and leaves
	 * delete mode before the request runs.
	 */
	public void onClickDeleteItem(View v) 
	{
		if(NOTE.isNetworkAvailable(this)) 
		{

			int Pos=Integer.valueOf(((Button)v).getTag().toString());
			Position = Pos;
			isDelete=false;
			(new TaskProcess()).execute(DELETE_PAYMENT);
		}
	}


	/**
	 * Runs one web-service call per execution; the Integer argument picks the call and is echoed
	 * back with the response.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> 
	{
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() 
		{
			// The progress bar is still created after cancelling, so onCancelled always has one to
			// dismiss.
			if (!NOTE.isNetworkAvailable(A5_Profile_Payment_History.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A5_Profile_Payment_History.this,android.R.style.Theme_Translucent_NoTitleBar);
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

		@Override
		protected void onProgressUpdate(String... d) 
		{
		}

		@Override
		protected String doInBackground(Integer... CASE) 
		{
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sCustomerID = store.getsCustomerID();
			String sURL = store.getURL(A5_Profile_Payment_History.this);
			
			HashMap<String, String> parameter = new HashMap<String, String>();

			String Method = "";
			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);

			// Only LOAD_PROFILE and DELETE_PAYMENT set a method name here.
			if (CASE[0] == LOAD_PROFILE) 
			{	
				
				parameter.put("sCustomerID", sCustomerID);
				Method = "getCustomerProfileOnPhone";
			} 
			else if(CASE[0] == DELETE_PAYMENT) 
			{
				// Position indexes the stored profile's list, so the row indices shown must still
				// match that list when the task runs.
				String sID = store.getProfile().getArrPaymentHistory().get(Position).getAcctHistKey();
				parameter.put("sID", sID);
				parameter.put("sRequestType", "CUSTACCTHISTDELETE");
				parameter.put("sData", "");
				Method="processCustomerData";
			}

			// request case and response, joined by a separator character
			return CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			ProgressBar.dismiss();
			try 
			{
				// For example "1" plus the separator plus the response text yields the case "1"
				// and the response body.
				String[] stringArray = result.split("\ufffd");
				// An empty response leaves a single element, since split drops trailing empty
				// strings, so nothing is updated.
				if(stringArray.length>1) 
				{
					if(stringArray[1].equals("")) return ;

					if (stringArray[0].equals(String.valueOf(LOAD_PROFILE)))
					{
						MyApp store = (MyApp) getApplicationContext();
						Profile profile = Parse.Profile(stringArray[1]);
						store.setProfile(profile);
						LoadData();
					} 
					else if(stringArray[0].equals(String.valueOf(DELETE_PAYMENT))) 
					{
						ResultObject res = pull_parse.parserProfilePaymentMessage(stringArray[1]);
						// A result ID of 0 counts as success; any other ID shows the server's
						// description as an error.
						if(res.getResultID()==0) 
						{
							(new TaskProcess()).execute(LOAD_PROFILE);
							NOTE.creatMsgBox(A5_Profile_Payment_History.this, "", "Deleted Successfully!", "OK");
						}
						else //Error Code
						{
							NOTE.creatMsgBox(A5_Profile_Payment_History.this, "Error", res.getResultDes(), "OK");
						}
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
