package com.cyreTra.Main_greene;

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

public class BN_5_Payment_Main extends A0_Activity_Setting implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private BS_PaymentHistory paymentHistory;

	private TextView tvTitle, tvLine1, tvLine2, tvLine3, tvLine4, tvError;
	private Button btnSetDefault, btnPaymentHistory, btnBack_, btnNext_,
			btnCancel_Order_, btnSummary_;
	private EditText edtCardName, edtCardNumber, edtCardExpiration, edtCVV,
			edtCardStreet, edtCardZip, edtAccountName, edtAccountCustomer;
	private AutoCompleteTextView edtAccountGroup;

	private int LOAD_PROFILE = 0;
	private int SAVE_DEFAULT = 1, MOVE_PAYMENT_HISTORY = 0, Position;

	private RadioGroup rdoGroupMenu;
	private RadioButton rdoAmericanExpress, rdoMasterCard, rdoDiscover, rdoVisa,
			rdoCash;
	private RelativeLayout linear3;
	private LinearLayout linear5;

	private boolean isBusy_1, FromPaymentSelection, isNoPaymentDefault;

	private String backupCardNumber = "";
	private String sData = "";
	private int BookType;
	private boolean isNew = true;
	private String payMethodResult = "";
	private String payTypeFromPaymentHistory = "";
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_5_payment_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();

		Get_Data();
		getComponent();
		HidePaymentRestriction();

		payTypeFromPaymentHistory = getIntent().getStringExtra("PayType");

		if (store.getProfile() != null) {
			Load_Data();
		} else {
			TaskProcess TaskProcess = new TaskProcess();
			TaskProcess.execute(LOAD_PROFILE);
		}

	}

	private void Get_Data() {
		paymentHistory = new BS_PaymentHistory();

		MyApp store = (MyApp) getApplicationContext();

		BookType = store.getBookType();

		if (store.getReservation_BN().getPaymentHistory().getPayMethod()
				.equals("")) {
			if (paymentHistory.getAcctName().equals("")) {
				Intent i = new Intent();
				i.putExtra("isNoPaymentDefault", true);
				i.setClass(BN_5_Payment_Main.this, BN_5_Payment_Type.class);
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			}
		} else {
			paymentHistory = store.getReservation_BN().getPaymentHistory();
		}
	}

	private void HidePaymentRestriction() {
		MyApp store = (MyApp) this.getApplicationContext();
		// Payment Restriction
		if (!store.getLoginP().getPaymethodRestriction().equals("")) {
			String paymentMethod = ";1,";

			if (store.getLoginP().getPaymethodRestriction()
					.contains(paymentMethod)) {
				rdoAmericanExpress.setVisibility(View.GONE);
				tvLine1.setVisibility(View.GONE);
			}

			paymentMethod = ";2,";

			if (store.getLoginP().getPaymethodRestriction()
					.contains(paymentMethod)) {
				rdoMasterCard.setVisibility(View.GONE);
				tvLine2.setVisibility(View.GONE);
			}

			paymentMethod = ";3,";

			if (store.getLoginP().getPaymethodRestriction()
					.contains(paymentMethod)) {
				rdoVisa.setVisibility(View.GONE);
				tvLine3.setVisibility(View.GONE);
			}

			paymentMethod = ";5,";

			if (store.getLoginP().getPaymethodRestriction()
					.contains(paymentMethod)) {
				rdoCash.setVisibility(View.GONE);
				tvLine4.setVisibility(View.GONE);
			}

			paymentMethod = ";6,";

			if (store.getLoginP().getPaymethodRestriction()
					.contains(paymentMethod)) {
				rdoDiscover.setVisibility(View.GONE);
				tvLine4.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy_1 = false;
		payMethodResult = "";
		if (data != null) {
			isNoPaymentDefault = data.getBooleanExtra("isNoPaymentDefault",
					false);
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == MOVE_PAYMENT_HISTORY) {

				Position = data.getIntExtra("Pos", -1);
				FromPaymentSelection = true;

				payMethodResult = data.getStringExtra("PayMethod");
				if (payMethodResult == null) {
					payMethodResult = "";
				}

				if (Position != -1) {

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

					tvTitle.setText(data.getStringExtra("PayType")
							+ " Information");

					if (payMethodResult.equals("4")) {
						btnSetDefault.setVisibility(View.VISIBLE);
						linear3.setVisibility(View.VISIBLE);
						linear5.setVisibility(View.GONE);
						rdoGroupMenu.setVisibility(View.INVISIBLE);
						edtAccountName.setText(data.getStringExtra("AcctName"));
						edtAccountCustomer.setText(data
								.getStringExtra("CustomerAcct"));
						edtAccountGroup.setText(data
								.getStringExtra("GroupName"));
					} else if (payMethodResult.equals("5")) {
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
					} else {
						linear3.setVisibility(View.GONE);
						linear5.setVisibility(View.VISIBLE);
						rdoGroupMenu.setVisibility(View.VISIBLE);
						edtCardName.setText(data.getStringExtra("AcctName"));
						edtCardNumber
								.setText(NOTE.hiddenNumberCreditCard(data
										.getStringExtra("CustomerAcct")));
						backupCardNumber = data.getStringExtra("CustomerAcct");
						edtCVV.setText(data.getStringExtra("CVV"));
						edtCardStreet.setText(data.getStringExtra("Card_Street"));
						edtCardExpiration
								.setText(data.getStringExtra("Card_ExpDt"));
						edtCardZip.setText(data.getStringExtra("Card_zip"));
					}

					MyApp store = (MyApp) getApplicationContext();

					if (store.getProfile() != null
							&& store.getProfile().getArrPaymentHistory().size() > 0
							&& Position != -1
							&& store.getProfile().getArrPaymentHistory()
									.get(Position).getAccountGroupList().size() > 0) {
						paymentHistory
								.setAccountGroupList(store.getProfile()
										.getArrPaymentHistory().get(Position)
										.getAccountGroupList());

						Collections.sort(paymentHistory.getAccountGroupList(),
								new Comparator<AccountGroupList>() {
									public int compare(AccountGroupList data1,
											AccountGroupList data2) {
										return data1.getAccountGroup()
												.compareTo(
														data2.getAccountGroup());
									}
								});

						ArrayAdapter<AccountGroupList> adapter = new ArrayAdapter<AccountGroupList>(
								BN_5_Payment_Main.this,
								R.layout.item_drop_down_list,
								paymentHistory.getAccountGroupList());
						edtAccountGroup.setThreshold(0);
						edtAccountGroup.setAdapter(adapter);
						tvError.setVisibility(View.VISIBLE);
					} else {
						tvError.setVisibility(View.INVISIBLE);
					}

					isNew = false;
				} else {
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

					if (rdoAmericanExpress.getVisibility() == View.VISIBLE) {
						rdoAmericanExpress.setChecked(true);
						tvTitle.setText("American Express Information");
					} else if (rdoMasterCard.getVisibility() == View.VISIBLE) {
						rdoMasterCard.setChecked(true);
						tvTitle.setText("Master Card Information");
					} else if (rdoVisa.getVisibility() == View.VISIBLE) {
						tvTitle.setText("Visa Information");
						rdoVisa.setChecked(true);
					} else if (rdoDiscover.getVisibility() == View.VISIBLE) {
						rdoDiscover.setChecked(true);
						tvTitle.setText("Discover Information");
					} else if (rdoCash.getVisibility() == View.VISIBLE) {
						rdoCash.setChecked(true);
						tvTitle.setText("Cash Information");
					}

				}

			}
			if (FromPaymentSelection) {
				btnPaymentHistory.setVisibility(View.GONE);
			} else {
				btnPaymentHistory.setVisibility(View.VISIBLE);
			}
		} else if (resultCode == NOTE.RESULT_BACK_ONLY) {
			Load_Data();
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		} else if (resultCode == 0) {
			setResult(RESULT_CANCELED);
			finish();
		}
		tvTitle.requestFocus();
	}

	private void getComponent() {
		// TopControl
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("");
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		Button btn_top_2 = (Button) findViewById(R.id.btn_top_2);

		// Show - hide
		btn_top_1.setVisibility(View.GONE);
		btn_top_2.setVisibility(View.GONE);

		// Bottom Control
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnSetDefault = (Button) findViewById(R.id.btnSetDefault);
		btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);

		// Set Font
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_, btnSetDefault, btnPaymentHistory);

		/*
		 * --------------------------------------------------------------------
		 * ----------- = Body =
		 * ----------------------------------------------------
		 * ----------------------------
		 */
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

		// RadioGroup
		rdoGroupMenu = (RadioGroup) findViewById(R.id.rdoGroupMenu);
		rdoAmericanExpress = (RadioButton) findViewById(R.id.rdoAmericanExpress);
		rdoMasterCard = (RadioButton) findViewById(R.id.rdoMasterCard);
		rdoDiscover = (RadioButton) findViewById(R.id.rdoDiscover);
		rdoVisa = (RadioButton) findViewById(R.id.rdoVisa);
		rdoCash = (RadioButton) findViewById(R.id.rdoCash);

		linear3 = (RelativeLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);

		// Set Click
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSetDefault.setOnClickListener(this);
		btnPaymentHistory.setOnClickListener(this);

		View.OnTouchListener rdo_onTouch = new View.OnTouchListener() {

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
						NOTE.hideSoftKeyboard(BN_5_Payment_Main.this);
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
		rdoAmericanExpress.setOnTouchListener(rdo_onTouch);
		rdoMasterCard.setOnTouchListener(rdo_onTouch);
		rdoDiscover.setOnTouchListener(rdo_onTouch);
		rdoVisa.setOnTouchListener(rdo_onTouch);
		rdoCash.setOnTouchListener(rdo_onTouch);

		edtCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edtCardNumber.setText(backupCardNumber);
				} else {

					if (edtCardNumber.getText().toString().indexOf("XXX") == -1) {
						backupCardNumber = edtCardNumber.getText().toString();
					}

					edtCardNumber
							.setText(NOTE.hiddenNumberCreditCard(edtCardNumber
									.getText().toString()));
				}
			}
		});

		edtCardNumber.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				if (s.toString().indexOf("X") == -1) {
					if (!backupCardNumber.equals(s.toString())) {
						backupCardNumber = s.toString();
						isNew = true;
					}
				}

			}
		});

		edtCardName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
		edtAccountGroup.setOnClickListener(this);
	}

	public void onBackPressed() {
		payTypeFromPaymentHistory = "";
		if (!isBusy_1) {
			isBusy_1 = true;
			if (FromPaymentSelection) {
				FromPaymentSelection = false;
				Intent i = new Intent();
				i.putExtra("isNoPaymentDefault", isNoPaymentDefault);
				i.setClass(BN_5_Payment_Main.this, BN_5_Payment_Type.class);
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			} else {
				setResult(NOTE.RESULT_BACK_ONLY);
				finish();
			}
		}
	}

	public void onClick(View v) {
		linear5.requestFocus();
		String payMethod = "";
		String payType = "";
		String payTypeCheck = "";

		if (v == btnBack_) {
			this.onBackPressed();
		} else if (v == btnNext_) {
			// Get Payment Method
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

			if (payTypeFromPaymentHistory == null
					|| payTypeFromPaymentHistory.equals("")) {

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

			String payMethodTemp = ";" + payMethod + ",";
			String payTypeTemp = payType;

			if (payMethod.equals("") || payMethodResult.equals("4")) {
				payMethodTemp = ";4,";
				payTypeTemp = "Billing Account";
			}

			MyApp store = (MyApp) getApplicationContext();

			if (!store.getLoginP().getPaymethodRestriction().equals("")
					&& store.getLoginP().getPaymethodRestriction()
							.contains(payMethodTemp)) {
				NOTE.creatMsgBox(this, "", "Currently we are not accepting "
						+ payTypeTemp, "OK");
			} else if (payMethod.equals("") || payMethodResult.equals("4")) {
				if (edtAccountGroup.getText().toString().equals("")
						&& tvError.getVisibility() != View.INVISIBLE) {
					NOTE.creatMsgBox(this, "", "Please select an account group!", "OK");
				} else {
					paymentHistory = new PaymentHistory();
					paymentHistory.setPayType("Account");
					paymentHistory.setPayMethod("4");
					paymentHistory.setAcctName(edtAccountName.getText()
							.toString());
					paymentHistory.setCustomerAcct(edtAccountCustomer.getText()
							.toString());
					paymentHistory.setAccountGroup(edtAccountGroup.getText()
							.toString());

					store.getReservation_BN().setPaymentHistory(paymentHistory);

					setResult(RESULT_OK);
					finish();
				}

			} else if (payMethod.equals("5")) {
				paymentHistory = new PaymentHistory();
				paymentHistory.setPayType(payType);
				// Payment Code (1-Amex, 2-Master Card, 3-Visa, 4-Account, 5-Cash, 6-Discover)
				paymentHistory.setPayMethod(payMethod);

				store.getReservation_BN().setPaymentHistory(paymentHistory);
				setResult(RESULT_OK);
				finish();
			} else {
				boolean result = NOTE.ValidatePaymentInfo(this, edtCardName,
						backupCardNumber, edtCardExpiration, payTypeCheck);
				if (result) {

					paymentHistory = new PaymentHistory();

					paymentHistory.setAcctName(edtCardName.getText().toString());
					paymentHistory.setCustomerAcct(backupCardNumber);
					paymentHistory.setCard_Street(edtCardStreet.getText()
							.toString());

					paymentHistory.setPayType(payType);
					paymentHistory.setPayMethod(payMethod);

					paymentHistory.setCard_ExpDt(edtCardExpiration.getText()
							.toString());
					paymentHistory.setCard_zip(edtCardZip.getText().toString());

					paymentHistory.setCVV(edtCVV.getText().toString());

					store.getReservation_BN().setPaymentHistory(paymentHistory);
					store.getReservation_BN().setPayment_isNew(isNew);

					setResult(RESULT_OK);
					finish();
				}
			}
		} else if (v == btnSummary_) {
			MyApp store = (MyApp) getApplicationContext();
			store.setHavePayment(true);
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		} else if (v == btnPaymentHistory) {
			if (!isBusy_1) {
				isBusy_1 = true;
				Intent i = new Intent();
				i.setClass(BN_5_Payment_Main.this, BN_5_Payment_Type.class);
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			}
		} else if (v == btnSetDefault) {

			MyApp store = (MyApp) getApplicationContext();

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

			if (payTypeFromPaymentHistory == null
					|| payTypeFromPaymentHistory.equals("")) {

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

			String payMethodTemp = ";" + payMethod + ",";
			String payTypeTemp = payType;

			if (payMethod.equals("") || payMethodResult.equals("4")) {
				payMethodTemp = ";4,";
				payTypeTemp = "Billing Account";
			}

			boolean result = false;

			if (!store.getLoginP().getPaymethodRestriction().equals("")
					&& store.getLoginP().getPaymethodRestriction()
							.contains(payMethodTemp)) {
				NOTE.creatMsgBox(this, "", "Currently we are not accepting "
						+ payTypeTemp, "OK");
			} else if (payMethod.equals("") || payMethodResult.equals("4")) {
				if (edtAccountGroup.getText().toString().equals("")
						&& tvError.getVisibility() != View.INVISIBLE) {
					NOTE.creatMsgBox(this, "", "Please select an account group!", "OK");
				} else {
					sData = store.getDefaultSetting().getAsPassenger() + "[!]";
					sData += store.getDefaultSetting().getVehicleType()
							+ "[!]";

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

					TaskProcess TaskProcess = new TaskProcess();
					TaskProcess.execute(SAVE_DEFAULT);
				}
			} else if (payMethod.equals("5")) {

				result = true;
			} else {
				result = NOTE.ValidatePaymentInfo(this, edtCardName,
						backupCardNumber, edtCardExpiration, payTypeCheck);

			}

			if (!payMethod.equals("5")) {

				if (result) {
					sData = store.getDefaultSetting().getAsPassenger() + "[!]";
					sData += store.getDefaultSetting().getVehicleType()
							+ "[!]";

					sData += payMethod + "[!]";
					sData += edtCardName.getText() + "[!]";
					sData += backupCardNumber + "[!]";

					sData += edtCVV.getText() + "[!]";
					sData += payType + "[!]";
					sData += edtCardExpiration.getText() + "[!]";

					sData += edtCardStreet.getText() + "[!]";
					sData += edtCardZip.getText() + "[!]";

					sData += store.getDefaultSetting().getRouteId() + "[!]";
					sData += store.getDefaultSetting().getRouteName() + "[!]";
					sData += store.getDefaultSetting().getGroup() + "[!]";

					edtAccountGroup.setText("");

					TaskProcess TaskProcess = new TaskProcess();
					TaskProcess.execute(SAVE_DEFAULT);
				}
			}
		} else if (v == edtAccountGroup) {
			edtAccountGroup.showDropDown();

		}

	}

	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		if (isChecked) {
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
				NOTE.hideSoftKeyboard(BN_5_Payment_Main.this);
				tvTitle.setText("Cash Information");
				linear3.setVisibility(View.INVISIBLE);
				linear5.setVisibility(View.GONE);
				btnSetDefault.setVisibility(View.GONE);
			}
		}
	}

	private void Load_Data() {
		MyApp store = (MyApp) getApplicationContext();

		btnSetDefault.setVisibility(View.VISIBLE);

		if (!paymentHistory.getPayMethod().equals("4")
				|| FromPaymentSelection == true) {

			if (!paymentHistory.getPayMethod().equals("5")
					|| FromPaymentSelection == true) {
				rdoGroupMenu.setVisibility(View.VISIBLE);
				linear3.setVisibility(View.GONE);
				linear5.setVisibility(View.VISIBLE);

				edtCardName.setText(paymentHistory.getAcctName());
				backupCardNumber = paymentHistory.getCustomerAcct();
				edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory
						.getCustomerAcct()));

				edtCardStreet.setText(paymentHistory.getCard_Street());
				edtCVV.setText(paymentHistory.getCVV());
				edtCardExpiration.setText(paymentHistory.getCard_ExpDt());
				edtCardZip.setText(paymentHistory.getCard_zip());

			} else {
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
			}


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

		} else {
			tvTitle.setText(paymentHistory.getPayType() + " Information");

			paymentHistory.setPayType("Account");
			linear3.setVisibility(View.VISIBLE);
			linear5.setVisibility(View.GONE);

			edtAccountName.setText(paymentHistory.getAcctName());
			edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
			edtAccountGroup.setText(paymentHistory.getAccountGroup());
			Position = -1;
			for (int i = 0; i < store.getProfile().getArrPaymentHistory()
					.size(); i++) {
				PaymentHistory temp = store.getProfile()
						.getArrPaymentHistory().get(i);
				if (temp.getAcctName().equals(paymentHistory.getAcctName())
						&& temp.getCustomerAcct().equals(
								paymentHistory.getCustomerAcct())) {
					Position = i;
					break;

				}
			}

			if (store.getProfile() != null
					&& store.getProfile().getArrPaymentHistory().size() > 0
					&& Position != -1
					&& store.getProfile().getArrPaymentHistory().get(Position)
							.getAccountGroupList().size() > 0) {
				paymentHistory.setAccountGroupList(store.getProfile()
						.getArrPaymentHistory().get(Position)
						.getAccountGroupList());

				Collections.sort(paymentHistory.getAccountGroupList(),
						new Comparator<AccountGroupList>() {
							public int compare(AccountGroupList data1,
									AccountGroupList data2) {
								return data1.getAccountGroup().compareTo(
										data2.getAccountGroup());
							}
						});

				ArrayAdapter<AccountGroupList> adapter = new ArrayAdapter<AccountGroupList>(
						BN_5_Payment_Main.this, R.layout.item_drop_down_list,
						paymentHistory.getAccountGroupList());
				edtAccountGroup.setThreshold(0);
				edtAccountGroup.setAdapter(adapter);
				tvError.setVisibility(View.VISIBLE);
			} else {
				tvError.setVisibility(View.INVISIBLE);
			}

			rdoGroupMenu.setVisibility(View.INVISIBLE);
		}

		if (FromPaymentSelection) {
			btnPaymentHistory.setVisibility(View.GONE);
		} else {
			btnPaymentHistory.setVisibility(View.VISIBLE);
		}

		if (payTypeFromPaymentHistory != null
				&& !payTypeFromPaymentHistory.equals("")) {
			tvTitle.setText(payTypeFromPaymentHistory + " Information");
		}
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> { // <Params,
																			// Progress,
																			// Result>
		// วาด Processbar
		private MyProcessBar ProgressBar;

		// เรียกใช้ก่อน Process///////////////////////
		@Override
		protected void onPreExecute() {
			// เช็ค Internet
			if (!NOTE.isNetworkAvailable(BN_5_Payment_Main.this)) {
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_5_Payment_Main.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		// ถ้ามีความผิดพลาด/////////////////////////
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		// Process ////////////////////////////////
		protected String doInBackground(Integer... CASE) {
			MyApp store = (MyApp) getApplicationContext();

			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BN_5_Payment_Main.this);

			String sCustomerID = store.getsCustomerID();

			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);

				Method = "getCustomerProfileOnPhone";
			} else if (CASE[0] == SAVE_DEFAULT) {
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				parameter.put("sRequestType", "SAVEDEFAULT");
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sData",
						NOTE.encrypt(sData, store.getLoginP().isEncryptData()));

				Method = "processCustomerProfile";
			}

			String result = Connect.WebService(sURL, Method, parameter);
			// the request case and the response are joined by a separator character
			return CASE[0] + "\ufffd" + result;
		}

		// ////////////////////////////////////////////
		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			String[] stringArray = result.split("\ufffd");
			if (stringArray.length > 1 && !stringArray[1].equals("")) {

				if (stringArray[0].equals(LOAD_PROFILE + "")) {
					MyApp store = (MyApp) getApplicationContext();
					// Parse_DATA
					Profile profile = Parse.Profile(stringArray[1]);
					store.setProfile(profile);

					Load_Data();
				} else if (stringArray[0].equals(SAVE_DEFAULT + "")) {
					String sMessage = Parse.DefaultPayment(stringArray[1]);

					MyApp store = (MyApp) getApplicationContext();

					store.getLoginP().setDefaultWebBookingSetting(sData);
					store.setAccountGroup(edtAccountGroup.getText().toString());
					Toast.makeText(BN_5_Payment_Main.this, sMessage,
							Toast.LENGTH_LONG).show();
				}
			}
		} // End onPostExecute
	}
}
