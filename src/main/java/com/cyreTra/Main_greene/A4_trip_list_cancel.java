/*
 * Cancels one trip. The screen shows the trip ID from the "sTripID" extra and, on Submit, sends an
 * updateReservationStatus request with status 8 and the typed note on a background task. The task
 * prefixes its reply with the request code and a U+FFFD separator so onPostExecute can route it.
 * If the parsed result has a non-empty description, it is shown as a toast and the screen closes
 * as canceled. If the description is empty, the selected trip's calendar event is removed and
 * RESULT_OK is returned.
 */
package com.cyreTra.Main_greene;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class A4_trip_list_cancel extends A0_Activity_Setting implements View.OnClickListener
{
	private	Button		btnCancel, btnSubmit;
	private	EditText	etNote;
	
	/**
	 * Set when a submit task starts; cleared in onCancelled and onPostExecute, so only one request
	 * runs at a time.
	 */
	private	boolean		isBusy;
	
	private	TextView	tvCancelTripID;
	private	String		sTripID;
	
	private	int			SUBMIT	= 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations	=	R.anim.bottom_to_center;
		
		setContentView(R.layout.a4_trip_list_cancel);
		getComponent();
		
		// getComponent must run first, because it assigns tvCancelTripID.
		sTripID	=	getIntent().getStringExtra("sTripID");
		tvCancelTripID.setText("Cancel Trip # " + sTripID);
	}
	private	void getComponent()
	{
		tvCancelTripID	=	(TextView)findViewById(R.id.tvCancelTripID);
		
		btnCancel		=	(Button)	findViewById(R.id.btn_top_1);
		btnSubmit		=	(Button)	findViewById(R.id.btn_top_2);
		etNote			=	(EditText)	findViewById(R.id.etNote);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		if (NOTE.isGreene(this) || NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this))
			NOTE.setTextColorForListControl(Color.BLACK, tvCancelTripID);
	}
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
	public void onClick(View v)
	{
		// The method falls through after going back, but a Cancel tap never matches btnSubmit.
		if(v	==	btnCancel)	onBackPressed();
		
		if(NOTE.isNetworkAvailable(this))
		{
			if(v	==	btnSubmit)
			{
				if(!isBusy)
				{
					isBusy = true;
					new TaskProcess().execute(SUBMIT);
				}
			}
		}
	}
	private	class	TaskProcess	extends	AsyncTask<Integer, String, String>
	{
		private	MyProcessBar	ProgressBar;
		
		protected void onPreExecute()
		{
			// The progress bar is still created after cancel(true), so onCancelled has a dialog to
			// dismiss.
			if( !NOTE.isNetworkAvailable(A4_trip_list_cancel.this) )	cancel(true);
			
			ProgressBar = new MyProcessBar(A4_trip_list_cancel.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			isBusy = false;
			
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... CASE)
		{
			MyApp				store				=	(MyApp)getApplicationContext();
			
			HashMap<String, String>	parameter		=	new HashMap<String, String>();
			String					Method			=	"";
			
			String					URL				=	store.getURL(A4_trip_list_cancel.this);
			String 					sUIUD 			= 	store.getUIUD();
			String					sUserID			= 	store.getsUserID();
			int						sCustomerID		= 	store.getLoginP().getCustomerID();
			
			if(CASE[0] == SUBMIT)
			{
				parameter.put("tripID", sTripID);
				parameter.put("iStatus", "8");
				parameter.put("sUserID", sUserID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sLongitude", "");
				parameter.put("sLatitude", "");
				parameter.put("sNotes", etNote.getText().toString().trim());
				parameter.put("sEntityID", ""+sCustomerID);
				
				Method = "updateReservationStatus";
			}
			
			// For a submit, the reply comes back as "0" plus U+FFFD plus the service response.
			return CASE[0] + "\ufffd" + Connect.WebService(URL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result)
		{
			if(ProgressBar.isShowing())
				ProgressBar.dismiss();
			
			isBusy = false;
		
			String[] stringArray = result.split("\ufffd");

			// A missing or blank service response is ignored; the screen stays open with isBusy
			// already cleared, so the user can submit again.
			if(stringArray.length > 1 && !stringArray[1].trim().equals(""))
			{
				if(stringArray[0].equals(""+SUBMIT))
				{
					Result_Step_2 result_Step_2 = Parse.Result_Step_2(stringArray[1]);
					
					if(!result_Step_2.getResultDescription().equals(""))
					{
						Toast.makeText(A4_trip_list_cancel.this, result_Step_2.getResultDescription(), Toast.LENGTH_LONG).show();
						onBackPressed();
					}
					else
					{
						MyApp store = (MyApp)getApplicationContext();
						Trip_List_Item_Parent item = store.getTripSelected();
					
						MyCalendar myCalendar = new MyCalendar(A4_trip_list_cancel.this);
						
						String TripID = item.getTripID();
						
						// When there is no " (" suffix, indexOf returns -1 and the full name is
						// kept.
						int index = item.getPassenger_Name().indexOf(" (");
						String PassengerName = item.getPassenger_Name();
						if(index != -1)	PassengerName = item.getPassenger_Name().substring(0, index);	// Get name from "Name (900)"
						
						// The title is rebuilt from the selected trip's ID, passenger name and
						// owner name, and passed to deleteEventTrip to find the event to remove.
						String Title = "Reservation # " + TripID +": " + PassengerName + " will be pickup by " + item.getOwnerName();
						myCalendar.deleteEventTrip(A4_trip_list_cancel.this, Title);
						
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}
	}
}
