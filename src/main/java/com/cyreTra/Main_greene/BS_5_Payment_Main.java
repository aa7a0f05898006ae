/*
 * Lets the user choose and enter a booking payment, either as a card, cash or a billing account,
 * and either stores it on the shared reservation or saves it as the customer's default through a
 * web service. onCreate reads the reservation's current payment, builds the views, hides the
 * methods the login restricts, then fills the form through Load_Data, fetching the profile first
 * with TaskProcess when the app store has none. BS_5_Payment_Type is opened for result to pick a
 * saved entry, and onActivityResult refills the form from the extras it returns. Next stores the
 * result and finishes, while Set Default builds a "[!]"-delimited string in sData that TaskProcess
 * sends and later records in the store.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.AccountGroupList;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Fields shared by the click, touch, result and task callbacks carry the form state, so the
 * handlers depend on which of them ran last.
 */
public class BS_5_Payment_Main extends A0_Activity_Setting implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView tvTitle, tvLine1, tvLine2, tvLine3, tvLine4, tvError;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnSetDefault, btnPaymentHistory;
	private EditText edtCardName, edtCardNumber, edtCardExpiration;
	private EditText edtCVV, edtCardStreet, edtCardZip;
	private EditText edtAccountName, edtAccountCustomer;
	private AutoCompleteTextView edtAccountGroup;
	private RadioButton rdoMasterCard, rdoAmericanExpress, rdoDiscover, rdoVisa, rdoCash;
	private RadioGroup rdoGroupMenu;
	private LinearLayout linear5;
	private RelativeLayout linear3;
	/**
	 * Guards against launching the selection screen twice; only onActivityResult sets it back to
	 * false.
	 */
	private boolean isBusy_1;
	/**
	 * Request code MOVE_PAYMENT_HISTORY and task code LOAD_PROFILE are both 0, but they are
	 * compared in separate places, so they never clash.
	 */
	private int Position, LOAD_PROFILE = 0, SAVE_DEFAULT = 1, MOVE_PAYMENT_HISTORY = 0;
	private int BookType;
	private BS_PaymentHistory paymentHistory;
	private boolean FromPaymentSelection;
	/**
	 * Holds the unmasked card number while the field shows the masked text; validation and saving
	 * read this value, not the field.
	 */
	private String backupCardNumber = "";
	/**
	 * Built by Set Default before SAVE_DEFAULT runs and read again in onPostExecute, so it must
	 * not be rebuilt while the task is running.
	 */
	private String sData = "";
	/**
	 * False after a saved entry is picked; the card-number watcher sets it back to true once the
	 * user types a different number, and Next copies it to the reservation.
	 */
	private boolean isNew = true;
	/**
	 * Method code returned by the selection screen, cleared on every result; while it is "4", Next
	 * and Set Default take the account path even if a card radio is checked.
	 */
	private String payMethodResult = "";
	/**
	 * Read from any returned intent and sent back to the selection screen when the user navigates
	 * back to it.
	 */
	private boolean isNoPaymentDefault;
	/**
	 * When non-empty, this overrides the radio-based pay type and the title; null is handled
	 * wherever it is checked.
	 */
	private String payTypeFromPaymentHistory = "";
	/**
	 * Makes only the first radio change clear the pay type that came from the selection screen.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window is set to keep the keyboard hidden on entry. Get_Data does not touch views,
		// but HidePaymentRestriction does, so it must run after getComponent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_5_payment_main);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();
		Get_Data();
		getComponent();
		HidePaymentRestriction();

		payTypeFromPaymentHistory = getIntent().getStringExtra("PayType");

		// Load_Data reads the profile's payment list, so without a cached profile it runs only
		// after LOAD_PROFILE finishes, from onPostExecute.
		if (store.getProfile() != null)
			Load_Data();
		else
			new TaskProcess().execute(LOAD_PROFILE);
	}

	/**
	 * Starts from the reservation's payment when it has a method. When the method is empty and the
	 * fresh object's account name is empty, it opens the selection screen with isNoPaymentDefault
	 * set, and the pick arrives in onActivityResult.
	 */
	private void Get_Data() {
		paymentHistory = new BS_PaymentHistory();
		MyApp store = (MyApp) getApplicationContext();
		BookType = store.getBookType();
		if (store.getReservation_BS().getPaymentHistory().getPayMethod().equals(""))// rong
		{
			if (paymentHistory.getAcctName().equals("")) {
				Intent intent = new Intent();
				intent.putExtra("isNoPaymentDefault", true);
				intent.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);
				startActivityForResult(intent, MOVE_PAYMENT_HISTORY);
			}
		} else {

			paymentHistory = store.getReservation_BS().getPaymentHistory();
		}
	}

	// Hide the payment methods restricted by the login settings
	private void HidePaymentRestriction() {
		// The restriction string is searched for ";N," tokens of method codes; for example,
		// ";1,;5," hides American Express and Cash together with their divider lines. An empty
		// string hides nothing. Codes 5 and 6 both hide tvLine4.
		String str = "";
		MyApp store = (MyApp) getApplicationContext();
		if (!store.getLoginP().getPaymethodRestriction().equals("")) {
			str = ";1,";
			if (store.getLoginP().getPaymethodRestriction().contains(str)) {
				rdoAmericanExpress.setVisibility(View.GONE);
				tvLine1.setVisibility(View.GONE);
			}
			str = ";2,";
			if (store.getLoginP().getPaymethodRestriction().contains(str)) {
				rdoMasterCard.setVisibility(View.GONE);
				tvLine2.setVisibility(View.GONE);
			}
			str = ";3,";
			if (store.getLoginP().getPaymethodRestriction().contains(str)) {
				rdoVisa.setVisibility(View.GONE);
				tvLine3.setVisibility(View.GONE);
			}
			str = ";5,";
			if (store.getLoginP().getPaymethodRestriction().contains(str)) {
				rdoCash.setVisibility(View.GONE);
				tvLine4.setVisibility(View.GONE);
			}
			str = ";6,";
			if (store.getLoginP().getPaymethodRestriction().contains(str)) {
				rdoDiscover.setVisibility(View.GONE);
				tvLine4.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables back and history navigation now that the child screen has returned.
		isBusy_1 = false;
		payMethodResult = "";

		// isNoPaymentDefault is taken from any returned data so that onBackPressed can pass it on
		// again.
		if (data != null) {
			isNoPaymentDefault = data.getBooleanExtra("isNoPaymentDefault", false);
		}
		if (resultCode == RESULT_OK) // tra ve truong du lieu cho history
		{
			if (requestCode == MOVE_PAYMENT_HISTORY) {
				Position = data.getIntExtra("Pos", -1);
				FromPaymentSelection = true;
				payMethodResult = data.getStringExtra("PayMethod");

				if (payMethodResult == null) {
					payMethodResult = "";
				}

				// A position of -1 means the user asked for a new entry; any other value indexes
				// the profile's payment list.
				if (Position != -1) // an existing payment entry was selected
				{

					// Method codes map 1 American Express, 2 Master Card, 3 Visa, 6 Discover, 5
					// Cash; code 4 (account) checks no radio.
					if (payMethodResult.equals("1")) {
						rdoAmericanExpress.setChecked(true);
					} else if (payMethodResult.equals("2")) {
						rdoMasterCard.setChecked(true);
					} else if (payMethodResult.equals("3")) {
						rdoVisa.setChecked(true);
					} else if (payMethodResult.equals("6")) {
						rdoDiscover.setChecked(true);
					} else if (payMethodResult.equals("5")) {
						rdoCash.setChecked(true);
					}

					payTypeFromPaymentHistory = data.getStringExtra("PayType");
					tvTitle.setText(data.getStringExtra("PayType") + " Information");

					// The account panel replaces the card panel and the radio group is hidden.
					// Cash keeps the account area INVISIBLE so the layout keeps its space, and any
					// other code is treated as a card.
					if (payMethodResult.equals("4")) // account
					{
						btnSetDefault.setVisibility(View.VISIBLE);
						linear3.setVisibility(View.VISIBLE);
						linear5.setVisibility(View.GONE);
						rdoGroupMenu.setVisibility(View.INVISIBLE);
						edtAccountName.setText(data.getStringExtra("AcctName"));
						edtAccountCustomer.setText(data.getStringExtra("CustomerAcct"));
						edtAccountGroup.setText(data.getStringExtra("GroupName"));

					} else if (payMethodResult.equals("5")) // cash
					{
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
					} else // credit card
					{
						linear3.setVisibility(View.GONE);
						linear5.setVisibility(View.VISIBLE);
						rdoGroupMenu.setVisibility(View.VISIBLE);

						edtCardName.setText(data.getStringExtra("AcctName"));
						// The field gets the masked text first; its watcher ignores text
						// containing "X", so only the next line stores the real number.
						edtCardNumber.setText(NOTE.hiddenNumberCreditCard(data.getStringExtra("CustomerAcct")));
						backupCardNumber = (data.getStringExtra("CustomerAcct"));
						edtCVV.setText(data.getStringExtra("CVV"));
						edtCardStreet.setText(data.getStringExtra("Card_Street"));
						edtCardExpiration.setText(data.getStringExtra("Card_ExpDt"));
						edtCardZip.setText(data.getStringExtra("Card_zip"));
					}

					MyApp store = (MyApp) getApplicationContext();
					// A dropdown is offered only when the chosen entry has account groups. tvError
					// becomes VISIBLE in that case, and Next uses that as the sign that a group is
					// required.
					if (store.getProfile() != null && store.getProfile().getArrPaymentHistory().size() > 0 && Position != -1
							&& store.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size() > 0) {
						paymentHistory.setAccountGroupList(store.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList());
						Collections.sort(paymentHistory.getAccountGroupList(), new Comparator<AccountGroupList>() {
							@Override
							public int compare(AccountGroupList data1, AccountGroupList data2) {
								// Groups are sorted by getAccountGroup in ascending natural order
								// before they are bound to the dropdown.
								return ((AccountGroupList) data1).getAccountGroup().compareTo(((AccountGroupList) data2).getAccountGroup());
							}
						});
						ArrayAdapter<AccountGroupList> adapter = new ArrayAdapter<AccountGroupList>(this, R.layout.item_drop_down_list,
								paymentHistory.getAccountGroupList());

						edtAccountGroup.setThreshold(0);
						edtAccountGroup.setAdapter(adapter);
						tvError.setVisibility(View.VISIBLE);
					} else {
						tvError.setVisibility(View.INVISIBLE);
					}

					// Marks the form as holding a saved entry until the card number is edited.
					isNew = false;

				} else // "add new" was selected: reload and clear the form
				{

					// With the flag set, Load_Data always takes its card branch, and the fields it
					// fills are then cleared here.
					FromPaymentSelection = true;
					Load_Data();
					edtCardName.setText("");
					edtCardNumber.setText("");
					edtCardExpiration.setText("");
					edtCVV.setText("");
					edtCardStreet.setText("");
					edtCardZip.setText("");

					edtAccountName.setText("");
					edtAccountCustomer.setText("");
					edtAccountGroup.setText("");

					// Checks the first method the restrictions left visible, in the order American
					// Express, Master Card, Visa, Discover, Cash; if all are hidden, none is
					// checked.
					if (rdoAmericanExpress.getVisibility() == (View.VISIBLE)) {
						rdoAmericanExpress.setChecked(true);
						tvTitle.setText("American Express Information");
					} else if (rdoMasterCard.getVisibility() == (View.VISIBLE)) {
						rdoMasterCard.setChecked(true);
						tvTitle.setText("Master Card Information");
					} else if (rdoVisa.getVisibility() == (View.VISIBLE)) {
						tvTitle.setText("Visa Information");
						rdoVisa.setChecked(true);
					} else if (rdoDiscover.getVisibility() == (View.VISIBLE)) {
						rdoDiscover.setChecked(true);
						tvTitle.setText("Discover Information");
					} else if (rdoCash.getVisibility() == (View.VISIBLE)) {
						rdoCash.setChecked(true);
						tvTitle.setText("Cash Information");
					}

				}
			}

			// After coming from the selection screen, the history button is hidden, because back
			// already returns there.
			if (FromPaymentSelection) {
				btnPaymentHistory.setVisibility(View.GONE);
			} else {
				btnPaymentHistory.setVisibility(View.VISIBLE);
			}

		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled child leaves the form to be rebuilt from paymentHistory as it stands.
			Load_Data();

		} else if (resultCode == 1) {
			this.setResult(1);
			finish();
		}
		tvTitle.requestFocus();
	}

	private void getComponent() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("");
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		Button btn_top_2 = (Button) findViewById(R.id.btn_top_2);
		// The top buttons are not used on this screen.
		btn_top_1.setVisibility(View.GONE);
		btn_top_2.setVisibility(View.GONE);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnSetDefault = (Button) findViewById(R.id.btnSetDefault);
		btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnSetDefault, btnPaymentHistory);

		edtCardName = (EditText) findViewById(R.id.edtCardName);
		edtCardNumber = (EditText) findViewById(R.id.edtCardNumber);
		edtCardExpiration = (EditText) findViewById(R.id.edtCardExpiration);
		edtCVV = (EditText) findViewById(R.id.edtCVV);
		edtCardStreet = (EditText) findViewById(R.id.edtCardStreet);
		edtCardZip = (EditText) findViewById(R.id.edtCardZip);

		edtAccountName = (EditText) findViewById(R.id.edtAccountName);
		edtAccountCustomer = (EditText) findViewById(R.id.edtAccountCustomer);
		edtAccountGroup = (AutoCompleteTextView) findViewById(R.id.edtAccountGroup);

		tvLine1 = (TextView) findViewById(R.id.tvLine1);
		tvLine2 = (TextView) findViewById(R.id.tvLine2);
		tvLine3 = (TextView) findViewById(R.id.tvLine3);
		tvLine4 = (TextView) findViewById(R.id.tvLine4);
		tvError = (TextView) findViewById(R.id.tvError);
		rdoGroupMenu = (RadioGroup) findViewById(R.id.rdoGroupMenu);
		rdoAmericanExpress = (RadioButton) findViewById(R.id.rdoAmericanExpress);
		rdoMasterCard = (RadioButton) findViewById(R.id.rdoMasterCard);
		rdoDiscover = (RadioButton) findViewById(R.id.rdoDiscover);
		rdoVisa = (RadioButton) findViewById(R.id.rdoVisa);
		rdoCash = (RadioButton) findViewById(R.id.rdoCash);
		linear3 = (RelativeLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSetDefault.setOnClickListener(this);
		btnPaymentHistory.setOnClickListener(this);

		// Touch on a radio switches panels on finger-up. The first touch clears the pay type that
		// came from history, so the title and pay type then follow the radios. Returning false
		// lets the radio's own handling continue.
		View.OnTouchListener onTouch = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isFirstLoad) {
						payTypeFromPaymentHistory = "";
					}
					isFirstLoad = false;

					linear3.setVisibility(View.GONE);
					linear5.setVisibility(View.VISIBLE);
					linear5.requestFocus();
					btnSetDefault.setVisibility(View.VISIBLE);

					if (v == rdoAmericanExpress) {
						tvTitle.setText("American Express Information");
					} else if (v == rdoMasterCard) {
						tvTitle.setText("Master Card Information");
					} else if (v == rdoDiscover) {
						tvTitle.setText("Discover Information");
					} else if (v == rdoVisa) {
						tvTitle.setText("Visa Information");
					} else if (v == rdoCash) {
						
						// Cash has no fields to type into, so the keyboard is hidden, both panels
						// are collapsed and Set Default is removed.
						NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
						
						
						tvTitle.setText("Cash Information");
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
						btnSetDefault.setVisibility(View.GONE);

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
		rdoCash.setOnTouchListener(onTouch);

		edtCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus, the real number is shown for editing. On blur, the text is kept as the
				// real number unless it is still masked (contains "XXX"), and is then shown masked
				// again.
				if (hasFocus) {
					edtCardNumber.setText(backupCardNumber);
				} else {
					if (edtCardNumber.getText().toString().indexOf("XXX") == -1) {
						backupCardNumber = (edtCardNumber.getText().toString());
					}

					edtCardNumber.setText(NOTE.hiddenNumberCreditCard(edtCardNumber.getText().toString()));
				}
			}

		});

		edtCardNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text containing "X" is taken to be the masked display. Restoring the backup on
				// focus matches backupCardNumber, so isNew changes only when the user really types
				// a different number.
				if (s.toString().indexOf("X") == -1) {
					if (!backupCardNumber.equals(s.toString())) {
						backupCardNumber = (s.toString());
						isNew = true;
					}
				}

			}
		});

		edtCardName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edtAccountGroup.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// Going back always drops the pay type from history. If the form came from the selection
		// screen, back reopens that screen instead of closing this one.
		payTypeFromPaymentHistory = "";
		if (!isBusy_1) {
			isBusy_1 = true;
			if (FromPaymentSelection) {
				FromPaymentSelection = false;
				Intent intent = new Intent();
				intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
				intent.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);
				startActivityForResult(intent, MOVE_PAYMENT_HISTORY);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		linear5.requestFocus();
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			// payMethod stays "" when no radio is checked, which happens in account mode where the
			// radio group is hidden; the account path then handles it.
			String payMethod = "";

			if (rdoAmericanExpress.isChecked()) {
				payMethod = "1";
			} else if (rdoMasterCard.isChecked()) {
				payMethod = "2";
			} else if (rdoVisa.isChecked()) {
				payMethod = "3";
			} else if (rdoDiscover.isChecked()) {
				payMethod = "6";
			} else if (rdoCash.isChecked()) {
				payMethod = "5";
			}
			String payType = "";
			String payTypeCheck = "";

			if (payTypeFromPaymentHistory == null || payTypeFromPaymentHistory.equals("")) {
				if (rdoAmericanExpress.isChecked()) {
					payType = "American Express";
				} else if (rdoMasterCard.isChecked()) {
					payType = "Master Card";
				} else if (rdoVisa.isChecked()) {
					payType = "Visa";
				} else if (rdoDiscover.isChecked()) {
					payType = "Discover";
				} else if (rdoCash.isChecked()) {
					payType = "Cash";
				}
				payTypeCheck = payType;
			} else {
				// The history pay type is kept for saving, but aliases are normalised for
				// validation; for example, "M/C" and "Mastercard" both become "Master Card", and
				// unknown names pass through unchanged.
				payType = payTypeFromPaymentHistory;
				if (payType.equalsIgnoreCase("AMEX")) {
					payTypeCheck = "American Express";
				} else if (payType.equalsIgnoreCase("M/C")) {
					payTypeCheck = "Master Card";
				} else if (payType.equalsIgnoreCase("Mastercard")) {
					payTypeCheck = "Master Card";
				} else if (payType.equalsIgnoreCase("VISA")) {
					payTypeCheck = "Visa";
				} else if (payType.equalsIgnoreCase("DISC")) {
					payTypeCheck = "Discover";
				} else {
					payTypeCheck = payType;
				}
			}

			// For example, a Visa payment checks ";3,". An empty method or a "4" result checks
			// ";4," and names the message "Billing Account".
			String tempCheckRestrict = ";" + payMethod + ",";
			String messageRestrict = payType;
			if (payMethod.equals("") || payMethodResult.equals("4")) {
				tempCheckRestrict = ";4,";
				messageRestrict = "Billing Account";
			}

			MyApp store = (MyApp) getApplicationContext();
			if (!store.getLoginP().getPaymethodRestriction().equals("") && store.getLoginP().getPaymethodRestriction().contains(tempCheckRestrict)) {
				NOTE.creatMsgBox(
						BS_5_Payment_Main.this,
						"",
						"Currently we are not accepting " + messageRestrict,
						"OK");
			}

			else {
				if (payMethod.equals("") || payMethodResult.equals("4")) // account
				{
					// 4 is View.INVISIBLE, so an empty group is rejected only while tvError is
					// shown, that is, when the entry has groups to choose from.
					if (edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != 4) {
						NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please select an account group!", "OK");

					} else {
						paymentHistory = new PaymentHistory();
						paymentHistory.setPayType("Account");
						paymentHistory.setPayMethod("4");
						paymentHistory.setAcctName(edtAccountName.getText().toString());
						paymentHistory.setCustomerAcct(edtAccountCustomer.getText().toString());
						paymentHistory.setAccountGroup(edtAccountGroup.getText().toString());

						store.getReservation_BS().setPaymentHistory(paymentHistory);

						this.setResult(Activity.RESULT_OK);
						finish();
					}
				} else {
					// Cash stores only the type and method; no card fields are validated.
					if (payMethod.equals("5")) {
						// cash
						paymentHistory = new PaymentHistory();
						paymentHistory.setPayType(payType);
						paymentHistory.setPayMethod(payMethod);
						store.getReservation_BS().setPaymentHistory(paymentHistory);

						this.setResult(Activity.RESULT_OK);
						finish();
					} else {
						// The unmasked backup number is validated, together with the normalised
						// type name.
						Boolean VaLi = NOTE.ValidatePaymentInfo(this, edtCardName, backupCardNumber, edtCardExpiration, payTypeCheck);
						if (VaLi) {
							paymentHistory = new PaymentHistory();
							paymentHistory.setAcctName(edtCardName.getText().toString());
							paymentHistory.setCustomerAcct(backupCardNumber);
							paymentHistory.setCard_Street(edtCardStreet.getText().toString());
							paymentHistory.setPayType(payType);
							paymentHistory.setPayMethod(payMethod);
							paymentHistory.setCard_ExpDt(edtCardExpiration.getText().toString());
							paymentHistory.setCard_zip(edtCardZip.getText().toString());
							paymentHistory.setCVV(edtCVV.getText().toString());
							store.getReservation_BS().setPaymentHistory(paymentHistory);
							store.getReservation_BS().setPayment_isNew(isNew);

							this.setResult(Activity.RESULT_OK);

							finish();
						}
					}
				}
			}

		} else if (v == btnSummary_) // setpayment
		{
			MyApp store = (MyApp) getApplicationContext();
			// Marks that a payment exists and returns 1, which callers' onActivityResult passes up
			// the same way this one does.
			store.setHavePayment(true);
			this.setResult(1);

			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(BS_5_Payment_Main.this, BookType);
		} else if (v == btnPaymentHistory) {
			if (!isBusy_1) {
				isBusy_1 = true;
				Intent intent = new Intent();
				intent.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);

				startActivityForResult(intent, MOVE_PAYMENT_HISTORY);

			}
		} else if (v == btnSetDefault) {
			MyApp store = (MyApp) getApplicationContext();
			// Method, type and restriction handling repeat Next, so changes to one must be made in
			// both.
			String payMethod = "";

			if (rdoAmericanExpress.isChecked()) {
				payMethod = "1";
			} else if (rdoMasterCard.isChecked()) {
				payMethod = "2";
			} else if (rdoVisa.isChecked()) {
				payMethod = "3";
			} else if (rdoDiscover.isChecked()) {
				payMethod = "6";
			} else if (rdoCash.isChecked()) {
				payMethod = "5";
			}

			String payType = "";
			String payTypeCheck = "";

			if (payTypeFromPaymentHistory == null || payTypeFromPaymentHistory.equals("")) {
				if (rdoAmericanExpress.isChecked()) {
					payType = "American Express";
				} else if (rdoMasterCard.isChecked()) {
					payType = "Master Card";
				} else if (rdoVisa.isChecked()) {
					payType = "Visa";
				} else if (rdoDiscover.isChecked()) {
					payType = "Discover";
				} else if (rdoCash.isChecked()) {
					payType = "Cash";
				}
				payTypeCheck = payType;
			} else {
				payType = payTypeFromPaymentHistory;
				if (payType.equalsIgnoreCase("AMEX")) {
					payTypeCheck = "American Express";
				} else if (payType.equalsIgnoreCase("M/C")) {
					payTypeCheck = "Master Card";
				} else if (payType.equalsIgnoreCase("Mastercard")) {
					payTypeCheck = "Master Card";
				} else if (payType.equalsIgnoreCase("VISA")) {
					payTypeCheck = "Visa";
				} else if (payType.equalsIgnoreCase("DISC")) {
					payTypeCheck = "Discover";
				} else {
					payTypeCheck = payType;
				}
			}
			String tempCheckRestrict = ";" + payMethod + ",";
			String messageRestrict = payType;

			if (payMethod.equals("") || payMethodResult.equals("4")) {
				tempCheckRestrict = ";4,";
				messageRestrict = "Billing Account";
			}

			if (!store.getLoginP().getPaymethodRestriction().equals("") && store.getLoginP().getPaymethodRestriction().contains(tempCheckRestrict)) {
				NOTE.creatMsgBox(
						BS_5_Payment_Main.this,
						"",
						"Currently we are not accepting " + messageRestrict,
						"OK");
			}

			else {

				if (payMethod.equals("") || payMethodResult.equals("4")) // account
				{
					if (edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != 4) {
						NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please select an account group!", "OK");

					} else {
						// The default is 13 fields, each followed by "[!]": passenger flag,
						// vehicle type, method, name, account or card number, CVV, pay type,
						// expiry, street, zip, route id, route name, group. Fields an account
						// lacks are sent empty.
						sData = String.valueOf(store.getDefaultSetting().getAsPassenger()) + "[!]";
						sData += store.getDefaultSetting().getVehicleType() + "[!]";
						sData += "4" + "[!]";
						sData += edtAccountName.getText().toString() + "[!]";
						sData += edtAccountCustomer.getText().toString() + "[!]";
						sData += "" + "[!]";
						sData += "Account" + "[!]";
						sData += "" + "[!]";
						sData += "" + "[!]";
						sData += "" + "[!]";
						sData += store.getDefaultSetting().getRouteId() + "[!]";
						sData += store.getDefaultSetting().getRouteName() + "[!]";
						sData += store.getDefaultSetting().getGroup() + "[!]";
						new TaskProcess().execute(SAVE_DEFAULT);
					}
				} else {
					// Cash sends nothing and shows no message.
					if (payMethod.equals("5")) {
						// cash do nothing
					} else {
						Boolean VaLi = NOTE.ValidatePaymentInfo(this, edtCardName, backupCardNumber, edtCardExpiration, payTypeCheck);
						if (VaLi) {
							sData = String.valueOf(store.getDefaultSetting().getAsPassenger()) + "[!]";
							sData += store.getDefaultSetting().getVehicleType() + "[!]";
							sData += payMethod + "[!]";
							sData += edtCardName.getText() + "[!]";
							sData += backupCardNumber + "[!]";
							sData += edtCVV.getText() + "[!]";
							sData += payType + "[!]";
							sData += edtCardExpiration.getText().toString() + "[!]";
							sData += edtCardStreet.getText().toString() + "[!]";
							sData += edtCardZip.getText().toString() + "[!]";
							sData += store.getDefaultSetting().getRouteId() + "[!]";
							sData += store.getDefaultSetting().getRouteName() + "[!]";
							sData += store.getDefaultSetting().getGroup() + "[!]";

							// The card path clears the group first, so onPostExecute stores an
							// empty account group for card defaults.
							edtAccountGroup.setText("");
							new TaskProcess().execute(SAVE_DEFAULT);
						}
					}
				}

			}

		} else if (v == edtAccountGroup) {
			edtAccountGroup.showDropDown();

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {

		if (isChecked) {
			if (isFirstLoad) {
				payTypeFromPaymentHistory = "";
			}
			isFirstLoad = false;

			linear3.setVisibility(View.GONE);
			linear5.setVisibility(View.VISIBLE);
			linear5.requestFocus();
			btnSetDefault.setVisibility(View.VISIBLE);

			if (view == rdoAmericanExpress) {
				tvTitle.setText("American Express Information");
			} else if (view == rdoMasterCard) {
				tvTitle.setText("Master Card Information");
			} else if (view == rdoDiscover) {
				tvTitle.setText("Discover Information");
			} else if (view == rdoVisa) {
				tvTitle.setText("Visa Information");
			} else if (view == rdoCash) {
				NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
				
				tvTitle.setText("Cash Information");
				linear3.setVisibility(View.INVISIBLE);
				linear5.setVisibility(View.GONE);
				btnSetDefault.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Rebuilds the form from paymentHistory. The account and cash layouts are used only when the
	 * form did not come from the selection screen; otherwise the card layout is used. The account
	 * branch reads store.getProfile() in its loop before any null check, so the profile must
	 * already be loaded.
	 */
	private void Load_Data() {
		// paymentHistory
		MyApp store = (MyApp) getApplicationContext();
		btnSetDefault.setVisibility(View.VISIBLE);
		if (paymentHistory.getPayMethod().equals("4") && !FromPaymentSelection) // account
		{
			// The title uses the stored pay type before it is overwritten with "Account".
			tvTitle.setText(paymentHistory.getPayType() + " Information");
			paymentHistory.setPayType("Account");

			linear3.setVisibility(View.VISIBLE);
			linear5.setVisibility(View.GONE);

			edtAccountName.setText(paymentHistory.getAcctName());
			edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
			edtAccountGroup.setText(paymentHistory.getAccountGroup());

			// Finds the profile entry matching both name and customer account. With no match,
			// Position is -1.
			Position = -1;
			for (int i = 0; i < store.getProfile().getArrPaymentHistory().size(); i++) {
				PaymentHistory temp = (PaymentHistory) store.getProfile().getArrPaymentHistory().get(i);
				if (temp.getAcctName().equals(paymentHistory.getAcctName())
						&& temp.getCustomerAcct().equals(paymentHistory.getCustomerAcct())) {
					Position = i;
					break;
				}
			}

			// This matches the group handling in onActivityResult: the matched entry's groups
			// become the sorted dropdown, and tvError marks that a group is required.
			if (store.getProfile() != null && store.getProfile().getArrPaymentHistory().size() > 0 && Position != -1
					&& store.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size() > 0) {
				paymentHistory.setAccountGroupList(store.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList());
				Collections.sort(paymentHistory.getAccountGroupList(), new Comparator<AccountGroupList>() {
					@Override
					public int compare(AccountGroupList data1, AccountGroupList data2) {
						return ((AccountGroupList) data1).getAccountGroup().compareTo(((AccountGroupList) data2).getAccountGroup());
					}
				});
				ArrayAdapter<AccountGroupList> adapter = new ArrayAdapter<AccountGroupList>(this, R.layout.item_drop_down_list,
						paymentHistory.getAccountGroupList());

				edtAccountGroup.setThreshold(0);
				edtAccountGroup.setAdapter(adapter);
				tvError.setVisibility(View.VISIBLE);
			} else {
				tvError.setVisibility(View.INVISIBLE);
			}

			rdoGroupMenu.setVisibility(View.INVISIBLE);

		} else {

			if (paymentHistory.getPayMethod().equals("5") && !FromPaymentSelection) {
				tvTitle.setText(paymentHistory.getPayType() + " Information");
				linear3.setVisibility(View.INVISIBLE);
				linear5.setVisibility(View.GONE);
				btnSetDefault.setVisibility(View.GONE);

				edtCardName.setText("");
				edtCardNumber.setText("");
				edtCardExpiration.setText("");
				edtCVV.setText("");
				edtCardStreet.setText("");
				edtCardZip.setText("");

				edtAccountName.setText("");
				edtAccountCustomer.setText("");
				edtAccountGroup.setText("");
			} else {
				rdoGroupMenu.setVisibility(View.VISIBLE);
				linear3.setVisibility(View.GONE);
				linear5.setVisibility(View.VISIBLE);

				edtCardName.setText(paymentHistory.getAcctName());
				backupCardNumber = (paymentHistory.getCustomerAcct());
				edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory.getCustomerAcct()));
				edtCardStreet.setText(paymentHistory.getCard_Street());
				edtCVV.setText(paymentHistory.getCVV());
				edtCardExpiration.setText(paymentHistory.getCard_ExpDt());
				edtCardZip.setText(paymentHistory.getCard_zip());
			}

			// Method "4" matches none of these, so in the card branch an account method leaves
			// whatever radio was already checked.
			rdoGroupMenu.setVisibility(View.VISIBLE);
			if (paymentHistory.getPayMethod().equals("1")) {
				rdoAmericanExpress.setChecked(true);
				tvTitle.setText("American Express Information");
			} else if (paymentHistory.getPayMethod().equals("2")) {
				rdoMasterCard.setChecked(true);
				tvTitle.setText("Master Card Information");
			} else if (paymentHistory.getPayMethod().equals("3")) {
				rdoVisa.setChecked(true);
				tvTitle.setText("Visa Information");
			} else if (paymentHistory.getPayMethod().equals("6")) {
				rdoDiscover.setChecked(true);
				tvTitle.setText("Discover Information");

			} else if (paymentHistory.getPayMethod().equals("5")) {
				rdoCash.setChecked(true);
				tvTitle.setText("Cash Information");

			}
		}

		if (FromPaymentSelection) {
			btnPaymentHistory.setVisibility(View.GONE);
		} else {
			btnPaymentHistory.setVisibility(View.VISIBLE);
		}

		// A pay type passed from history overrides every title set above.
		if (payTypeFromPaymentHistory != null && !payTypeFromPaymentHistory.equals("")) {
			tvTitle.setText(payTypeFromPaymentHistory + " Information");
		}

	}

	// Asynctask class
	// #########################################################################################
	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelling here leaves doInBackground unrun. The progress bar is still created and
			// shown below, so onCancelled has one to dismiss.
			if (NOTE.isNetworkAvailable(BS_5_Payment_Main.this) == false) {
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_5_Payment_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CASE) {
			MyApp store = ((MyApp) BS_5_Payment_Main.this.getApplicationContext());
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_5_Payment_Main.this);
			String sCustomerID = store.getsCustomerID();
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			// LOAD_PROFILE fetches the customer profile; SAVE_DEFAULT sends sData, passing the
			// login's encrypt flag to NOTE.encrypt.
			if (CASE[0] == LOAD_PROFILE) {
				// LoadProfile
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			} else if (CASE[0] == SAVE_DEFAULT) {
				// SaveDefault
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "SAVEDEFAULT");
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sData", NOTE.encrypt(sData, store.getLoginP().isEncryptData()));
				Method = "processCustomerProfile";
			}
			return CASE[0] + "\ufffd"
					+ Connect.WebService(sURL, // URL
							Method, // Method to call
							parameter); // parameter key+value
		}

		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			String[] stringArray = result.split("\ufffd");
			// Replies with no payload after the separator are ignored, and the progress bar has
			// already been closed.
			if (stringArray.length > 1 && !stringArray[1].equals("")) {
				if (stringArray[0].equals(LOAD_PROFILE + "")) {
					MyApp store = (MyApp) getApplicationContext();
					Profile profile = Parse.Profile(stringArray[1]);

					store.setProfile(profile);
					// The profile is cached in the store first, because Load_Data reads it from
					// there.
					Load_Data();

				} else if (stringArray[0].equals(SAVE_DEFAULT + "")) {

					String sMessage = Parse.DefaultPayment(stringArray[1]);
					MyApp store = (MyApp) getApplicationContext();
					// The same sData that was sent becomes the login's stored default setting,
					// alongside the current group text.
					store.getLoginP().setDefaultWebBookingSetting(sData);
					store.setAccountGroup(edtAccountGroup.getText().toString());

					Toast.makeText(BS_5_Payment_Main.this, sMessage, Toast.LENGTH_LONG).show();
				}

			}
		}
	}

}
