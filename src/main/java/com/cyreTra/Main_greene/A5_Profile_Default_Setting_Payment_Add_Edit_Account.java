/*
 * Screen that shows an account's name, number and group from the launching intent and offers two
 * ways out, both returning RESULT_CANCELED without data. getComponent binds the views, labels the
 * header buttons and sets fonts, and LoadData then fills the views, showing empty text for any
 * missing extra.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Util.NOTE;

public class A5_Profile_Default_Setting_Payment_Add_Edit_Account extends A0_Activity_Setting implements View.OnClickListener {

	private String sAccountName, sAccountNumber, sAccountGroup;
	private EditText edtAccountName, edtAccountNumber;
	private TextView tvAccountGroup;
	private Button btnBack, btnClose;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting_payment_add_edit_account);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getComponent();
		// Must follow getComponent, which looks up the views LoadData writes into.
		LoadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Reads the AccountName, AccountNumber and AccountGroup extras; a null extra is shown as empty
	 * text.
	 */
	private void LoadData() {
		Intent intent = getIntent();
		sAccountName = (intent.getStringExtra("AccountName"));
		sAccountNumber = (intent.getStringExtra("AccountNumber"));
		sAccountGroup = (intent.getStringExtra("AccountGroup"));
		if (sAccountName == null) {
			edtAccountName.setText("");
		} else {
			edtAccountName.setText(sAccountName);
		}
		if (sAccountNumber == null) {
			edtAccountNumber.setText("");
		} else {
			edtAccountNumber.setText(sAccountNumber);
		}
		if (sAccountGroup == null) {
			tvAccountGroup.setText("");
		} else {
			tvAccountGroup.setText(sAccountGroup);
		}
	}

	private void getComponent() {
		// Top
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Edit Payment");
		btnBack = (Button) findViewById(R.id.btn_top_1);
		btnBack.setVisibility(View.VISIBLE);
		// Although it is labelled Payment History, onClick handles this button only by calling
		// onBackPressed.
		btnBack.setText("Payment History");
		btnBack.setBackgroundResource(R.drawable.button_black);
		btnClose = (Button) findViewById(R.id.btn_top_2);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setText("Close");
		btnClose.setBackgroundResource(R.drawable.button_black);

		// Middle
		edtAccountName = (EditText) findViewById(R.id.edtAccountName);
		edtAccountNumber = (EditText) findViewById(R.id.edtAccountNumber);
		tvAccountGroup = (TextView) findViewById(R.id.tvAccountGroup);

		// Event
		btnBack.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		NOTE.setTextFont(this, Color.BLACK, edtAccountName, edtAccountNumber, tvAccountGroup);
	}

	/**
	 * Both header buttons finish with RESULT_CANCELED, and the edit fields are never read back, so
	 * text typed into them is not returned.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			onBackPressed();
		} else if (v == btnClose) {
			onBackPressed();
		}
	}
}
