/*
 * Shows the last screen of a reservation and sends it to the server. For a new booking it chains
 * three requests, booking, passenger list and stop list, where each reply handled in onPostExecute
 * starts the next one. For a change to an existing trip it sends only the flagged sections, one
 * after another. Every request runs in TaskProcess, which puts the step code in front of its
 * result so onPostExecute knows which reply arrived. Reservation data comes from the application
 * object, and isBusy_1 blocks repeat submits while a chain runs; a blank reply to a booking step
 * can be retried or stored locally.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click and checkbox listener; the Submit button's label doubles as the screen's
 * state, changing from the submit label to the done label once the server has accepted everything.
 */
public class BS_7_Order_Confirmation extends A0_Activity_Setting implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * tvInfo receives the text returned by the rates request in LOAD_DATA.
	 */
	private	TextView				tvTitle,
									tvInfo;
	/**
	 * Set on a Submit or back press and cleared when a chain ends or fails, so a second tap cannot
	 * start a parallel chain.
	 */
	private boolean					isBusy_1;
	
	private	Button 					btnSummay, 
									btnKoSuDung,
									btnCancel, 
									btnNext;
	private	CheckBox				cbConfirm;
	private EditText				edtTripID;
	private	ScrollView				scrollView1;
	/**
	 * Taken from the intent: 0 to 4 submit a new booking through STEP_1, and 7 edits the trip
	 * currently selected in the application object.
	 */
	private	int						BookType;
	/**
	 * Request codes passed to TaskProcess and echoed back as the first part of its result;
	 * onPostExecute compares them as strings, so each value must stay unique.
	 */
	private	int						LOAD_DATA 				= 0,
									STEP_1					= 1,
									STEP_2					= 2,
									STEP_3					= 3,
									EDIT_1					= 11,
									EDIT_2					= 12,
									EDIT_3					= 13,
									EDIT_4					= 14,
									EDIT_5					= 15,
									EDIT_6					= 16;
	/**
	 * Sections still to be sent during an edit; submit_Edit clears each one as its request starts,
	 * and restoreEdit sets it again if the request fails.
	 */
	private	boolean					Edit_1,
									Edit_2,
									Edit_3,
									Edit_4,
									Edit_5,
									Edit_6;
	/**
	 * Set when building a section's payload throws; doInBackground then skips the network call and
	 * onPostExecute reports a generic failure.
	 */
	private	boolean					Error_EDIT_1,
									Error_EDIT_5,
									Error_EDIT_4,
									Error_EDIT_6;
	/**
	 * Trip id assigned by the server: set from the STEP_1 reply or, for an edit, from the selected
	 * trip, and sent with every later request.
	 */
	private	String					sTripID					= "";
	/**
	 * Id made on the device from the customer id and a yyMMddHHmmss timestamp; sent with STEP_1
	 * and used as the key of a locally stored backup.
	 */
	private String					myTripID				= "";
	private	String					submitOrder				= "Submit Order";
	private	String					done					= "Done";
	/**
	 * Payload of the failed step, rebuilt in onPostExecute so saveDataToDatabase can store it.
	 */
	private	String					sBackup					= "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_7_order_confirmation);
		getWindow().getAttributes().windowAnimations 		= R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp store 										= (MyApp)getApplicationContext();
		Intent intent 										= getIntent();
		BookType 											= intent.getIntExtra("BookType", 0);
		// Only an edit knows its trip id up front; a new booking gets one from the STEP_1 reply.
		if(BookType == 7)sTripID = store.getTripSelected().getTripID();
		else sTripID										= "";
		Edit_1 												= intent.getBooleanExtra("Edit_1", false);					
		Edit_2 												= intent.getBooleanExtra("Edit_2", false);					
		Edit_3 												= intent.getBooleanExtra("Edit_3", false);					
		Edit_4 												= intent.getBooleanExtra("Edit_4", false);					
		Edit_5 												= intent.getBooleanExtra("Edit_5", false);					
		Edit_6 												= intent.getBooleanExtra("Edit_6", false);					
		getComponent();
		// Built once per screen, so retries of STEP_1 during this screen send the same id.
		myTripID											= 	store.getsCustomerID() + "_" + NOTE.convertDateToString(new Date(), "yyMMddHHmmss");
		Load_Data();
	}
	/**
	 * Fetches the text shown in tvInfo; failures are ignored, so the screen stays usable without
	 * it.
	 */
	private	void Load_Data(){
		new TaskProcess().execute(LOAD_DATA);
	}
	private	void getComponent(){
		tvTitle 											= (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Order Confirmation");
		tvInfo												= (TextView) findViewById(R.id.tvInfo);
		btnSummay 											= (Button) findViewById(R.id.btn_bottom_1);
		btnKoSuDung 										= (Button) findViewById(R.id.btn_bottom_2);
		btnCancel 											= (Button) findViewById(R.id.btn_bottom_3);
		btnNext 											= (Button) findViewById(R.id.btn_bottom_4);
		edtTripID											= (EditText) findViewById(R.id.edtTripID);
		scrollView1											= (ScrollView) findViewById(R.id.scrollView1);
		btnSummay.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnKoSuDung.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.GONE);
		btnSummay.setText("Summary");
		LinearLayout.LayoutParams lp1 						= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnSummay.setLayoutParams(lp1);
		btnSummay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnNext.setText("Submit Order");
		btnNext.setLayoutParams(lp1);
		btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Stays disabled until cbConfirm is ticked, through onCheckedChanged.
		btnNext.setEnabled(false);
		cbConfirm											= (CheckBox) findViewById(R.id.cbConfirm);
		cbConfirm.setOnCheckedChangeListener(this);
		btnNext.setOnClickListener(this);
		NOTE.setTextFont(this, Color.BLACK, btnSummay,btnKoSuDung, btnCancel, btnNext);
		if(NOTE.isGreene(this) || NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)){
			cbConfirm.setTextColor(Color.BLACK);
		}
		if(NOTE.isPontarelli(this)){
			submitOrder				= "SUBMIT ORDER";
			done					= "DONE";
		}
	}
	/**
	 * Back needs a known button label to act: before submit it returns 1, after success it returns
	 * BOOK_SUCCESSFULLY and clears the stored reservation. While isBusy_1 is set, back does
	 * nothing, so the screen cannot close in the middle of a chain.
	 */
	@Override
	public void onBackPressed() {
		if(!isBusy_1)
		{
			isBusy_1 								= true;
			if(btnNext.getText().toString().equals(submitOrder)){
				setResult(1);
				finish();
			}else  if(btnNext.getText().toString().equals(done)){
				setResult(NOTE.BOOK_SUCCESSFULLY);
				((MyApp)getApplicationContext()).setReservation_BS(null);
				finish();
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v == btnSummay){
			// Returns to the previous screen without submitting.
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		}
		else if(v == btnNext && !isBusy_1){
			isBusy_1 = true;
			if(btnNext.getText().toString().equals(submitOrder)){
				MyApp store 					= (MyApp)getApplicationContext();
				
				// The account number must parse as a long unless the pay method is 4 or 5. A
				// 16-digit card number passes; text with spaces or dashes, or more than 19 digits,
				// throws and counts as invalid.
				String temp						= store.getReservation_BS().getPaymentHistory().getCustomerAcct(); 
				boolean Complete				= false;
				boolean Only					= false;
				// pay methods 4 and 5 need no numeric card number
				if(store.getReservation_BS().getPaymentHistory().getPayMethod().equals("4") || store.getReservation_BS().getPaymentHistory().getPayMethod().equals("5"))
				{
					Only						= true;					
				}
				
				try {
					Long.parseLong(temp);
					Complete					= true;
				} catch (Exception e) {}
				
				if(Complete || Only){
					if(cbConfirm.isChecked()){
						if(BookType == 0 ||
								BookType == 1 ||
								BookType == 2 ||
								BookType == 3 ||
								BookType == 4
								){
							// Starts the new-booking chain STEP_1 → STEP_2 → STEP_3.
							new TaskProcess().execute(STEP_1);
						}else if(BookType == 7)
						{
							submit_Edit();
						}
					}
				}else{
					isBusy_1					= false;
					NOTE.creatMsgBox(this, "Error", "Please check your Card number.", "OK");
				}
			}else if(btnNext.getText().toString().equals(done)){
				// Success: the stored reservation is cleared and the exit flag is set, so the
				// result code tells the caller the booking is done.
				setResult(NOTE.BOOK_SUCCESSFULLY);
				MyApp store 						= (MyApp)getApplicationContext();
				store.setReservation_BS(null);
				store.setExitMakeReservation(true);
				finish();
			}
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the Submit button's enabled state the same as the confirmation box.
		if(buttonView == cbConfirm){
			if(cbConfirm.isChecked()){
				btnNext.setEnabled(true);
			}else{
				btnNext.setEnabled(false);
			}
		}
	}
	
	/**
	 * Sends the first pending section, in the order 1 to 6. handleEditReply calls this again after
	 * each success, so the sections go one at a time; when none remain, the confirmation view is
	 * shown and the button switches to the done label. Example: with Edit_2 and Edit_5 set, EDIT_2
	 * runs, its success leads to EDIT_5, and its success shows the confirmation.
	 */
	private void submit_Edit(){
		if(Edit_1){
			Edit_1						= 	false;
			new TaskProcess().execute(EDIT_1);
		}
		else if(Edit_2){
			Edit_2						= 	false;
			new TaskProcess().execute(EDIT_2);
		}
		else if(Edit_3){
			Edit_3						= 	false;
			new TaskProcess().execute(EDIT_3);
		}
		else if(Edit_4){
			Edit_4						= 	false;
			new TaskProcess().execute(EDIT_4);
		}
		else if(Edit_5){
			Edit_5						= 	false;
			new TaskProcess().execute(EDIT_5);
		}
		else if(Edit_6){
			Edit_6						= 	false;
			new TaskProcess().execute(EDIT_6);
		}else{
			isBusy_1					= 	false;
			edtTripID.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.INVISIBLE);
			cbConfirm.setVisibility(View.INVISIBLE);
			btnSummay.setVisibility(View.INVISIBLE);
			tvTitle.setText("Reservation Confirmed");
			edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
			btnNext.setText(done);				
			
		}
	}
	
	/**
	 * Sets the pending flag of a failed section again, so the next Submit sends that section once
	 * more.
	 */
	private void restoreEdit(int step){
		if(step == EDIT_1)Edit_1 = true;
		else if(step == EDIT_2)Edit_2 = true;
		else if(step == EDIT_3)Edit_3 = true;
		else if(step == EDIT_4)Edit_4 = true;
		else if(step == EDIT_5)Edit_5 = true;
		else if(step == EDIT_6)Edit_6 = true;
	}
	
	/**
	 * Success needs result id "0" and an empty description; then the chain moves on. When
	 * buildError is true the reply is not parsed, because it is only the echoed step code, and the
	 * generic message is shown. Any failure puts the section back and frees the button.
	 */
	private void handleEditReply(int step, boolean buildError, String reply){
		String message					= "Cannot update the reservation.";
		if(!buildError){
			Result_Step_2 result1		= Parse.Result_Step_2(reply);
			if(result1.getResultID().equals("0") && result1.getResultDescription().equals("")){
				submit_Edit();
				return;
			}
			message						= result1.getResultDescription();
		}
		restoreEdit(step);
		isBusy_1						= false;
		NOTE.creatMsgBox(this, "NOTE", message, "Ok");
	}
	
	/**
	 * Stores the last failed booking payload in BackupTrip, keyed by myTripID, together with the
	 * user, device and server URL.
	 */
	private	void saveDataToDatabase(){
		MyApp store 									= (MyApp)getApplicationContext();
		Database data 									= Database.getDBAdapterInstance(this);
		data.openDataBase();
		
		ContentValues contentValues 					= new ContentValues();
		
		contentValues.put("sUIUD", 						store.getsUIUD());
		contentValues.put("sUserID",					store.getsUserID());
		contentValues.put("sData", 						sBackup);
		contentValues.put("sTripID", 					myTripID);
		contentValues.put("sURL", 						store.getURL(this));
		data.insertRecordInDB("BackupTrip", contentValues);
		contentValues.clear();
		data.close();
	}
	/**
	 * Asks after a blank reply whether to keep trying. NO stores sBackup locally; YES resends the
	 * same step if the network is up, or otherwise shows this dialog again.
	 */
	private	void reUpDataToServer(final int step){
		OnEventDialogInterface EventDialog 					= new OnEventDialogInterface() {
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
						// Cancelation is turned off as soon as back is pressed, so the dialog
						// stays open until one of its buttons is chosen.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.setCancelable(false);
						}
						return false;
					}
				});
				btnLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isBusy_1 									= false;
						saveDataToDatabase();
						dialog.cancel();
					}
				});
				btnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isBusy_1 									= false;
						if(NOTE.isNetworkAvailable_NoSMS(BS_7_Order_Confirmation.this))
							new TaskProcess().execute(step);
						else reUpDataToServer(step);
						dialog.cancel();
					}
				});
			}
		};
		NOTE.MsgBox_Chuan(this, 17, "Error", 17, "Server is busy! Do you want to continue to save?", "NO", "YES", EventDialog);
	}
	/**
	 * Runs one request per execute call. doInBackground returns the step code, U+FFFD, then the
	 * raw reply, and onPostExecute splits on that character to find the step.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		private MyProcessBar 					ProgressBar;
		@Override
		protected void onPreExecute() {
			ProgressBar 						= new MyProcessBar(BS_7_Order_Confirmation.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			if (ProgressBar != null && !ProgressBar.isShowing()) {
				ProgressBar.show();
			}
		}
		
		@Override
		protected void onCancelled() {
			// Runs if the task is canceled; removes the progress dialog and logs the cancel.
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... params) {

			MyApp store 						= (MyApp)getApplicationContext();
			String sUIUD 						= store.getsUIUD();
			String sUserID 						= store.getsUserID();
			String sURL 						= store.getURL(BS_7_Order_Confirmation.this);
			String sCustomerID 					= store.getsCustomerID();

			HashMap<String, String> parameter 	= new HashMap<String, String>();
			String Method 						= "";
			// Reads the company name from the first Provider row and sends it with the customer
			// id; sDataParam becomes "0.0[$]<customer>[$]<company>".
			if(params[0] == LOAD_DATA){
				
				Database 							database;
				database							= new Database(BS_7_Order_Confirmation.this);
				database.open();
				
				Cursor contro1						= database.selectRecordsFromDB("select * from Provider", null);
				contro1.moveToFirst();
				String CompanyName					= contro1.getString(contro1.getColumnIndex("Name"));
				contro1.close();
				database.close();
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"GETMILEAGERANGERATES");
				parameter.put("sDataParam", 	String.format("%.1f[$]%s[$]%s", 0.0, sCustomerID, CompanyName));
				Method 							= "processGetRates";
			}else if(params[0] == STEP_1){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:BOOK");
				parameter.put("sData", 			Build_Step_1());
				// The first booking request carries the device-made id; later steps use the id the
				// server returned.
				parameter.put("sTripID", 		myTripID);
				Method 							= "processReservation";
				
			}else if(params[0] == STEP_2){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:PASSENGERLIST");
				parameter.put("sData", 			Build_Step_2());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				
			}else if(params[0] == STEP_3){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:PUDOLIST");
				parameter.put("sData", 			Build_Step_3());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				
			}else if(params[0] == EDIT_1){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:DATETIME:CYRETRA");
				parameter.put("sData", 			Build_Edit_1());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				if(Error_EDIT_1)return 			(params[0] + "\ufffd" + EDIT_1);
			}else if(params[0] == EDIT_2){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:PUDOLIST:CYRETRA");
				// The stop-list edit reuses the new-booking stop payload, and EDIT_3 below reuses
				// the passenger payload.
				parameter.put("sData", 			Build_Step_3());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				
			}else if(params[0] == EDIT_3){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:PASSENGERLIST:CYRETRA");
				parameter.put("sData", 			Build_Step_2());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				
			}else if(params[0] == EDIT_4){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:VEHICLEINFO:CYRETRA");
				parameter.put("sData", 			Build_Edit_4());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				if(Error_EDIT_4)return 			(params[0] + "\ufffd" + EDIT_4);
			}else if(params[0] == EDIT_5){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:PAYMENTINFO:CYRETRA");
				parameter.put("sData", 			Build_Edit_5());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				if(Error_EDIT_5)return 			(params[0] + "\ufffd" + EDIT_5);
			}else if(params[0] == EDIT_6){
				
				parameter.put("sUIUD", 			sUIUD);
				parameter.put("sUserID", 		sUserID);
				parameter.put("sRequestType", 	"RESERVATION:RESNOTE:CYRETRA");
				parameter.put("sData", 			Build_Edit_6());
				parameter.put("sTripID", 		sTripID);
				Method 							= "processReservation";
				if(Error_EDIT_6)return 			(params[0] + "\ufffd" + EDIT_6);
			}
			 
			// Reached for every step whose payload built without error; Connect.WebService takes
			// the URL, method name and parameters.
			return params[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}
		/**
		 * New notes, "[!]", then the trip's current note.
		 */
		private	String Build_Edit_6()
		{
			String result										= "";
			try{
				MyApp store 										= (MyApp)getApplicationContext();
				result 												= store.getReservation_BS().getNotes() + "[!]" + store.getTripSelected().getTrip_Detail().getTripNote();
			}
			catch (Exception e)
			{
				Error_EDIT_6										= true;
			}
			return result;
		}
		/**
		 * Before the new times are sent, removes the calendar event titled "Reservation # <id>:
		 * Remove". The pick-up time is converted from the display pattern to MM/dd/yyyy HH:mm, and
		 * the drop-off time comes from the trip detail unless the trip is hourly.
		 */
		private String Build_Edit_1(){
			String 													result 											= "";
			try {
				MyApp store 											= (MyApp)getApplicationContext();
				String TripID 											= store.getTripSelected().getTripID();
				String backupTitleModify								= "Reservation # " + TripID + ": Remove";

				MyCalendar myCalendar 									= new MyCalendar(BS_7_Order_Confirmation.this);
				myCalendar.deleteEventTrip(BS_7_Order_Confirmation.this, backupTitleModify);
				Reservation_BS Data 									= store.getReservation_BS();
				
				Date DateTimePU 										= NOTE.convertStringToDate(Data.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
				String sDateTimePU 										= NOTE.convertDateToString(DateTimePU, "MM/dd/yyyy HH:mm");
				
				String sDateTimeDO 										= NOTE.convertStringDateToStringDateNewFormat(store.getTripSelected().getTrip_Detail().getDropoffDate(), "MMM dd yyyy hh:mm a", "MM/dd/yyyy HH:mm");
				String hourlyInt										= "0";
				if(store.getTripSelected().getTrip_Detail().getHourlyInd())
				{
					hourlyInt											= "1";
					// hourly trips: drop-off = pick-up + booked duration
					int hourCount									= (int)Data.getDuration().intValue();
					int minCount									= (int) ((Data.getDuration().floatValue() - hourCount) * 60);
					DateTimePU.setTime(DateTimePU.getTime() + (Data.getDuration().intValue()*60*60*1000 + minCount*60*1000));	
					sDateTimeDO 									= NOTE.convertDateToString(DateTimePU, "MM/dd/yyyy HH:mm");
				}
				// Fields: trip id, pick-up, drop-off, two fixed zeros, occasion, hourly flag 1 or
				// 0.
				result													= String.format("%s[!]%s[!]%s[!]%d[!]%d[!]%s[!]%s", 	
																					store.getTripSelected().getTripID(),
																					sDateTimePU,
																					sDateTimeDO,
																					0,
																					0,
																					Data.getOccasion(),
																					hourlyInt);
			} catch (Exception e) {
				Error_EDIT_1 = true;
			}
			return result;
		}
		/**
		 * New vehicle type, two zeros, old type, old description, a zero, new description, an
		 * empty field and a zero, all joined by [!].
		 */
		private	String Build_Edit_4()
		{
			String result									= "";
			try
			{
				MyApp store 									= (MyApp)getApplicationContext();
				Reservation_BS Data 							= store.getReservation_BS();
				BS_VehicleType Vehicle							= Data.getVehicleType();
				result											= String.format("%s[!]%d[!]%d[!]%s[!]%s[!]%d[!]%s[!]%s[!]%d",
																				Vehicle.getVehicle_type(),
																				0,
																				0,
																				store.getTripSelected().getTrip_Detail().getVehicleType(),
																				store.getTripSelected().getVehicleDesc(),
																				0,
																				Vehicle.getVehicle_type_desc(),
																				"",
																				0);
			}
			catch (Exception e)
			{
				Error_EDIT_4									= true;
			}
			return result;
		}
		
		/**
		 * Each field is written as new value [!] old value, and fields are joined by [@]. SaveAs
		 * has an empty old side. Reservation number, PO, department and promotion code repeat the
		 * old value on both sides, since this screen does not change them.
		 */
		private	String Build_Edit_5()
		{
			String												Result								= "";
			try
			{
				MyApp store 									= (MyApp)getApplicationContext();
				boolean isEncryptData 							= store.getLoginP().isEncryptData();
				BS_PaymentHistory dataNew  						= store.getReservation_BS().getPaymentHistory();
				Trip_Detail dataOld 							= store.getTripSelected().getTrip_Detail();
				
				// each field: new value [!] old value, fields joined by [@]
				Result 											+= dataNew.getPayMethod()+ "[!]";
				Result 											+= dataOld.getPaymethod()+ "[@]";
				// Method 5 sends no account number, method 4 sends it unchanged, and every other
				// method sends it through NOTE.encrypt with the login's encryption flag.
				Result 											+= (dataNew.getPayMethod().equals("5")?"":dataNew.getPayMethod().equals("4")?dataNew.getCustomerAcct():NOTE.encrypt(dataNew.getCustomerAcct(), isEncryptData))+ "[!]";
				Result 											+= dataOld.getCreditCardNum() + "[@]";
				Result 											+= NOTE.encrypt(dataNew.getCVV(), isEncryptData)+ "[!]";
				Result 											+= dataOld.getCardCVV() + "[@]";
				Result 											+= dataNew.getAcctName()+ "[!]";
				Result 											+= dataOld.getAccountName() + "[@]";
				String 	getCard_ExpDt 							= NOTE.convertDateToString(NOTE.convertStringToDate(dataNew.getCard_ExpDt(),"MM/yyyy"),"MM/dd/yyyy");
				Result 											+= getCard_ExpDt + "[!]";
				Result 											+= dataOld.getAccountExpDate() + "[@]";
				Result 											+= dataNew.getSaveAs()+ "[!]";
				
				Result 											+= "[@]";
				
				Result 											+= dataNew.getCard_Street()+ "[!]";
				Result 											+= dataOld.getAccountAddress() + "[@]";
				Result 											+= dataNew.getCard_zip()+ "[!]";
				
				Result											+= dataOld.getAccountZip() + "[@]";
				Result 											+= dataNew.getAccountGroup()+ "[!]";
				Result 											+= dataOld.getAccountGroup()+ "[@]";
				Result 											+= dataOld.getReservationNumber()+ "[!]";
				Result 											+= dataOld.getReservationNumber()+ "[@]";
				Result 											+= dataOld.getCustomerPO()+ "[!]";
				Result 											+= dataOld.getCustomerPO()+"[@]";
				Result 											+= dataOld.getDeptNumber()+"[!]";
				Result 											+= dataOld.getDeptNumber()+"[@]";
				Result 											+= dataOld.getPromotionCode()+"[!]";
				Result 											+= dataOld.getPromotionCode();
			}
			catch (Exception e)
			{
				Error_EDIT_5									= true;
			}
			return Result;
		}
		
		/**
		 * Builds the [!]-separated booking record. The passenger and stop lists must each have at
		 * least one entry, because the first passenger and the first and last stop are read by
		 * index. With a single stop, both ends come from that one stop. This method is not wrapped
		 * in try, so a missing value throws in the background thread.
		 */
		private String Build_Step_1(){

			MyApp store 									= (MyApp)getApplicationContext();
			boolean isEncryptData 							= store.getLoginP().isEncryptData();
			Reservation_BS Data 							= store.getReservation_BS();
			String sData 									= "";

			sData 											= sData +store.getsCustomerID()+ "[!]";
			sData 											= sData +(	Data.isVip()?1:0)+ "[!]";

			Date DateTimePU 								= NOTE.convertStringToDate(Data.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
			String sDateTimePU 								= NOTE.convertDateToString(DateTimePU, "MM/dd/yyyy HH:mm");
			sData 											= sData +sDateTimePU + "[!]";

			sData 											= sData +Data.getOccasion()+ "[!]";
			sData 											= sData +Data.getVehicleType().getVehicle_type() + "[!]";
			sData 											= sData +Data.getVehicleType().getVehicle_type_desc()+ "[!]";
			sData 											= sData +((BS_Passenger)Data.getPassenger_List().get(0)).getFullName()+ "[!]";
			sData 											= sData +Data.getPassenger_Count()+ "[!]";
			sData 											= sData +Data.getNotes()+ "[!]";
			sData 											= sData +""+ "[!]";
			sData 											= sData +Data.getPromotion().getPromotionCode()+ "[!]";
			// New-payment flag: always "0" for method 5, otherwise 1 when the payment was entered
			// fresh.
			sData 											= sData +((Data.getPaymentHistory().getPayMethod().equals("5")?"0":Data.isPayment_isNew()?1:0))+ "[!]";
			sData 											= sData +Data.getPaymentHistory().getPayMethod()+ "[!]";
			sData 											= sData +Data.getPaymentHistory().getAcctName()+ "[!]";
			sData 											= sData +(Data.getPaymentHistory().getPayMethod().equals("5")?"":(Data.getPaymentHistory().getPayMethod().equals("4")?Data.getPaymentHistory().getCustomerAcct():NOTE.encrypt(Data.getPaymentHistory().getCustomerAcct(), isEncryptData)))+ "[!]";
			// A blank CVV is sent as it is; only a non-blank one goes through encryption.
			if(Data.getPaymentHistory().getCVV().trim().equals("")){
				sData 										= sData +Data.getPaymentHistory().getCVV() + "[!]";
			}else{
				sData 										= sData +NOTE.encrypt(Data.getPaymentHistory().getCVV(), isEncryptData) + "[!]";	
			}
			String 	getCard_ExpDt 							= NOTE.convertDateToString(NOTE.convertStringToDate(Data.getPaymentHistory().getCard_ExpDt(),"MM/yyyy"),"MM/dd/yyyy");
			sData 											= sData +getCard_ExpDt+ "[!]";

			sData 											= sData +Data.getPaymentHistory().getSaveAs()+ "[!]";
			sData 											= sData +Data.getPaymentHistory().getCard_Street()+ "[!]";
			sData 											= sData +Data.getPaymentHistory().getCard_zip()+ "[!]";
			sData 											= sData +Data.getPaymentHistory().getAccountGroup()+ "[!]";
			sData 											= sData + "[!]";

			// The trip's origin is the arrival airport and address of the first stop, and its
			// destination is the departure airport and address of the last stop.
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(0)).getArrAirportCode()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(0)).getCity()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(0)).getState()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(0)).getZipCode()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(Data.getPUDO_List().size()-1)).getDepAirportCode()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(Data.getPUDO_List().size()-1)).getCity()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(Data.getPUDO_List().size()-1)).getState()+ "[!]";
			sData 											= sData +((BS_Pudo)Data.getPUDO_List().get(Data.getPUDO_List().size()-1)).getZipCode()+ "[!]";
			// Hourly bookings send their duration in this field; a zero duration sends the run
			// type instead.
			if(Data.getDuration().doubleValue() == 0){
				sData 										= sData +Data.getRunType()+ "[!]";	
			}else{
				sData 										= sData +Data.getDuration()+ "[!]";	
			}
			sData 											= sData + "[!]0[!][!]-1[!]";	

			sData 											= sData + "[!][!][!][!]";	
			// booking type suffix: R = return trip, L = late, S = shift
			sData 											= sData +((BookType == 1 )?"R":(BookType == 2)?"L":(BookType == 3)?"S":"");	
			
			return sData;
		}

		/**
		 * One record per passenger, with records joined by [@]. The position field is the 0-based
		 * list index. A blank customer id is sent as "0", and each email or SMS option is 2 when
		 * set and 0 when not.
		 */
		private String Build_Step_2(){
			MyApp store 									= (MyApp)getApplicationContext();
			ArrayList<BS_Passenger> data 					= store.getReservation_BS().getPassenger_List();
			int PassengerCount 								= store.getReservation_BS().getPassenger_Count(); 

			String Result									= "";
			for(int i =0; i < data.size(); i++)
			{
				if(!Result.equals(""))
				{
					Result 									+= "[@]";
				}
				Result 										+= data.get(i).getFullName()+ "[!]";
				Result 										+= (data.get(i).getCustomerID().trim().equals("")?"0":data.get(i).getCustomerID())+ "[!]";
				Result 										+= i+ "[!]";
				Result 										+= 0+ "[!]";
				Result 										+= 0+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= data.get(i).getWorkphone()+ "[!]";
				Result 										+= data.get(i).getPhone()+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= data.get(i).getMobilePhone()+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= data.get(i).getEmail()+ "[!]";
				Result 										+= (data.get(i).isConfirmationEmail()?2:0)+ "[!]";
				Result 										+= (data.get(i).isReceiptEmail()?2:0)+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= ""+ "[!]";
				Result 										+= data.get(i).getCompany()+ "[!]";
				Result 										+= "0"+ "[!]";
				// Example: on-the-way 1, arrived 0, in-car 1, done 1 gives "1011". With hour
				// confirmation 1 and driver info 0 it becomes "1,0,1011". SMS alerts follow the
				// same layout.
				String EmailAlertSetup							= String.format("%d%d%d%d", 	
																					(data.get(i).isOnTheWayEmail()?1:0),
																					(data.get(i).isArrivedEmail()?1:0),
																					(data.get(i).isCustomerInCarEmail()?1:0),
																					(data.get(i).isDoneEmail()?1:0)
																				);
				EmailAlertSetup									= String.format("%d,%d,%s", 	
																					(data.get(i).isHourConfirmationEmail()?1:0),
																					(data.get(i).isDriverInfoEmail()?1:0),
																					EmailAlertSetup
																				);
				Result 											+= EmailAlertSetup + "[!]";
				String SMSAlertSetup								= String.format("%d%d%d%d", 	
						(data.get(i).isOnTheWaySMS()?1:0),
						(data.get(i).isArrivedSMS()?1:0),
						(data.get(i).isCustomerInCarSMS()?1:0),
						(data.get(i).isDoneSMS()?1:0)
						);
				SMSAlertSetup										= String.format("%d,%d,%s", 	
						(data.get(i).isHourConfirmationSMS()?1:0),
						(data.get(i).isDriverInfoSMS()?1:0),
						SMSAlertSetup
						);
				Result 												+= SMSAlertSetup;
			}
			// Trailer: "[$]<passenger count>[!]0[$][!]".
			Result 											+= String.format("[$]%d[!]%d[$]%s[!]%s", 
					PassengerCount,
					0,
					"",
					"");
			// Every occurrence of the text "null" is removed, so fields whose getters gave null
			// are sent empty.
			Result = Result.replace("null", "");
			
			return Result;
		}

		/**
		 * One record per stop, with records joined by [@]. Type 0, 1 and 2 map to P, S and D; any
		 * other value leaves the type empty. The sequence number is 1-based.
		 */
		private String Build_Step_3(){
			
			MyApp store 									= (MyApp)getApplicationContext();
			ArrayList<BS_Pudo> data 						= store.getReservation_BS().getPUDO_List();

			String Result 									= "";
			for(int i =0; i < data.size(); i++){
				if(!Result.equals("")){Result 				+= "[@]";}
				String pudoType 							= "";
				if(data.get(i).getPudoType() == 0){
					pudoType 								= "P";
				}else if(data.get(i).getPudoType() == 1){
					pudoType 								= "S";
				}else if(data.get(i).getPudoType() == 2){
					pudoType 								= "D";
				}
				Result 										+= pudoType + "[!]";
				Result 										+= (i+1)+ "[!]";
				Result 										+= data.get(i).getStreet()+ "[!]";
				Result 										+= data.get(i).getApt()+ "[!]";
				Result 										+= data.get(i).getCity()+ "[!]";
				Result 										+= data.get(i).getCityCode()+ "[!]";
				Result 										+= data.get(i).getState()+ "[!]";
				Result 										+= data.get(i).getZipCode()+ "[!]";
				Result 										+= data.get(i).getMap()+ "[!]";
				Result 										+= data.get(i).getLandMark()+ "[!]";
				Result 										+= data.get(i).getIterationTime()+ "[!]";
				Result 										+= (data.get(i).isAirportAddress()?1:0)+ "[!]";
				Result 										+= (data.get(i).isAirportVerifyFlight()?1:0)+ "[!]";
				Result 										+= data.get(i).getTerminal()+ "[!]";
				Result 										+= data.get(i).getDirection()+ "[!]";
				Result 										+= data.get(i).getPhone()+ "[!]";
				Result 										+= data.get(i).getPhoneExt()+ "[!]";
				// Drop-offs reverse the airport fields: direction "D", no meet-and-greet, and
				// arrival and departure codes swapped. Times are likewise taken from departure for
				// D and from arrival otherwise.
				Result 										+= (pudoType.equals("D")?"D":"A")+ "[!]";
				Result 										+= (pudoType.equals("D")?"":data.get(i).getMeet_greet())+ "[!]";
				Result 										+= (pudoType.equals("D")?data.get(i).getArrAirportCode():data.get(i).getDepAirportCode())+ "[!]";
				Result 										+= data.get(i).getFlightNum()+ "[!]";
				Result 										+= (data.get(i).isRoundTrip()?1:0)+ "[!]";
				Result 										+= data.get(i).getAirlineCode() + "[!]";
				Result 										+= "" + "[!]";
				Result 										+= data.get(i).getLuggageType()+ "[!]";
				Result 										+= (pudoType.equals("D")?data.get(i).getDepAirportCode():data.get(i).getArrAirportCode())+ "[!]";
				Result 										+= data.get(i).getAirportNote()+ "[!]";
				String arrDepTime;
				if(pudoType.equals("D")){
					arrDepTime								= data.get(i).getDepAirportDateTime();
				}else{
					arrDepTime								= data.get(i).getArrAirportDateTime();
				}
				arrDepTime 									= NOTE.convertStringDateToStringDateNewFormat(arrDepTime, "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy HH:mm");

				Result 										+= arrDepTime + "[!]";
				Result 										+= data.get(i).getCountry()+ "[!]";
				String 	originflight_time					= NOTE.convertStringDateToStringDateNewFormat(data.get(i).getDepAirportDateTime(),  "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy HH:mm");
				Result 										+= originflight_time + "[!]";	
				// Same time as the arrDepTime field, but as HHmm, so 2:05 PM becomes "1405".
				String 		Flight_Time_Text				= NOTE.convertStringDateToStringDateNewFormat((pudoType.equals("D")?data.get(i).getDepAirportDateTime():data.get(i).getArrAirportDateTime()), "EEE MMMM dd, yyyy hh:mm a", "HHmm");											
				Result 										+= Flight_Time_Text;
			}
			
			Result =  Result.replace("null", "");
			
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			String[] ArrayString = result.split("\ufffd");

			// With no reply, a booking step rebuilds its payload for a possible local save and
			// offers a retry. An edit step puts its section back and shows an error. A failed
			// LOAD_DATA is ignored.
			if(ArrayString.length <= 1 || ArrayString[1].equals("")){
				// no server response: offer to retry or keep the data locally
				if(ArrayString[0].equals(STEP_1+"")){
					sBackup										= Build_Step_1();
					reUpDataToServer(STEP_1);
				}else if(ArrayString[0].equals(STEP_2+"")){
					sBackup										= Build_Step_2();
					reUpDataToServer(STEP_2);
				}else if(ArrayString[0].equals(STEP_3+"")){
					sBackup										= Build_Step_3();
					reUpDataToServer(STEP_3);
				}else if(!ArrayString[0].equals(LOAD_DATA+"")){
					isBusy_1							= false;
					restoreEdit(Integer.parseInt(ArrayString[0]));
					NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "Error", "Server is busy! Please try again.", "OK");
				}
			}
			else
			{
				if(ArrayString[0].equals(LOAD_DATA+"")){

					List<String> sValue							= Parse.OrderComfirmation(ArrayString[1]);
					// The rates text is the second element of the parsed reply.
					tvInfo.setText(sValue.get(1));

				}else if(ArrayString[0].equals(STEP_1+"")){

					Result_Step_1 							result1;

					result1 								= Parse.Result_Step_1(ArrayString[1]);

					if(result1.getResultCode().equals("0")){
						sTripID								= result1.getTripID();
						// The chain goes on to the passenger list only when the server gave back a
						// trip id.
						if(!sTripID.equals("")){
							new TaskProcess().execute(STEP_2);
						}
					}else{
						isBusy_1							= false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", result1.getResultDesc(), "Ok");
					}
				}else if(ArrayString[0].equals(STEP_2+"")){

					Result_Step_2 result1;

					result1									= Parse.Result_Step_2(ArrayString[1]);
					if(result1.getResultID().equals("0")
							&& result1.getResultDescription().equals("")){
						new TaskProcess().execute(STEP_3);
					}else{
						isBusy_1							= false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", result1.getResultDescription(), "Ok");
					}
				}
				else  if(ArrayString[0].equals(STEP_3+"")){

					Result_Step_2 result1;

					result1									= Parse.Result_Step_2(ArrayString[1]);
					if(result1.getResultID().equals("0")
							&& result1.getResultDescription().equals("")){
						// After the last step, the confirmation view replaces the form, the trip
						// id is added to edtTripID, and the button takes the done label that
						// onClick and onBackPressed look for.
						isBusy_1								= false;
						btnNext.setEnabled(true);
						btnNext.setOnClickListener(BS_7_Order_Confirmation.this);
						edtTripID.setVisibility(View.VISIBLE);
						scrollView1.setVisibility(View.INVISIBLE);
						btnSummay.setVisibility(View.INVISIBLE);
						cbConfirm.setVisibility(View.INVISIBLE);
						tvTitle.setText("Reservation Confirmed");
						edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
						btnNext.setText(done);				
					}else{
						isBusy_1							= false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", result1.getResultDescription(), "Ok");
					}
				}else if(ArrayString[0].equals(EDIT_1+"")){
					// Passes Error_EDIT_1 so that the echoed step code from a failed build is not
					// parsed as a server reply; EDIT_2 and EDIT_3 have no such flag, so they pass
					// false.
					handleEditReply(EDIT_1, Error_EDIT_1, ArrayString[1]);
				}else if(ArrayString[0].equals(EDIT_2+"")){
					handleEditReply(EDIT_2, false, ArrayString[1]);
				}else if(ArrayString[0].equals(EDIT_3+"")){
					handleEditReply(EDIT_3, false, ArrayString[1]);
				}else if(ArrayString[0].equals(EDIT_4+"")){
					handleEditReply(EDIT_4, Error_EDIT_4, ArrayString[1]);
				}else if(ArrayString[0].equals(EDIT_5+"")){
					handleEditReply(EDIT_5, Error_EDIT_5, ArrayString[1]);
				}else if(ArrayString[0].equals(EDIT_6+"")){
					handleEditReply(EDIT_6, Error_EDIT_6, ArrayString[1]);
				}
			}
		}
	}
}
