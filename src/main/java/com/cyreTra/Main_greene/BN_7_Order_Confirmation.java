/*
 * Shows the final order screen for a Book Now reservation held in the shared MyApp store, fetches
 * a rate and info text for it, and submits it to the web service. On open a LOAD_DATA task fills
 * the rate panel, and ticking the confirm box enables the submit button. A new booking (BookType
 * 0) runs three chained calls: book, then passenger list, then stop list, each started from
 * onPostExecute of the one before. An edit (BookType 7) sends one call per set Edit_n flag, in
 * order from 1 to 6. The submit button's text, compared with submitOrder and done, is the screen's
 * state, and isBusy_1 blocks a second action while a chain runs.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BN_7_Order_Confirmation extends A0_Activity_Setting implements OnClickListener, OnCheckedChangeListener{

	/**
	 * Set when a submit or back action starts. Cleared on a failed reply, a rejected card, a
	 * cancelled dialog, a cancelled task and when a chain ends. While it is true, back presses and
	 * submit clicks do nothing.
	 */
	private boolean isBusy_1;
	
	private LinearLayout linearRate;
	private TextView tvInfo, tvRate, tvTitle;
	private Button btnNext, btnSummay,  btnKoSuDung, btnCancel;
	private EditText edtTripID;
	private CheckBox cbConfirm;
	private ScrollView scrollView1;
	
	//Mode
	private int LOAD_DATA					=0;
	/**
	 * Task modes for a new booking. Each execute passes one of these, and it comes back as the
	 * prefix of the task's result so onPostExecute knows which reply it got.
	 */
	private int STEP_1						=1;
	private int STEP_2						=2;
	private int STEP_3						=3;
	/**
	 * Each edit mode matches one Edit_n flag and one request type in doInBackground. The values
	 * must stay distinct from the step modes because the reply's mode prefix is compared as text.
	 */
	private int EDIT_1 						=11; 
	private int EDIT_2  					=12; 
	private int EDIT_3  					=13; 
	private int EDIT_4  					=14; 
	private int EDIT_5 						=15;
	private int EDIT_6   					=16; 
	//Data
	private String sTripID					="";
	/**
	 * 0 means a new booking and 7 means editing the trip selected in the store. Only these two
	 * values start a submit in onClick.
	 */
	private int BookType;
	/**
	 * Which parts of the trip were changed, read from the intent. submit_Edit clears each one as
	 * it sends it.
	 */
	private boolean Edit_1, Edit_2, Edit_3, Edit_4, Edit_5, Edit_6;
	/**
	 * Compared with the submit button's text to tell the submit state from the finished state.
	 * getComponent switches both to upper case for Pontarelli.
	 */
	private String submitOrder =  "Submit Order";
	private String done =  "Done";
	private String isSummary = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_7_order_confirmation);
		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//Nhan du lieu tu man hinh tao Order.
		Intent intent = getIntent();
		// A missing extra defaults to 0, which is handled as a new booking. For 7, the trip ID
		// comes from the trip already selected in the store.
		BookType = intent.getIntExtra("BookType", 0); // 7: edit mode
		if (BookType == 7) {
			MyApp store = (MyApp)getApplicationContext();
			sTripID = store.getTripSelected().getTripID();
		} else {
			sTripID = "";
		}
		
		//Edit mode
		Edit_1 = intent.getBooleanExtra("Edit_1", false);
		Edit_2 = intent.getBooleanExtra("Edit_2", false);
		Edit_3 = intent.getBooleanExtra("Edit_3", false);
		Edit_4 = intent.getBooleanExtra("Edit_4", false);
		Edit_5 = intent.getBooleanExtra("Edit_5", false);
		Edit_6 = intent.getBooleanExtra("Edit_6", false);
		
		// Views must be bound before Load_Data, because the task's result writes to tvRate and
		// tvInfo.
		getComponent();
		
		Load_Data();
	}
	
	private void Load_Data(){
		// Fetches the rate and info text asynchronously. The reply is handled under LOAD_DATA in
		// onPostExecute.
		new TaskProcess().execute(LOAD_DATA);
	}
	
	/**
	 * Binds the views, sets the bottom button texts and layout, and hides the two middle buttons.
	 */
	private void getComponent() {
		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Order Confirmation");
		
		tvInfo = (TextView)findViewById(R.id.tvInfo);
		tvRate = (TextView)findViewById(R.id.tvRate); 
		linearRate = (LinearLayout)findViewById(R.id.linearRate);
		btnSummay = (Button)findViewById(R.id.btn_bottom_1);
		btnKoSuDung = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel = (Button)findViewById(R.id.btn_bottom_3);
		btnNext = (Button)findViewById(R.id.btn_bottom_4);
		edtTripID = (EditText)findViewById(R.id.edtTripID);
		scrollView1 = (ScrollView)findViewById(R.id.scrollView1);
		
		btnSummay.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		//Reset nut control
		btnKoSuDung.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.GONE);
		
		btnSummay.setText("Summary");
		LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnSummay.setLayoutParams(lp1);
		btnSummay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		btnNext.setText("Submit Order");
		btnNext.setLayoutParams(lp1);
		btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// Only onCheckedChanged enables it again, so the order cannot be sent before the confirm
		// box is checked.
		btnNext.setEnabled(false);
		
		cbConfirm = (CheckBox)findViewById(R.id.cbConfirm);
		cbConfirm.setOnCheckedChangeListener(this);
		btnNext.setOnClickListener(this);
		
		// When the first VOD sequence value is "0", the left button leads to the cancel dialog
		// through back(), so its text reads Cancel instead of Summary.
		if (NOTE.getVODSequence(this, 1).equals("0")) {
			if (NOTE.isPontarelli(this)) {
				btnSummay.setText("CANCEL");
			} else {
				btnSummay.setText("Cancel");
			}
		}
		NOTE.setTextFont(this, Color.BLACK, btnSummay, btnKoSuDung, btnCancel , btnNext);
		
		if (NOTE.isGreene(this) || NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			cbConfirm.setTextColor(Color.BLACK);
		}	
		
		// These two texts are compared with btnNext's text in onClick and onBackPressed. done is
		// also written to the button when a submit ends.
		if(NOTE.isPontarelli(this)) {
			submitOrder = "SUBMIT ORDER";
			done =  "DONE";
		}
	}
	
	/**
	 * With VOD sequence "0" it asks before leaving, through Cancel_Book. Otherwise it returns
	 * RESULT_BACK_ONLY to the caller and closes.
	 */
	private void back() {
		if (NOTE.getVODSequence(this, 1).equals("0")) {
			Cancel_Book();
		} else {
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		}
	}
	
	/**
	 * Ignored while isBusy_1 is set. In the submit state it acts like the left button. In the done
	 * state it clears the cached reservation, stores the trip ID and returns result 1, the same as
	 * tapping Done.
	 */
	@Override
	public void onBackPressed() {
		
		if (!isBusy_1) {
			isBusy_1 = true;
			
			if (btnNext.getText().toString().equals(submitOrder)) {
				back();
			} else if (btnNext.getText().toString().equals(done)) {
				MyApp store = (MyApp)getApplicationContext();
				store.setReservation_BN(null);
				store.setTripID_BookNow(sTripID);
				setResult(1);
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == btnSummay) {
			back();
		} else if (v == btnNext) {
			if (!isBusy_1) {
				isBusy_1 = true;
				
				if (btnNext.getText().toString().equals(submitOrder)) {//Click submit Order
					MyApp store = (MyApp)getApplicationContext();
					// The account must parse as a whole number: "12345678" passes, while "1234
					// 5678" throws and leaves canSubmit false.
					String temp = store.getReservation_BN().getPaymentHistory().getCustomerAcct();
					boolean canSubmit = false;
					
					// Pay methods "4" and "5" need no numeric card number
					if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4") || store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5")){
						canSubmit = true;
					}else{
						try {
							Long.parseLong(temp);
							canSubmit = true;
						} catch (Exception e) {

						}
					}
					
					if(canSubmit){
						if (cbConfirm.isChecked()) {
							// BookType 0 starts the three-step booking chain. 7 starts the edit
							// chain, which sends one call per set Edit_n flag.
							if (BookType == 0) {
								new TaskProcess().execute(STEP_1);
							} else if (BookType == 7) {
								submit_Edit();
							}
						}
					}else{
						// Cleared so the user can correct the card and tap submit again.
						isBusy_1 = false;
						NOTE.creatMsgBox(this, "Error", "Please check your Card number.", "OK");
					}
				} else if (btnNext.getText().toString().equals(done)) {//Click done
					
					// Same finish as onBackPressed in the done state: the cached reservation is
					// cleared, the trip ID is stored for Book Now and result 1 is returned.
					MyApp store = (MyApp)getApplicationContext();
					store.setReservation_BN(null);
					store.setTripID_BookNow(sTripID);
					
					setResult(1);
					finish();
				}
			}
		}
	}

	/**
	 * Keeps the submit button enabled exactly while the confirm box is checked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (buttonView == cbConfirm) {
			if (cbConfirm.isChecked()) {
				btnNext.setEnabled(true);
			} else {
				btnNext.setEnabled(false);
			}
		}
	}

	/**
	 * Sends the lowest-numbered flag that is still set and clears it first, so each flag is sent
	 * once. onPostExecute calls this again after each edit reply, which gives the order EDIT_1 to
	 * EDIT_6. For example, with Edit_2 and Edit_5 set, the calls are EDIT_2, then EDIT_5, then the
	 * confirmed screen. When no flag is left, it releases isBusy_1 and switches to the done state.
	 */
	private void submit_Edit() {
		
		if (Edit_1) {
			Edit_1 = false;
			new TaskProcess().execute(EDIT_1);
		} else if (Edit_2) {
			Edit_2 = false;
			new TaskProcess().execute(EDIT_2);
		} else if (Edit_3) {
			Edit_3 = false;
			new TaskProcess().execute(EDIT_3);
		} else if (Edit_4) {
			Edit_4 = false;
			new TaskProcess().execute(EDIT_4);
		} else if (Edit_5) {
			Edit_5 = false;
			new TaskProcess().execute(EDIT_5);
		} else if (Edit_6) {
			Edit_6 = false;
			new TaskProcess().execute(EDIT_6);
		} else {
			isBusy_1 = false;
			
			edtTripID.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.INVISIBLE);
			cbConfirm.setVisibility(View.INVISIBLE);
			btnSummay.setVisibility(View.INVISIBLE);
			
			tvTitle.setText("Reservation Confirmed");
			// Appends the trip ID to whatever label text the field already holds.
			edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
			btnNext.setText(done);
		}
	}
	
	/**
	 * Shows a NO/YES dialog. NO, or dismissing the dialog, clears isBusy_1 through the cancel
	 * listener. YES returns result 0 and closes the screen.
	 */
	private void Cancel_Book() {
		
		OnEventDialogInterface EventDialog = new OnEventDialogInterface() {
			
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
				
				dialog.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {// Cancel Diloag
						isBusy_1 = false;
					}
				});
				
				OnClickListener OnClick = new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (v == btnLeft) { // NO
							dialog.cancel();
						} else if (v == btnRight) { // YES
							setResult(0);
							finish();
							// finish only schedules the close, so cancelling the dialog afterwards
							// still runs within this click.
							dialog.cancel();
						}
					}
				};
				
				btnLeft.setOnClickListener(OnClick);
				btnRight.setOnClickListener(OnClick);
			}
		};
		
		NOTE.MsgBox_Chuan(this, Gravity.CENTER, "", Gravity.CENTER, "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES", EventDialog);
	}
	
	
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		
		private MyProcessBar	ProgressBar;
		
		@Override
		protected void onPreExecute() {
			
			// Without a network the task is cancelled before it runs. AsyncTask then calls
			// onCancelled instead of onPostExecute, which dismisses the progress bar shown below
			// and clears isBusy_1.
			if (NOTE.isNetworkAvailable(BN_7_Order_Confirmation.this)) {
				
			} else {
				cancel(true); 
			}
			
			ProgressBar = new MyProcessBar(BN_7_Order_Confirmation.this, android.R.style.Theme_Translucent_NoTitleBar);
			// Cancelable, so the user can dismiss the progress bar while the call still runs.
			ProgressBar.setCancelable(true);
			
			if (ProgressBar != null) {
				if (!ProgressBar.isShowing()) {
					ProgressBar.show();
				}
			}
		}
		
		@Override
		protected void onCancelled() {
			isBusy_1 = false;
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			MyApp store = (MyApp)getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BN_7_Order_Confirmation.this);
			
			String sCustomerID = store.getsCustomerID();
			
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method ="";
			if (CASE[0] == LOAD_DATA) {
				Database database = new Database(BN_7_Order_Confirmation.this);
				database.open();
				// Takes the Name column of the first Provider row as the company name sent with
				// the rate request.
				Cursor contro1 = database.selectRecordsFromDB("select * from Provider",	null);
				contro1.moveToFirst();
				String CompanyName = contro1.getString(contro1.getColumnIndex("Name"));
				contro1.close();
				database.close();
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "GETMILEAGERANGERATES");
				// Sends mileage 0.0, the customer ID and the company name, separated by [$], e.g.
				// 0.0[$]<customer ID>[$]<company name>.
				parameter.put("sDataParam", String.format("%.1f[$]%s[$]%s", 0.0, sCustomerID, CompanyName));
				Method = "processGetRates";
			} else {
				if (CASE[0] == STEP_1) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:BOOK");
					parameter.put("sData", Build_Step_1());
					// A new booking has no trip ID yet. The server returns it in the STEP_1 reply.
					parameter.put("sTripID", "");
					Method = "processReservation";
				} else if (CASE[0] == STEP_2) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:PASSENGERLIST");
					parameter.put("sData", Build_Step_2());
					// Steps 2 and 3 attach to the trip ID stored from the STEP_1 reply.
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == STEP_3) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:PUDOLIST");
					parameter.put("sData", Build_Step_3());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_1) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:DATETIME:CYRETRA");
					parameter.put("sData", Build_Edit_1());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_2) {
					// The edits reuse the step builders: EDIT_2 sends the stop list from
					// Build_Step_3 and EDIT_3 sends the passenger list from Build_Step_2, each
					// under its edit request type.
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:PUDOLIST:CYRETRA");
					parameter.put("sData", Build_Step_3());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_3) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:PASSENGERLIST:CYRETRA");
					parameter.put("sData", Build_Step_2());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_4) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:VEHICLEINFO:CYRETRA");
					parameter.put("sData", Build_Edit_4());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_5) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:PAYMENTINFO:CYRETRA");
					parameter.put("sData", Build_Edit_5());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				} else if (CASE[0] == EDIT_6) {
					parameter.put("sUIUD", sUIUD);
					parameter.put("sUserID", sUserID);
					parameter.put("sRequestType", "RESERVATION:RESNOTE:CYRETRA");
					parameter.put("sData", Build_Edit_6());
					parameter.put("sTripID", sTripID);
					Method = "processReservation";
				}
			}
			
			return CASE[0]+"\uFFFD"+Connect.WebService(sURL, Method, parameter);
		}//END FUNCTION doInBackground
		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			// An empty reply leaves only the mode part after split, because trailing empty strings
			// are dropped, and the length check then skips the reply handling. Only the piece after
			// the first separator is read.
			String[] ArrayString = result.split("\uFFFD");
			// A missing reply shows a message and frees the buttons. The exception is LOAD_DATA,
			// whose failure just leaves the rate panel unchanged.
			if ((ArrayString.length < 2 || ArrayString[1].equals("")) && !ArrayString[0].equals(LOAD_DATA+"")) {
				isBusy_1 = false;
				NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", "Unable to reach the server. Please try again.", "Ok");
			}
			if (ArrayString.length > 1) {
				if (!ArrayString[1].equals("")) {
					
					if (ArrayString[0].equals(LOAD_DATA+"")) {//LOAD_DATA
						List<String> sValue = Parse.OrderComfirmation(ArrayString[1]);
						String output = "0.0";
						try {
							// The first parsed value is shown as US currency, e.g. "42.5" becomes
							// "$42.50". A value that does not parse leaves the text "0.0".
							output = DecimalFormat.getCurrencyInstance(Locale.US).format(Double.valueOf(sValue.get(0)));
						} catch (Exception e) {
							
						}
						
						tvRate.setText(output);
						tvInfo.setText(sValue.get(1));
						 
					} else if (ArrayString[0].equals(STEP_1+"")) {//STEP_1
						Result_Step_1 result1 = Parse.Result_Step_1(ArrayString[1]);
						if (result1.getResultCode().equals("0")) {
							// The trip ID from this reply is the one STEP_2, STEP_3 and the
							// confirmation text use.
							sTripID = result1.getTripID();
							if (!sTripID.equals("")) {
								//Buoc 2
								new TaskProcess().execute(STEP_2);
							}
						} else {
							isBusy_1 = false;
							NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result1.getResultDesc(), "Ok");
						}
						
						
					} else if (ArrayString[0].equals(STEP_2+"")) {//STEP_2
						Result_Step_2 result1 = Parse.Result_Step_2(ArrayString[1]);
						// Success needs result ID "0" and an empty description. Any other reply
						// shows the description as the error and stops the chain.
						if (result1.getResultID().equals("0") && result1.getResultDescription().equals("")) {
							//Buoc 3
							new TaskProcess().execute(STEP_3);
						} else {
							isBusy_1 = false;
							NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result1.getResultDescription(), "Ok");
						}
					} else if (ArrayString[0].equals(STEP_3+"")) {//STEP_3
						Result_Step_2 result1 = Parse.Result_Step_2(ArrayString[1]);
						if (result1.getResultID().equals("0") && result1.getResultDescription().equals("")) {
							isBusy_1 = false;
							edtTripID.setVisibility(View.VISIBLE);
							scrollView1.setVisibility(View.INVISIBLE);
							btnSummay.setVisibility(View.INVISIBLE);
							cbConfirm.setVisibility(View.INVISIBLE);
							linearRate.setVisibility(View.INVISIBLE);
							
							tvTitle.setText("Reservation Confirmed");
							edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
							btnNext.setText(done);
							
							//Luu cache
							MyApp store = (MyApp)getApplicationContext();
							store.setReservation_BN(null);
							store.setTripID_BookNow(sTripID);
							
							// Result 1 closes the screen straight after the confirmed views are
							// set, as the done button would.
							setResult(1);
							finish();
							 
						} else {
							isBusy_1 = false;
							NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result1.getResultDescription(), "Ok");
						}
						
					} else if (ArrayString[0].equals(EDIT_1+"")) {
						// Any non-empty reply to an edit call moves on to the next set flag. The
						// reply itself is not parsed.
						submit_Edit();
					} else if (ArrayString[0].equals(EDIT_2+"")) {
						submit_Edit();
					} else if (ArrayString[0].equals(EDIT_3+"")) {
						submit_Edit();
					} else if (ArrayString[0].equals(EDIT_4+"")) {
						submit_Edit();
					} else if (ArrayString[0].equals(EDIT_5+"")) {
						submit_Edit();
					} else if (ArrayString[0].equals(EDIT_6+"")) {
						submit_Edit();
					}
				}
			}
			
		}//END FUNCTION onPostExecute
		
		//******************************* EDIT MODE **************************************************
		
		private String Build_Edit_6() {
			MyApp store = (MyApp)getApplicationContext();
			Reservation_BS Data = store.getReservation_BN();
			String sData = "";
			// Sends the new notes and the selected trip's current note as new[!]old.
			sData += Data.getNotes() + "[!]" + store.getTripSelected().getTrip_Detail().getTripNote();
			return sData;
		}
		private String Build_Edit_1() {
			MyApp store = (MyApp)getApplicationContext();
			// XÓA REMINDER TRIP LẦN 1.
				String TripID = store.getTripSelected().getTripID();
				// Removes the calendar event whose title is built from the trip ID, before the new
				// time is sent.
				String backupTitleModify = "Reservation # "+TripID+": Remove";
				MyCalendar myCalendar = new MyCalendar(BN_7_Order_Confirmation.this);
				myCalendar.deleteEventTrip(BN_7_Order_Confirmation.this, backupTitleModify);
				
			Reservation_BS Data = store.getReservation_BN();
			
			// Pick-up is parsed from the display pattern and rewritten in the server's MM/dd/yyyy
			// HH:mm form. DateTimePU is reused below for the hourly drop-off.
			Date DateTimePU = NOTE.convertStringToDate(Data.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
			String sDateTimePU = NOTE.convertDateToString(DateTimePU, "MM/dd/yyyy HH:mm");
					
			// Drop-off defaults to the selected trip's stored value, converted from its own
			// pattern to the server pattern.
			String sDateTimeDO = NOTE.convertStringDateToStringDateNewFormat(store.getTripSelected().getTrip_Detail().getDropoffDate(), "MMM dd yyyy hh:mm a", "MM/dd/yyyy HH:mm");
			
			String hourlyInt = "0";
			if (store.getTripSelected().getTrip_Detail().getHourlyInd()) {
				hourlyInt = "1";
				// Hourly trip: drop-off is pick-up plus the duration
				int hourCount = Data.getDuration().intValue();
				// A duration of 2.5 gives hourCount 2 and minCount 30, so 2*3600000 + 30*60000 =
				// 9000000 ms are added to the pick-up time.
				int minCount = (int)((Data.getDuration().floatValue() - hourCount) * 60f);
				DateTimePU.setTime(DateTimePU.getTime() + (Data.getDuration().intValue() * 60 * 60 * 1000 + minCount * 60 * 1000));
				sDateTimeDO = NOTE.convertDateToString(DateTimePU, "MM/dd/yyyy HH:mm");
			}
			// Fields in order: trip ID, pick-up, drop-off, two zeros, occasion, and 1 or 0 for
			// hourly.
			return String.format("%s[!]%s[!]%s[!]%d[!]%d[!]%s[!]%s", 
					store.getTripSelected().getTripID(),
					sDateTimePU, 
					sDateTimeDO, 
					0, 
					0, 
					Data.getOccasion(),
					hourlyInt);
		}
		
		private String Build_Edit_4() {
			MyApp store = (MyApp)getApplicationContext();
			Reservation_BS Data = store.getReservation_BN();
			BS_VehicleType Vehicle = Data.getVehicleType();

			// Sends the new vehicle type ID, the trip's old type and description, and the new type
			// description. Zeros and an empty field fill the positions between them.
			return String.format("%s[!]%d[!]%d[!]%s[!]%s[!]%d[!]%s[!]%s[!]%d",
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
		
		/**
		 * Each field is written as new value [!] old value, and the pairs are joined by [@]. The
		 * last pair has no trailing separator.
		 */
		private String Build_Edit_5() { // tab payment 
			MyApp store = (MyApp)getApplicationContext();
			boolean isEncryptData = store.getLoginP().isEncryptData();
			
			BS_PaymentHistory dataNew = store.getReservation_BN().getPaymentHistory();
			Trip_Detail dataOld = store.getTripSelected().getTrip_Detail();
			
			String Result="";
			Result += dataNew.getPayMethod() 																+ "[!]";
			Result += dataOld.getPaymethod() 																+ "[@]";
			// Pay method "4" sends the account as typed. Every other method passes it through
			// NOTE.encrypt with the login's isEncryptData setting.
			Result += 
					(
						dataNew.getPayMethod().equals("4")? 
						dataNew.getCustomerAcct()
						: NOTE.encrypt(dataNew.getCustomerAcct(), isEncryptData)
					)																+ "[!]";
			Result += dataOld.getCreditCardNum()															+ "[@]";
			Result += NOTE.encrypt(dataNew.getCVV(), isEncryptData)																	+ "[!]";
			Result += dataOld.getCardCVV()																	+ "[@]";
			Result += dataNew.getAcctName() 																+ "[!]";
			Result += dataOld.getAccountName()																+ "[@]";
			
			// The expiry is read with the month/year pattern and rewritten with the month/day/year
			// pattern.
			String getCard_ExpDt = NOTE.convertDateToString(NOTE.convertStringToDate(dataNew.getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy");
			Result += getCard_ExpDt 																+ "[!]";
			Result += dataOld.getAccountExpDate()															+ "[@]";
			
			Result += dataNew.getSaveAs() 																	+ "[!]";
			Result += ""																	+ "[@]";
			Result += dataNew.getCard_Street() 																+ "[!]";
			Result += dataOld.getAccountAddress()															+ "[@]";
			Result += dataNew.getCard_zip() 																+ "[!]";
			Result += dataOld.getAccountZip()																+ "[@]";
			Result += dataNew.getAccountGroup() 															+ "[!]";
			Result += dataOld.getAccountGroup()																+ "[@]";
			// Reservation number, PO, department and promotion code are not edited on this screen,
			// so the old value is sent on both sides.
			Result += dataOld.getReservationNumber() 														+ "[!]";
			Result += dataOld.getReservationNumber()														+ "[@]";
			Result += dataOld.getCustomerPO() 																+ "[!]";
			Result += dataOld.getCustomerPO()																+ "[@]";
			Result += dataOld.getDeptNumber() 																+ "[!]";
			Result += dataOld.getDeptNumber()																+ "[@]";
			Result += dataOld.getPromotionCode() 															+ "[!]";
			Result += dataOld.getPromotionCode();
			return Result;
		}
		
		/**
		 * Builds the [!]-separated booking record for STEP_1 from the cached reservation. Fields
		 * are positional, so inserting or removing one shifts every field after it.
		 */
		private String Build_Step_1() {
			MyApp store = (MyApp)getApplicationContext();
			boolean isEncryptData = store.getLoginP().isEncryptData();
			
			Reservation_BS Data = store.getReservation_BN();
			
			String sData="";
			sData += store.getsCustomerID() 											+ "[!]";
			sData += (Data.isVip()? 1:0) 												+ "[!]";//CONVERT STRING DATETIME TO STRING DATETIME OTHER FORMAT
			String sDateTimePU = NOTE.convertDateToString(NOTE.convertStringToDate(Data.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a"),"MM/dd/yyyy HH:mm");
			sData += sDateTimePU 														+ "[!]";
			sData += Data.getOccasion() 												+ "[!]";
			sData += Data.getVehicleType().getVehicle_type() 							+ "[!]";
			sData += Data.getVehicleType().getVehicle_type_desc() 						+ "[!]";
			sData += Data.getPassenger_List().get(0).getFullName()				+ "[!]";// FIRST NAME LAST NAME LAY GIA TRI PASSENGER DAU TIEN
			sData += Data.getPassenger_Count() 											+ "[!]";
			sData += Data.getNotes() 													+ "[!]";
			sData += "" 																+ "[!]";
			sData += ""																	+ "[!]";
			// Pay method "5" always sends 0 here. Otherwise it sends 1 when isPayment_isNew is
			// true, else 0.
			sData += (Data.getPaymentHistory().getPayMethod().equals("5")? "0":(Data.isPayment_isNew()? 1:0)) + "[!]";
			sData += Data.getPaymentHistory().getPayMethod() 							+ "[!]";
			sData += Data.getPaymentHistory().getAcctName()			 					+ "[!]";
			// Pay method "5" sends no account, "4" sends it unencrypted, and every other method
			// encrypts it.
			sData += 
					(Data.getPaymentHistory().getPayMethod().equals("5") ? "" : 
						(Data.getPaymentHistory().getPayMethod().equals("4")? Data.getPaymentHistory().getCustomerAcct()
							:NOTE.encrypt(Data.getPaymentHistory().getCustomerAcct(), isEncryptData)
						)
					) 	+ "[!]";
			
			// A blank CVV is sent as it is, without encryption.
			if (Data.getPaymentHistory().getCVV().trim().equals("")) {
				sData += Data.getPaymentHistory().getCVV() 																	+ "[!]";
			} else {
				sData += NOTE.encrypt(Data.getPaymentHistory().getCVV(), isEncryptData) 																	+ "[!]";
			}
			
			String getCard_ExpDt = NOTE.convertDateToString(NOTE.convertStringToDate(Data.getPaymentHistory().getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy");
			sData += getCard_ExpDt																		+ "[!]";
			sData += Data.getPaymentHistory().getSaveAs() 																	+ "[!]";
			sData += Data.getPaymentHistory().getCard_Street() 															+ "[!]";
			
			sData += Data.getPaymentHistory().getCard_zip() 															+ "[!]";
			sData += Data.getPaymentHistory().getAccountGroup() 															+ "[!]";
			sData += ""																	+ "[!]";
			
			// The pick-up side comes from the first stop and the drop-off side from the last. With
			// a single stop, both come from the same entry.
			sData += Data.getPUDO_List().get(0).getArrAirportCode() 					+ "[!]";
			sData += Data.getPUDO_List().get(0).getCity() 								+ "[!]";
			sData += Data.getPUDO_List().get(0).getState() 								+ "[!]";
			sData += Data.getPUDO_List().get(0).getZipCode() 							+ "[!]";
			sData += Data.getPUDO_List().get(Data.getPUDO_List().size()-1).getDepAirportCode() 							+ "[!]";
			sData += Data.getPUDO_List().get(Data.getPUDO_List().size()-1).getCity() 							+ "[!]";
			sData += Data.getPUDO_List().get(Data.getPUDO_List().size()-1).getState() 							+ "[!]";
			sData += Data.getPUDO_List().get(Data.getPUDO_List().size()-1).getZipCode() 							+ "[!]";
			
			// A duration of 0 sends the run type instead. Casting both branches to Object makes
			// the field print whichever value was chosen in its own form.
			sData += (Data.getDuration().doubleValue()==0.0?  (Object) Data.getRunType():(Object) Data.getDuration())			+ "[!]";
			sData += store.getReservationNow().getAssChauffID()							+ "[!]";
			sData += store.getReservation_BN().getVehicleType().getVehicleID()
					+ "[!]";
			sData += store.getReservation_BN().getVehicleType().getVehicleDesc()
					+ "[!]";
			int VehicleTypeID = store.getReservation_BN().getVehicleType().getVehicle_type();
			String ChauffeurID = store.getReservationNow().getAssChauffID().trim();
			// Sends 1 when there is no vehicle type or no assigned chauffeur, else 4.
			if (VehicleTypeID == 0 || ChauffeurID.equals("")) {
				sData += 1 + "[!]";
			} else {
				sData += 4 + "[!]";
			}
			
			sData += "" + "[!]"; // Can loai chuyen di cho API
			sData += "" + "[!]"; // Can loai chuyen di cho API
			sData += "" + "[!]"; // Can loai chuyen di cho API
			sData += "" + "[!]"; // Can loai chuyen di cho API
			// BookType 1, 2 and 3 map to R, L and S. Any other value, including the 0 that starts
			// STEP_1, leaves the last field empty.
			sData += (BookType == 1? "R":(BookType == 2? "L": (BookType == 3? "S":""))); 
			return sData;
		}
		
		/**
		 * Builds one [!]-separated record per passenger, joined by [@], with the passenger's list
		 * index as its sequence. A trailer then adds the passenger count.
		 */
		private String Build_Step_2() {
			MyApp store = (MyApp)getApplicationContext();
			ArrayList<BS_Passenger> data = store.getReservation_BN().getPassenger_List();
			
			int PassengerCount = store.getReservation_BN().getPassenger_Count();
			
			String Result = "";
			for (int i = 0; i < data.size(); i++) {
				if (!Result.equals("")) {  
					Result += "[@]";
				}
				Result += (data.get(i).getFullName()											+ "[!]");
				// A blank customer ID is sent as 0.
				Result += ((data.get(i).getCustomerID().trim().equals("")? "0" : data.get(i).getCustomerID())			+ "[!]");
				Result += i 																		+ "[!]";
				Result += "0" 																			+ "[!]";
				Result += "0" 																			+ "[!]";
				Result += "" 																		+ "[!]";
				Result += (data.get(i).getWorkphone())											+ "[!]";
				Result += (data.get(i).getPhone())											+ "[!]";
				Result += "" 																		+ "[!]";
				Result += (data.get(i).getMobilePhone())											+ "[!]";
				Result += "" 																		+ "[!]";
				Result += (data.get(i).getEmail())												+ "[!]";
				// 2 turns an email option on and 0 leaves it off.
				Result += (data.get(i).isConfirmationEmail()? 2:0)  										+ "[!]";
				Result += (data.get(i).isReceiptEmail()? 2:0) 									+ "[!]";
				Result += "" 																		+ "[!]";
				Result += "" 																		+ "[!]";
				Result += "" 																		+ "[!]";
				Result += (data.get(i).getCompany())												+ "[!]";
				Result += "0" 																			+ "[!]";
				
				String EmailAlertSetup = String.format("%d%d%d%d"
						, 	(data.get(i).isOnTheWayEmail()? 1:0)
						,	(data.get(i).isArrivedEmail()? 1:0)
						,	(data.get(i).isCustomerInCarEmail()? 1:0)
						,	(data.get(i).isDoneEmail()? 1:0));
				// Prefixes the hour-confirmation and driver-info flags. With those at 1 and 0 and
				// the four alerts at 1,1,0,1, the field is "1,0,1101".
				EmailAlertSetup = String.format("%d,%d,%s",
				(data.get(i).isHourConfirmationEmail() ? 1
						: 0),
				(data.get(i).isDriverInfoEmail() ? 1
						: 0),
				EmailAlertSetup);
				
				
				Result += EmailAlertSetup+ "[!]";					
				
				String SMSAlertSetup = String.format("%d%d%d%d"
						, 	(data.get(i).isOnTheWaySMS()? 1:0)
						,	(data.get(i).isArrivedSMS()? 1:0)
						,	(data.get(i).isCustomerInCarSMS()? 1:0)
						,	(data.get(i).isDoneSMS()? 1:0));
				SMSAlertSetup = String.format("%d,%d,%s",
				(data.get(i).isHourConfirmationSMS() ? 1
						: 0),
				(data.get(i).isDriverInfoSMS() ? 1
						: 0),
				SMSAlertSetup);					
				
				// The SMS field ends the record, without a trailing [!].
				Result += SMSAlertSetup;
			}
			// With 3 passengers the trailer is "[$]3[!]0[$][!]".
			Result += String.format("[$]%d[!]%d[$]%s[!]%s", PassengerCount, 0, "", "");
			
			// Removes every "null" text in the record, such as that produced by a null field added
			// to the string.
			Result = Result.replace("null", "");
			return Result;
		}
		
		/**
		 * Builds one record per stop, joined by [@], with a 1-based sequence number. For example,
		 * a pick-up then a drop-off start "P[!]1[!]..." and "[@]D[!]2[!]...".
		 */
		private String Build_Step_3() {
			MyApp store = (MyApp)getApplicationContext();
			ArrayList<BS_Pudo> data = store.getReservation_BN().getPUDO_List();
			
			String Result="";
			for (int i = 0; i < data.size(); i++) {
				if (!Result.equals("")) {
					Result += "[@]";
				}
				String pudoType = "";
				// A stop type outside 0 to 2 leaves the code empty, and such a stop is handled
				// like a non-D stop below.
				if (data.get(i).getPudoType() == 0) {//P
					pudoType = "P";
				} else if (data.get(i).getPudoType() == 1) {//S
					pudoType = "S";
				} else if (data.get(i).getPudoType() == 2) {// D
					pudoType = "D";
				}
				
				Result += pudoType 																+ "[!]";
				Result += (i + 1) 																+ "[!]";
				Result += data.get(i).getStreet() 												+ "[!]";
				Result += data.get(i).getApt() 													+ "[!]";
				Result += data.get(i).getCity() 												+ "[!]";
				Result += data.get(i).getCityCode() 											+ "[!]";
				Result += data.get(i).getState() 												+ "[!]";
				Result += data.get(i).getZipCode() 												+ "[!]";
				Result += data.get(i).getMap() 													+ "[!]";
				Result += data.get(i).getLandMark() 											+ "[!]";
				Result += data.get(i).getIterationTime() 										+ "[!]";
				Result += (data.get(i).isAirportAddress()? 1:0) 								+ "[!]";
				Result += (data.get(i).isAirportVerifyFlight()? 1:0) 							+ "[!]";
				Result += data.get(i).getTerminal() 											+ "[!]";
				Result += data.get(i).getDirection() 											+ "[!]";
				Result += data.get(i).getPhone() 												+ "[!]";
				Result += data.get(i).getPhoneExt() 											+ "[!]";
				// Drop-off stops are marked D, swap the arrival and departure airport codes, and
				// send no meet-and-greet value. All other stops are marked A.
				Result += (pudoType.equals("D")? "D":"A") 										+ "[!]";
				Result += (pudoType.equals("D")? "":data.get(i).getMeet_greet()) 				+ "[!]";
				Result += (pudoType.equals("D")? data.get(i).getArrAirportCode():data.get(i).getDepAirportCode()) 							+ "[!]";
				Result += data.get(i).getFlightNum() 											+ "[!]";
				Result += (data.get(i).isRoundTrip()? 1:0) 										+ "[!]";
				Result += data.get(i).getAirlineCode() 											+ "[!]";
				Result += "" 																	+ "[!]";
				Result += data.get(i).getLuggageType() 											+ "[!]";
				Result += (pudoType.equals("D")? data.get(i).getDepAirportCode():data.get(i).getArrAirportCode()) 					+ "[!]";
				Result += data.get(i).getAirportNote() 											+ "[!]";
				String arrDepTime;
				// Drop-offs use the departure time, and other stops use the arrival time.
				if(pudoType.equals("D")){
					arrDepTime = data.get(i).getDepAirportDateTime();
				}else{
					arrDepTime = data.get(i).getArrAirportDateTime();
				}
				arrDepTime = NOTE.convertStringDateToStringDateNewFormat(arrDepTime,"EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy HH:mm"); 																// FORMAT SERVER			
				Result += arrDepTime 															+ "[!]";
	
				Result += data.get(i).getCountry()												+ "[!]";
				// This field always takes the departure time, whatever the stop type.
				String originflight_time = data.get(i).getDepAirportDateTime();
				originflight_time = NOTE.convertStringDateToStringDateNewFormat(originflight_time, "EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy HH:mm"); 															
				Result += originflight_time 													+ "[!]";
				String Flight_Time_Text;
				if(pudoType.equals("D")){
					Flight_Time_Text = data.get(i).getDepAirportDateTime();
				}else{
					Flight_Time_Text = data.get(i).getArrAirportDateTime();
				}
				// Keeps only the hour and minute in 24-hour form, e.g. 2:05 PM gives "1405".
				Flight_Time_Text = NOTE.convertStringDateToStringDateNewFormat(Flight_Time_Text,"EEE MMMM dd, yyyy hh:mm a","HHmm"); 																// SERVER FORMAT					
				Result += Flight_Time_Text;
			}
			// As in Build_Step_2, every "null" text is removed from the whole list.
			Result = Result.replace("null", "");
			return Result;
		}
	}//END CLASS TASK
	
}//END COMPONENT
