/*
 * Provides the screen that adds a new card payment method or edits one entry of the profile's
 * payment history. onCreate binds the views, reads the edit flag and list position from the
 * intent, hides card types the login restricts, and then fills the form. Pressing Next builds a
 * "[!]"-delimited record from the form and runs TaskProcess to save it. When the save reports
 * success, the task chains a profile reload that replaces the app's Profile and finishes with
 * RESULT_OK. The card number field shows a masked form when unfocused, while backupCardNumber
 * keeps the real digits that are validated and sent.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

import java.util.HashMap;

/**
 * The pay method codes used throughout are "1" American Express, "2" Master Card, "3" Visa and "6"
 * Discover; "4" marks an account entry rather than a card.
 */
public class A5_Profile_Payment_Add_Edit extends A0_Activity_Setting implements OnClickListener, OnCheckedChangeListener {

	private Button btnBack, btnSummary, btnCancelOrder, btnNext;
	private TextView tvTitle, tvLine1,tvLine2,tvLine3;
	private EditText edtCardName, edtCardNumber, edtCardExpiration, edtCVV, edtCardStreet, edtCardZip;
	private EditText edtAccountName, edtAccountCustomer, edtAccountGroup;
	private RadioGroup rdoGroupMenu; 
	private RadioButton rdoAmericanExpress, rdoMasterCard, rdoDiscover, rdoVisa;
	private LinearLayout linear3,linear5;
	/**
	 * Holds a new empty entry in add mode, or in edit mode the entry at Position taken from the
	 * app profile.
	 */
	private PaymentHistory paymentHistory;
	private boolean isEdit;
	/**
	 * The three constants are the request codes passed to TaskProcess and echoed back as the
	 * prefix of its result.
	 */
	private int Position, LOAD_PROFILE = 0, ADD_PAYMENT = 1, EDIT_PAYMENT = 2;
	/**
	 * backupCardNumber holds the unmasked card number; sData is the save record built in onClick
	 * and read later by doInBackground.
	 */
	private String backupCardNumber = "", sData = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_payment_add_edit);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The order matters: views are bound before anything uses them, and restrictions hide
		// radio buttons before LoadData picks the first visible one in add mode.
		getComponent();
		getIntentData();
		HidePaymentRestriction();
		LoadData();
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary = (Button) findViewById(R.id.btn_bottom_2);
		btnCancelOrder = (Button) findViewById(R.id.btn_bottom_3);
		btnNext = (Button) findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnNext);

		rdoGroupMenu = (RadioGroup) findViewById(R.id.rdoGroupMenu);
		rdoAmericanExpress = (RadioButton) findViewById(R.id.rdoAmericanExpress);
		rdoMasterCard = (RadioButton) findViewById(R.id.rdoMasterCard);
		rdoDiscover = (RadioButton) findViewById(R.id.rdoDiscover);
		rdoVisa = (RadioButton) findViewById(R.id.rdoVisa);
		
		edtCardName = (EditText) findViewById(R.id.edtCardName);
		edtCardNumber = (EditText) findViewById(R.id.edtCardNumber);
		edtCardExpiration = (EditText) findViewById(R.id.edtCardExpiration);
		edtCVV = (EditText) findViewById(R.id.edtCVV);
		edtCardStreet = (EditText) findViewById(R.id.edtCardStreet);
		edtCardZip = (EditText) findViewById(R.id.edtCardZip);
		
		edtAccountName = (EditText) findViewById(R.id.edtAccountName);
		edtAccountCustomer = (EditText) findViewById(R.id.edtAccountCustomer);
		edtAccountGroup = (EditText) findViewById(R.id.edtAccountGroup);
		
		tvLine1 = (TextView) findViewById(R.id.tvLine1);
		tvLine2 = (TextView) findViewById(R.id.tvLine2);
		tvLine3 = (TextView) findViewById(R.id.tvLine3);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		btnSummary.setVisibility(Button.INVISIBLE);
		btnCancelOrder.setVisibility(Button.INVISIBLE);

		// Sets the title and checks the touched card type on finger release; returning false lets
		// the radio button's own touch handling run as well.
		OnTouchListener onTouch = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (v == rdoAmericanExpress) {
						tvTitle.setText("American Express Information");
					} else if (v == rdoMasterCard) {
						tvTitle.setText("Master Card Information");
					} else if (v == rdoDiscover) {
						tvTitle.setText("Discover Information");
					} else if (v == rdoVisa) {
						tvTitle.setText("Visa Information");
					}
					((RadioButton) v).setChecked(true);
				}
				return false;
		    }	    
		};
		rdoAmericanExpress.setOnTouchListener(onTouch);
		rdoMasterCard.setOnTouchListener(onTouch);
		rdoDiscover.setOnTouchListener(onTouch);
		rdoVisa.setOnTouchListener(onTouch);
		
		// Gaining focus puts the real digits back for editing; losing focus saves what was typed
		// and replaces it with the masked form.
		edtCardNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					edtCardNumber.setText(backupCardNumber);
				} else {
					backupCardNumber = edtCardNumber.getText().toString();
					edtCardNumber.setText(NOTE.hiddenNumberCreditCard(edtCardNumber.getText().toString()));
				}
			}
		});
		
		edtCardNumber.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {  }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) { 	}
			@Override
			public void afterTextChanged(Editable s) {
				// Text that contains "X" is taken to be the masked display and must not overwrite
				// the saved digits; any other text, such as typed input, becomes the new backup.
				if(s.toString().indexOf("X") == -1) {
					backupCardNumber = s.toString();
				}
			}
		});
	}
	
	public void getIntentData(){
		Intent myIntent = getIntent();
		myIntent.getStringExtra("");
		isEdit = myIntent.getBooleanExtra("isEdit", false);
		// Defaults to -1; edit mode needs a valid index into the profile's payment history.
		Position = myIntent.getIntExtra("Position", -1);
		MyApp myApp = (MyApp) getApplicationContext();
		paymentHistory = new PaymentHistory();
		if(isEdit){
			paymentHistory  = myApp.getProfile().getArrPaymentHistory().get(Position);
			// Only card entries have their account number decrypted for display; account entries
			// (method "4") keep the stored value. If decryption fails, the error is logged and the
			// stored value is left as it was.
			if(!paymentHistory.getPayMethod().equals("4")){
				try {
					paymentHistory.setCustomerAcct(NOTE.decrypt(paymentHistory.getCustomerAcct()));
				} catch (Exception e) {
					MyLog.e("error : ", e.toString());
				}
			}
		}
	}

	private void HidePaymentRestriction(){
		MyApp myApp = (MyApp) getApplicationContext();
		// The restriction string lists blocked methods as ";code," tokens, and an empty string
		// hides nothing. For example, ";2,;6," hides Master Card and Discover together with their
		// separator lines.
		if(!myApp.getLoginP().getPaymethodRestriction().equals("")){
			String paymentMethod = ";1,";
			if(myApp.getLoginP().getPaymethodRestriction().contains(paymentMethod)){
				rdoAmericanExpress.setVisibility(LinearLayout.GONE);
				tvLine1.setVisibility(TextView.GONE);
			}
			paymentMethod = ";2,";
			if(myApp.getLoginP().getPaymethodRestriction().contains(paymentMethod)){
				rdoMasterCard.setVisibility(LinearLayout.GONE);
				tvLine2.setVisibility(TextView.GONE);
			}
			paymentMethod = ";3,";
			if(myApp.getLoginP().getPaymethodRestriction().contains(paymentMethod)){
				rdoVisa.setVisibility(LinearLayout.GONE);
				tvLine3.setVisibility(TextView.GONE);  
			}
			paymentMethod = ";6,";
			if(myApp.getLoginP().getPaymethodRestriction().contains(paymentMethod)){
				rdoDiscover.setVisibility(LinearLayout.GONE);
				tvLine3.setVisibility(TextView.GONE);  
			}
		}
	}
	
	public void LoadData() {
		if(isEdit){
			// The title comes from the stored pay type before it is overridden below for account
			// entries.
			tvTitle.setText(paymentHistory.getPayType() + " Information");
			// Account entries show the read-only account panel and hide Next and the card-type
			// choice, so they cannot be saved from this screen.
			if(paymentHistory.getPayMethod().equals("4")){
				paymentHistory.setPayType("Account");
				linear3.setVisibility(LinearLayout.VISIBLE);
				linear5.setVisibility(LinearLayout.GONE);
				btnNext.setEnabled(false);
				btnNext.setVisibility(Button.INVISIBLE);
				rdoGroupMenu.setVisibility(RadioGroup.INVISIBLE);
				edtAccountName.setText(paymentHistory.getAcctName());
				edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
				edtAccountGroup.setText(paymentHistory.getGroupName());
			} else {
				linear3.setVisibility(LinearLayout.GONE);
				linear5.setVisibility(LinearLayout.VISIBLE);
				btnNext.setEnabled(true);
				btnNext.setVisibility(Button.VISIBLE);
				
				edtCardName.setText(paymentHistory.getAcctName());
				backupCardNumber = paymentHistory.getCustomerAcct();
				// The field shows the masked number while backupCardNumber keeps the full number
				// for validation and saving.
				edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory.getCustomerAcct()));
				edtCardStreet.setText(paymentHistory.getCard_Street());
				edtCVV.setText(paymentHistory.getCVV());
				// The expiry is stored as "M/yyyy" and shown as "MM/yyyy", so "3/2027" is
				// displayed as "03/2027".
				String sDateTemp = NOTE.convertDateToString(NOTE.convertStringToDate(paymentHistory.getCard_ExpDt(), "M/yyyy"), "MM/yyyy");
				edtCardExpiration.setText(sDateTemp);
				edtCardZip.setText(paymentHistory.getCard_zip());
				
				rdoGroupMenu.setVisibility(RadioGroup.VISIBLE);
				if(paymentHistory.getPayMethod().equals("1")){
					rdoAmericanExpress.setChecked(true);
				} else if(paymentHistory.getPayMethod().equals("2")){
					rdoMasterCard.setChecked(true);
				} else if(paymentHistory.getPayMethod().equals("3")){
					rdoVisa.setChecked(true);
				} else if(paymentHistory.getPayMethod().equals("6")){
					rdoDiscover.setChecked(true);
				}
			}
		}else {
			// In add mode, the first visible type in the order Discover, American Express, Master
			// Card, Visa is preselected, so restricted types are skipped.
			if (rdoDiscover.getVisibility() == RadioButton.VISIBLE) {
				tvTitle.setText("Discover Information");
				rdoDiscover.setChecked(true);
			} else if (rdoAmericanExpress.getVisibility() == RadioButton.VISIBLE) {
				tvTitle.setText("American Express Information");
				rdoAmericanExpress.setChecked(true);
			} else if (rdoMasterCard.getVisibility() == RadioButton.VISIBLE) {
				tvTitle.setText("Master Card Information");
				rdoMasterCard.setChecked(true);
			} else if (rdoVisa.getVisibility() == RadioButton.VISIBLE) {
				tvTitle.setText("Visa Information");
				rdoVisa.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Moving focus to the card panel makes the card number field lose focus. Its listener then
		// saves the typed digits into backupCardNumber before they are read below.
		linear5.requestFocus();
		if (v == btnBack) {
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		// Without a network, Next does nothing.
		if (NOTE.isNetworkAvailable(this)) {
			if (v == btnNext) {
				MyApp myApp = (MyApp) getApplicationContext();
				if(isEdit){
					// Edits are only sent for card entries; account entries (method "4") never
					// reach the save.
					if(!paymentHistory.getPayMethod().equals("4")){
						String payMethod = "";
						if(rdoAmericanExpress.isChecked())
							payMethod = "1";
						else if(rdoMasterCard.isChecked())
							payMethod = "2";
						else if(rdoVisa.isChecked())	
							payMethod = "3";
						else if(rdoDiscover.isChecked())	
							payMethod = "6";
							
						String payType = "";
						if(rdoAmericanExpress.isChecked())
							payType = "American Express";
						else if(rdoMasterCard.isChecked())
							payType = "Master Card";
						else if(rdoVisa.isChecked())	
							payType = "Visa";
						else if(rdoDiscover.isChecked())	
							payType = "Discover";
						
						// Validation uses the unmasked backupCardNumber, not the field text, which
						// may be masked.
						if(NOTE.ValidatePaymentInfo(this, edtCardName, backupCardNumber, edtCardExpiration, payType)){
							String cardNumber = "";
							try {
								// Whether the number is actually encrypted depends on the login's
								// encrypt flag. If encryption throws, cardNumber stays empty and
								// the record is sent with an empty number field.
								cardNumber = NOTE.encrypt(backupCardNumber, myApp.getLoginP().isEncryptData());
							} catch (Exception e) {
								MyLog.e("error : ", e.toString());
							}
							// Builds seven "[!]"-separated fields: customer ID, card name, card
							// number, pay method code, expiry date, street and zip.
							sData = myApp.getsCustomerID() + "[!]";
							sData += edtCardName.getText().toString() + "[!]";
							sData += cardNumber + "[!]";
							sData += payMethod + "[!]";
							// The expiry typed as "M/yyyy" is converted to "MM/dd/yyyy" for the
							// server.
							String sDate = NOTE.convertDateToString(NOTE.convertStringToDate(edtCardExpiration.getText().toString(), "M/yyyy"), "MM/dd/yyyy");
							sData += sDate + "[!]";
							sData += edtCardStreet.getText().toString() + "[!]";
							sData += edtCardZip.getText().toString();
							new TaskProcess().execute(EDIT_PAYMENT);
						}
					}
				} else {
					String payMethod = "";
					if(rdoAmericanExpress.isChecked())
						payMethod = "1";
					else if(rdoMasterCard.isChecked())
						payMethod = "2";
					else if(rdoVisa.isChecked())	
						payMethod = "3";
					else if(rdoDiscover.isChecked())	
						payMethod = "6";
						
					String payType = "";
					if(rdoAmericanExpress.isChecked())
						payType = "American Express";
					else if(rdoMasterCard.isChecked())
						payType = "Master Card";
					else if(rdoVisa.isChecked())	
						payType = "Visa";
					else if(rdoDiscover.isChecked())	
						payType = "Discover";
					
					// In add mode the chosen type is stored on the new entry before validation,
					// which reads the pay type back from it.
					paymentHistory.setPayType(payType);
					paymentHistory.setPayMethod(payMethod);
					
					if(NOTE.ValidatePaymentInfo(this, edtCardName, backupCardNumber, edtCardExpiration, paymentHistory.getPayType())){
						String cardNumber = "";
						try {
							cardNumber = NOTE.encrypt(backupCardNumber, myApp.getLoginP().isEncryptData());
						} catch (Exception e) {
							MyLog.e("error : ", e.toString());
						}
						sData = myApp.getsCustomerID() + "[!]";
						sData += edtCardName.getText().toString() + "[!]";
						sData += cardNumber + "[!]";
						sData += payMethod + "[!]";
						String sDate = NOTE.convertDateToString(NOTE.convertStringToDate(edtCardExpiration.getText().toString(), "M/yyyy"), "MM/dd/yyyy");
						sData += sDate + "[!]";
						sData += edtCardStreet.getText().toString() + "[!]";
						sData += edtCardZip.getText().toString();
						new TaskProcess().execute(ADD_PAYMENT);
					}
				}
			}
		}
	}


	/**
	 * Runs one web-service request per execution, selected by the request code passed to execute.
	 * On success, a save schedules a further LOAD_PROFILE execution.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		protected void onPreExecute() {
			// Cancelling still lets the progress bar be created and shown; onCancelled dismisses
			// it.
			if (!NOTE.isNetworkAvailable(A5_Profile_Payment_Add_Edit.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A5_Profile_Payment_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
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
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected String doInBackground(Integer... params) {
			MyApp myApp = (MyApp) getApplicationContext();
			
			String sUIUD    = myApp.getsUIUD();
			String sUserID  = myApp.getsUserID();
			String sCustomerID = myApp.getsCustomerID();
			String sID = "";
			// Edits send the existing entry's history key as sID, while adds send "0".
			if(isEdit){
				sID = myApp.getProfile().getArrPaymentHistory().get(Position).getAcctHistKey();
			}
			
			String sURL = myApp.getURL(A5_Profile_Payment_Add_Edit.this);
			String Method = "";

			HashMap<String, String> parameter = new HashMap<String, String>();

			parameter.put("sUIUD", sUIUD);
			parameter.put("sUserID", sUserID);

			// LOAD_PROFILE fetches the whole customer profile; ADD_PAYMENT and EDIT_PAYMENT both
			// send the save record under the same request type.
			if (params[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				Method = "getCustomerProfileOnPhone";
			} else if (params[0] == ADD_PAYMENT) {
				parameter.put("sID", "0");
				parameter.put("sRequestType", "CUSTACCTHISTSAVE");
				parameter.put("sData", sData);
				Method = "processCustomerData";
			}  else if (params[0] == EDIT_PAYMENT) {
				parameter.put("sID", sID);
				parameter.put("sRequestType", "CUSTACCTHISTSAVE");
				parameter.put("sData", sData);
				Method = "processCustomerData";
			} 

			return params[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();

			try {
				String[] stringArray = result.split("\ufffd");

				// An empty response, or one without the separator, is ignored without any message.
				if (stringArray.length > 1 && !stringArray[1].equals("")) {
					if (stringArray[0].equals(LOAD_PROFILE + "")) {
						MyApp myApp = (MyApp) getApplicationContext();
						// After a successful save, the reloaded profile replaces the app's copy,
						// and the screen finishes with RESULT_OK so the caller can refresh.
						Profile profile = Parse.Profile(stringArray[1]);
						myApp.setProfile(profile);
						setResult(RESULT_OK);
						finish();
					} else if (stringArray[0].equals(ADD_PAYMENT + "")) {
						ResultObject res = pull_parse.parserProfilePaymentMessage(stringArray[1]);
						// A result ID of 0 means success and triggers the profile reload; any
						// other ID shows the server's description in an error box.
						if (res.getResultID() == 0) {
							new TaskProcess().execute(LOAD_PROFILE);
						} else {
							NOTE.creatMsgBox(A5_Profile_Payment_Add_Edit.this, "Error", res.getResultDes(), "OK");
						}
					} else if (stringArray[0].equals(EDIT_PAYMENT + "")) {
						ResultObject res = pull_parse.parserProfilePaymentMessage(stringArray[1]);
						if (res.getResultID() == 0) {
							new TaskProcess().execute(LOAD_PROFILE);
						} else {
							NOTE.creatMsgBox(A5_Profile_Payment_Add_Edit.this, "Error", res.getResultDes(), "OK");
						}
					}
				}
			} catch (Exception e) {
				// Parsing failures are only logged, which leaves the screen open with the progress
				// bar already dismissed.
				MyLog.e("error", "" + e.toString());
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if(isChecked){
			if (view == rdoAmericanExpress) {
				tvTitle.setText("American Express Information");
			} else if (view == rdoMasterCard) {
				tvTitle.setText("Master Card Information");
			} else if (view == rdoDiscover) {
				tvTitle.setText("Discover Information");
			} else if (view == rdoVisa) {
				tvTitle.setText("Visa Information");
			}
		}
	}
}
