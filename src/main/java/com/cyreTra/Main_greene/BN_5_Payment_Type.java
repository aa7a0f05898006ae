/*
 * Lets the user pick a saved payment entry from the profile's payment history and returns it to
 * the calling screen as an activity result. onCreate finds the views, reads the isNoPaymentDefault
 * flag from the launching intent, then fills the list from the profile held by MyApp. When MyApp
 * holds no profile, TaskProcess fetches one first. Tapping an allowed row returns RESULT_OK with
 * that row's fields and position, and the new-card button returns RESULT_OK with position -1. Back
 * and Summary return other result codes and carry no payment data.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Payment_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BN_5_Payment_Type extends A0_Activity_Setting implements
		OnClickListener {

	/**
	 * LOAD_PROFILE is the only task case and is prefixed to the task's result, so onPostExecute
	 * can tell which request answered. BookType is read from MyApp and passed to the cancel-order
	 * dialog.
	 */
	private int LOAD_PROFILE = 1, BookType;

	private Button btnBack_, btnNext_, btnSummary_, btnCancel_Order_,
			btnNewCreditCard;
	/**
	 * Set by the caller and echoed back in every RESULT_OK intent; it also decides which result
	 * code onBackPressed returns.
	 */
	private boolean isNoPaymentDefault;
	private ListView lvPaymentHistory;
	private ArrayList<PaymentHistory> arrPaymentHistory;
	private TextView tvTitle;
	private BN_Adapter_Payment_History adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_5_payment_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views must be found before Load_Data, because Load_Data may set the adapter on
		// lvPaymentHistory straight away.
		getComponent();
		getIntentData();
		Load_Data();
	}

	private void getIntentData() {
		isNoPaymentDefault = getIntent().getBooleanExtra(
				"isNoPaymentDefault", false);
	}

	private void Load_Data() {
		MyApp myApp = (MyApp) getApplicationContext();
		BookType = myApp.getBookType();
		// With no cached profile the list stays empty until the background fetch stores a profile
		// and builds the adapter.
		if (myApp.getProfile() == null) {
			new TaskProcess().execute(LOAD_PROFILE);
		} else {
			arrPaymentHistory = myApp.getProfile().getArrPaymentHistory();
			initDataForListView();
		}
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Payment Type Selection");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);
		// Next stays disabled; picking a row finishes the screen directly.
		btnNext_.setEnabled(false);
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnNewCreditCard = (Button) findViewById(R.id.btnNewCreditCard);
		btnNewCreditCard.setOnClickListener(this);
		lvPaymentHistory = (ListView) findViewById(R.id.lvPaymentHistory);
		lvPaymentHistory
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						adapter.setItemSelected(pos);
						// A result is returned only when the row's pay method passes
						// NOTE.checkPaymethodRestriction; otherwise the screen stays open.
						if (NOTE.checkPaymethodRestriction(
								BN_5_Payment_Type.this, arrPaymentHistory
										.get(pos).getPayMethod())) {
							Intent intent = new Intent();
							// Pos is the row index in arrPaymentHistory; the new-card path sends
							// -1 instead, so the receiver can tell the two cases apart.
							intent.putExtra("Pos", pos);
							intent.putExtra("isNoPaymentDefault",
									isNoPaymentDefault);
							intent.putExtra("AcctName", arrPaymentHistory.get(
									pos).getAcctName());
							intent.putExtra("CustomerAcct", arrPaymentHistory
									.get(pos).getCustomerAcct());
							intent.putExtra("Card_Street", arrPaymentHistory
									.get(pos).getCard_Street());
							intent.putExtra("PayType", arrPaymentHistory.get(
									pos).getPayType());
							intent.putExtra("Card_ExpDt", arrPaymentHistory
									.get(pos).getCard_ExpDt());
							intent.putExtra("Card_zip", arrPaymentHistory
									.get(pos).getCard_zip());
							intent.putExtra("PayMethod", arrPaymentHistory.get(
									pos).getPayMethod());
							intent.putExtra("CVV",
									arrPaymentHistory.get(pos).getCVV());
							intent.putExtra("GroupName", arrPaymentHistory.get(
									pos).getGroupName());
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// adapter is still null if back is pressed before the list is built, for example while the
		// profile is loading.
		if (adapter != null)
			adapter.clearSelect();

		// Without a default payment the screen returns code 1, the same code the Summary button
		// uses; otherwise it returns RESULT_BACK_ONLY.
		if (isNoPaymentDefault) {
			setResult(1);
			finish();
		} else {
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			// Next is disabled on this screen; a payment is picked from the list
		} else if (v == btnSummary_) {
			MyApp myApp = (MyApp) getApplicationContext();
			// Summary records in MyApp that a payment is present before returning code 1.
			myApp.setHavePayment(true);
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		} else if (v == btnNewCreditCard) {
			if (adapter != null)
				adapter.clearSelect();

			Intent intent = new Intent();
			intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
			// Position -1 means no existing entry was chosen and a new card is to be entered.
			intent.putExtra("Pos", -1);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void initDataForListView() {
		adapter = new BN_Adapter_Payment_History(BN_5_Payment_Type.this,
				R.layout.bn_5_payment_type_item, arrPaymentHistory);
		lvPaymentHistory.setAdapter(adapter);
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// When offline the task is cancelled, but the progress bar is still shown below, and
			// onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BN_5_Payment_Type.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_5_Payment_Type.this,
					android.R.style.Theme_Translucent_NoTitleBar);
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
		protected String doInBackground(Integer... CASE) {
			MyApp myApp = (MyApp) getApplicationContext();
			String sUIUD = myApp.getsUIUD();
			String sUserID = myApp.getsUserID();
			String sURL = myApp.getURL(BN_5_Payment_Type.this);
			// Concatenating with "" turns the customer ID into a String for the request
			// parameters.
			String sCustomerID = myApp.getLoginP().getCustomerID() + "";
			HashMap<String, String> parameter = new HashMap<String, String>();
			String Method = "";
			if (CASE[0] == LOAD_PROFILE) {
				parameter.put("sCustomerID", sCustomerID);
				parameter.put("sUIUD", sUIUD);
				parameter.put("sUserID", sUserID);
				Method = "getCustomerProfileOnPhone";
			}
			return CASE[0]
					+ "\ufffd"
					+ Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			String[] stringArray = result.split("\ufffd");
			// An empty or missing reply leaves both the profile and the list unset.
			if (stringArray.length > 1 && !stringArray[1].equals("")) {
				if (stringArray[0].equals(LOAD_PROFILE + "")) {
					MyApp myApp = (MyApp) getApplicationContext();
					Profile Profile = Parse.Profile(stringArray[1]);
					myApp.setProfile(Profile);
					// Only reading the history and building the adapter are guarded; a failure
					// there is logged, and the parsed profile is already stored in MyApp.
					try {
						arrPaymentHistory = Profile.getArrPaymentHistory();
						initDataForListView();
					} catch (Exception ex) {
						MyLog.e("Error Parse", ex.toString());
					}
				}
			}
		}
	}
}
