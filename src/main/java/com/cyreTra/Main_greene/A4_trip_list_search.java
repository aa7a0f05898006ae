/*
 * Lets the user choose a from/to date range for the trip list and keeps it on the shared MyApp
 * object. On creation, both date buttons are filled from MyApp, or left empty when MyApp holds
 * null. Tapping a date button opens A6_Receipt_Date for a result, passing the button's current
 * text, and the date that comes back replaces that button's text. Apply copies both button texts
 * into MyApp and finishes with RESULT_OK. Back finishes with RESULT_CANCELED.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class A4_trip_list_search extends A0_Activity_Setting implements View.OnClickListener {
	private Button btnApply, btnBack, btnDateFrom, btnDateTo;
	private TextView tvTitle;
	/**
	 * Set just before a date picker is launched and cleared in onActivityResult, so a double tap
	 * cannot open two pickers.
	 */
	private boolean isBusy;
	/**
	 * Request codes that tell onActivityResult which date button launched the picker.
	 */
	private int DATE_FROM = 0, DATE_TO = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		getComponent();
		// getData must run after getComponent because it writes to the buttons that getComponent
		// looks up.
		getData();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	private void getData() {
		MyApp store = ((MyApp) getApplicationContext());
		String FromDate = "", ToDate = "";
		if (store.getFromDate() != null){
			FromDate = store.getFromDate();
		}
		if (store.getToDate() != null){
			ToDate = store.getToDate();
		}
		
		btnDateFrom.setText(FromDate);
		btnDateTo.setText(ToDate);
	}
	
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Search Option");
		
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.GONE);
		
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnApply = (Button) findViewById(R.id.btn_bottom_4);
		// Removes any drawables from the reused bottom button, so only the filter text is shown.
		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnApply.setText(" Apply Filter ");
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnApply.setLayoutParams(param);
		
		btnDateFrom = (Button) findViewById(R.id.btnDateFrom);
		btnDateTo = (Button) findViewById(R.id.btnDateTo);
		
		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnDateFrom.setOnClickListener(this);
		btnDateTo.setOnClickListener(this);
		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnApply);
		// Brand checks pick the styling for the date buttons. Brands not listed keep the layout's
		// own styling.
		if (NOTE.isPremier(this) || NOTE.isVipLimos(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnDateFrom, btnDateTo);
		} else if (NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isAmerican(this)) {
			NOTE.setTextColorForListControl(Color.BLACK, btnDateFrom, btnDateTo);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			setResult(RESULT_CANCELED);
			onBackPressed();
			
		} else if (v == btnApply) {
			MyApp store = ((MyApp) getApplicationContext());
			store.setFromDate(btnDateFrom.getText().toString());
			store.setToDate(btnDateTo.getText().toString());
			
			// The launching intent is returned unchanged, because the chosen dates travel through
			// MyApp rather than through extras.
			Intent intent = getIntent(); 
			setResult(RESULT_OK, intent);
			finish();
		
		} else if (v == btnDateFrom) {
			if (!isBusy) {
				isBusy = true;
				Intent intent = new Intent();
				// Only the from-date picker gets "isDateFrom" set to true. The to-date launch
				// leaves it out.
				intent.putExtra("isDateFrom", true);
				intent.putExtra("sDate", btnDateFrom.getText().toString());
				intent.setClass(this, A6_Receipt_Date.class);
				startActivityForResult(intent, DATE_FROM);
			}
		} else if (v == btnDateTo) {
			if (!isBusy) {
				isBusy = true;
				Intent intent = new Intent();
				intent.putExtra("sDate", btnDateTo.getText().toString());
				intent.setClass(this, A6_Receipt_Date.class);
				startActivityForResult(intent, DATE_TO);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cleared whatever the result code is, so a cancelled picker does not leave the date
		// buttons locked.
		isBusy = false;
		// A cancelled picker leaves the button text as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == DATE_FROM) {
				btnDateFrom.setText(intent.getStringExtra("sDate"));
			} else if (requestCode == DATE_TO) {
				btnDateTo.setText(intent.getStringExtra("sDate"));
			}
		}
	}
}
