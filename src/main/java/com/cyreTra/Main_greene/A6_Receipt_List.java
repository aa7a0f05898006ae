/*
 * Lists the customer's receipts fetched from the web service and opens a single receipt when a row
 * is tapped. Search criteria live in a shared Receipt_VR object on MyApp: onCreate makes sure one
 * exists, and TaskProcess reads its dates, passenger name and group name to build the
 * processGetReceipt request. Search By Date opens A6_Receipt_Search, and a RESULT_OK from it
 * triggers a fresh fetch with whatever criteria Receipt_VR then holds. The parsed response
 * replaces arrReceipt and a new adapter, and row taps index that same list. Back always returns to
 * A3_menu rather than the previous screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Receipt_List;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class A6_Receipt_List extends A0_Activity_Setting implements View.OnClickListener 
{
	
	private Button btnBack;
	private Button btnSearch;
	private TextView tvTitle;
	private Adapter_Receipt_List adapter;
	private ArrayList<Receipt> arrReceipt;
	private ListView lvReceipt;
	private int SEARCH_RECEIPT = 0;
	private int VIEW_RECEIPT = 1;
	private boolean isBusy=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_list);
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		MyApp store = (MyApp)getApplicationContext();
		// The background task dereferences Receipt_VR for every request, so it is created here
		// before the first load.
		if(store.getReceipt_VR()==null ) store.setReceipt_VR(new Receipt_VR());
		getComponent();
		LoadData();
	}

	
	/**
	 * Clears activities above A3_menu and reopens it with its opening animation turned off, then
	 * finishes this screen.
	 */
	public void onBackPressed() 
	{
	    Intent intent = new Intent(); 
	    intent.setClass(this, A3_menu.class);
	    intent.putExtra("openAnimation", false);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent); 
	    finish(); 
	}
	
	/**
	 * Each call starts a new fetch; the task takes no case argument.
	 */
	private void LoadData() 
	{
		(new TaskProcess()).execute();
	}

	private void getComponent() 
	{
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Receipts");
		
		Button btn_bottom_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button)findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);
		
		btnBack = (Button)findViewById(R.id.btn_bottom_1);
		btnSearch = (Button)findViewById(R.id.btn_bottom_3);
		btnSearch.setBackgroundResource(R.drawable.btn_blue);
		btnSearch.setText(" Search By Date ");
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnSearch.setLayoutParams(param);
		
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		lvReceipt = (ListView)findViewById(R.id.lvReceipt);
		lvReceipt.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,long id) 
			{
				if(NOTE.isNetworkAvailable(A6_Receipt_List.this)) 
				{
					Intent intent = new Intent();
					// The row position indexes arrReceipt, which onPostExecute replaces together
					// with the adapter, so rows and list stay in step.
					intent.putExtra("TripID", arrReceipt.get(pos).getTripID());
					intent.setClass(A6_Receipt_List.this,A6_Receipt_View.class);
					startActivityForResult(intent, VIEW_RECEIPT);
				}
			}
		});
		NOTE.setTextFont(this, Color.BLACK,btnBack,btnSearch);
	}

	public void onClick(View v) 
	{
		if(v == btnBack) onBackPressed();
		else if(NOTE.isNetworkAvailable(this)) 
		{		
			// isBusy stops a second search screen from opening until a result comes back.
			if(v==btnSearch && isBusy==false) 
			{
				isBusy=true;
				Intent intent = new Intent();
				intent.setClass(this, A6_Receipt_Search.class);
				startActivityForResult(intent, SEARCH_RECEIPT);
			}
		}
	}
	
	/**
	 * isBusy is released for any result; only a successful search result reloads, while a return
	 * from the receipt view changes nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		isBusy=false;
		if(resultCode==RESULT_OK ) 
		{
			if(requestCode==SEARCH_RECEIPT) LoadData();
		}
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> 
	{
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() 
		{
			if (NOTE.isNetworkAvailable(A6_Receipt_List.this) == false) 
				cancel(true);
			ProgressBar = new MyProcessBar(A6_Receipt_List.this,android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp store = (MyApp)getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sCustomerID = store.getsCustomerID();
			String sURL = store.getURL(A6_Receipt_List.this);
			
			String dateFrom="";
			// A missing start date is sent as an empty string, and a missing end date becomes the
			// current time. Both use "yyyy/MM/dd HH:mm".
			if(store.getReceipt_VR().getDateFrom()!=null ) dateFrom = NOTE.convertDateToString(store.getReceipt_VR().getDateFrom(), "yyyy/MM/dd HH:mm");
			String dateTo="";
			if(store.getReceipt_VR().getDateTo()!=null ) dateTo = NOTE.convertDateToString(store.getReceipt_VR().getDateTo(), "yyyy/MM/dd HH:mm");
			else dateTo = NOTE.convertDateToString(new Date(), "yyyy/MM/dd HH:mm");
			
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "processGetReceipt";

			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);
			parameter.put("customerID", sCustomerID);
			// The processType and tripID values are fixed for this list request.
			parameter.put("processType", "0");
			parameter.put("dateFrom", dateFrom);
			parameter.put("dateTo", dateTo);
			// Passenger and group names are sent exactly as Receipt_VR holds them.
			parameter.put("passengerName", store.getReceipt_VR().getPassengerName());
			parameter.put("groupName", store.getReceipt_VR().getGroupName());
			parameter.put("tripID", "");

			return Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String jsonText) 
		{
			ProgressBar.dismiss();
			try 
			{
				// If parsing or binding throws, the error is logged and the previous list and
				// adapter stay in place.
				arrReceipt = pull_parse.parseReceiptList(jsonText);
				adapter = new Adapter_Receipt_List(A6_Receipt_List.this,R.layout.a6_receipt_list_item,arrReceipt);
				lvReceipt.setAdapter(adapter);
			} 
			catch (Exception e) 
			{
				MyLog.e("error :", e.toString());
			}
		}
	}
}
