/*
 * Shows a search-options form for receipts, pre-filled from the shared receipt filter object in
 * MyApp, and writes the edited values back to it when Apply is pressed. onCreate binds the views
 * in getComponent before LoadData fills them, since LoadData writes into the buttons that
 * getComponent looks up. The two date buttons open A6_Receipt_Date for a result, and
 * onActivityResult copies the returned "sDate" string onto the matching button. The button text is
 * the only place the chosen dates are held until Apply parses them back into Date values.
 */
package com.cyreTra.Main_greene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.Date;

public class A6_Receipt_Search extends A0_Activity_Setting implements OnClickListener{

    private TextView tvTitle;
    private EditText edtPassengerName, edtGroupName;
    private Button btnBack, btnApply, btnDateFrom, btnDateTo;
    
    /**
     * Request codes that onActivityResult uses to tell which date button started the picker.
     */
    private int DATE_FROM = 0, DATE_TO = 1;
    /**
     * Set when a picker is launched and cleared on any result, so a quick double tap opens only
     * one picker.
     */
    private boolean isBusy = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState); requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		getComponent();
		LoadData();
	}
	
	private void LoadData()
	{
		MyApp store = (MyApp) getApplicationContext();
		// A missing from-date leaves the button with its layout text, while a missing to-date
		// falls back to today's date.
		if (store.getReceipt_VR().getDateFrom() != null)
			btnDateFrom.setText(NOTE.convertDateToString(store.getReceipt_VR().getDateFrom(), "MM/dd/yyyy"));

		if (store.getReceipt_VR().getDateTo() != null)
			btnDateTo.setText(NOTE.convertDateToString(store.getReceipt_VR().getDateTo(), "MM/dd/yyyy"));
		else
			btnDateTo.setText(NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));

		edtPassengerName.setText(store.getReceipt_VR().getPassengerName());
		edtGroupName.setText(store.getReceipt_VR().getGroupName());
	}
	
	private void getComponent()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Search Option");

		edtPassengerName = (EditText) findViewById(R.id.edtPassengerName);
		edtGroupName = (EditText) findViewById(R.id.edtGroupName);

		// The shared bottom bar has four buttons; button 2 is hidden but keeps its space, and
		// button 4 is removed from the layout entirely.
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);

		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnApply = (Button) findViewById(R.id.btn_bottom_3);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnApply.setLayoutParams(param);
		btnApply.setBackgroundResource(R.drawable.btn_blue);
		btnApply.setText(" Apply Filter ");
		
		btnDateFrom = (Button) findViewById(R.id.btnDateFrom);
		btnDateTo = (Button) findViewById(R.id.btnDateTo);

		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnDateFrom.setOnClickListener(this);
		btnDateTo.setOnClickListener(this);

		NOTE.setTextFont(this, Color.BLACK, btnBack, btnApply);

		// The date buttons get black text only when one of these NOTE checks is true; otherwise
		// they keep their layout styling.
		if (NOTE.isPremier(this) || NOTE.isVipLimos(this))
			NOTE.setTextFont(this, Color.BLACK, btnDateFrom, btnDateTo);
		else if (NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isAmerican(this))
			NOTE.setTextColorForListControl(Color.BLACK, btnDateFrom, btnDateTo);

	}
	

	@Override
	public void onClick(View v) 
	{
		if (v == btnBack)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else if (NOTE.isNetworkAvailable(this))
		{
			if (v == btnApply)
			{
				MyApp store = (MyApp) getApplicationContext();
				// A blank from-date clears the stored filter to null, whereas the to-date is only
				// written when non-blank, so a blank one keeps the previous stored value.
				if (!btnDateFrom.getText().toString().trim().equals(""))
					store.getReceipt_VR().setDateFrom(NOTE.convertStringToDate(btnDateFrom.getText().toString(), "MM/dd/yyyy"));
				else
					store.getReceipt_VR().setDateFrom(null);

				if (!btnDateTo.getText().toString().trim().equals(""))
					store.getReceipt_VR().setDateTo(NOTE.convertStringToDate(btnDateTo.getText().toString(), "MM/dd/yyyy"));

				// The text fields are stored as typed, so an empty field stores an empty string
				// rather than null.
				store.getReceipt_VR().setPassengerName(edtPassengerName.getText().toString());
				store.getReceipt_VR().setGroupName(edtGroupName.getText().toString());
				
				setResult(RESULT_OK);
				finish();
			}
			else if (v == btnDateFrom)
			{
				if (!isBusy)
				{
					isBusy = true;
					Intent intent = new Intent();
					// Only the from-date request sends "isDateFrom"; the to-date request omits it.
					intent.putExtra("isDateFrom", true);
					intent.putExtra("sDate", btnDateFrom.getText().toString());
					intent.setClass(this, A6_Receipt_Date.class);
					startActivityForResult(intent, DATE_FROM);
				}
			}
			else if (v == btnDateTo)
			{
				if (!isBusy)
				{
					isBusy = true;
					Intent intent = new Intent();
					intent.putExtra("sDate", btnDateTo.getText().toString());
					intent.setClass(this, A6_Receipt_Date.class);
					startActivityForResult(intent, DATE_TO);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Cleared before checking the result code, so a cancelled picker still unlocks the date
		// buttons.
		isBusy = false;
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == DATE_FROM)
				btnDateFrom.setText(intent.getStringExtra("sDate"));
			else if (requestCode == DATE_TO)
			{
				// An empty returned to-date is replaced by today's date, so the to-date button is
				// never left blank after a pick.
				if (!intent.getStringExtra("sDate").trim().equals(""))
					btnDateTo.setText(intent.getStringExtra("sDate"));
				else 
					btnDateTo.setText(NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
			}
		}
	}
}
