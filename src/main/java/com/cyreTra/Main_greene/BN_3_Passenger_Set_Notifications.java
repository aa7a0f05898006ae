/*
 * Shows a screen of email and SMS notification checkboxes for a passenger, seeded from boolean
 * extras on the launching Intent and handed back to the caller as a result Intent. onCreate reads
 * the extras into fields, then finds and styles the views, then Load_Data copies the fields into
 * the checkboxes and picks which sections show. Load_Data depends on both earlier steps having
 * run. The email section shows only when the "email" extra is true. The text section needs the
 * "mobile" extra plus a non-empty register ID from the application object. Save returns all
 * fourteen checkbox states under the keys they were read from; Cancel returns
 * NOTE.RESULT_BACK_ONLY with no data.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BN_3_Passenger_Set_Notifications extends A0_Activity_Setting implements View.OnClickListener {

	/**
	 * Every field starts false and is overwritten in getDataIntent by the extra of the same name,
	 * so an absent extra leaves that option off. email and mobile have no checkbox of their own:
	 * they only switch whole sections on or off and gate the save check in onClick.
	 */
	private boolean								email					= false,
			mobile					= false, ConfirmationEmail = false, ReceiptEmail = false,

			HourConfirmationEmail = false, HourConfirmationSMS = false,

			ArrivedEmail = false, ArrivedSMS = false,

			CustomerInCarEmail = false, CustomerInCarSMS = false,

			OnTheWayEmail = false, OnTheWaySMS = false,

			DoneEmail = false, DoneSMS = false,

			DriverInfoEmail = false, DriverInfoSMS = false;

	private TextView							tvTitle,
			tvEmail, tvText;
	private LinearLayout						linearEmail,
			linearText;								
	private Button								btnBack_, btnSummary_,
			btnCancel_Order_, btnNext_;			
	private CheckBox							chkReceiptEmail,
			chk24hEmail, chk24hSMS, chkDriverInfoEmail,
			chkDriverInfoSMS, chkArrivedEmail,
			chkArrivedSMS, chkOnTheWaySMS,
			chkOnTheWayEmail, chkCustomerInCarEmail,
			chkCustomerInCarSMS, chkDoneEmail,
			chkDoneSMS, chkConfirmationEmail;

	/**
	 * Only picks the title, "Edit Passenger" when true and "Add Passenger" otherwise.
	 */
	private Boolean								isEdit					= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_set_notifications);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The order is required: Load_Data reads the fields set by getDataIntent and the views
		// bound by getCompoment, so running it earlier would dereference null views or show only
		// the defaults.
		getDataIntent();
		getCompoment();
		Load_Data();
	}

	/**
	 * Each getBooleanExtra falls back to false, so a caller that sends no extras gets an
	 * all-unchecked screen with both sections hidden.
	 */
	private void getDataIntent() {
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);

		email = intent.getBooleanExtra("email", false);
		mobile = intent.getBooleanExtra("mobile", false);

		ConfirmationEmail = intent.getBooleanExtra("ConfirmationEmail", false);
		ReceiptEmail = intent.getBooleanExtra("ReceiptEmail", false);

		DriverInfoEmail = intent.getBooleanExtra("DriverInfoEmail", false);
		DriverInfoSMS = intent.getBooleanExtra("DriverInfoSMS", false);

		HourConfirmationEmail = intent.getBooleanExtra("HourConfirmationEmail", false);
		HourConfirmationSMS = intent.getBooleanExtra("HourConfirmationSMS", false);

		ArrivedEmail = intent.getBooleanExtra("ArrivedEmail", false);
		ArrivedSMS = intent.getBooleanExtra("ArrivedSMS", false);

		CustomerInCarEmail = intent.getBooleanExtra("CustomerInCarEmail", false);
		CustomerInCarSMS = intent.getBooleanExtra("CustomerInCarSMS", false);

		OnTheWayEmail = intent.getBooleanExtra("OnTheWayEmail", false);
		OnTheWaySMS = intent.getBooleanExtra("OnTheWaySMS", false);

		DoneEmail = intent.getBooleanExtra("DoneEmail", false);
		DoneSMS = intent.getBooleanExtra("DoneSMS", false);

	}

	/**
	 * Reuses the shared bottom bar: button 1 becomes "Cancel" and button 4 becomes "Save
	 * Settings", both with icons removed. Only these two get this activity as their click
	 * listener; buttons 2 and 3 are hidden further down.
	 */
	private void getCompoment() {
		linearEmail = (LinearLayout) findViewById(R.id.linearEmail);
		linearText = (LinearLayout) findViewById(R.id.linearSMS);

		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvText = (TextView) findViewById(R.id.tvText);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnBack_.setText("Cancel");
		btnBack_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnNext_.setText("Save Settings");
		btnNext_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Weight 0 with an explicit width gives the Save button a fixed 120 dp, converted to
		// pixels for the device, instead of a share of the row.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);

		param.width = NOTE.convertFromDipsToPixel(this, 120.0F);
		btnNext_.setLayoutParams(param);

		// INVISIBLE keeps the summary button's slot in the bar, while GONE removes the
		// cancel-order button's space entirely.
		btnSummary_.setVisibility(View.INVISIBLE);
		btnCancel_Order_.setVisibility(View.GONE);

		chkConfirmationEmail = (CheckBox) findViewById(R.id.chkConfirmationEmail);
		chkReceiptEmail = (CheckBox) findViewById(R.id.chkReceiptEmail);

		chk24hEmail = (CheckBox) findViewById(R.id.chk24hEmail);
		chk24hSMS = (CheckBox) findViewById(R.id.chk24hSMS);

		chkDriverInfoEmail = (CheckBox) findViewById(R.id.chkDriverInfoEmail);
		chkDriverInfoSMS = (CheckBox) findViewById(R.id.chkDriverInfoSMS);

		chkOnTheWayEmail = (CheckBox) findViewById(R.id.chkOnTheWayEmail);
		chkOnTheWaySMS = (CheckBox) findViewById(R.id.chkOnTheWaySMS);

		chkArrivedEmail = (CheckBox) findViewById(R.id.chkArrivedEmail);
		chkArrivedSMS = (CheckBox) findViewById(R.id.chkArrivedSMS);

		chkCustomerInCarEmail = (CheckBox) findViewById(R.id.chkCustomerInCarEmail);
		chkCustomerInCarSMS = (CheckBox) findViewById(R.id.chkCustomerInCarSMS);

		chkDoneEmail = (CheckBox) findViewById(R.id.chkDoneEmail);
		chkDoneSMS = (CheckBox) findViewById(R.id.chkDoneSMS);

		TextView textView4 = (TextView) findViewById(R.id.textView4);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		TextView textView7 = (TextView) findViewById(R.id.textView7);
		TextView textView8 = (TextView) findViewById(R.id.textView8);
		TextView textView11 = (TextView) findViewById(R.id.textView11);
		TextView textView14 = (TextView) findViewById(R.id.textView14);
		TextView textView17 = (TextView) findViewById(R.id.textView17);
		TextView textView20 = (TextView) findViewById(R.id.textView20);

		// Styling depends on the NOTE flavor checks. Greene applies the font to the buttons and
		// all labels. Eagle, Concierge and ABC apply the font to the buttons and only set the
		// labels' color to black. Any other flavor styles only the buttons.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_,

					tvEmail, tvText, textView4, textView5, textView6, textView7, textView8, textView11, textView14,
					textView17, textView20);
		}
		else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK,
					btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK,
					tvEmail, tvText, textView4, textView5, textView6, textView7, textView8, textView11, textView14,
					textView17, textView20);
		}
		else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		}

	}

	private void Load_Data() {

		if (isEdit)
			tvTitle.setText("Edit Passenger");
		else
			tvTitle.setText("Add Passenger");

		// INVISIBLE rather than GONE keeps the section's space in the layout. Checkboxes in a
		// hidden section keep their states and are still returned on save.
		if (!email) {
			linearEmail.setVisibility(View.INVISIBLE);
			tvEmail.setVisibility(View.INVISIBLE);
		}
		else {
			linearEmail.setVisibility(View.VISIBLE);
			tvEmail.setVisibility(View.VISIBLE);
		}

		MyApp app = (MyApp) getApplicationContext();

		// Both conditions must hold. For example, mobile true with an empty register ID still
		// hides the text section.
		if (mobile && !app.getRegisterID(this).equals("")) {
			linearText.setVisibility(View.VISIBLE);
			tvText.setVisibility(View.VISIBLE);
		}
		else {
			linearText.setVisibility(View.INVISIBLE);
			tvText.setVisibility(View.INVISIBLE);
		}

		chkConfirmationEmail.setChecked(ConfirmationEmail);
		chkReceiptEmail.setChecked(ReceiptEmail);

		chk24hEmail.setChecked(HourConfirmationEmail);
		chk24hSMS.setChecked(HourConfirmationSMS);

		chkDriverInfoEmail.setChecked(DriverInfoEmail);
		chkDriverInfoSMS.setChecked(DriverInfoSMS);

		chkOnTheWayEmail.setChecked(OnTheWayEmail);
		chkOnTheWaySMS.setChecked(OnTheWaySMS);

		chkArrivedEmail.setChecked(ArrivedEmail);
		chkArrivedSMS.setChecked(ArrivedSMS);

		chkCustomerInCarEmail.setChecked(CustomerInCarEmail);
		chkCustomerInCarSMS.setChecked(CustomerInCarSMS);

		chkDoneEmail.setChecked(DoneEmail);
		chkDoneSMS.setChecked(DoneSMS);

	}

	@Override
	public void onClick(View v) {

		// Cancel finishes with NOTE.RESULT_BACK_ONLY and no Intent, which is how the caller tells
		// it apart from a save.
		if (v == btnBack_) {
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		}
		else if (v == btnNext_) {

			// The check looks only at the two channel flags, not the checkboxes. When either
			// channel is on, saving with every box unchecked still succeeds.
			if (!email && !mobile) {
				NOTE.creatMsgBox(this, "", "No option selected!", "OK");
				return;
			}

			// The result uses the same keys getDataIntent reads, including the SMS values when the
			// text section was hidden.
			Intent intent = new Intent();

			intent.putExtra("ConfirmationEmail", chkConfirmationEmail.isChecked());
			intent.putExtra("ReceiptEmail", chkReceiptEmail.isChecked());

			intent.putExtra("DriverInfoEmail", chkDriverInfoEmail.isChecked());
			intent.putExtra("HourConfirmationEmail", chk24hEmail.isChecked());
			intent.putExtra("ArrivedEmail", chkArrivedEmail.isChecked());
			intent.putExtra("CustomerInCarEmail", chkCustomerInCarEmail.isChecked());
			intent.putExtra("OnTheWayEmail", chkOnTheWayEmail.isChecked());
			intent.putExtra("DoneEmail", chkDoneEmail.isChecked());

			intent.putExtra("DriverInfoSMS", chkDriverInfoSMS.isChecked());
			intent.putExtra("HourConfirmationSMS", chk24hSMS.isChecked());
			intent.putExtra("ArrivedSMS", chkArrivedSMS.isChecked());
			intent.putExtra("CustomerInCarSMS", chkCustomerInCarSMS.isChecked());
			intent.putExtra("OnTheWaySMS", chkOnTheWaySMS.isChecked());
			intent.putExtra("DoneSMS", chkDoneSMS.isChecked());

			setResult(android.app.Activity.RESULT_OK, intent);
			finish();
		}

	}

}
