/*
 * Shows the receipt for one trip, loaded from a web service, and lets the user email a picture of
 * it. onCreate reads the trip id from the launching Intent, binds the views and starts a
 * TaskProcess for the receipt case. The task's result comes back as the case number and the
 * response joined by a separator. onPostExecute parses the receipt, has LoadData fill the views
 * and then, if the app holds no Profile yet, starts a second TaskProcess to fetch it. The email
 * button draws the main layout into a bitmap, saves it under fileName and sends it to the
 * profile's email address, while isBusy blocks a second send.
 */
package com.cyreTra.Main_greene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ReceiptPassenger;
import com.cyreTra.Object.ReceiptTable;
import com.cyreTra.Object.SendMail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Date;
import java.util.HashMap;

/**
 * Serves as its own click listener; onClick tells the back and email buttons apart by reference.
 */
public class A6_Receipt_View extends A0_Activity_Setting implements android.view.View.OnClickListener
{
	/**
	 * Root view that CaptureScreen draws into the bitmap, so only what is laid out inside it
	 * appears in the emailed image.
	 */
	private RelativeLayout relativeMain;
	private Button btnBack,btnEmail;
	private TextView tvDepositList,tvMyCompanyName,tvMyCompanyAddress,tvMyCompanyCityStateZip,tvMyCompanyPhone,
	tvMyCompanyFax,tvMyCompanyTollFree,tvMyCompanyPUC,tvMyCompanyWebsite,tvMyCompanyEmail,tvTripID,
	tvCustomerPO,tvReservationNumber,tvDeptNumber,tvFirstLastName,tvCompanyName,tvStreet,tvCity,tvHomePhone,
	tvWorkPhone,tvMobilePhone,tvFax,tvGroupName,tvOccasion,tvNumOfPassengers,tvPassengerName,tvResNotes10,
	tvVehicleTypeDesc,tvVehicleDesc,tvPickupDate,tvDropoffDate,tvResNotes,tvCardName,tvCardNumber,tvAcctName,
	tvAcctAddr1,tvAcctCityStateZip, tvHours,tvHourlyRate,tvFixedRate,tvBaseChargesAmount,tvGratuityLabel,
	tvGratuityPercent,tvGratuityAmount,tvTaxLabel,tvTaxPercent,tvTaxAmount,tvSpecialGratuity,tvTripTotal,
	tvDepositAmount,tvChargeDate,tvChargeAmount,tvTotalDueLable,tvBalanceDue,tvDateTimeGenerated,
	tvResTakenBy,tvResTakenTimeStamp,tvGeneratePassenger,tvTitle,tvLabel1,tvLabel2,tvLabel3,tvLabel4;
	/**
	 * Containers that LoadData fills with rows built in code: addresses go in linearPuDo and extra
	 * charges in linearResCharges.
	 */
	private LinearLayout linearPuDo,linearResCharges;
	/**
	 * Stays null until a receipt response has been parsed; LoadData does nothing while it is null.
	 */
	private ReceiptTable receiptTable;
	/**
	 * Request case codes passed to TaskProcess.execute and echoed at the start of the task's
	 * result, so onPostExecute knows which parser to apply ("0" for the profile, "1" for the
	 * receipt).
	 */
	private int LOAD_PROFILE = 0 ,LOAD_RECEIPT = 1;
	/**
	 * Text size for the rows LoadData creates; TextView.setTextSize(float) reads it in scaled
	 * pixels (sp).
	 */
	private int TextSize = 14;	
	/**
	 * Trip id from the Intent, used in the receipt request, in the image file name and in the
	 * email subject.
	 */
	private String TripID = "";
	/**
	 * Name of the saved image. CaptureScreen writes it and startServiceSendMail attaches the same
	 * name, so the two must stay in step.
	 */
	private String fileName;
	/**
	 * Blocks a second email while one is in progress; set on click and cleared by onActivityResult,
	 * a failed capture or a failed send.
	 */
	private boolean isBusy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_view);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;		
		// The Intent is read first because the receipt request below sends TripID.
		getIntentData();	
		getComponent();
		// The task starts only after getComponent, because its onPostExecute calls LoadData, which
		// writes into the views bound there. The task runs asynchronously, so onCreate finishes
		// before any data arrives.
		new TaskProcess().execute(LOAD_RECEIPT); 
		// With TripID "123" this gives "123_Receipt_View.jpg". It is only read when the email
		// button is clicked, so setting it after the task starts is enough.
		fileName = TripID + "_Receipt_View.jpg";
	}
	
	private void getIntentData() 
	{		
		TripID = getIntent().getStringExtra("TripID");		
	}
	
	/**
	 * Copies the parsed receipt into the bound views and builds the address and charge rows. Rows
	 * are appended to linearPuDo and linearResCharges without clearing them first, so every call
	 * adds another full set.
	 */
	private void LoadData() 
	{
		if(receiptTable != null)
		{
			tvMyCompanyName.setText(receiptTable.getMyCompanyName());
			tvMyCompanyAddress.setText(receiptTable.getMyCompanyAddress());
			tvMyCompanyCityStateZip.setText(receiptTable.getMyCompanyCityStateZip());
			tvMyCompanyPhone.setText(receiptTable.getMyCompanyPhone());
			tvMyCompanyFax.setText(receiptTable.getMyCompanyFax());
			tvMyCompanyTollFree.setText(receiptTable.getMyCompanyTollFree());
			tvMyCompanyPUC.setText(receiptTable.getMyCompanyPUC());
			tvMyCompanyWebsite.setText(receiptTable.getMyCompanyWebsite());
			tvMyCompanyEmail.setText(receiptTable.getMyCompanyEmail());
			tvTripID.setText(" " + receiptTable.getTripID());
			tvCustomerPO.setText(" " + receiptTable.getCustomerPO());
			tvReservationNumber.setText(" " + receiptTable.getReservationNumber());
			tvDeptNumber.setText(" " + receiptTable.getDeptnumber());
			
			String temp;
			// A non-blank contact name wins. Otherwise first and last name are joined with a
			// space, e.g. contact "", first "First", last "Last" gives "First Last".
			if(receiptTable.getReceiptCustomerInfo().getContactName().trim().equals(""))
				temp = receiptTable.getReceiptCustomerInfo().getFirst_name() + " " + receiptTable.getReceiptCustomerInfo().getLast_Name();
			else
				temp = receiptTable.getReceiptCustomerInfo().getContactName();
			
			tvFirstLastName.setText(temp);
			
			tvCompanyName.setText(receiptTable.getReceiptCustomerInfo().getCompany());
			
			temp = receiptTable.getReceiptCustomerInfo().getStreet();
			// The apartment is added only when present: street "12 Main St" with apt "4" gives "12
			// Main St Apt: 4".
			if(!receiptTable.getReceiptCustomerInfo().getApt().equals(""))
				temp += " Apt: " + receiptTable.getReceiptCustomerInfo().getApt();
			tvStreet.setText(temp);
			
			temp = receiptTable.getReceiptCustomerInfo().getCity();			
			if(!receiptTable.getReceiptCustomerInfo().getState().equals("") || !receiptTable.getReceiptCustomerInfo().getZip().equals(""))
				temp += ", ";
			
			temp += receiptTable.getReceiptCustomerInfo().getState() + " " + receiptTable.getReceiptCustomerInfo().getZip();
			
			tvCity.setText(temp);
			
			tvHomePhone.setText(receiptTable.getReceiptCustomerInfo().getPhone());
			
			// The extension is shown after " x" only when it is non-blank, e.g. "555-0100 x12".
			if(receiptTable.getReceiptCustomerInfo().getWork_Phone_Ext().trim().equals(""))
				temp = receiptTable.getReceiptCustomerInfo().getWork_Phone();
			else
				temp = receiptTable.getReceiptCustomerInfo().getWork_Phone() + " x" + receiptTable.getReceiptCustomerInfo().getWork_Phone_Ext();
			
			tvWorkPhone.setText(temp);
			
			tvMobilePhone.setText(receiptTable.getReceiptCustomerInfo().getMobilePhone());
			tvFax.setText(receiptTable.getReceiptCustomerInfo().getFax());
			tvGroupName.setText(receiptTable.getGroupName());
			tvOccasion.setText(receiptTable.getOccasion());
			tvNumOfPassengers.setText(receiptTable.getNumOfPassengers());
			
			temp = "";
			// Each passenger becomes prefix, name and suffix joined by spaces, one per line. The
			// newline is added only between entries, so the last line has none. An empty prefix
			// leaves a leading space.
			for(int i = 0; i < receiptTable.getReceiptPassengerList().size(); i++)
			{
				ReceiptPassenger rp= receiptTable.getReceiptPassengerList().get(i);
				temp = temp + rp.getPrefixTitle() + " " + rp.getName() + " " + rp.getSuffixTitle();
				if(i + 1 < receiptTable.getReceiptPassengerList().size())
					temp += "\n";
			}
			tvPassengerName.setText(temp);
			
			tvResNotes10.setText(receiptTable.getResNotes10());
			tvVehicleTypeDesc.setText(receiptTable.getVehicleTypeDesc());
			tvVehicleDesc.setText(receiptTable.getVehicleDesc());
			
			// The pattern gives the full weekday name, the short month, day, year and 12-hour time
			// with an AM/PM marker.
			tvPickupDate.setText(NOTE.convertDateToString(receiptTable.getPickupDate(),"EEEE MMM dd, yyyy hh:mm a"));
			tvDropoffDate.setText(NOTE.convertDateToString(receiptTable.getDropoffDate(),"EEEE MMM dd, yyyy hh:mm a"));
			
			//Pickup
			for(int i = 0 ; i < receiptTable.getReceiptPuDoList().size(); i++)
			{
				// Three separate passes over the same list group the rows as all pickups, then
				// stops, then dropoffs, whatever the list order. Entries whose type is not "P",
				// "S" or "D" are never shown.
				if(receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("P"))
				{
					LinearLayout linearTemp = new LinearLayout(this);
					LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					linearTemp.setLayoutParams(params);
					
					TextView tvLabel = new TextView(this);
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvLabel.setLayoutParams(params1);
					tvLabel.setText("Pickup ");
					tvLabel.setTypeface(null, Typeface.BOLD);
					tvLabel.setTextSize(TextSize);
					tvLabel.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvLabel);
					
					TextView tvValue = new TextView(this);
					LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvValue.setLayoutParams(params2);
					
					temp = receiptTable.getReceiptPuDoList().get(i).getLandMark();
					
					// An empty airport name means a street address: landmark, street, city after a
					// comma, then state and zip. Otherwise the row shows the airport code, then
					// the airline with the flight number attached directly. Landmark "", code
					// "LAX", airline "AA", flight "100" gives " LAX AA100 <--".
					if(receiptTable.getReceiptPuDoList().get(i).getAirportName().equals(""))
					{
						temp += " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getCity().equals(""))
							temp += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals(""))
							temp += ", ";
						
						temp += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					}
					else
					{
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirportCd();
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirline();
						temp += receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " <--";
					}
					
					// The row is a horizontal LinearLayout (the default orientation) holding the
					// bold label followed by the value text.
					tvValue.setText(temp);	
					tvValue.setTextSize(TextSize);
					tvValue.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvValue);
					linearPuDo.addView(linearTemp);
				}
			}
			
			//StopAt
			for(int i = 0 ; i < receiptTable.getReceiptPuDoList().size(); i++)
			{
				// Stop rows are built the same way as pickups, only with the "Stop " label.
				if(receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("S"))
				{
					LinearLayout linearTemp = new LinearLayout(this);
					LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					linearTemp.setLayoutParams(params);
					
					TextView tvLabel = new TextView(this);
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvLabel.setLayoutParams(params1);
					tvLabel.setText("Stop ");
					tvLabel.setTypeface(null, Typeface.BOLD);
					tvLabel.setTextSize(TextSize);
					tvLabel.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvLabel);
					
					TextView tvValue = new TextView(this);
					LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvValue.setLayoutParams(params2);
					
					temp = receiptTable.getReceiptPuDoList().get(i).getLandMark();
					
					if(receiptTable.getReceiptPuDoList().get(i).getAirportName().equals(""))
					{
						temp += " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getCity().equals(""))
							temp += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals(""))
							temp += ", ";
						
						temp += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					}
					else
					{
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirportCd();
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirline();
						temp += receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " <--";
					}
					
					tvValue.setText(temp);
					tvValue.setTextSize(TextSize);
					tvValue.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvValue);
					linearPuDo.addView(linearTemp);
				}
			}	
			
			//Dropoff
			for(int i = 0 ; i < receiptTable.getReceiptPuDoList().size(); i++)
			{
				// Dropoff rows use the same address rules as pickups and stops.
				if(receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("D"))
				{
					LinearLayout linearTemp = new LinearLayout(this);
					LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					linearTemp.setLayoutParams(params);
					
					TextView tvLabel = new TextView(this);
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvLabel.setLayoutParams(params1);
					tvLabel.setText("Dropoff ");
					tvLabel.setTextSize(TextSize);
					tvLabel.setTypeface(null, Typeface.BOLD);	
					tvLabel.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvLabel);
					
					TextView tvValue = new TextView(this);
					LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					tvValue.setLayoutParams(params2);
					
					temp = receiptTable.getReceiptPuDoList().get(i).getLandMark();
					
					if(receiptTable.getReceiptPuDoList().get(i).getAirportName().equals(""))
					{
						temp += " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getCity().equals(""))
							temp += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						
						if(!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals(""))
							temp += ", ";
						
						temp += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					}
					else
					{
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirportCd();
						temp += " " +receiptTable.getReceiptPuDoList().get(i).getAirline();
						// Airport dropoffs end with " -->", while pickups and stops end with "
						// <--".
						temp += receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " -->";
					}
					
					tvValue.setText(temp);	
					tvValue.setTextSize(TextSize);
					tvValue.setTextColor(getResources().getColor(R.color.black));
					linearTemp.addView(tvValue);
					linearPuDo.addView(linearTemp);
				}
			}
			
			// The notes hold the two-character sequences backslash-n and backslash-t. These are
			// turned into a real newline and tab, so "a\nb" as stored text shows on two lines.
			tvResNotes.setText(receiptTable.getResNotes().replace("\\n", "\n").replace("\\t", "\t"));
			
			// Maps the payment method code "1" to "6" to a display name. Any other code, including
			// an empty one, leaves the field blank.
			if(receiptTable.getPaymethod().equals("1"))
				temp = "American Express";
			else if(receiptTable.getPaymethod().equals("2"))
				temp = "Master Card";
			else if(receiptTable.getPaymethod().equals("3"))
				temp = "Visa";
			else if(receiptTable.getPaymethod().equals("4"))
				temp = "Account";
			else if(receiptTable.getPaymethod().equals("5"))
				temp = "Cash";
			else if(receiptTable.getPaymethod().equals("6"))
				temp = "Discover";
			else
				temp = "";
			
			tvCardName.setText(temp);
			tvCardNumber.setText(receiptTable.getCustomerAcct());
			tvAcctName.setText(receiptTable.getAcctName());
			
			tvAcctAddr1.setText(receiptTable.getAcctAddr1());
			
			temp = receiptTable.getAcctCity();
			// Works like the customer city line, but the comma, state and zip are added together
			// only when state or zip is non-empty.
			if(!receiptTable.getAcctState().equals("") || !receiptTable.getAcctZip().equals(""))
				temp += ", " + receiptTable.getAcctState() + " " + receiptTable.getAcctZip();
			
			tvAcctCityStateZip.setText(temp);
			
			tvDepositList.setText(receiptTable.getDepositList());
			
			// "%.02f" gives two decimals, e.g. 2.5 hours shows as "2.50 hr(s)". String.format uses
			// the default locale, so some locales show a decimal comma.
			tvHours.setText(String.format("%.02f", receiptTable.getHours()) + " hr(s)");
			tvHourlyRate.setText(String.format("%.02f", receiptTable.getHourlyRate()));
			tvFixedRate.setText("+  " + String.format("%.02f", receiptTable.getFixedRate()));
			tvBaseChargesAmount.setText(String.format("%.02f", receiptTable.getBaseChargesAmount()));
			
			tvGratuityLabel.setText(receiptTable.getGratuityLabel());
			
			// The percent text is built even when gratuity will be hidden; it is only used in the
			// else branch.
			temp = String.format("%.02f", receiptTable.getGratuityPercent());
			temp = temp + " " + receiptTable.getGratuityPercentLabel();
			
			// An empty gratuity label hides the label, percent and amount views together.
			// Otherwise they stay visible and the percent and amount are filled in.
			if(receiptTable.getGratuityLabel().equals(""))
			{
				tvGratuityLabel.setVisibility(View.GONE);
				tvGratuityPercent.setVisibility(View.GONE);
				tvGratuityAmount.setVisibility(View.GONE);
			}
			else
			{
				tvGratuityPercent.setText(temp);
				tvGratuityAmount.setText(String.format("%.02f", receiptTable.getGratuityAmount()));
			}
			
			tvTaxLabel.setText(receiptTable.getTaxLabel());
			tvTaxPercent.setText(String.format("%.02f", receiptTable.getTaxPercent()) + " %");
			tvTaxAmount.setText(String.format("%.02f", receiptTable.getTaxAmount()));
			
			// Each extra charge becomes one full-width row: description, an empty spacer with
			// weight 1, then the amount. The spacer takes the free width, which pushes the amount
			// to the right edge.
			for(int i = 0; i < receiptTable.getReceiptResChargesList().size(); i ++)
			{
				LinearLayout linearTemp = new LinearLayout(this);
				LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearTemp.setLayoutParams(params);
				
				TextView tvDescription = new TextView(this);
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				tvDescription.setLayoutParams(params1);
				
				tvDescription.setText(receiptTable.getReceiptResChargesList().get(i).getDescription());
				tvDescription.setTextSize(TextSize);
				tvDescription.setTextColor(getResources().getColor(R.color.black));
				linearTemp.addView(tvDescription);
				
				TextView tvSpace = new TextView(this);
				LayoutParams params2 =  new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0F);
				tvSpace.setLayoutParams(params2);
				linearTemp.addView(tvSpace);
				
				TextView tvValue = new TextView(this);
				LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				tvValue.setLayoutParams(params3);
				
				tvValue.setText(String.format("%.02f", receiptTable.getReceiptResChargesList().get(i).getTotalamount()));
				tvValue.setTextSize(TextSize);
				tvValue.setTextColor(getResources().getColor(R.color.black));
				linearTemp.addView(tvValue);
				
				linearResCharges.addView(linearTemp);
			}
			
			tvSpecialGratuity.setText(String.format("%.02f", receiptTable.getSpecialGratuity()));
			tvTripTotal.setText(String.format("%.02f", receiptTable.getTripTotal()));
			tvDepositAmount.setText(String.format("%.02f", receiptTable.getDepositAmount()));
			tvChargeDate.setText(receiptTable.getChargeDate());
			tvChargeAmount.setText(String.format("%.02f", receiptTable.getChargeAmount()));
			tvTotalDueLable.setText(receiptTable.getTotalDueLable());
			tvBalanceDue.setText(String.format("%.02f", receiptTable.getBalanceDue()));
			// The generated time is the device clock at the moment of rendering, not a value from
			// the receipt.
			tvDateTimeGenerated.setText(NOTE.convertDateToString(new Date(),"MM/dd/yyyy hh:mm a"));
			tvResTakenBy.setText(receiptTable.getRes_Taken_By());		
			tvResTakenTimeStamp.setText(NOTE.convertDateToString(receiptTable.getRes_Taken_TimeStamp(),"MM/dd/yyyy hh:mm a"));
			tvGeneratePassenger.setText("Generated By Sample Dispatch App");		
		}
	}
	
	/**
	 * Binds every view used by LoadData and sets up the bottom bar. Button 2 is INVISIBLE, so it
	 * keeps its space in the bar; button 4 is GONE, so it takes none. Buttons 1 and 3 become Back
	 * and Email.
	 */
	private void getComponent() 
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Receipt");
		
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);
		
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnEmail = (Button) findViewById(R.id.btn_bottom_3);
		btnEmail.setBackgroundResource(R.drawable.btn_blue);
		btnEmail.setText("Email Me This Receipt");
		
		// Fixes the email button at 160 dp, converted to pixels for this screen's density, and
		// makes it as tall as its parent.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(NOTE.convertFromDipsToPixel(this, 160.0F), LinearLayout.LayoutParams.MATCH_PARENT);			
		btnEmail.setLayoutParams(param);
		
		btnBack.setOnClickListener(this);
		btnEmail.setOnClickListener(this);
		
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		tvMyCompanyName = (TextView) findViewById(R.id.tvMyCompanyName);
		tvMyCompanyAddress = (TextView) findViewById(R.id.tvMyCompanyAddress);
		tvMyCompanyCityStateZip = (TextView) findViewById(R.id.tvMyCompanyCityStateZip);
		tvMyCompanyPhone = (TextView) findViewById(R.id.tvMyCompanyPhone);
		tvMyCompanyFax = (TextView) findViewById(R.id.tvMyCompanyFax);
		tvMyCompanyTollFree = (TextView) findViewById(R.id.tvMyCompanyTollFree);
		tvMyCompanyPUC = (TextView) findViewById(R.id.tvMyCompanyPUC);
		tvMyCompanyWebsite = (TextView) findViewById(R.id.tvMyCompanyWebsite);
		tvMyCompanyEmail = (TextView) findViewById(R.id.tvMyCompanyEmail);
		tvTripID = (TextView) findViewById(R.id.tvTripID);
		tvCustomerPO = (TextView) findViewById(R.id.tvCustomerPO);
		tvReservationNumber = (TextView) findViewById(R.id.tvReservationNumber);
		tvDeptNumber = (TextView) findViewById(R.id.tvDeptNumber);
		tvFirstLastName = (TextView) findViewById(R.id.tvFirstLastName);
		tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
		tvStreet = (TextView) findViewById(R.id.tvStreet);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvHomePhone = (TextView) findViewById(R.id.tvHomePhone);
		tvWorkPhone = (TextView) findViewById(R.id.tvWorkPhone);
		tvMobilePhone = (TextView) findViewById(R.id.tvMobilePhone);
		tvFax = (TextView) findViewById(R.id.tvFax);
		tvGroupName = (TextView) findViewById(R.id.tvGroupName);
		tvOccasion = (TextView) findViewById(R.id.tvOccasion);
		tvNumOfPassengers = (TextView) findViewById(R.id.tvNumOfPassengers);
		tvPassengerName = (TextView) findViewById(R.id.tvPassengerName);
		tvResNotes10 = (TextView) findViewById(R.id.tvResNotes10);
		tvVehicleTypeDesc = (TextView) findViewById(R.id.tvVehicleTypeDesc);
		tvVehicleDesc = (TextView) findViewById(R.id.tvVehicleDesc);
		tvPickupDate = (TextView) findViewById(R.id.tvPickupDate);
		tvDropoffDate = (TextView) findViewById(R.id.tvDropoffDate);
		tvResNotes = (TextView) findViewById(R.id.tvResNotes);
		linearPuDo = (LinearLayout) findViewById(R.id.linearPuDo);
		tvCardName = (TextView) findViewById(R.id.tvCardName);
		tvCardNumber = (TextView) findViewById(R.id.tvCardNumber);
		tvAcctName = (TextView) findViewById(R.id.tvAcctName);
		tvAcctAddr1 = (TextView) findViewById(R.id.tvAcctAddr1);
		tvAcctCityStateZip = (TextView) findViewById(R.id.tvAcctCityStateZip);
		tvDepositList = (TextView) findViewById(R.id.tvDepositList);
		tvHours = (TextView) findViewById(R.id.tvHours);
		tvHourlyRate = (TextView) findViewById(R.id.tvHourlyRate);
		tvFixedRate = (TextView) findViewById(R.id.tvFixedRate);
		tvBaseChargesAmount = (TextView) findViewById(R.id.tvBaseChargesAmount);
		tvGratuityLabel = (TextView) findViewById(R.id.tvGratuityLabel);
		tvGratuityPercent = (TextView) findViewById(R.id.tvGratuityPercent);
		tvGratuityAmount = (TextView) findViewById(R.id.tvGratuityAmount);
		tvTaxLabel = (TextView) findViewById(R.id.tvTaxLabel);
		tvTaxPercent = (TextView) findViewById(R.id.tvTaxPercent);
		tvTaxAmount = (TextView) findViewById(R.id.tvTaxAmount);
		tvSpecialGratuity = (TextView) findViewById(R.id.tvSpecialGratuity);
		tvTripTotal = (TextView) findViewById(R.id.tvTripTotal);
		tvDepositAmount = (TextView) findViewById(R.id.tvDepositAmount);
		tvChargeDate = (TextView) findViewById(R.id.tvChargeDate);
		tvChargeAmount = (TextView) findViewById(R.id.tvChargeAmount);
		tvTotalDueLable = (TextView) findViewById(R.id.tvTotalDueLable);
		tvBalanceDue = (TextView) findViewById(R.id.tvBalanceDue);
		tvDateTimeGenerated = (TextView) findViewById(R.id.tvDateTimeGenerated);
		tvResTakenBy = (TextView) findViewById(R.id.tvResTakenBy);
		tvResTakenTimeStamp = (TextView) findViewById(R.id.tvResTakenTimeStamp);
		tvGeneratePassenger = (TextView) findViewById(R.id.tvGeneratePassenger);
		linearResCharges = (LinearLayout) findViewById(R.id.linearResCharges);
		tvLabel1 = (TextView) findViewById(R.id.tvLabel1);
		tvLabel2 = (TextView) findViewById(R.id.tvLabel2);
		tvLabel3 = (TextView) findViewById(R.id.tvLabel3);
		tvLabel4 = (TextView) findViewById(R.id.tvLabel4);
		
		// The first matching check in this chain sets the background color of the four section
		// labels. If none matches, the labels keep their layout colors. Only the last branch also
		// changes the label text color.
		if (NOTE.isPremier(this)) 
		{
			NOTE.setBackgroundColorForListControl(Color.BLACK, tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isLimoLivery(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.green), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if (NOTE.isGreene(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.green_dark), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isPontarelli(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.gray_strong), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isCelebrity(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.lime), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isLaCosta(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.brown), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isGrandAvenue(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.brown_cacao), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		else if (NOTE.isVipLimos(this)) 
		{
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.honey), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
			NOTE.setTextColorForListControl(Color.BLACK, tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		// The button font and color are set for every branding case, after the chain.
		int textColor = Color.BLACK ;
		NOTE.setTextFont(this,textColor,btnBack,btnEmail);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity result clears isBusy, whatever the requestCode or resultCode,
		// which lets the email button work again.
		isBusy = false;
	}

	@Override
	public void onClick(View v) 
	{
		// Back closes the screen with RESULT_CANCELED. Other clicks act only when the network is
		// available; without it nothing happens and no message is shown.
		if(v == btnBack)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(NOTE.isNetworkAvailable(this))
		{
			if(v == btnEmail)
			{
				if(isBusy == false)
				{
					// isBusy is set before capturing, so a second tap during capture or sending is
					// ignored. The failure branch below clears it, otherwise onActivityResult or a
					// send error does.
					isBusy = true;
					if(CaptureScreen())
						startServiceSendMail();
					else
					{
						Toast.makeText(this, "Device is not SDCard", Toast.LENGTH_LONG).show();
						isBusy = false;
					}
				}
			}
		}
	}
	
	/**
	 * Draws relativeMain at its current size into an ARGB_8888 bitmap, which takes 4 bytes per
	 * pixel (1080 by 1920 is about 8.3 MB). It returns whether saving under fileName succeeded.
	 * createBitmap throws if the view still has zero width or height.
	 */
	private boolean CaptureScreen() 
	{
		Bitmap bm;
		bm = Bitmap.createBitmap(relativeMain.getWidth(), relativeMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		relativeMain.draw(cv);
		return NOTE.Save_Picture_to_SDCard(this,fileName, bm); 
	}
	
	/**
	 * Builds a mail with an empty HTML body, a subject holding TripID and the profile's email as
	 * recipient, then attaches the saved image by file name. If the profile has not loaded yet,
	 * getProfile().getEmail() throws. Any exception is caught here, logged, shown as a toast, and
	 * clears isBusy.
	 */
	private void startServiceSendMail()
	{
		try
		{
			MyApp store = ((MyApp) getApplicationContext());
			SendMail sent = new SendMail(this);
			sent.setContext(this);
			sent.setContent(Html.fromHtml(""));
			sent.setSubject("Receipt For Reservation # "+TripID);
			sent.setListSend(store.getProfile().getEmail());
			sent.sendMailAttachFileWithGmail(fileName);
		}
		catch (Exception e) 
		{
			MyLog.i("Error send mail in Receipt", e.toString());
			Toast.makeText(this, "Email could not be sent, please try again", Toast.LENGTH_LONG).show();
			isBusy = false;
		}
	}

	/**
	 * One task handles one request case. The case number travels through doInBackground into the
	 * result string, so onPostExecute needs no other shared state to know what it received.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		/**
		 * Created in onPreExecute and dismissed in either onPostExecute or onCancelled.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() 
		{
			// Cancelling here does not skip the lines below, so the progress bar is still created
			// and shown. onCancelled later dismisses it.
			if(NOTE.isNetworkAvailable(A6_Receipt_View.this) == false)
				cancel(true);
			
			ProgressBar = new MyProcessBar(A6_Receipt_View.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() 
		{
			// Runs instead of onPostExecute when the task was cancelled, so this is the only place
			// that dismisses the bar in that case.
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected void onProgressUpdate(String... values) 
		{

		}

		@Override
		protected String doInBackground(Integer... CASE) 
		{
			// Session values kept on the application object; both request cases send the uid and
			// user id.
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sCustomerID = store.getsCustomerID();
			String sURL = store.getURL(A6_Receipt_View.this);
			String Method = "";
			HashMap<String, String> parameter = new HashMap<String,String>();
			parameter.put("sUIUD", sUIUD);	
			parameter.put("sUserID", sUserID);
			
			// The profile case sends the customer id as "sCustomerID". The receipt case sends it
			// as "customerID", together with process type "1", empty date and name filters, and
			// TripID.
			if(CASE[0] == LOAD_PROFILE)
			{
				parameter.put("sCustomerID", sCustomerID);
				Method = "getCustomerProfileOnPhone";	
			}
			else if(CASE[0] == LOAD_RECEIPT)
			{
				parameter.put("customerID", sCustomerID);
				parameter.put("processType", "1");
				parameter.put("dateFrom", "");
				parameter.put("dateTo", "");
				parameter.put("passengerName", "");
				parameter.put("groupName", "");
				parameter.put("tripID", TripID);
				Method = "processGetReceipt";
			}
			
			// the request case and the response are joined by a separator character
			return CASE[0] + "\ufffd" 
					+ Connect.WebService(sURL, Method, parameter);
		}

		@Override
		protected void onPostExecute(String jsonText) 
		{
			ProgressBar.dismiss();
			
			try 
			{
				// Element 0 is the case number and element 1 the response. String.split drops
				// trailing empty strings, so an empty response ("1" plus the separator) gives one
				// element and is ignored. Any parts after the second are also ignored.
				String[] stringArray = jsonText.split("\ufffd");
				
				if(stringArray.length > 1 && stringArray[1].equals("") == false)
				{
					// The case is compared as text, e.g. LOAD_PROFILE + "" is "0".
					if(stringArray[0].equals(LOAD_PROFILE + ""))
					{
						MyApp store = ((MyApp) getApplicationContext());
						Profile profile = Parse.Profile(stringArray[1]);
						// Stored on the application, where startServiceSendMail reads the
						// recipient address.
						store.setProfile(profile);
					}
					else if(stringArray[0].equals(LOAD_RECEIPT + ""))
					{
						receiptTable = pull_parse.parseReceiptTable(stringArray[1]);	
						// Rendering happens here on the UI thread, straight after parsing.
						LoadData();
						
						MyApp store = ((MyApp) getApplicationContext());
						// The profile request runs after the receipt has loaded and only when no
						// profile is cached yet, so the two web calls are made one after the
						// other.
						if(store.getProfile() == null)
							new TaskProcess().execute(LOAD_PROFILE);
					}	
				}
			} 
			catch (Exception ex) 
			{
				// A parse or rendering error is only logged, leaving the screen as far as it got.
				MyLog.e("error :", ex.toString());
			}
		}
	}
}
