/*
 * Lets the user pick a receipt search date on wheel pickers and returns it to the caller. The
 * caller supplies whether this is the start or end date and the current date text; the picker is
 * seeded from that text in "MM/dd/yyyy". Apply rebuilds a date string from the wheels and returns
 * it with RESULT_OK, Clear returns an empty string with RESULT_OK, and Back returns
 * RESULT_CANCELED with no data.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.A6_Picker;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.WheelView;

public class A6_Receipt_Date extends A0_Activity_Setting implements View.OnClickListener 
{
	private TextView tvTitle;
	private Button btnBack;
	private Button btnApply;
	private Button btnClear;
	private boolean isDateFrom ;
	private LinearLayout linearPicker;
	private String sDate="";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_date);
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Intent data is read first because getComponent seeds the picker from sDate, and LoadData
		// runs last because it needs tvTitle.
		getIntentData();
		getComponent();
		LoadData();
	}


	private void getIntentData() 
	{
		Intent intent = this.getIntent();
		// A missing flag counts as the end date.
		isDateFrom = intent.getBooleanExtra("isDateFrom", false);
		sDate = intent.getStringExtra("sDate");
	}
	
	private void LoadData() 
	{
		if(isDateFrom) tvTitle.setText("Date From");
		else tvTitle.setText("Date To");
		
	}

	private void getComponent() 
	{
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		
		Button btn_bottom_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button)findViewById(R.id.btn_bottom_3);
		btn_bottom_2.setVisibility(View.GONE);
		btn_bottom_3.setVisibility(View.INVISIBLE);
		
		btnClear = (Button)findViewById(R.id.btnClear);

		btnBack = (Button)findViewById(R.id.btn_bottom_1);
		btnApply = (Button)findViewById(R.id.btn_bottom_4);
		
		btnBack.setBackgroundResource(R.drawable.btn_blue);
		btnApply.setBackgroundResource(R.drawable.btn_blue);
		btnApply.setText("Apply");
		btnApply.setCompoundDrawables(null, null, null, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnApply.setLayoutParams(param);
		
		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		linearPicker=(LinearLayout)findViewById(R.id.linearPicker);
		linearPicker.addView(A6_Picker.PickerDateTimeIphone(this, sDate,"MM/dd/yyyy"));
		NOTE.setTextFont(this, Color.BLACK,btnBack,btnApply,btnClear);
	}


	/**
	 * Back needs no network, while Apply and Clear only act when the network is available.
	 */
	public void onClick(View v) 
	{
		if( v == btnBack ) 
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(NOTE.isNetworkAvailable(this)) 
		{
			if(v == btnApply) 
			{
				WheelView day = (WheelView)findViewById(R.id.day);
				WheelView month = (WheelView)findViewById(R.id.month);
				WheelView year = (WheelView)findViewById(R.id.year);
				
				String Date="";
				// Wheel items are zero-based for month and day, so month item 2 and day item 4
				// give pad(3) and pad(5) before the year.
				Date+= NOTE.pad(month.getCurrentItem()+1)+"/";
				Date+= NOTE.pad(day.getCurrentItem()+1)+"/";
				// The year wheel's current item is appended as it stands, with no offset.
				Date+= (year.getCurrentItem());
				
				Intent intent = new Intent();
				intent.putExtra("sDate", Date);
				setResult(RESULT_OK, intent);
				finish();
			}
			else if(v == btnClear) 
			{
				// An empty sDate with RESULT_OK lets the caller tell a cleared date apart from a
				// cancelled screen.
				Intent intent = new Intent();
				intent.putExtra("sDate", "");
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
