/*
 * Shows a passenger's notification settings as e-mail and SMS checkboxes and returns the choices
 * to the calling screen. onCreate runs three steps in a fixed order: getDataIntent copies the
 * caller's boolean extras into fields, getCompoment looks up the views and wires the bottom
 * buttons, and Load_Data uses those fields to show or hide each section and preset every checkbox.
 * Save Settings reads the live checkbox states back into a result Intent under the same keys it
 * was given. Cancel closes the screen without setting a result.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BS_3_Passenger_Set_Notifications extends A0_Activity_Setting implements OnClickListener
{
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private TextView tvTitle, tvEmail, tvText;
	/**
	 * Set once from the "isEdit" extra and used only to pick the title text in Load_Data.
	 */
	private Boolean isEdit;
	/**
	 * email and mobile decide whether the e-mail and SMS sections are visible, and Save refuses to
	 * return when both are false.
	 */
	private boolean email, mobile;
	/**
	 * These preset values come from the caller and are only used to tick the checkboxes in
	 * Load_Data; the result is built from the checkboxes, not from these fields.
	 */
	private boolean ConfirmationEmail, ReceiptEmail, DriverInfoEmail, HourConfirmationEmail;
	private boolean DriverInfoSMS, HourConfirmationSMS;
	private boolean ArrivedEmail, CustomerInCarEmail, OnTheWayEmail, DoneEmail;
	private boolean ArrivedSMS, CustomerInCarSMS, OnTheWaySMS, DoneSMS;
	private CheckBox  chkConfirmationEmail, chkReceiptEmail, 
	chkDriverInfoEmail, chk24hEmail, chkDriverInfoSMS, chk24hSMS,  
	chkArrivedEmail, chkCustomerInCarEmail, chkOnTheWayEmail, chkDoneEmail,
	chkArrivedSMS, chkCustomerInCarSMS, chkOnTheWaySMS, chkDoneSMS;
	
	private LinearLayout linearEmail, linearText;
	@Override
	public void onClick(View v) 
	{
		// No setResult happens on this path, so the caller receives Android's default
		// RESULT_CANCELED and keeps its old settings.
		if(v == btnBack_)
		{
			finish();
		}
		else if (v == btnNext_)
		{
			// With both channels off there is nothing to configure, so the screen stays open and a
			// message box explains why.
			if(!email && !mobile)
			{
				NOTE.creatMsgBox(this, "", "No option selected!", "OK");
			}
			else
			{
				// The result keys match the keys read in getDataIntent, so the caller can pass the
				// returned extras straight back in next time. Checkboxes in a hidden section still
				// report their preset state: with email false, "ArrivedEmail" returns whatever
				// value came in.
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
				
				
				setResult(RESULT_OK, intent);
				finish();
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_3_passenger_set_notifications);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// getDataIntent and getCompoment must both run before Load_Data, which needs the fields
		// filled and the views found.
		getDataIntent();
		getCompoment();
		Load_Data();
	}
	
	private void getDataIntent() 
	{
		Intent intent = getIntent();
		// Any extra the caller leaves out reads as false, so a bare Intent opens with an add-style
		// title and every checkbox cleared.
		isEdit = intent.getBooleanExtra("isEdit", false);
		
		email = intent.getBooleanExtra("email", false);
		mobile = intent.getBooleanExtra("mobile", false);
		
		ConfirmationEmail = intent.getBooleanExtra("ConfirmationEmail",false);
		ReceiptEmail = intent.getBooleanExtra("ReceiptEmail",false);
		DriverInfoEmail = intent.getBooleanExtra("DriverInfoEmail", false);
		DriverInfoSMS = intent.getBooleanExtra("DriverInfoSMS", false);
		HourConfirmationEmail = intent.getBooleanExtra("HourConfirmationEmail", false);
		HourConfirmationSMS = intent.getBooleanExtra("HourConfirmationSMS", false);
		
		ArrivedEmail = intent.getBooleanExtra("ArrivedEmail",false);
		ArrivedSMS = intent.getBooleanExtra("ArrivedSMS",false);
		CustomerInCarEmail = intent.getBooleanExtra("CustomerInCarEmail",false);
		CustomerInCarSMS = intent.getBooleanExtra("CustomerInCarSMS",false);
		OnTheWayEmail = intent.getBooleanExtra("OnTheWayEmail",false);
		OnTheWaySMS = intent.getBooleanExtra("OnTheWaySMS",false);
		DoneEmail = intent.getBooleanExtra("DoneEmail", false);
		DoneSMS = intent.getBooleanExtra("DoneSMS", false);
	}

	private void getCompoment() 
	{
		linearEmail = (LinearLayout)findViewById(R.id.linearEmail);
		// The SMS section's container is stored as linearText and is shown or hidden together with
		// tvText.
		linearText = (LinearLayout)findViewById(R.id.linearSMS);
		tvEmail = (TextView)findViewById(R.id.tvEmail);
		tvText = (TextView)findViewById(R.id.tvText);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		
		
		// The four shared bottom-bar buttons are reused here: the first becomes Cancel and the
		// fourth becomes Save Settings, and both have their icons removed.
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		btnBack_.setText("Cancel");
		btnBack_.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnNext_.setText("Save Settings");
		btnNext_.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
		// Gives Save a fixed width of 120 dp converted to pixels, with full height and weight 0,
		// so the longer label does not resize with the bar.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(NOTE.convertFromDipsToPixel(this, 120), LinearLayout.LayoutParams.MATCH_PARENT, 0);
		btnNext_.setLayoutParams(param);
		// Summary stays INVISIBLE so it keeps its slot, while Cancel Order is GONE and gives up
		// its space; neither gets a click listener here.
		btnSummary_.setVisibility(View.INVISIBLE);
		btnCancel_Order_.setVisibility(View.GONE);
		
		chkConfirmationEmail = (CheckBox)findViewById(R.id.chkConfirmationEmail);
		chkReceiptEmail = (CheckBox)findViewById(R.id.chkReceiptEmail);
		
		chk24hEmail = (CheckBox)findViewById(R.id.chk24hEmail);
		chk24hSMS = (CheckBox)findViewById(R.id.chk24hSMS);
		chkDriverInfoEmail = (CheckBox)findViewById(R.id.chkDriverInfoEmail);
		chkDriverInfoSMS = (CheckBox)findViewById(R.id.chkDriverInfoSMS);
		
		chkOnTheWayEmail = (CheckBox)findViewById(R.id.chkOnTheWayEmail);
		chkOnTheWaySMS = (CheckBox)findViewById(R.id.chkOnTheWaySMS);
		
		chkArrivedEmail = (CheckBox)findViewById(R.id.chkArrivedEmail);
		chkArrivedSMS = (CheckBox)findViewById(R.id.chkArrivedSMS);
		chkCustomerInCarEmail = (CheckBox)findViewById(R.id.chkCustomerInCarEmail);
		chkCustomerInCarSMS = (CheckBox)findViewById(R.id.chkCustomerInCarSMS);
		chkDoneEmail = (CheckBox)findViewById(R.id.chkDoneEmail);
		chkDoneSMS = (CheckBox)findViewById(R.id.chkDoneSMS);

		TextView textView4 = (TextView)findViewById(R.id.textView4);
		TextView textView5 = (TextView)findViewById(R.id.textView5);
		TextView textView6 = (TextView)findViewById(R.id.textView6);
		TextView textView7 = (TextView)findViewById(R.id.textView7);
		TextView textView8 = (TextView)findViewById(R.id.textView8);
		
		TextView textView11 = (TextView)findViewById(R.id.textView11);
		TextView textView14 = (TextView)findViewById(R.id.textView14);
		TextView textView17 = (TextView)findViewById(R.id.textView17);
		TextView textView20 = (TextView)findViewById(R.id.textView20);

		// The NOTE checks choose the styling. One variant applies the font to the buttons and
		// every label, three others apply it only to the buttons and just recolour the labels, and
		// any other build styles only the buttons.
		if(NOTE.isGreene(this))
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, tvEmail, tvText, 
					textView4, textView5, textView6, textView7, textView8,
					textView11, textView14, textView17, textView20);
		}
		else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) 
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, tvEmail, tvText, 
					textView4, textView5, textView6, textView7, textView8,
					textView11, textView14, textView17, textView20);
		}
		else
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		}
		
	}
	
	private void Load_Data()
	{
		if(isEdit)
		{
			tvTitle.setText("Edit Passenger");
		}
		else
		{
			tvTitle.setText("Add Passenger");
		}
		
		// INVISIBLE rather than GONE keeps the hidden section's space in the layout, so the other
		// section does not move.
		if(!email)
		{
			linearEmail.setVisibility(View.INVISIBLE);
			tvEmail.setVisibility(View.INVISIBLE);
		}
		else
		{
			linearEmail.setVisibility(View.VISIBLE);
			tvEmail.setVisibility(View.VISIBLE);
		}
		
		MyApp store = (MyApp) getApplicationContext();
		// The SMS section appears only when mobile is true and MyApp returns a non-empty register
		// ID. With mobile true but an empty register ID it stays hidden, yet Save still succeeds
		// because only the mobile flag is checked.
		if(!mobile || store.getRegisterID(this).equals(""))
		{
			linearText.setVisibility(View.INVISIBLE);
			tvText.setVisibility(View.INVISIBLE);
		}
		else
		{
			linearText.setVisibility(View.VISIBLE);
			tvText.setVisibility(View.VISIBLE);
		}
		
		// Each checkbox is preset from the matching field read in getDataIntent.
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
	
	
}
