/*
 * Shows a form to add a passenger to, or edit one in, the reservation's passenger list held by the
 * application object, and writes the result back to that list. onCreate reads the intent, binds
 * the views and fills the fields, while text watchers swap each field's label and padding and set
 * isDataChanged. Look Up and Set Notifications open other screens for a result, guarded by isBusy;
 * before Set Notifications, TaskProcess may fetch the profile and then the notification defaults
 * in a chain. Next validates and stores the passenger, while Back and Summary put back the backup
 * or a trailing empty entry.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

public class BS_3_Passenger_Add_Edit extends A0_Activity_Setting implements OnClickListener {
	/**
	 * Passenger_data is the passenger being edited; in edit mode it is the list element itself.
	 * backup_Passenger_data is a clone kept so Back and Summary can put the entry back.
	 */
	private BS_Passenger Passenger_data, backup_Passenger_data;
	/**
	 * Position of the edited passenger in the list; read from the intent, -1 when absent, so edit
	 * mode needs a valid index.
	 */
	private int Index;
	// TASK PROCESS.........................
	private int SET_NOTIFICATIONS = 0, LOOK_UP = 1;
	/**
	 * Case codes for TaskProcess, kept apart from the request codes above even though the values 0
	 * and 1 repeat.
	 */
	private int LOAD_PROFILE = 0, LOAD_NOTIFICATION = 1;

	private TextView tvTitle, tvWorkPhone, tvHomePhone, tvNameHint, tvEmailHint, tvMobileHint;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnLookUp, btnSetNotifications;
	private EditText edtName, edtEmail, edtMobile, edtWorkPhone, edtHomePhone;
	/**
	 * email and mobile record whether those fields held text at the last Set Notifications click.
	 * isBusy blocks a second screen or fetch. isDataChanged is set by any watcher and reset after
	 * the initial fill.
	 */
	private boolean email = true, mobile = true, isBusy, isDataChanged;
	private Boolean isEdit = false;
	private float PaddingLeft;
	private int BookType;
	private String CustomerID = "";
	private boolean isVip = false;
	/**
	 * tempEmail and tempMobile hold the values last sent for notification defaults, so an
	 * unchanged pair skips the fetch. The phone temps mirror the current field text.
	 */
	private String tempEmail = "", tempMobile = "", tempWorkPhone, tempHomePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any view is looked up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_3_passenger_add_edit);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();
		// A restored app that is leaving the reservation closes this screen without building it.
		if (store.isRestored() && store.isExitMakeReservation()) {
			finish();
		} else {
			PaddingLeft = NOTE.convertDpToPixel(60, this);
			BookType = store.getBookType();
			// The order matters: the intent sets isEdit, which the title in getCompoment needs,
			// and the fields must exist before Load_Data fills them.
			getDataIntent();
			getCompoment();
			Load_Data();
		}
	}

	private void getDataIntent() {
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);
		Index = intent.getIntExtra("Index", -1);
		MyApp store = (MyApp) getApplicationContext();

		// Edit mode takes the entry at Index directly, so field values only reach it when Next
		// copies them in.
		if (isEdit) {
			Passenger_data = store.getReservation_BS().getPassenger_List().get(Index);

		} else {
			// Add mode drops the list's trailing entry while the form is open. Every exit path
			// appends a fresh empty entry marked last, but Back and Summary do so only when the
			// list is non-empty. Example: [A, B, empty] becomes [A, B] and the new passenger gets
			// pos 2.
			if (store.getReservation_BS().getPassenger_List().size() > 0) {
				store.getReservation_BS().getPassenger_List().remove(store.getReservation_BS().getPassenger_List().size() - 1);
			}
			
			Passenger_data = new BS_Passenger();
			Passenger_data.setPos(store.getReservation_BS().getPassenger_List().size());
		}
		// The snapshot is taken before any field changes, so cancelling restores the entry as it
		// was on opening.
		backup_Passenger_data = Passenger_data.clone();
	}

	private void Load_Data() {
		edtName.setText(Passenger_data.getFullName());
		// Phones are stored unformatted and shown formatted; the focus listeners switch between
		// the two forms.
		edtMobile.setText(NOTE.PhoneFormat(Passenger_data.getMobilePhone()));
		edtEmail.setText(Passenger_data.getEmail());
		edtWorkPhone.setText(NOTE.PhoneFormat(Passenger_data.getWorkphone()));
		edtHomePhone.setText(NOTE.PhoneFormat(Passenger_data.getPhone()));
		// Filling the fields fires the watchers, which set isDataChanged, so it is cleared only
		// after every field is set.
		isDataChanged = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// isBusy is cleared here, when a started screen returns, and when a fetch ends without
		// opening one. It keeps Look Up and Set Notifications from opening a second screen.
		isBusy = false;
		// -1 is RESULT_OK. Result 1, checked below, means the following screen chose to close the
		// flow.
		if (resultCode == -1) {
			if (requestCode == LOOK_UP) {
				BS_PassengerHistory PassengerSelected = data.getParcelableExtra("sDataItem");
				if (PassengerSelected != null) {
					String ContactName;
					// A blank contact name falls back to first plus last name joined by a space.
					if (PassengerSelected.getContactname().trim().equals("")) {
						ContactName = PassengerSelected.getFirst_Name() + " " + PassengerSelected.getLast_Name();
					} else
						ContactName = PassengerSelected.getContactname();
					// The name is set before CustomerID and isVip on purpose. If the name field
					// was empty, its watcher clears both, so assigning them afterwards keeps the
					// looked-up values.
					edtName.setText(ContactName);

					edtEmail.setText(PassengerSelected.getEmail());
					edtMobile.setText(PassengerSelected.getMobilephone());
					CustomerID = PassengerSelected.getCustomerID();
					isVip = PassengerSelected.isVIP();

					edtWorkPhone.setText(PassengerSelected.getWorkPhone());
					edtWorkPhone.setText(PassengerSelected.getWorkPhone());
					edtHomePhone.setText(PassengerSelected.getPhone());

					// Company has no field here, so it goes straight onto the passenger.
					Passenger_data.setCompany(PassengerSelected.getCompany());
				}
			}

			if (requestCode == SET_NOTIFICATIONS) {
				// The mobile field is shown formatted again.
				edtMobile.setText(NOTE.PhoneFormat(edtMobile.getText().toString()));
				// The 14 flags come back from the notifications screen, and any missing extra
				// reads as false.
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

		} else if (resultCode == 1) {
			// Passes result 1 to this screen's own caller, so each screen in the chain closes in
			// turn.
			setResult(1);
			finish();
		}
	}

	@SuppressLint("SetTextI18n")
	private void getCompoment() {
		// LAYOUT TITLE.........................
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// isEdit must already be read from the intent, since it picks the title.
		if (isEdit) {
			tvTitle.setText("Edit Passenger");
		} else {
			tvTitle.setText("Add Passenger");
		}

		// LAYOUT BOTTOM.........................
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

		TextWatcher filterTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// While the label shows the long centred placeholder, the first edit moves it left
				// as a short label and pads the text 60dp to clear it. Typing a new name also
				// drops the looked-up CustomerID and VIP flag.
				if (tvNameHint.getText().toString().equals("First & Last Name")) {
					tvNameHint.setGravity(Gravity.LEFT);
					tvNameHint.setText("Name");
					edtName.setPadding((int) PaddingLeft, 0, 10, 0);
					CustomerID = "";
					isVip = false;
				}
				// Emptying the field brings back the centred placeholder and the small padding.
				if (edtName.getText().toString().equals("")) {
					tvNameHint.setGravity(Gravity.CENTER);
					tvNameHint.setText("First & Last Name");
					edtName.setPadding(10, 0, 10, 0);
				}
				isDataChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};

		TextWatcher filterTextWatcher2 = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Same label and padding switch as the name field, without touching the customer
				// fields.
				if (tvEmailHint.getText().toString().equals("Email Address")) {
					tvEmailHint.setGravity(Gravity.LEFT);
					tvEmailHint.setText("Email");
					edtEmail.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if (edtEmail.getText().toString().equals("")) {
					tvEmailHint.setGravity(Gravity.CENTER);
					tvEmailHint.setText("Email Address");
					edtEmail.setPadding(10, 0, 10, 0);
				}
				isDataChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};

		edtName.addTextChangedListener(filterTextWatcher);
		edtEmail.addTextChangedListener(filterTextWatcher2);

		TextWatcher filterTextWatcher3 = new TextWatcher() {
			@Override
			@SuppressLint("SetTextI18n")
			public void afterTextChanged(Editable s) {
				// Same label and padding switch for the mobile field.
				if (tvMobileHint.getText().toString().equals("Mobile Phone")) {
					tvMobileHint.setGravity(Gravity.LEFT);
					tvMobileHint.setText("Mobile");
					edtMobile.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if (edtMobile.getText().toString().equals("")) {
					tvMobileHint.setGravity(Gravity.CENTER);
					tvMobileHint.setText("Mobile Phone");
					edtMobile.setPadding(10, 0, 10, 0);
				}
				isDataChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};

		edtMobile.addTextChangedListener(filterTextWatcher3);
		edtMobile.setOnClickListener(this);
		edtMobile.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean isFocus) {
				// Gaining focus shows the bare digits for editing, and losing focus formats them
				// again.
				if (isFocus) {
					edtMobile.setText(NOTE.un_PhoneFormat(edtMobile.getText().toString()));
				} else {
					edtMobile.setText(NOTE.PhoneFormat(edtMobile.getText().toString()));
				}
			}
		});

		TextWatcher filterTextWatcher4 = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (tvWorkPhone.getText().toString().equals("Work Phone")) {
					tvWorkPhone.setGravity(Gravity.LEFT);
					tvWorkPhone.setText("Work");
					edtWorkPhone.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if (edtWorkPhone.getText().toString().equals("")) {
					tvWorkPhone.setGravity(Gravity.CENTER);
					tvWorkPhone.setText("Work Phone");
					edtWorkPhone.setPadding(10, 0, 10, 0);
				}
				// The watcher keeps tempWorkPhone equal to the current text, which the click
				// handler checks for a formatted value.
				tempWorkPhone = edtWorkPhone.getText().toString();
				isDataChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		edtWorkPhone.addTextChangedListener(filterTextWatcher4);
		edtWorkPhone.setOnClickListener(this);
		edtWorkPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean isFocus) {
				// Same format switch as mobile: digits while focused, formatted otherwise.
				if (isFocus) {
					edtWorkPhone.setText(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString()));
				} else {
					edtWorkPhone.setText(NOTE.PhoneFormat(edtWorkPhone.getText().toString()));
				}
			}
		});

		TextWatcher filterTextWatcher6 = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (tvHomePhone.getText().toString().equals("Home Phone")) {
					tvHomePhone.setGravity(Gravity.LEFT);
					tvHomePhone.setText("Home");
					edtHomePhone.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if (edtHomePhone.getText().toString().equals("")) {
					tvHomePhone.setGravity(Gravity.CENTER);
					tvHomePhone.setText("Home Phone");
					edtHomePhone.setPadding(10, 0, 10, 0);
				}
				// tempHomePhone tracks the field text the same way tempWorkPhone does.
				tempHomePhone = edtHomePhone.getText().toString();
				isDataChanged = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		edtHomePhone.addTextChangedListener(filterTextWatcher6);
		edtHomePhone.setOnClickListener(this);

		edtHomePhone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean isFocus) {
				// Same focus format switch as the other phone fields.
				if (isFocus) {
					edtHomePhone.setText(NOTE.un_PhoneFormat(edtHomePhone.getText().toString()));
				} else {
					edtHomePhone.setText(NOTE.PhoneFormat(edtHomePhone.getText().toString()));
				}
			}
		});
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
				btnLookUp, btnSetNotifications,
				tvNameHint, tvEmailHint, tvMobileHint, tvWorkPhone, tvHomePhone);
	}

	private boolean isValidEmail(String email) {
		String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		return email.matches(EMAIL_REGEX);
	}

	private boolean isValidPhone(String number) {
		// The number must be non-empty, since substring(0, 1) needs one character. It passes if it
		// starts with "0" or has exactly 10 characters: "5551234567" and "012" pass, "12345"
		// fails.
		return (number.substring(0, 1).equals("0"))
				|| (number.length() == 10);
	}

	@Override
	public void onBackPressed() {
		MyApp store = (MyApp) getApplicationContext();

		// Edit mode swaps the backup back in at Index, dropping any notification changes already
		// written to the live entry.
		if (isEdit) {
			store.getReservation_BS().getPassenger_List().remove(Index);
			store.getReservation_BS().getPassenger_List().add(Index, backup_Passenger_data);
		} else {
			// Re-adds the trailing entry that getDataIntent removed. When the list is empty,
			// nothing is appended.
			if (store.getReservation_BS().getPassenger_List().size() > 0){
				BS_Passenger empty_Passenger = new BS_Passenger();
				empty_Passenger.setLast(true);
				store.getReservation_BS().getPassenger_List().add(empty_Passenger);
			}
			
		}
		// 0 is RESULT_CANCELED.
		setResult(0);
		finish();

	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnLookUp) {
			if (!isBusy) {
				isBusy = true;
				Intent intent = new Intent();
				// The typed name goes to the history screen; its choice comes back through
				// onActivityResult with LOOK_UP.
				intent.putExtra("PassengerName", edtName.getText().toString());
				intent.setClass(this, BS_3_Passenger_History.class);
				startActivityForResult(intent, LOOK_UP);
			}
		} else if (v == btnSetNotifications) {
			if (!isBusy) {
				isBusy = true;
				if (isEdit) {
					MyApp store = (MyApp) getApplicationContext();
					// Puts the live object back at Index before opening the next screen.
					store.getReservation_BS().getPassenger_List().remove(Index);
					store.getReservation_BS().getPassenger_List().add(Index, Passenger_data);
				}

				// These flags tell the notifications screen which channels have a value to send
				// to.
				email = !edtEmail.getText().toString().trim().equals("");
				mobile = !edtMobile.getText().toString().trim().equals("");

				// Skips the fetch when email and mobile match the last fetched pair, with mobile
				// compared unformatted, or when both are empty. Since the temps start empty, the
				// first click with either field filled always fetches.
				if ((tempEmail.equals(edtEmail.getText().toString().trim()) && NOTE.un_PhoneFormat(tempMobile).
						equals(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim())))
						|| (!email && !mobile)) {
					move_Notification();
				} else // CHANGE EMAIL OR MOBILE
				{
					// The new pair is recorded before fetching; a failed fetch resets both to
					// empty so the next click tries again.
					tempEmail = edtEmail.getText().toString().trim();
					tempMobile = edtMobile.getText().toString().trim();
					MyApp store = (MyApp) getApplicationContext();
					// Without a profile, LOAD_PROFILE runs first and then chains
					// LOAD_NOTIFICATION. Edit mode with no field changes reuses the passenger's
					// current flags.
					if (store.getProfile() == null)// LOAD PROFILE TO CHECK RECIEPT and CONFIRMATION
					{
						new TaskProcess().execute(LOAD_PROFILE);
					} else if (isEdit) {
						if (isDataChanged) {
							new TaskProcess().execute(LOAD_NOTIFICATION);
						} else {
							move_Notification();
						}
					} else {
						new TaskProcess().execute(LOAD_NOTIFICATION);
					}
				}
			}
		} else if (v == btnNext_) {
			if (edtName.getText().toString().trim().equals("")) {
				NOTE.creatMsgBox(this, "", "Please input the Passenger Name!", "OK");

			} else {
				// Check Validate Email.
				String strEmail = edtEmail.getText().toString().trim();
				// Several addresses may be given, separated by ';', and each part is checked as it
				// is. The first bad one stops Next.
				if (!strEmail.equals("")) {
					String[] arrEmail = strEmail.split(";");
					for (int i = 0; i < arrEmail.length; i++) {
						if (!isValidEmail(arrEmail[i])) {
							NOTE.creatMsgBox(this, "Error", "This e-mail address is not valid!", "OK");
							return;
						}
					}
				}
				// A blank mobile is allowed; otherwise its unformatted digits must pass
				// isValidPhone.
				if (edtMobile.getText().toString().trim().equals("")
						|| isValidPhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()))) {
					Passenger_data.setFullName(edtName.getText().toString().trim());

					Passenger_data.setMobilePhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()));
					Passenger_data.setEmail(edtEmail.getText().toString().trim());
					Passenger_data.setCustomerID(CustomerID);
					Passenger_data.setIsVip(isVip);
					Passenger_data.setWorkphone(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
					Passenger_data.setPhone(NOTE.un_PhoneFormat(edtHomePhone.getText().toString().trim()));
					Passenger_data.setFirstSetting(false);

					MyApp store = (MyApp) getApplicationContext();

					// Edit mode writes back at the same index. Add mode appends the passenger and
					// then a new empty entry marked last, e.g. [A, B] becomes [A, B, C, empty].
					if (isEdit) {
						store.getReservation_BS().getPassenger_List().remove(Index);
						store.getReservation_BS().getPassenger_List().add(Index, Passenger_data);
					} else {
						
						// ADD NEW PASSENGER
						BS_Passenger empty_Passenger = new BS_Passenger();
						empty_Passenger.setLast(true);
						store.getReservation_BS().getPassenger_List().add(Passenger_data);
						store.getReservation_BS().getPassenger_List().add(empty_Passenger);
						
					}

					// The reservation is VIP only if some passenger is. The loop sets false for
					// each non-VIP until the first VIP sets true and stops; for [X, VIP, empty] it
					// ends true.
					for (BS_Passenger item : store.getReservation_BS().getPassenger_List()) {
						if (item.IsVip()) {
							store.getReservation_BS().setVip(true);
							break;
						} else {
							store.getReservation_BS().setVip(false);
						}
					}
					
					// -1 is RESULT_OK, telling the caller the list changed.
					setResult(-1);
					finish();
				} else {
					NOTE.creatMsgBox(this, "Error", "Phone number must be 10 digits or start with '0'!", "OK");
				}
			}
		} else if (v == btnSummary_) {
			// Summary restores the list like Back but returns 1, which callers here treat as
			// closing the flow.
			if (isEdit) {
				MyApp store = (MyApp) getApplicationContext();

				store.getReservation_BS().getPassenger_List().remove(Index);
				store.getReservation_BS().getPassenger_List().add(Index, backup_Passenger_data);
			} else {
				MyApp store = (MyApp) getApplicationContext();
				if (store.getReservation_BS().getPassenger_List().size() > 0) {
					BS_Passenger empty_Passenger = new BS_Passenger();
					empty_Passenger.setLast(true);
					store.getReservation_BS().getPassenger_List().add(empty_Passenger);
				}
			}
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		} else if (v == edtMobile) {
			// A tapped phone field shows bare digits when its tracked value still holds a
			// formatted number.
			if (tempMobile.indexOf("(") != -1) {
				edtMobile.setText(NOTE.un_PhoneFormat(tempMobile));
			}
		} else if (v == edtWorkPhone) {
			if (tempWorkPhone.indexOf("(") != -1) {
				edtWorkPhone.setText(NOTE.un_PhoneFormat(tempWorkPhone));
			}
		} else if (v == edtHomePhone) {
			if (tempHomePhone.indexOf("(") != -1) {
				edtHomePhone.setText(NOTE.un_PhoneFormat(tempHomePhone));
			}
		}
	}

	/**
	 * Sends which channels have values plus the passenger's 14 current flags. The edited flags
	 * come back through onActivityResult with SET_NOTIFICATIONS.
	 */
	private void move_Notification() {
		Intent intent = new Intent();
		intent.setClass(BS_3_Passenger_Add_Edit.this, BS_3_Passenger_Set_Notifications.class);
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

	@SuppressLint("SetTextI18n")
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// With no network the task is cancelled, and AsyncTask then calls onCancelled instead
			// of onPostExecute. The dialog is still shown here so onCancelled can dismiss it.
			if (NOTE.isNetworkAvailable(BS_3_Passenger_Add_Edit.this) == false) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_3_Passenger_Add_Edit.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			// Clears isBusy and the fetched pair so the next Set Notifications click fetches
			// again.
			ProgressBar.dismiss();
			isBusy = false;
			tempEmail = tempMobile = "";
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			// GET INFO...............................................................
			MyApp store = (MyApp) getApplicationContext();
			// Session values and the service URL are read from the application object for each
			// request.
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_3_Passenger_Add_Edit.this);
			String sCustomerID = store.getLoginP().getCustomerID()
					+ "";
			// RUN TASK........................................................

			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";

			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			}

			else if (CASE[0] == LOAD_NOTIFICATION) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);

				parameter.put("sType", "GETNOTIFICATIONOPTIONVALUE");
				// Sends the raw field text, which may hold several ';'-separated addresses and a
				// formatted mobile.
				parameter.put("sEmailList", edtEmail.getText().toString().trim());
				parameter.put("sMobileList", edtMobile.getText().toString().trim());
				parameter.put("sCustomerIDMobileAPP", sCustomerID + "");
				Method = "processDirectProgram";
			}

			// Prefixes the response with the case number and a separator character, e.g. "1" plus
			// the separator plus the response for LOAD_NOTIFICATION.
			String kq = CASE[0] + "\ufffd" + Connect.WebService(sURL, Method, parameter);

			return kq;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			// An empty response yields one part after the split, since split drops trailing empty
			// strings, so the else branch runs.
			String[] s1 = result.split("\ufffd");
			// An empty or missing response opens no screen and clears isBusy.
			if ((s1.length > 1) && (!s1[1].equals(""))) {

				if (s1[0].equals(LOAD_PROFILE + "")) {
					MyApp store = (MyApp) getApplicationContext();
					Profile Profile = Parse.Profile(s1[1]);
					// The profile is cached for later clicks, then the notification fetch runs
					// with isBusy still set.
					store.setProfile(Profile);
					new TaskProcess().execute(LOAD_NOTIFICATION);
				}

				else if (s1[0].equals(LOAD_NOTIFICATION + "")) {
					BS_PassengerSetNotifications Notifications = Parse.PassengerNotifications(s1[1]);
					// Set notification..................................................................................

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

					MyApp store = (MyApp) getApplicationContext();

					int ConfirmationEmail = store.getProfile().getAutoSendConf();
					int ReceiptEmail = store.getProfile().getAutoSendReceipt();
					Passenger_data.setConfirmationEmail(ConfirmationEmail == 1);
					Passenger_data.setReceiptEmail(ReceiptEmail == 1);
					// Opens the notifications screen only after the flags are filled in.
					BS_3_Passenger_Add_Edit.this.move_Notification();
				}
			} else {
				isBusy = false;
				tempEmail = tempMobile = "";
			}
		}
	}
}
