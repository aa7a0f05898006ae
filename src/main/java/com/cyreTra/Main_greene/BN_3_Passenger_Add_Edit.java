/*
 * Lets the user add a passenger to, or edit one in, the reservation held by the application
 * object, working on one BS_Passenger while the shared passenger list changes only when the screen
 * is left. In add mode the list's last entry is removed on entry, and a new last-marked empty
 * passenger is appended after Next (and after Back when the list is non-empty). In edit mode the
 * entry at Index is replaced, and Back or Summary put back the clone taken on entry. Contact
 * details can be filled from a passenger history screen. Notification choices come from a second
 * screen whose defaults TaskProcess first fetches from the web service, loading the customer
 * profile beforehand when none is cached; isBusy keeps one child screen or fetch running at a
 * time.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Object.BS_PassengerSetNotifications;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class BN_3_Passenger_Add_Edit extends A0_Activity_Setting implements View.OnClickListener
{
	/**
	 * tempEmail and tempMobile hold the trimmed email and mobile last used for a notification
	 * fetch; while both still match the fields, Set Notifications skips the server. They are reset
	 * to "" when a fetch fails or is cancelled. tempWorkPhone and tempHomePhone mirror their
	 * field's text after every change.
	 */
	private String tempEmail = "", tempMobile = "", tempWorkPhone, tempHomePhone;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnLookUp, btnSetNotifications;
	private TextView tvTitle, tvNameHint, tvEmailHint, tvMobileHint, tvWorkPhone, tvHomePhone;
	private EditText edtName, edtEmail, edtMobile, edtWorkPhone, edtHomePhone;
	/**
	 * Passenger_data is the working passenger edited here; backup_Passenger_data is its clone from
	 * entry, which Back and Summary put back into the list in edit mode.
	 */
	private BS_Passenger Passenger_data, backup_Passenger_data;
	/**
	 * 60 dp converted to pixels; the left padding a field gets once its label moves to the left,
	 * so typed text starts after the label.
	 */
	private float PaddingLeft;
	/**
	 * SET_NOTIFICATIONS and LOOK_UP are activity request codes, LOAD_PROFILE and LOAD_NOTIFICATION
	 * are TaskProcess cases; the pairs share the values 0 and 1 but are never compared with each
	 * other.
	 */
	private int Index, BookType, SET_NOTIFICATIONS = 0, LOOK_UP = 1, LOAD_PROFILE = 0, LOAD_NOTIFICATION = 1;
	/**
	 * isBusy blocks a second child screen or fetch until it is released. isDataChanged is set by
	 * every field watcher. email and mobile record whether those fields were non-empty when Set
	 * Notifications was pressed, and are passed to that screen.
	 */
	private boolean isBusy, isDataChanged, email = true, mobile = true;
	private Boolean isEdit = false;
	/**
	 * Filled only from a history look-up and copied into the passenger on Next; the name watcher
	 * resets both.
	 */
	private String CustomerID = "";
	private boolean isVip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_add_edit);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
            	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp store = ((MyApp) getApplicationContext());
		
		// When the app object reports both flags, the screen closes at once without reading the
		// intent or building the form.
		if(store.isRestored() && store.isExitMakeReservation()){
			finish();
		}else{
			PaddingLeft = NOTE.convertDpToPixel(60, this);
			BookType = store.getBookType();
			getDataIntent();
			getCompoment();
			Load_Data();
		}
	}
	
	/**
	 * Edit mode takes the list entry at Index itself, so setters on Passenger_data change that
	 * entry in place. Add mode first drops the list's last entry and numbers the new passenger
	 * with the resulting size: a list of two passengers plus the trailing entry (size 3) drops to
	 * 2, and the new passenger gets position 2. The clone is taken last, so it holds the state on
	 * entry.
	 */
	private void getDataIntent()
	{
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);
		Index = intent.getIntExtra("Index", -1);
		MyApp store = ((MyApp) getApplicationContext());
		if(isEdit){
			Passenger_data = store.getReservation_BN().getPassenger_List().get(Index);
		}else{
			if(store.getReservation_BN().getPassenger_List().size() > 0) store.getReservation_BN().getPassenger_List().remove(store.getReservation_BN().getPassenger_List().size() - 1);
			Passenger_data = new BS_Passenger();
			Passenger_data.setPos(store.getReservation_BN().getPassenger_List().size());
		}
		backup_Passenger_data = Passenger_data.clone();
	}

	/**
	 * Each setText runs a watcher attached in getCompoment, which sets isDataChanged (and
	 * tempWorkPhone/tempHomePhone), so the flag is cleared only after the last field is filled;
	 * clearing it earlier would make an untouched form count as changed.
	 */
	private void Load_Data()
	{
		edtName.setText(Passenger_data.getFullName());
		edtMobile.setText(NOTE.PhoneFormat(Passenger_data.getMobilePhone()));
		edtEmail.setText(Passenger_data.getEmail());
		edtWorkPhone.setText(NOTE.PhoneFormat(Passenger_data.getWorkphone()));
		edtHomePhone.setText(NOTE.PhoneFormat(Passenger_data.getPhone()));
		isDataChanged = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a child screen releases isBusy, whatever its result.
		isBusy = false;
		// RESULT_OK carries data from the two child screens. Result codes 1 and 0 are passed up
		// and close this screen too; 0 is also Activity.RESULT_CANCELED, the code a child returns
		// when it finishes without setting a result.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == LOOK_UP)
			{
				BS_PassengerHistory PassengerSelected = data.getParcelableExtra("sDataItem");
				if(PassengerSelected != null){
					String ContactName;
					// A blank contact name falls back to first and last name joined by one space.
					if(PassengerSelected.getContactname().trim().equals("")) ContactName = PassengerSelected.getFirst_Name() + 
																" " + PassengerSelected.getLast_Name();
					else ContactName = PassengerSelected.getContactname();
					
					edtName.setText(ContactName);
					edtEmail.setText(PassengerSelected.getEmail());
					edtMobile.setText(PassengerSelected.getMobilephone());
					// Assigned after edtName.setText, whose watcher clears CustomerID and isVip
					// while the name label still shows its placeholder; the reverse order would
					// lose the looked-up values.
					CustomerID = PassengerSelected.getCustomerID();
					isVip = PassengerSelected.isVIP();
					edtWorkPhone.setText(PassengerSelected.getWorkPhone());
					edtWorkPhone.setText(PassengerSelected.getWorkPhone());
					edtHomePhone.setText(PassengerSelected.getPhone());
					// Company goes straight into the working passenger; the other values reach it
					// only through the fields when Next is pressed.
					Passenger_data.setCompany(PassengerSelected.getCompany());
				}				
			}
			if(requestCode == SET_NOTIFICATIONS)
			{
				// tempMobile holds the trimmed mobile captured when the notification screen was opened.
				edtMobile.setText(NOTE.PhoneFormat(tempMobile));
				// A flag missing from the result becomes false; these fourteen keys are the ones
				// move_Notification sent.
				Passenger_data.setConfirmationEmail(data.getBooleanExtra("ConfirmationEmail", false));
				Passenger_data.setReceiptEmail(data.getBooleanExtra("ReceiptEmail", false));
				Passenger_data.setDriverInfoEmail(data.getBooleanExtra("DriverInfoEmail", false));
				Passenger_data.setDriverInfoSMS(data.getBooleanExtra("DriverInfoSMS", false));
				Passenger_data.setHourConfirmationEmail(data.getBooleanExtra("HourConfirmationEmail", false));
				Passenger_data.setHourConfirmationSMS(data.getBooleanExtra("HourConfirmationSMS", false));
				Passenger_data.setArrivedEmail(data.getBooleanExtra("ArrivedEmail", false));
				Passenger_data.setArrivedSMS(data.getBooleanExtra("ArrivedSMS", false));
				Passenger_data.setCustomerInCarEmail(data.getBooleanExtra("CustomerInCarEmail", false));
				Passenger_data.setCustomerInCarSMS(data.getBooleanExtra("CustomerInCarSMS", false));
				Passenger_data.setOnTheWayEmail(data.getBooleanExtra("OnTheWayEmail", false));
				Passenger_data.setOnTheWaySMS(data.getBooleanExtra("OnTheWaySMS", false));
				Passenger_data.setDoneEmail(data.getBooleanExtra("DoneEmail", false));
				Passenger_data.setDoneSMS(data.getBooleanExtra("DoneSMS", false));
			}
		}else if(resultCode == 1) {setResult(1); finish();}
		else if(resultCode == 0) {setResult(0); finish();}
	}

	/**
	 * Finds the views, titles the screen by mode, wires all six buttons and attaches the field
	 * watchers and focus listeners. It must run before Load_Data, whose setText calls rely on
	 * these watchers to lay out the labels.
	 */
	private void getCompoment()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		if(isEdit) tvTitle.setText("Edit Passenger");
		else tvTitle.setText("Add Passenger");
		
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnLookUp = (Button) findViewById(R.id.btnLookUp);
		btnSetNotifications = (Button) findViewById(R.id.btnSetNotifications);
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnLookUp.setOnClickListener(this);
		btnSetNotifications.setOnClickListener(this);
		
		tvNameHint = (TextView) findViewById(R.id.tvNameHint);
		tvEmailHint = (TextView) findViewById(R.id.tvEmailHint);
		tvMobileHint = (TextView) findViewById(R.id.tvMobileHint);
		tvWorkPhone = (TextView) findViewById(R.id.tvWorkPhone);
		tvHomePhone = (TextView) findViewById(R.id.tvHomePhone);
		
		edtName = (EditText) findViewById(R.id.edtName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtMobile = (EditText) findViewById(R.id.edtMobile);
		edtWorkPhone = (EditText) findViewById(R.id.edtWorkPhone);
		edtHomePhone = (EditText) findViewById(R.id.edtHomePhone);		
		
		// Each field watcher follows one pattern: while a field is empty its label shows a long
		// placeholder centred over it with small padding; on the first text the label becomes a
		// short word aligned left and the field gets PaddingLeft. Both checks run in order, so
		// emptying a field always ends in the placeholder state.
		TextWatcher filterTextWatcher1 = new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    	// Leaving the placeholder state, such as typing into an empty name, drops any
		    	// looked-up CustomerID and VIP flag, so a new name is not tied to an earlier
		    	// history entry.
		    	if (tvNameHint.getText().toString().equals("First & Last Name"))
		    	{
		    		tvNameHint.setGravity(Gravity.LEFT);
		    		tvNameHint.setText("Name");
		    		edtName.setPadding((int) PaddingLeft, 0, 10, 0);
		    		CustomerID = "";
		    		isVip = false;
		    	}
		    	if (edtName.getText().toString().equals("")){
		    	
		    		tvNameHint.setGravity(Gravity.CENTER);
		    		tvNameHint.setText("First & Last Name");
		    		edtName.setPadding(10, 0, 10, 0);
		    	}
		    	isDataChanged = true;
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};	
		
		TextWatcher filterTextWatcher2 = new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    	if (tvEmailHint.getText().toString().equals("Email Address"))
		    	{
		    		tvEmailHint.setGravity(Gravity.LEFT);
		    		tvEmailHint.setText("Email");
		    		edtEmail.setPadding((int) PaddingLeft, 0, 10, 0);
		    	}
		    	if (edtEmail.getText().toString().equals("")){
		    	
		    		tvEmailHint.setGravity(Gravity.CENTER);
		    		tvEmailHint.setText("Email Address");
		    		edtEmail.setPadding(10, 0, 10, 0);
		    	}
		    	isDataChanged = true;
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};
				
		// Unlike the work and home watchers, this one stores nothing in a temp field; tempMobile
		// is set only on the Set Notifications path.
		TextWatcher filterTextWatcher3 = new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    	if (tvMobileHint.getText().toString().equals("Mobile Phone"))
		    	{
		    		tvMobileHint.setGravity(Gravity.LEFT);
		    		tvMobileHint.setText("Mobile");
		    		edtMobile.setPadding((int) PaddingLeft, 0, 10, 0);
		    	}
		    	if (edtMobile.getText().toString().equals("")){
		    	
		    		tvMobileHint.setGravity(Gravity.CENTER);
		    		tvMobileHint.setText("Mobile Phone");
		    		edtMobile.setPadding(10, 0, 10, 0);
		    	}
		    	isDataChanged = true;
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		};
		
		edtName.addTextChangedListener(filterTextWatcher1);
		edtEmail.addTextChangedListener(filterTextWatcher2);
		
		edtMobile.addTextChangedListener(filterTextWatcher3);
				
		edtMobile.setOnClickListener(this);
		
	      	edtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() 
	      	{			
			public void onFocusChange(View view, boolean isFocus) 
			{
				// Focus shows the number unformatted for editing and blur reformats it. Because
				// this calls setText, the watcher runs and sets isDataChanged even if no digit
				// changed.
				if(isFocus) edtMobile.setText(NOTE.un_PhoneFormat(edtMobile.getText().toString()));
				else edtMobile.setText(NOTE.PhoneFormat(edtMobile.getText().toString()));
			}
		});
	      	
	      	TextWatcher filterTextWatcher4 = new TextWatcher() {
			    public void afterTextChanged(Editable s) {
			    	if (tvWorkPhone.getText().toString().equals("Work Phone"))
			    	{
			    		tvWorkPhone.setGravity(Gravity.LEFT);
			    		tvWorkPhone.setText("Work");
			    		edtWorkPhone.setPadding((int) PaddingLeft, 0, 10, 0);
			    	}
			    	if (edtWorkPhone.getText().toString().equals("")){
			    	
			    		tvWorkPhone.setGravity(Gravity.CENTER);
			    		tvWorkPhone.setText("Work Phone");
			    		edtWorkPhone.setPadding(10, 0, 10, 0);
			    	}
			    	// Load_Data's setText already runs this watcher, so tempWorkPhone is set
			    	// before any click can read it in onClick.
			    	tempWorkPhone = edtWorkPhone.getText().toString();
			    	isDataChanged = true;
			    }
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			    public void onTextChanged(CharSequence s, int start, int before, int count) {}
			};
			
			edtWorkPhone.addTextChangedListener(filterTextWatcher4);
		      	
		edtWorkPhone.setOnClickListener(this);
			
	      	edtWorkPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() 
	      	{			
			public void onFocusChange(View view, boolean isFocus) 
			{
				if(isFocus) edtWorkPhone.setText(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString()));
				else edtWorkPhone.setText(NOTE.PhoneFormat(edtWorkPhone.getText().toString()));
			}
		});
	      	
	      	TextWatcher filterTextWatcher6 = new TextWatcher() {
			    public void afterTextChanged(Editable s) {
			    	if (tvHomePhone.getText().toString().equals("Home Phone"))
			    	{
			    		tvHomePhone.setGravity(Gravity.LEFT);
			    		tvHomePhone.setText("Home");
			    		edtHomePhone.setPadding((int) PaddingLeft, 0, 10, 0);
			    	}
			    	if (edtHomePhone.getText().toString().equals("")){
			    	
			    		tvHomePhone.setGravity(Gravity.CENTER);
			    		tvHomePhone.setText("Home Phone");
			    		edtHomePhone.setPadding(10, 0, 10, 0);
			    	}
			    	// Set through Load_Data the same way, so onClick never reads it before it has
			    	// a value.
			    	tempHomePhone = edtHomePhone.getText().toString();
			    	isDataChanged = true;
			    }
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			    public void onTextChanged(CharSequence s, int start, int before, int count) {}
			};	
			
			edtHomePhone.addTextChangedListener(filterTextWatcher6);
		      	
		edtHomePhone.setOnClickListener(this);
			
	      	edtHomePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() 
	      	{			
			public void onFocusChange(View view, boolean isFocus) 
			{
				if(isFocus) edtHomePhone.setText(NOTE.un_PhoneFormat(edtHomePhone.getText().toString()));
				else edtHomePhone.setText(NOTE.PhoneFormat(edtHomePhone.getText().toString()));
			}
		});
		
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_ , btnNext_, btnLookUp, btnSetNotifications, tvNameHint, tvEmailHint, 
			tvMobileHint, tvWorkPhone, tvHomePhone);
	}
	
	private boolean isValidEmail(String email) 
	{
		String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	 
	        if (email.matches(emailRegex)) return true;
		else return false;
	}
	
	/**
	 * Passes a number that starts with '0' or is exactly 10 characters: "5551234567" and "0412"
	 * pass, "555123" fails. substring throws on an empty string, so onClick calls this only when
	 * the trimmed mobile field is non-empty.
	 */
	private boolean isValidPhone(String number)
	{
		String No = number.substring(0, 1);	//Get first letter
		if(No.equals("0") || number.length() == 10) return true;
		else return false;
	}
	
	/**
	 * In edit mode the entry at Index is replaced by the clone from entry, discarding changes made
	 * through Passenger_data or written by Set Notifications. In add mode a new last-marked empty
	 * passenger is appended, but only when the list is non-empty.
	 */
	@Override public void onBackPressed()
	{
		MyApp store = ((MyApp) getApplicationContext());
		if(isEdit) {
			store.getReservation_BN().getPassenger_List().remove(Index);
			store.getReservation_BN().getPassenger_List().add(Index, backup_Passenger_data);
		}else{			
			if(store.getReservation_BN().getPassenger_List().size() > 0)
			{
				BS_Passenger empty_Passenger = new BS_Passenger(); empty_Passenger.setLast(true);
				store.getReservation_BN().getPassenger_List().add(empty_Passenger);
			}
		}
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}
	
	@Override public void onClick(View v)
	{
		if (v == btnBack_){ 
			onBackPressed();
			return;
		} else if (v == btnLookUp){
			// The flag stops a double tap from opening the history screen twice; onActivityResult
			// clears it. The typed name goes along as "PassengerName".
			if(isBusy == false)
			{
				isBusy = true;
				Intent intent = new Intent();
				intent.putExtra("PassengerName", edtName.getText().toString());
				intent.setClass(this, BN_3_Passenger_History.class);
				startActivityForResult(intent, LOOK_UP);
			}
			return;
		} else if (v == btnSetNotifications)
		{
			if(isBusy == false)
			{
				isBusy = true;
				// In edit mode the working passenger is written back at Index before leaving; Back
				// and Summary restore the clone if the edit is then abandoned.
				if(isEdit)
				{
					MyApp store = ((MyApp) getApplicationContext());
					store.getReservation_BN().getPassenger_List().remove(Index);
					store.getReservation_BN().getPassenger_List().add(Index, Passenger_data);
				}
				email = !(edtEmail.getText().toString().trim().equals(""));
				mobile = !(edtMobile.getText().toString().trim().equals(""));
				if( (tempEmail.equals(edtEmail.getText().toString().trim()) && NOTE.un_PhoneFormat(tempMobile).equals(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()))) || (!email && !mobile))
				{
					// Kept so onActivityResult can put the same number back, formatted.
					tempMobile = edtMobile.getText().toString().trim();
					move_Notification();
				}else{				
					tempEmail = edtEmail.getText().toString().trim(); tempMobile = edtMobile.getText().toString().trim();
					MyApp store = ((MyApp) getApplicationContext());
					// With no cached profile, LOAD_PROFILE runs first and chains
					// LOAD_NOTIFICATION, because the notification result reads the profile's
					// auto-send values. Edit mode with an unchanged form opens the screen with the
					// stored flags; add mode always fetches. isBusy stays true during the fetch.
					if(store.getProfile() == null) new TaskProcess().execute(LOAD_PROFILE);
					else if (isEdit)
					{
						if(isDataChanged) new TaskProcess().execute(LOAD_NOTIFICATION);
						else move_Notification();
					}else
					{
						new TaskProcess().execute(LOAD_NOTIFICATION);
					}
				}
			}
		} else if (v == btnNext_)
		{
			// Next checks, in order: the name is present, every email is valid, and the mobile is
			// empty or accepted by isValidPhone; the first failure shows a message and saves
			// nothing.
			if (edtName.getText().toString().trim().equals(""))
			{
				NOTE.creatMsgBox(this, "", "Please input the Passenger Name!","OK");
			}
			else{
				String strEmail = edtEmail.getText().toString().trim();
				
				if(!strEmail.equals(""))
				{
					// CHECK EMAIL VALIDATION
					String arrEmail[] = strEmail.split(";");
					for(int i=0; i<arrEmail.length; i++)
					{
						if(!isValidEmail(arrEmail[i]))
						{
							NOTE.creatMsgBox(BN_3_Passenger_Add_Edit.this, "Error", "This e-mail address is not valid!", "OK");
							return;
						}
					}   
				}
				
				if(edtMobile.getText().toString().trim().equals("") || isValidPhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim())))
				{
					Passenger_data.setFullName(edtName.getText().toString().trim());
					// All three phone numbers are stored through NOTE.un_PhoneFormat, while the
					// fields show them through NOTE.PhoneFormat.
					Passenger_data.setMobilePhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()));
					Passenger_data.setEmail(edtEmail.getText().toString().trim());
					Passenger_data.setCustomerID(CustomerID); 
					Passenger_data.setIsVip(isVip);
					Passenger_data.setWorkphone(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
					Passenger_data.setPhone(NOTE.un_PhoneFormat(edtHomePhone.getText().toString().trim()));
					Passenger_data.setFirstSetting(false);
					MyApp store = ((MyApp) getApplicationContext());
					// Add mode appends the passenger followed by a new last-marked empty entry,
					// taking the place of the entry getDataIntent removed.
					if(isEdit) {
						store.getReservation_BN().getPassenger_List().remove(Index);
						store.getReservation_BN().getPassenger_List().add(Index, Passenger_data);
					}else{
						BS_Passenger empty_Passenger = new BS_Passenger(); empty_Passenger.setLast(true);
						store.getReservation_BN().getPassenger_List().add(Passenger_data);
						store.getReservation_BN().getPassenger_List().add(empty_Passenger);
					}
					
					// The reservation is VIP if any passenger is: each non-VIP item sets false,
					// and the first VIP sets true and stops the loop. [plain, VIP, plain] ends
					// true; [plain, plain] ends false.
					for(BS_Passenger item: store.getReservation_BN().getPassenger_List()){
						if(item.IsVip() == true){
							store.getReservation_BN().setVip(true);
							break;
						}
						store.getReservation_BN().setVip(false);
					}
					
					setResult(RESULT_OK);
					finish();
				}
				else NOTE.creatMsgBox(this, "Error", "Phone number must be 10 digits or start with '0'!", "OK");
			}
		} else if (v == btnSummary_){
			// In edit mode the clone is restored as on Back; in add mode the list is left as it
			// is. The caller receives result 1.
			if(isEdit) {
				MyApp store = ((MyApp) getApplicationContext());
				store.getReservation_BN().getPassenger_List().remove(Index);
				store.getReservation_BN().getPassenger_List().add(Index, backup_Passenger_data);
			}
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_){
			// Cancel-order dialog, given the book type read from the store in onCreate.
			NOTE.DialogCancelOrder_VOD(this, BookType);  
		} else if (v == edtMobile){
			// Clicking a phone field shows its stored text unformatted when that text contains
			// '('; for the mobile that is the value kept by Set Notifications, not the live field
			// text.
			if(tempMobile.indexOf("(") != -1) edtMobile.setText(NOTE.un_PhoneFormat(tempMobile));
		} else if (v == edtWorkPhone){
			if(tempWorkPhone.indexOf("(") != -1) edtWorkPhone.setText(NOTE.un_PhoneFormat(tempWorkPhone));
		} else if (v == edtHomePhone){
			if(tempHomePhone.indexOf("(") != -1) edtHomePhone.setText(NOTE.un_PhoneFormat(tempHomePhone));
		}
	}
	
	/**
	 * Passes the mode, the email and mobile availability flags and the passenger's fourteen
	 * current flags; onActivityResult reads the same keys back under SET_NOTIFICATIONS.
	 */
	private void move_Notification()
	{
		Intent intent = new Intent();
		intent.setClass(this, BN_3_Passenger_Set_Notifications.class);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("email", email);
		intent.putExtra("mobile", mobile);
		intent.putExtra("ConfirmationEmail", Passenger_data.isConfirmationEmail());
		intent.putExtra("ReceiptEmail", Passenger_data.isReceiptEmail());
		intent.putExtra("DriverInfoEmail", Passenger_data.isDriverInfoEmail());
		intent.putExtra("DriverInfoSMS", Passenger_data.isDriverInfoSMS());
		intent.putExtra("HourConfirmationEmail", Passenger_data.isHourConfirmationEmail());
		intent.putExtra("HourConfirmationSMS", Passenger_data.isHourConfirmationSMS());
		intent.putExtra("ArrivedEmail", Passenger_data.isArrivedEmail());
		intent.putExtra("ArrivedSMS", Passenger_data.isArrivedSMS());
		intent.putExtra("CustomerInCarEmail", Passenger_data.isCustomerInCarEmail());
		intent.putExtra("CustomerInCarSMS", Passenger_data.isCustomerInCarSMS());
		intent.putExtra("OnTheWayEmail", Passenger_data.isOnTheWayEmail());
		intent.putExtra("OnTheWaySMS", Passenger_data.isOnTheWaySMS());
		intent.putExtra("DoneEmail", Passenger_data.isDoneEmail());
		intent.putExtra("DoneSMS", Passenger_data.isDoneSMS());
		startActivityForResult(intent, SET_NOTIFICATIONS);
	}
	
	/**
	 * Runs one web-service call per execute; the case number travels with the response so
	 * onPostExecute knows which parser to use. Every failure path releases isBusy.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		private MyProcessBar ProgressBar;
		@Override protected void onPreExecute() 
		{
			// cancel(true) does not return early: the dialog is still created and shown, and
			// onCancelled, which dismisses it, relies on it having been assigned here.
			if(!NOTE.isNetworkAvailable(BN_3_Passenger_Add_Edit.this)) cancel(true);
			ProgressBar = new MyProcessBar(BN_3_Passenger_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
	    		ProgressBar.setCancelable(true);
	    		ProgressBar.show();
		}
		
		@Override protected void onCancelled()
		{
			ProgressBar.dismiss(); 
			isBusy = false;
			// Clearing the temps makes the next Set Notifications click fetch again rather than
			// open with defaults that were never loaded.
			tempEmail = tempMobile = "";
			MyLog.w("TASK CANCEL", "Error ............................");
		}	

		@Override protected void onProgressUpdate(String... values) {}

		@Override protected String doInBackground(Integer... CASE) 
		{
			MyApp store = ((MyApp) getApplicationContext());
			String sUIUD = store.getsUIUD(), sUserID  = store.getsUserID(), sURL = store.getURL(BN_3_Passenger_Add_Edit.this),
				sCustomerID  = store.getLoginP().getCustomerID() + "";
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			
			// LOAD_PROFILE sends the login customer ID and the store's two IDs to
			// getCustomerProfileOnPhone. LOAD_NOTIFICATION sends the email and mobile fields as
			// lists to processDirectProgram with a fixed sType.
			if(CASE[0] == LOAD_PROFILE)
			{
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			}else if(CASE[0] == LOAD_NOTIFICATION)
			{
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sType", "GETNOTIFICATIONOPTIONVALUE");
				parameter.put("sEmailList", edtEmail.getText().toString().trim());
				parameter.put("sMobileList", edtMobile.getText().toString().trim());
				parameter.put("sCustomerIDMobileAPP", "" + sCustomerID);
				Method = "processDirectProgram";
			}
			
			// The request case and the service response are joined by U+FFFD
			String result = CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);
			return result;
		}
		
		@Override protected void onPostExecute(String result)
		{
			ProgressBar.dismiss();
			
			// The split recovers the request case and the service text. An empty response leaves
			// only one element, because split drops trailing empty strings, so only isBusy is released. A
			// response that itself contains U+FFFD is cut at that character.
			String[] stringArray = result.split("\ufffd");
			// The else branch of this test also clears tempEmail and tempMobile, so the next click
			// fetches again.
			if(stringArray.length > 1 && !(stringArray[1].equals(""))) {
				// The parsed profile is cached in the store, then a notification fetch starts with
				// its own progress dialog.
				if(stringArray[0].equals("" + LOAD_PROFILE))
				{
					MyApp store = ((MyApp) getApplicationContext());
					Profile profile = Parse.Profile(stringArray[1]);
					store.setProfile(profile);
					new TaskProcess().execute(LOAD_NOTIFICATION);
				}else if(stringArray[0].equals("" + LOAD_NOTIFICATION))
				{
					// The server gives twelve of the flags. Confirmation and receipt email come
					// from the cached profile and are on only when its auto-send value is 1. The
					// notification screen then opens with these values.
					BS_PassengerSetNotifications Notifications = Parse.PassengerNotifications(stringArray[1]);
					Passenger_data.setDriverInfoEmail(Notifications.isDriverInfoEmail());
					Passenger_data.setDriverInfoSMS(Notifications.isDriverInfoSMS());
					Passenger_data.setHourConfirmationEmail(Notifications.isHourConfirmationEmail());
					Passenger_data.setHourConfirmationSMS(Notifications.isHourConfirmationSMS());
					Passenger_data.setArrivedEmail(Notifications.isArrivedEmail());
					Passenger_data.setArrivedSMS(Notifications.isArrivedSMS());
					Passenger_data.setCustomerInCarEmail(Notifications.isCustomerInCarEmail());
					Passenger_data.setCustomerInCarSMS(Notifications.isCustomerInCarSMS());
					Passenger_data.setOnTheWayEmail(Notifications.isOnTheWayEmail());
					Passenger_data.setOnTheWaySMS(Notifications.isOnTheWaySMS());
					Passenger_data.setDoneEmail(Notifications.isDoneEmail());
					Passenger_data.setDoneSMS(Notifications.isDoneSMS());
					Passenger_data.setFirstSetting(false);
					MyApp store = ((MyApp) getApplicationContext());
					int confirmationEmail = store.getProfile().getAutoSendConf(); int receiptEmail = store.getProfile().getAutoSendReceipt();
					Passenger_data.setConfirmationEmail(confirmationEmail == 1);
					Passenger_data.setReceiptEmail(receiptEmail == 1);
					move_Notification();
				}
			} else { isBusy = false; tempEmail = tempMobile = ""; }
		}
	}
}
