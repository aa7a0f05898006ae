/*
 * Edits one airport stop of the reservation held in MyApp: the entry at index Position of the PUDO
 * list. onCreate reads the intent extras, wires the views, then calls Load_Data. Load_Data first
 * calls Check_Data, which either loads cached airport and airline lists or starts a TaskProcess
 * chain that refreshes them and calls Load_Data again. Load_Data then fills airport, airline,
 * flight, time, FBO, meeting procedure and airport-note fields from the stop. Next validates, may
 * offer to align the pickup time with the flight time, and Save_Data writes the fields back into
 * the stop. Results from the verify and pick-me child screens are passed on as this screen's own
 * result, and isBusy keeps a second popup or child screen from opening while one is active.
 */
package com.cyreTra.Main_greene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Airline;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.MeetingProcedures;
import com.cyreTra.Util.CustomAutoComplete;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.PickerViewCustom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the single click listener for its own buttons and fields; onClick tells them apart by
 * comparing the clicked view with the stored field references.
 */
@SuppressLint("DefaultLocale")
public class BN_2_Add_Edit_Location_Airport extends A0_Activity_Setting implements OnClickListener
{

	/**
	 * Delete confirmation dialog, handed over through the ReturnDialog callback so the YES handler
	 * can cancel it before the screen finishes.
	 */
	protected Dialog dialogT;
	/**
	 * isBusy is set when a popup or child screen opens, and cleared by onActivityResult, by the
	 * dialog cancel listeners, or when Verify fails validation.
	 */
	private boolean isEdit,
	isBusy = false;
	/**
	 * AIRPORTS, AIRLINES and FBO are the case codes passed to TaskProcess, and their string forms
	 * ("4", "6") are also the JsonName keys of the cached JSON rows. PICK_ME and VERIFY_FLIGHT are
	 * request codes for child screens. AddressType is 0 for pickup, 1 for a stop and 2 for
	 * drop-off, matching the labels set in Load_Data.
	 */
	private int AddressType,BookType,
	AIRPORTS = 4,
	AIRLINES = 6,
	FBO = 10,
	PICK_ME = 0,
	VERIFY_FLIGHT = 1,
	Position;
	/**
	 * 70dp converted to pixels; used as the input's left padding when a centred hint label moves
	 * left to act as a caption.
	 */
	private float PaddingLeft;
	private FrameLayout frame1,frameMeetingProcedures,frameFlightTime,frameFBO,frameAirportNotes;
	private LinearLayout frame2,frame3,linearMain;
	private Button btnCancel_Order_,btnBack_,btnNext_,btnSummary_,
	btnVerify,btnPickMe,btnDelete,btnFlightTime;
	private TextView tvTitle,tvAirportHint,tvAirlineHint,tvFlightHint,tvFBO,tvMeetingProcedures,tvFlightTime,tvAirportNotes;
	private EditText edtFlight;
	private AutoCompleteTextView edtAirport,edtAirline;
	private CustomAutoComplete edtMeetingProcedures,edtFBO,edtAirportNotes;
	/**
	 * isNo_See_Note is true when the chosen airport has no visible notes; the meeting dropdown
	 * then uses the adapter without the N and S entries.
	 */
	private boolean isFromPickupMeUpSomeWhere,
	isFromAddStop,
	isFromPickupMeUpSomeWhereFromAirportToAirport,
	isNo_See_Note;
	/**
	 * sAirportCD is an airport code passed by the caller and applied only to new pickups.
	 * FormatDateTime is the picker format and matches the text kept in btnFlightTime.
	 */
	private String sAirportCD,FormatDateTime = "MM/dd/yyyy hh:mm a";
	private ArrayList<BS_Airline> AirlineList;
	private ArrayList<BS_Airport> AirportList;
	private ArrayList<Location> FPO_Data;
	/**
	 * Full meeting-procedure list and the same list without the N and S entries; Load_Data and the
	 * field's click handler choose between them using isNo_See_Note.
	 */
	private ArrayAdapter<MeetingProcedures> adapterMeetingProcedures,adapterMeetingProcedures_No_See_Note;
	/**
	 * Current meeting choice. Save_Data stores MeetingValue as meet_greet and MeetingText as the
	 * procedure text.
	 */
	protected String MeetingValue = "",MeetingText = "";
	/**
	 * Notes of the chosen airport as one string whose entries are separated by ";;;". It is empty
	 * when notes are not shown.
	 */
	private String TempSeeNote="";
	/**
	 * Fallback meeting choices: the System pair comes from the login's MeetingAtDefault, and the
	 * FirstData pair comes from the first entry of the meeting list.
	 */
	private String MeetingText_DefaultSystem = "",MeetingValue_DefaultSystem = "",
	MeetingText_DefaultFirstData = "",MeetingValue_DefaultFirstData = "";
	/**
	 * When true, Check_Data skips the refresh and uses cached or bundled lists. It is set after a
	 * refresh fails.
	 */
	public boolean isUseDataOld;
	/**
	 * AirportCodeFBO is the code sent with an FBO request. backupPUDateTime is restored on Back.
	 * backupAirport is the airport text shown when Load_Data finished, and Save_Data compares
	 * against it.
	 */
	private String AirportCodeFBO,backupPUDateTime = "",backupAirport = "";
	/**
	 * While true, Load_Data skips its body and waits for the TaskProcess chain to finish.
	 */
	private boolean isNeedUpdateDataAirlineAirport;
	/**
	 * Reference to the stop being edited, taken from the reservation's PUDO list at Position.
	 */
	private BS_Pudo pudoItem;
	/**
	 * FBO chosen in the dropdown, or rebuilt from the saved stop. Save_Data applies it only when
	 * its airport code matches the saved airport.
	 */
	private Location FBO_item_selected;
	/**
	 * Server-side airport update time, written into the local Login table after a successful
	 * refresh.
	 */
	private Date DateServer;
	/**
	 * Cached JSON text keyed by JsonName, filled from the database or by TaskProcess.
	 */
	private HashMap<String, String> hashParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The call order below matters: getComponent needs the values from getIntentData, and
		// Load_Data needs both the views and those values.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_2_add_edit_location_airport);
		this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		// A restored app whose reservation flow was already exited closes this screen without
		// loading anything.
		MyApp store = (MyApp) getApplicationContext();
		if (store.isRestored() && store.isExitMakeReservation())
		{
			finish();
		}
		else
		{


			PaddingLeft = NOTE.convertDpToPixel(70, BN_2_Add_Edit_Location_Airport.this);
			// Saved so onBackPressed can undo pickup-time changes made by the flight-time popup or
			// Save_Data_2.
			backupPUDateTime = store.getReservation_BN().getPUDateTime();

			getIntentData();

			getComponent();

			Load_Data();

		}
	}
	//*************************************************************
	//*************************************************************

	//*************************************************************
	//*************************************************************
	private void getIntentData()
	{
		// BookType comes from the app store, not the intent. Book types 5 and 6 force AddressType
		// to 0 and 2 whatever the caller passed, and a missing AddressType extra defaults to 0
		// (pickup).
		Intent intent = getIntent();

		MyApp store = (MyApp) getApplicationContext();
		BookType			= store.getBookType();
		AddressType			= intent.getIntExtra("AddressType",0);
		if(BookType==5){
			AddressType = 0;
		}else if(BookType==6){
			AddressType = 2;
		}
		
		Position			= intent.getIntExtra("Position",0);
		isEdit				= intent.getBooleanExtra("isEdit",false);

		sAirportCD			= intent.getStringExtra("sAirportCD");
		// A missing extra becomes "" so the later trim and equals calls in Load_Data cannot fail
		// on null.
		if (sAirportCD==null)
		{
			sAirportCD = "";
		}
		isFromPickupMeUpSomeWhere = intent.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
		isFromPickupMeUpSomeWhereFromAirportToAirport = intent.getBooleanExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", false);
		isFromAddStop = intent.getBooleanExtra("isFromAddStop", false);
	}
	//*************************************************************
	//*************************************************************
	//*****************************************************
	//*****************************************************
	private void getComponent()
	{

		// Find_And_Init Title, Back btn, Front btn
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// Each field has a hint TextView that acts as a centred placeholder while the field is
		// empty and as a left caption once it has text; the text watchers below switch between the
		// two states.
		tvTitle.setText("Airport Selection");

		btnBack_			= (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_			= (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_	= (Button) findViewById(R.id.btn_bottom_3);
		btnNext_			= (Button) findViewById(R.id.btn_bottom_4);

		btnVerify			= (Button) findViewById(R.id.btnVerify);
		btnPickMe			= (Button) findViewById(R.id.btnPickMe);
		btnDelete			= (Button) findViewById(R.id.btnDelete);

		btnFlightTime		= (Button) findViewById(R.id.btnFlightTime);

		frame1				= (FrameLayout) findViewById(R.id.frame1);
		frame2				= (LinearLayout) findViewById(R.id.frame2);
		frame3				= (LinearLayout) findViewById(R.id.frame3);
		frameFBO			= (FrameLayout) findViewById(R.id.frameFBO);
		frameMeetingProcedures		= (FrameLayout) findViewById(R.id.frameMeetingProcedures);
		frameFlightTime		= (FrameLayout) findViewById(R.id.frameFlightTime);
		frameAirportNotes		= (FrameLayout) findViewById(R.id.frameAirportNotes);
		linearMain			= (LinearLayout) findViewById(R.id.linearMain);

		tvAirportHint			= (TextView) findViewById(R.id.tvAirportHint);
		tvAirlineHint			= (TextView) findViewById(R.id.tvAirlineHint);
		tvFlightHint			= (TextView) findViewById(R.id.tvFlightHint);
		tvFBO					= (TextView) findViewById(R.id.tvFBO);
		tvMeetingProcedures		= (TextView) findViewById(R.id.tvMeetingProcedures);
		tvFlightTime			= (TextView) findViewById(R.id.tvFlightTime);
		tvAirportNotes				= (TextView) findViewById(R.id.tvAirportNotes);

		NOTE.setTextFont(this,Color.BLACK,
				btnBack_,btnSummary_,btnCancel_Order_,btnNext_,
				btnVerify,btnPickMe,btnDelete,
				tvAirportHint,tvAirlineHint,tvFlightHint,tvFBO,
				tvMeetingProcedures,
				tvFlightTime,tvAirportNotes);

		edtAirport				= (AutoCompleteTextView) findViewById(R.id.edtAirport);
		edtAirline				= (AutoCompleteTextView) findViewById(R.id.edtAirline);
		edtFlight				= (EditText) findViewById(R.id.edtFlight);
		edtFBO					= (CustomAutoComplete) findViewById(R.id.edtFBO);
		edtMeetingProcedures	= (CustomAutoComplete) findViewById(R.id.edtMeetingProcedures);
		edtAirportNotes	= (CustomAutoComplete) findViewById(R.id.edtAirportNotes);
		//*****************************************************************************
		// Set Event
		btnFlightTime.setOnClickListener(this);
		edtFBO.setOnClickListener(this);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
		btnPickMe.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		edtMeetingProcedures.setOnClickListener(this);
		edtAirportNotes.setOnClickListener(this);

		// Both buttons stay hidden until Load_Data decides whether they apply to this stop.
		btnPickMe.setVisibility(View.INVISIBLE);
		btnDelete.setVisibility(View.INVISIBLE);
		//----------------------------
		edtFBO.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Only records the choice; Save_Data later checks that the FBO's airport matches
				// the saved airport.
				FBO_item_selected=(Location)parent.getItemAtPosition(position);
				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
			}
		});
		//----------------------------
		edtAirline.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{

				BS_Airline item = (BS_Airline)parent.getItemAtPosition(position);

				// Uses the chosen airline's code together with the airport field's current text.
				// Load_FBO only fetches FBOs when the airline code is "N" and the airport is in
				// the list.
				Load_FBO(item.getAirLineCode().trim(), edtAirport.getText().toString().trim());

				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
			}
		});
		//----------------------------
		edtMeetingProcedures.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				MeetingProcedures item =(MeetingProcedures) parent.getItemAtPosition(position);
				MeetingValue = item.getValue();
				MeetingText = item.getText();
				showSeeNote(MeetingValue);
			}
		});
		//----------------------------
		edtAirport.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				
				// Choosing an airport refreshes the FBO list, then works out the meeting
				// procedure. The login's meeting string holds comma-separated entries of the form
				// text[$]value. If the airport has a Meet_Greet value and the list has at least
				// two entries, the airport's notes are loaded whenever the list contains an N or S
				// entry, and the entry whose value equals Meet_Greet is preselected.
				BS_Airport item = (BS_Airport)parent.getItemAtPosition(position);

				Load_FBO(edtAirline.getText().toString().trim(), item.getAirportCd().trim());

				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
				TempSeeNote = "";
				if(!item.getMeet_Greet().equals("")){
					MyApp store = (MyApp) getApplicationContext();
					String[] array = store.getLoginP().getMeetingProcedures().split(",");
					if(array.length>1){
						for (int i = 0; i < array.length; i++) {
							// "[$]" is replaced literally before splitting, so an entry
							// "Curbside[$]C" becomes "Curbside@C" and splits into text "Curbside"
							// and value "C".
							String[] arrayItem = array[i].replace("[$]", "@").split("@");
							if(arrayItem.length>1){
								if(arrayItem[1].equalsIgnoreCase("N") || arrayItem[1].equalsIgnoreCase("S")){
									TempSeeNote = item.getNotes();
								}
								if(item.getMeet_Greet().equals(arrayItem[1])){
									MeetingText = arrayItem[0];
									MeetingValue = arrayItem[1];
									edtMeetingProcedures.setText(MeetingText);
									showSeeNote(MeetingValue);
								}
							}
						}
					}
				}

				// N and S choices stay allowed only when the airport's notes are visible and were
				// loaded. Otherwise an N or S choice is replaced by the system default, or by the
				// first list entry when the system default is empty, N or S. The notes frame is
				// then updated through showSeeNote.
				if(item.isSeeNotesWebVisibility()  && !TempSeeNote.equals("")){
					isNo_See_Note = false;
				}else{
					isNo_See_Note = true;
					if(MeetingValue.equalsIgnoreCase("N") || MeetingValue.equalsIgnoreCase("S")){
						TempSeeNote = "";
						MeetingText = MeetingText_DefaultSystem;
						MeetingValue = MeetingValue_DefaultSystem;
						edtMeetingProcedures.setText(MeetingText_DefaultSystem);
						if(MeetingValue_DefaultSystem.equals("") || MeetingValue_DefaultSystem.equalsIgnoreCase("N")|| MeetingValue_DefaultSystem.equals("S") ){
							MeetingText = MeetingText_DefaultFirstData;
							MeetingValue = MeetingValue_DefaultFirstData;
							edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						}

						showSeeNote(MeetingValue);
					}
				}



			}
		});
		//***************************************************
		// SET TEXT CHANGE
		TextWatcher filterTextWatcher1 = new TextWatcher() {
			// The hint label text marks the state: the placeholder text means the field was empty.
			// On the first character, the label becomes a left caption and the input is padded so
			// the typed text starts after the caption.
			public void afterTextChanged(Editable s) {
				if(tvAirportHint.getText().toString().equals("Airport Name or Code"))
				{
					tvAirportHint.setGravity(Gravity.LEFT);
					tvAirportHint.setText("Airport");
					edtAirport.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				// Clearing the field puts the centred placeholder back and resets the padding to
				// 10 pixels.
				if(edtAirport.getText().toString().trim().equals(""))
				{
					tvAirportHint.setGravity(Gravity.CENTER);
					tvAirportHint.setText("Airport Name or Code");
					edtAirport.setPadding(10, 0, 10, 0);
				}
				else
				{
					// Compares the typed text with the stored stop shown as "code - name".
					if(!(pudoItem.getOriginAirport() + " - " + pudoItem.getAirportName()).equals(edtAirport.getText().toString()))
					{
						btnVerify.isEnabled();
					}
				}
			}
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher2 = new TextWatcher() {
			// Same placeholder-to-caption switch as the airport field, keyed on the airline
			// placeholder text.
			public void afterTextChanged(Editable s) {
				if(tvAirlineHint.getText().toString().equals("Airline Name, Code or Private"))
				{
					tvAirlineHint.setGravity(Gravity.LEFT);
					tvAirlineHint.setText("Airline");
					edtAirline.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if(edtAirline.getText().toString().equals(""))
				{
					tvAirlineHint.setGravity(Gravity.CENTER);
					tvAirlineHint.setText("Airline Name, Code or Private");
					edtAirline.setPadding(10, 0, 10, 0);
				}
				else
				{
					// Compares the typed text with the stored airline shown as "code - name".
					if(!(pudoItem.getAirlineCode() + " - " + pudoItem.getAirlineName()).equals(edtAirline.getText().toString()))
					{
						btnVerify.isEnabled();
					}

				}
			}
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher3 = new TextWatcher() {
			// Same switch for the flight number field.
			public void afterTextChanged(Editable s) {
				if(tvFlightHint.getText().toString().equals("Flight #"))
				{
					tvFlightHint.setGravity(Gravity.LEFT);
					tvFlightHint.setText("Flight");
					edtFlight.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if(edtFlight.getText().toString().equals(""))
				{
					tvFlightHint.setGravity(Gravity.CENTER);
					tvFlightHint.setText("Flight #");
					edtFlight.setPadding(10, 0, 10, 0);
				}
				else
				{
					// Compares the typed text with the stored flight number.
					if(!pudoItem.getFlightNum().equals(edtFlight.getText().toString()))
					{
						btnVerify.isEnabled();
					}
				}
			}
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher4 = new TextWatcher() {
			// Same switch for the FBO field. No comparison with the stop is made here.
			public void afterTextChanged(Editable s) {
				if(tvFBO.getText().toString().equals("FBO or Terminal"))
				{
					tvFBO.setGravity(Gravity.LEFT);
					tvFBO.setText("FBO");
					edtFBO.setPadding((int) PaddingLeft, 0, 10, 0);
				}
				if(edtFBO.getText().toString().equals(""))
				{
					tvFBO.setGravity(Gravity.CENTER);
					tvFBO.setText("FBO or Terminal");
					edtFBO.setPadding(10, 0, 10, 0);
				}
			}
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher5 = new TextWatcher() {
			// This label's state is tracked by its gravity instead of its text. The first time it
			// leaves centre, the airport-notes frame is shown only for an N or S choice and only
			// while the meeting frame itself is visible.
			public void afterTextChanged(Editable s) {
				if(tvMeetingProcedures.getGravity() == Gravity.CENTER)
				{
					tvMeetingProcedures.setGravity(Gravity.LEFT);
					edtMeetingProcedures.setPadding((int) (PaddingLeft + 50), 0, 10, 0);
					tvMeetingProcedures.setText("Meeting At");
					if(MeetingValue.equalsIgnoreCase("N") || MeetingValue.equalsIgnoreCase("S")){
						if(frameMeetingProcedures.getVisibility() == View.GONE){
							frameAirportNotes.setVisibility(View.GONE);
						}else{
							frameAirportNotes.setVisibility(View.VISIBLE);
						}
					}else{
						frameAirportNotes.setVisibility(View.GONE);
					}

				}
				if(edtMeetingProcedures.getText().toString().equals(""))
				{
					tvMeetingProcedures.setGravity(Gravity.CENTER);
					edtMeetingProcedures.setPadding(10, 0, 10, 0);
					tvMeetingProcedures.setText("Meeting Procedures");
				}
			}
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher6 = new TextWatcher() {
			// The flight-time button takes 80 extra pixels of padding so its date text clears the
			// caption; its label text is set in Load_Data and never changed here.
			public void afterTextChanged(Editable s) {
				if(tvFlightTime.getGravity() == Gravity.CENTER)
				{
					tvFlightTime.setGravity(Gravity.LEFT);
					btnFlightTime.setPadding((int) (PaddingLeft + 80), 0, 10, 0);
				}
				if(btnFlightTime.getText().toString().equals(""))
				{
					tvFlightTime.setGravity(Gravity.CENTER);
					btnFlightTime.setPadding(10, 0, 10, 0);
				}
			}
			@Override
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			@Override
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		TextWatcher filterTextWatcher7 = new TextWatcher() {
			// Same gravity-tracked switch for the airport-notes field, using the caption "Notes".
			public void afterTextChanged(Editable s) {
				if(tvAirportNotes.getGravity() == Gravity.CENTER)
				{
					tvAirportNotes.setGravity(Gravity.LEFT);
					edtAirportNotes.setPadding((int) PaddingLeft, 0, 10, 0);
					tvAirportNotes.setText("Notes");
				}
				if(edtAirportNotes.getText().toString().equals(""))
				{
					tvAirportNotes.setGravity(Gravity.CENTER);
					edtAirportNotes.setPadding(10, 0, 10, 0);
					tvAirportNotes.setText("Airport Notes");
				}
			}
			@Override
			public void  beforeTextChanged(CharSequence s, int start,int count, int after) {}
			@Override
			public void  onTextChanged(CharSequence s, int start,int before, int count) {}
		};

		edtAirportNotes.addTextChangedListener(filterTextWatcher7);
		edtAirport.addTextChangedListener(filterTextWatcher1);
		edtAirline.addTextChangedListener(filterTextWatcher2);
		edtFlight.addTextChangedListener(filterTextWatcher3);
		edtFBO.addTextChangedListener(filterTextWatcher4);
		edtMeetingProcedures.addTextChangedListener(filterTextWatcher5);
		btnFlightTime.addTextChangedListener(filterTextWatcher6);
	}
	//*****************************************************************************
	//*****************************************************************************
	private void Load_FBO(String AirlineCode, String AirportFullName)
	{
		// FBOs are looked up only when both the airline and the airport text are non-empty;
		// otherwise the FBO frame is hidden and any selection is dropped.
		if((!AirlineCode.equals("")) && (!AirportFullName.equals("")))
		{

			boolean isHasAirline = false;
			// Text shaped "AA - Name" becomes "AA-Name" and splits to ["AA","Name"], so element 0
			// is the code. Only an airline whose code is "N" counts, and it must also appear in
			// AirlineList.
			String[] temp1 = AirlineCode.toString().replace(" - ", "-").split("-");
			for (BS_Airline item : AirlineList) 
			{
				if(temp1[0].equalsIgnoreCase(item.getAirLineCode()))
				{
					if(item.getAirLineCode().equalsIgnoreCase("N"))
					{
						isHasAirline = true;
						break;
					}
				}
			}
			if(isHasAirline)
			{
				// The airport code is taken from the same split. AirportCodeFBO ends as the
				// matching code, or "" when no list entry matches.
				String[] temp = AirportFullName.toString().replace(" - ", "-").split("-");
				for (BS_Airport item : AirportList) 
				{
					if(item.getAirportCd().equals(temp[0]))
					{
						AirportCodeFBO = item.getAirportCd();
						break;
					}
					else
					{
						AirportCodeFBO = "";
					}
				}
				if(!AirportCodeFBO.equals(""))
				{	
					// The FBO fetch runs in the background; onPostExecute shows the frame and its
					// dropdown only when the server returns at least one location.
					TaskProcess task = new TaskProcess();
					task.execute(FBO);
				}
				else
				{
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
				}

			}
			else
			{
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;
			}
		}
		else
		{
			frameFBO.setVisibility(View.GONE);
			FBO_item_selected = null;
		}
	}
	//*****************************************************************************
	
	
	private void Load_Data()
	{

		// Check_Data may start a background refresh and set isNeedUpdateDataAirlineAirport; the
		// whole body below is then skipped, and Load_Data runs again after the airline download or
		// from loadOldData.
		Check_Data();
		if(!isNeedUpdateDataAirlineAirport){
			MyApp store = (MyApp) getApplicationContext();

			// Pickup Data
			pudoItem = store.getReservation_BN().getPUDO_List().get(Position);

			// A negative type means the stop has no type yet, so it takes the type this screen was
			// opened with.
			if(pudoItem.getPudoType()<0){
				pudoItem.setPudoType(AddressType);
			}

			// The stop type picks the pick-me button text and the time caption: 0 is arrival, 1 is
			// flight time, 2 is departure.
			if (pudoItem.getPudoType()==0)
			{
				btnPickMe.setText("Pick me up somewhere else");
				tvFlightTime.setText("Arrival Time");
			}
			else if (pudoItem.getPudoType()==1)
			{
				btnPickMe.setText("Stop somewhere else");
				tvFlightTime.setText("Flight Time");
			}
			else if (pudoItem.getPudoType()==2)
			{
				btnPickMe.setText("Drop me off somewhere else");
				tvFlightTime.setText("Departure Time");
			}

			if(NOTE.isPontarelli(this))
			{
				NOTE.setTextUpperCaseForListControl(btnPickMe);
			}

			// The edit path fills the fields from the saved stop. Coming from the pick-me screen
			// counts as a fresh entry even when isEdit is set.
			if (isEdit && (isFromPickupMeUpSomeWhere==false))
			{
				// For a verified flight the first verify button is hidden and the field is
				// re-pointed at the second button. onClick compares against the field, so the new
				// button then triggers the verify flow.
				if(pudoItem.isAirportVerifyFlight())
				{
					if (pudoItem.getPudoType()==2)
					{
						// Drop-off stops (type 2) read the departure airport, and all other types
						// read the arrival airport. Text is the code followed by
						// NOTE.getFixStringAirport of the name, and later parsing takes the part
						// before the first "-" as the code.
						edtAirport.setText(pudoItem.getDepAirportCode()+NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
					}
					else
					{
						edtAirport.setText(pudoItem.getArrAirportCode()+NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
					}
					//Edit Verify flight
					//If AirportVerifyFlight == true >> show Flight Verify
					btnVerify.setVisibility(View.GONE);
					btnVerify = (Button) findViewById(R.id.btnVerify_2);
					btnVerify.setVisibility(View.VISIBLE);
					btnVerify.setOnClickListener(this);
					btnVerify.setText("Flight Verified");
					NOTE.setTextFont(this, Color.BLACK,btnVerify);
				}
				else
				{		
					if (pudoItem.getPudoType()==2)
					{
						edtAirport.setText(pudoItem.getDepAirportCode()+NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
					}
					else
					{
						edtAirport.setText(pudoItem.getArrAirportCode()+NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
					}
				}

				// Without a saved airline name, only the code is shown.
				if(!pudoItem.getAirlineName().equals(""))
				{
					edtAirline.setText(pudoItem.getAirlineCode() + NOTE.getFixStringAirport(pudoItem.getAirlineName()));
				}
				else
				{
					edtAirline.setText(pudoItem.getAirlineCode());
				}

				// For every book type except 5 and 6, the airport and airline texts are rebuilt
				// from the lists. The airport lookup also decides whether N and S meeting choices
				// are allowed and loads the airport's notes.
				if((BookType==0) ||
						(BookType==4) ||
						(BookType==1) ||
						(BookType==2) ||
						(BookType==3) ||
						(BookType==7))
				{
					String[] temp = edtAirport.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airport item : AirportList)
					{
						if(item.getAirportCd().equals(temp[0]))
						{
							edtAirport.setText(item.getAirportCd() + NOTE.getFixStringAirport(item.getName()));
							// Notes are kept only when the airport shows them and they are
							// non-empty; otherwise the meeting dropdown leaves out N and S.
							if(item.isSeeNotesWebVisibility()  &&  !item.getNotes().equals("")){
								isNo_See_Note = false;
								TempSeeNote = item.getNotes();
							}else{
								isNo_See_Note = true;
							}
							break;
						}
					}

					String[] temp1 = edtAirline.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airline item : AirlineList)
					{
						if(item.getAirLineCode().equals(temp1[0]))
						{
							edtAirline.setText(item.getAirLineCode() + NOTE.getFixStringAirport(item.getAirLineName()));
							break;
						}
					}
				}

				edtFlight.setText(pudoItem.getFlightNum());
				// Arrival-time text that is empty or contains "1900" is not shown.
				if(!pudoItem.getArrivalTime().equals("") &&  (pudoItem.getArrivalTime().indexOf("1900")==-1) )
				{
					btnFlightTime.setText(pudoItem.getArrivalTime());
				}

				if (pudoItem.getPudoType()==2)
				{
					// The stored date-time is converted from the long display pattern into the
					// short MM/dd/yyyy hh:mm a form that the picker and Save_Data expect.
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(pudoItem.getDepAirportDateTime(),"EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy hh:mm a"));
				}
				else
				{
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(pudoItem.getArrAirportDateTime(),"EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy hh:mm a"));
				}

				// A pickup with no flight time falls back to the reservation's pickup date-time.
				if((AddressType == 0)  && 
						(btnFlightTime.getText().toString().equals("")) &&
						( ! store.getReservation_BN().getPUDateTime().equals("")))
				{
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BN().getPUDateTime(),"EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy hh:mm a"));
				}

				// The FBO frame is shown only when the stop has an airport code and its airline
				// code is "N", the same condition Load_FBO uses.
				if((pudoItem.getDepAirportCode().equals("") 
						&&  
						pudoItem.getArrAirportCode().equals(""))
						||
						(!pudoItem.getAirlineCode().equalsIgnoreCase("N")))
				{
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
				}
				else
				{	
					// Rebuild the selected FBO from the saved stop
					edtFBO.setText(pudoItem.getLandMark());
					frameFBO.setVisibility(View.VISIBLE);
					Location item = new Location();
					item.setName(pudoItem.getLandMark());
					item.setLocationstreet(pudoItem.getStreet());
					item.setPhone(pudoItem.getPhone());
					item.setLocationcity(pudoItem.getCity());
					item.setLocationstate(pudoItem.getState());
					item.setLocationzip(pudoItem.getZipCode());
					// The rebuilt FBO's airport code must equal the code Save_Data writes;
					// otherwise Save_Data would drop the landmark.
					if (AddressType==2)
					{
						item.setAirportcd(pudoItem.getDepAirportCode());
					}
					else
					{
						item.setAirportcd(pudoItem.getArrAirportCode());
					}
					item.setDirections(pudoItem.getDirection());
					item.setCountry(pudoItem.getCountry());
					item.setTerminal(pudoItem.getTerminal());
					item.setVerified(pudoItem.isAirportVerifyFlight()?1:0);
					FBO_item_selected = item;

				}
			}
			else
			{
				// New entry: no FBO is shown until an airline and airport are chosen.
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;

				// The prefill code is picked by precedence, with later rules winning: the
				// departure or arrival code, then the stop's generic code when coming from
				// pick-me, then "" for airport-to-airport, then the caller's sAirportCD for a
				// pickup.
				String AirportCode;
				if (AddressType==2)
				{
					AirportCode = pudoItem.getDepAirportCode();
				}
				else
				{
					AirportCode = pudoItem.getArrAirportCode();
				}

				if( (isFromPickupMeUpSomeWhere==true)  )
				{
					AirportCode = pudoItem.getAirportCode();
				}

				if((isFromPickupMeUpSomeWhereFromAirportToAirport == true) )
				{
					AirportCode = "";
				}

				if( (!sAirportCD.trim().equals(""))  &&  (AddressType == 0) )
				{
					AirportCode = sAirportCD;
				}


				// An unknown code is still shown, with an empty name, since AirportCode stays
				// non-empty when the list has no match.
				if(!AirportCode.equals(""))
				{
					String AirportName = "";
					for (BS_Airport item : AirportList)
					{
						if(item.getAirportCd().equals(AirportCode))
						{
							AirportCode = item.getAirportCd();
							AirportName = item.getName();
							break;
						}

					}
					if(!AirportCode.equals(""))
					{
						edtAirport.setText(AirportCode + NOTE.getFixStringAirport(AirportName));
					}
				}


				// New pickups start with the reservation's pickup time when one exists.
				if( (AddressType == 0)  && 
						( ! store.getReservation_BN().getPUDateTime().equals("")))
				{
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BN().getPUDateTime(),"EEE MMMM dd, yyyy hh:mm a","MM/dd/yyyy hh:mm a"));
				}

			}


			//Add list to airport
			ArrayAdapter<BS_Airport> adapter = new ArrayAdapter<BS_Airport>(this,R.layout.item_drop_down_list,(ArrayList<BS_Airport>)AirportList);
			// Threshold 0 lets the full list appear without typing.
			edtAirport.setThreshold(0);
			edtAirport.setAdapter(adapter);

			//Add list to airline
			ArrayAdapter<BS_Airline> adapter1 = new ArrayAdapter<BS_Airline>(this,R.layout.item_drop_down_list,(ArrayList<BS_Airline>)AirlineList);
			edtAirline.setThreshold(0); 
			edtAirline.setAdapter(adapter1);
			// The meeting list is parsed the same way as in the airport click handler; it needs at
			// least two comma-separated entries, otherwise both adapters stay empty and no default
			// is chosen.
			String[] array = store.getLoginP().getMeetingProcedures().split(",");
			ArrayList<MeetingProcedures> arrMeetingProcedures = new ArrayList<MeetingProcedures>();
			ArrayList<MeetingProcedures> arrMeetingProcedures_No_SeeNote = new ArrayList<MeetingProcedures>();
			if(array.length>1){
				boolean isHasSelect = false;
				for (int i = 0; i < array.length; i++) {
					String[] arrayItem = array[i].replace("[$]", "@").split("@");
					if(arrayItem.length>1){
						MeetingProcedures item = new MeetingProcedures();
						item.setPos(i);
						item.setText(arrayItem[0]);
						item.setValue(arrayItem[1]);
						// A saved meeting value is preselected only when not coming from pick-me,
						// and a saved N or S only when the edit path above has already loaded airport notes.
						if(pudoItem.getMeet_greet().equals(item.getValue()) && (!isFromPickupMeUpSomeWhere) && ((!TempSeeNote.equals("")) || !(item.getValue().equalsIgnoreCase("N") || item.getValue().equalsIgnoreCase("S"))) ){
							MeetingText = arrayItem[0];
							MeetingValue = arrayItem[1];
							edtMeetingProcedures.setText(MeetingText);
							isHasSelect = true;
						}
						// The system default is the entry whose value equals the login's
						// MeetingAtDefault, and the first-data default is the entry at index 0.
						if(store.getLoginP().getMeetingAtDefault().equals(arrayItem[1])){
							MeetingText_DefaultSystem = arrayItem[0];
							MeetingValue_DefaultSystem = arrayItem[1];
						}
						if(i==0){
							MeetingText_DefaultFirstData = arrayItem[0];
							MeetingValue_DefaultFirstData = arrayItem[1];
						}
						arrMeetingProcedures.add(item);
						// The no-see-note list leaves out only the exact values "N" and "S",
						// compared case-sensitively.
						if( ! (item.getValue().equals("N") || item.getValue().equals("S"))){
							arrMeetingProcedures_No_SeeNote.add(item);
						}
					}
				}
				// With no preselection: a stop with no saved value gets the system default, or the
				// first entry if that default is empty, N or S. A stop whose saved value could not
				// be selected gets the first entry, or the system default if the first is empty.
				if(!isHasSelect){
					if(pudoItem.getMeet_greet().trim().equals("")){
						MeetingText = MeetingText_DefaultSystem;
						MeetingValue = MeetingValue_DefaultSystem;
						edtMeetingProcedures.setText(MeetingText_DefaultSystem);

						if(MeetingValue_DefaultSystem.equals("") || MeetingValue_DefaultSystem.equals("N") || MeetingValue_DefaultSystem.equals("S") ){
							MeetingText = MeetingText_DefaultFirstData;
							MeetingValue = MeetingValue_DefaultFirstData;
							edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						}
					}else{
						MeetingText = MeetingText_DefaultFirstData;
						MeetingValue = MeetingValue_DefaultFirstData;
						edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						if(MeetingValue_DefaultFirstData.equals("")){
							MeetingText = MeetingText_DefaultSystem;
							MeetingValue = MeetingValue_DefaultSystem;
							edtMeetingProcedures.setText(MeetingText_DefaultSystem);
						}
					}


				}
				//show see note
				showSeeNote(MeetingValue);
				// showSeeNote has just put the placeholder into the notes field, so a saved note
				// replaces it here when the frame is visible.
				if(frameAirportNotes.getVisibility() == View.VISIBLE){
					if(pudoItem.getAirportNote().equals("")){
						edtAirportNotes.setText("Please select one");
					}
					else{
						edtAirportNotes.setText(pudoItem.getAirportNote());
					}
				}
			}
			adapterMeetingProcedures = new ArrayAdapter<MeetingProcedures>(this,R.layout.item_drop_down_list,(ArrayList<MeetingProcedures>)arrMeetingProcedures);
			adapterMeetingProcedures_No_See_Note = new ArrayAdapter<MeetingProcedures>(this,R.layout.item_drop_down_list,(ArrayList<MeetingProcedures>)arrMeetingProcedures_No_SeeNote);
			// The adapter matches whether the airport allows the N and S choices.
			if(isNo_See_Note){
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
			}else{
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
			}

			// Delete appears only when editing a stop other than the first, outside book types 5
			// and 6.
			btnPickMe.setVisibility(View.VISIBLE);

			if (isEdit)
			{
				if (Position>0)
				{
					if( (BookType==5) || (BookType==6) )
					{
						btnDelete.setVisibility(View.INVISIBLE);
					}
					else
					{
						btnDelete.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					btnDelete.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				btnDelete.setVisibility(View.INVISIBLE);
			}

			// Without an airport, neither delete nor pick-me is offered.
			if(edtAirport.getText().toString().equals(""))
			{
				btnDelete.setVisibility(View.GONE);
				btnPickMe.setVisibility(View.GONE);
			}

			// Book types 5 and 6 disable summary and cancel, and hide the flight fields. When
			// editing, only frame3 and the pick-me button stay visible.
			if( (BookType==5) || (BookType==6) )
			{
				//**************************
				btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
				//**************************
				if (isEdit)
				{
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
					frame3.setVisibility(View.VISIBLE);
					btnDelete.setVisibility(View.INVISIBLE);
					btnPickMe.setVisibility(View.VISIBLE);
				}
				else
				{
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frame3.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
				}
			}
			else
			{
				frame1.setVisibility(View.VISIBLE);
				frame2.setVisibility(View.VISIBLE);
				frame3.setVisibility(View.VISIBLE);
				frameFlightTime.setVisibility(View.VISIBLE);
				// Meeting procedures apply only to pickups and stops. Drop-offs also hide the
				// airport notes.
				if((AddressType == 0) || (AddressType == 1) )
				{
					frameMeetingProcedures.setVisibility(View.VISIBLE);
					
				}
				else
				{
					frameMeetingProcedures.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
					
				}
			}
			// Verifying is turned off when the login has no flight verification URL.
			if(store.getLoginP().getFlightViewVerifyURL().trim().equals(""))
			{
				btnVerify.setEnabled(false);
			}

			// Captured after all prefills so Save_Data can tell whether the user changed the
			// airport.
			backupAirport = edtAirport.getText().toString().trim();

		}
		
	}
	//******************************************************************************
	private boolean Validate_Data()
	{
		// Only the first missing field is reported. Airline and flight are required only for a
		// pickup whose flight frame is visible.
		boolean isOK = false;

		if(edtAirport.getText().toString().trim().equals(""))
		{
			NOTE.creatMsgBox(this,"","Please select an Airport!","OK");
		}
		else
		{
			if( (frame1.getVisibility() == View.VISIBLE) && 
					(AddressType == 0) )
			{
				if(edtAirline.getText().toString().trim().equals(""))
				{
					NOTE.creatMsgBox(this,"","Please select an Airline!","OK");
				}
				else
				{
					if(edtFlight.getText().toString().trim().equals(""))
					{
						NOTE.creatMsgBox(this,"","Please input Flight Number!","OK");
					}
					else
					{
						isOK = true;
					}
				}
			}
			else
			{
				isOK = true;
			}
		}

		return isOK;
	}
	//******************************************************************************
	private boolean Validate_DropoffVerifyFlight()
	{
		// Used before verifying a flight, which needs airline and flight whatever the stop type.
		boolean isOK = false;

		if(edtAirline.getText().toString().trim().equals(""))
		{
			NOTE.creatMsgBox(this,"","Please select an Airline!","OK");
		}
		else
		{
			if(edtFlight.getText().toString().trim().equals(""))
			{
				NOTE.creatMsgBox(this,"","Please input Flight Number!","OK");
			}
			else
			{
				isOK = true;
			}
		}

		return isOK;
	}
	//******************************************************************************
	private boolean Validate_DropoffVerifyFlight_NoMessage()
	{
		// Silent check used by Next. A hidden flight frame counts as complete, so Next saves
		// without asking.
		boolean isOK = false;

		if(frame1.getVisibility() == View.VISIBLE) 
		{
			if( (!edtAirline.getText().toString().trim().equals(""))
					&&
					(!edtFlight.getText().toString().trim().equals("")))
			{
				isOK = true;
			}
			else
			{
				isOK = false;
			}
		}
		else
		{
			isOK = true;
		}

		return isOK;
	}	


	//****************************************************************
	@SuppressLint("DefaultLocale")
	private void Save_Data()
	{

		// Airport-to-airport entries drop any earlier airport codes and verification before the
		// new airport is written.
		if(isFromPickupMeUpSomeWhereFromAirportToAirport == true)
		{
			pudoItem.setDepAirportCode("");
			pudoItem.setArrAirportCode("");
			pudoItem.setAirportVerifyFlight(false);
		}


		// "ABC - Name" splits to ["ABC","Name"]. A name with its own hyphens, as in "ABC -
		// Two-Part", splits to ["ABC","Two","Part"] and is joined back as "Two - Part - ", then
		// trimmed of its last 3 characters to "Two - Part".
		String[] temp = edtAirport.getText().toString().replace(" - ", "-").split("-");
		String AirportName = "";
		if (temp.length>1)
		{
			for (int i = 1; i < temp.length; i++) 
			{
				AirportName += temp[i]+" - ";
			}
			
			if (AirportName.length()>3)
			{
				AirportName = AirportName.substring(0,AirportName.length()-3);
			}
		}


		//If the airport differs from the one shown on open, drop the verified flight codes
		String[] tempBackup = backupAirport.replace(" - ", "-").split("-");
		// Any change of the airport code from the one shown at load clears both codes and the
		// verified flag.
		if(tempBackup.length> 0)
		{
			if(temp[0].equals(tempBackup[0]))
			{

			}else
			{
				pudoItem.setDepAirportCode("");
				pudoItem.setArrAirportCode("");
				pudoItem.setAirportVerifyFlight(false);
			}
		}

		boolean isHasData = false;
		int Count = 0;
		BS_Airport tempAiport = new BS_Airport();
		// An exact, case-insensitive code match wins and stops the loop. Otherwise entries whose
		// "code - name" contains the typed text, compared in upper case, are counted; counting
		// stops at 2 because only a single match is used.
		for (BS_Airport item : AirportList) 
		{
			if(item.getAirportCd().equalsIgnoreCase(temp[0]))
			{
				if(AirportName.equals("")) {AirportName = item.getName().trim();}
				pudoItem.setAirportName(AirportName);
				pudoItem.setStreet("");
				pudoItem.setCity("");
				pudoItem.setAirportCode(item.getAirportCd());
				if (AddressType==2)
				{
					pudoItem.setDepAirportCode(item.getAirportCd());
					pudoItem.setDepAirportName(AirportName);
				}
				else
				{
					pudoItem.setArrAirportCode(item.getAirportCd());
					pudoItem.setArrAirportName(AirportName);
				}
				pudoItem.setState("");
				isHasData = true;
				break;
			}
			else
			{	
				if((item.getAirportCd() + " - " + item.getName()).toUpperCase(Locale.US).indexOf(edtAirport.getText().toString().toUpperCase(Locale.US)) != -1)
				{
					Count++;
					tempAiport = item;
					if(Count == 2) break;
				}
			}	
		}

		// Exactly one partial match is taken as the airport, using its list code and name.
		if(Count == 1)
		{
			pudoItem.setAirportName(tempAiport.getName().trim());
			pudoItem.setStreet("");
			pudoItem.setCity("");
			pudoItem.setAirportCode(tempAiport.getAirportCd().trim());
			if (AddressType==2)
			{
				pudoItem.setDepAirportCode(tempAiport.getAirportCd().trim());
				pudoItem.setDepAirportName(tempAiport.getName().trim());
			}
			else
			{
				pudoItem.setArrAirportCode(tempAiport.getAirportCd().trim());
				pudoItem.setArrAirportName(tempAiport.getName().trim());
			}
			pudoItem.setState("");
			isHasData = true;
		}

		// With no match, the raw text is stored as the code and the names are cleared.
		if(!isHasData)
		{
			pudoItem.setAirportCode(edtAirport.getText().toString());
			if (AddressType==2)
			{
				pudoItem.setDepAirportCode(edtAirport.getText().toString());
				pudoItem.setDepAirportName("");
			}
			else
			{
				pudoItem.setArrAirportCode(edtAirport.getText().toString());
				pudoItem.setArrAirportName("");
			}

			pudoItem.setAirportName("");

		}

		//Airline
		temp = edtAirline.getText().toString().replace(" - ", "-").split("-");
		// The airline text is split the same way. Only an exact, case-insensitive code match is
		// accepted, with no partial matching, and a match also copies the airline's phone.
		String AirlineName ="";
		if (temp.length>1)
		{
			for (int i = 1; i < temp.length; i++) 
			{
				AirlineName += temp[i]+" - ";
			}
			if (AirlineName.length()>3)
			{
				AirlineName = AirlineName.substring(0,AirlineName.length()-3);
			}
		}


		isHasData = false;
		for (BS_Airline item : AirlineList)
		{
			if(item.getAirLineCode().equalsIgnoreCase(temp[0]))
			{
				if(AirlineName.equals("")) {AirlineName = item.getAirLineName().trim();}
				pudoItem.setAirlineCode(item.getAirLineCode());
				pudoItem.setAirlineName(AirlineName);
				pudoItem.setPhone(item.getPhone());
				isHasData = true;
				break;
			}
		}

		if(!isHasData)
		{
			pudoItem.setAirlineCode(edtAirline.getText().toString());
			pudoItem.setAirlineName("");

		}

		pudoItem.setFlightNum(edtFlight.getText().toString());

		// The picker text MM/dd/yyyy hh:mm a is split into a yyyy-MM-dd date and a 24-hour
		// HH:mm:ss time, so 07:30 PM is stored as 19:30:00.
		if (AddressType==2)
		{
			pudoItem.setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
			pudoItem.setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));
		}
		else
		{
			pudoItem.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
			pudoItem.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));
		}

		// The landmark is cleared first and only refilled when an FBO of the saved airport is selected,
		// so a stop saved without an FBO keeps no old landmark.
		pudoItem.setLandMark("");

		//FBO
		if((FBO_item_selected != null) && pudoItem.getAirportCode().equalsIgnoreCase(FBO_item_selected.getAirportcd()))
		{
			// Runs only when the FBO belongs to the airport just saved, so an FBO picked for
			// another airport is ignored. It overwrites the address, the airline phone and the
			// verified flag with the FBO's values.
			pudoItem.setLandMark(FBO_item_selected.getName().trim());
			pudoItem.setStreet(FBO_item_selected.getLocationstreet());
			pudoItem.setPhone(FBO_item_selected.getPhone());
			pudoItem.setCity(FBO_item_selected.getLocationcity());
			pudoItem.setState(FBO_item_selected.getLocationstate());
			pudoItem.setZipCode(FBO_item_selected.getLocationzip());
			if (AddressType==2)
			{
				pudoItem.setDepAirportCode(FBO_item_selected.getAirportcd());
			}
			else
			{
				pudoItem.setArrAirportCode(FBO_item_selected.getAirportcd());
			}
			pudoItem.setDirection(FBO_item_selected.getDirections());
			pudoItem.setCountry(FBO_item_selected.getCountry());
			pudoItem.setTerminal(FBO_item_selected.getTerminal());
			
			pudoItem.setAirportVerifyFlight((FBO_item_selected.getVerified()==1)?true:false);
			
		}
		//****************************************
		pudoItem.setMeet_greet(MeetingValue);
		pudoItem.setMeetingProc(MeetingText);
		pudoItem.setAirportNote(getAirportNote());
		
		// The element at Position is removed and pudoItem is inserted in its place, so the list
		// size and order stay the same.
		MyApp store = (MyApp) getApplicationContext();
		store.getReservation_BN().getPUDO_List().remove(Position);
		store.getReservation_BN().getPUDO_List().add(Position, pudoItem);
	}
	/**
	 * The "Please select one" placeholder is stored as "", and a hidden notes frame also gives "".
	 */
	private String getAirportNote()
	{
		if(frameAirportNotes.getVisibility() == View.VISIBLE){
			return edtAirportNotes.getText().toString().equals("Please select one")?"":edtAirportNotes.getText().toString();
		}else{
			return "";
		}
	}
	//****************************************************************
	//****************************************************************
	private void setResultData()
	{

		// Save_Data runs first so the reservation is updated before RESULT_OK reaches the caller.
		Intent i = new Intent();
		i.putExtra("isPickupDateTimeChanged", true);
		Save_Data();
		setResult(RESULT_OK);
		finish();

	}
	//****************************************************************
	//****************************************************************
	@Override
	public void onBackPressed() 
	{
		// Leaving with Back undoes any pickup-time change made while on this screen and returns
		// NOTE.RESULT_BACK_ONLY instead of RESULT_OK.
		MyApp store = (MyApp) getApplicationContext();
		store.getReservation_BN().setPUDateTime(backupPUDateTime);
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}
	//****************************************************************
	//****************************************************************

	private void Save_Data_2()
	{
		
		// The flight time is written into the stored stop before any prompt, so it is there
		// whichever answer is chosen.
		MyApp store = (MyApp) getApplicationContext();
		if(!btnFlightTime.getText().toString().equals(""))
		{
			if (AddressType==2)
			{
				store.getReservation_BN().getPUDO_List().get(Position).setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
				store.getReservation_BN().getPUDO_List().get(Position).setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));
			}
			else
			{
				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));
			}
		}
		
		// YES copies the flight time into the reservation's pickup date-time and the stop's
		// arrival fields, then saves and closes.
		OnClickListener listenerYes = new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				MyApp store = (MyApp) getApplicationContext();
				store.getReservation_BN().setPUDateTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));

				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));

				setResultData();
			}	
		};

		// NO keeps the current pickup time and saves.
		OnClickListener listenerNo = new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				setResultData();
			}	
		};

		// Only the first stop with a flight time can change the pickup time. An empty pickup time
		// is tested first, so puDate is not used when nothing was set. If the pickup time is empty
		// or equals the flight time, it is set without asking; any other difference asks the user.
		if(!(btnFlightTime.getText().toString().trim().equals("")) && (Position == 0))
		{
			Date puDate = NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
			Date flightTime = NOTE.convertStringToDate(btnFlightTime.getText().toString().trim(), "MM/dd/yyyy hh:mm a");
			
			if((store.getReservation_BN().getPUDateTime().equals(""))  || (puDate.getTime() == flightTime.getTime()))
			{
				store.getReservation_BN().setPUDateTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));

				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","yyyy-MM-dd"));
				store.getReservation_BN().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),"MM/dd/yyyy hh:mm a","HH:mm:ss"));

				setResultData();
			}
			else
			{
				String sPuDate = NOTE.convertDateToString(puDate, "MM/dd/yyyy hh:mm a");
				String sFlightTime = NOTE.convertDateToString(flightTime, "MM/dd/yyyy hh:mm a");

				NOTE.creatMsgBoxYesNo1(this,"","Do you want the Pickup Date/Time ("+sPuDate+") changed to match the Flight DateTime ("+sFlightTime+")?","NO",listenerNo,"YES",listenerYes);
			}
		}
		else
		{
			setResultData();
		}
	}
	//****************************************************************
	//****************************************************************

	@Override
	public void onClick(View v) 
	{


		// Back behaves exactly like the system Back key.
		if (v == btnBack_)
		{
			onBackPressed();
		}

		//**********************************************************
		else if (v == btnNext_)
		{
			// When flight details are incomplete, NO saves anyway, while YES has no listener and
			// simply keeps the screen open to finish typing.
			if(Validate_Data())
			{
				if(Validate_DropoffVerifyFlight_NoMessage())
				{
					Save_Data_2();
				}
				else
				{
					
					OnClickListener listenerNo = new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Save_Data_2();
						}	
					};	
					
					
					
					NOTE.creatMsgBoxYesNo1(this,"","Some flight information is missing. Do you want to continue filling in the missing information?","NO",listenerNo,"YES",null);
				}
			}
			return;
		}
		//**********************************************************
		else if (v == btnSummary_)
		{
			// RESULT_FIRST_USER asks the caller for the summary, without saving.
			setResult(RESULT_FIRST_USER);
			finish();
		}
		//**********************************************************
		else if (v == btnCancel_Order_)
		{
			NOTE.DialogCancelOrder_VOD(this,BookType);
		}
		//**********************************************************
		else if (v == btnVerify)
		{
            // On success the child screen opens and the method returns with isBusy still set,
            // until onActivityResult clears it. Any validation failure falls through to clear it.
            if(isBusy == false)
            {
            	isBusy = true;
            	
            	if(Validate_Data())
    			{
            		if(Validate_DropoffVerifyFlight())
            		{
            			
            			String AirportCode = "";
            			String AirportName = "";
            			// Codes and names are looked up with a case-sensitive exact match. Unknown
            			// text is passed on as the code with an empty name.
            			String[] temp = edtAirport.getText().toString().replace(" - ", "-").split("-");
            			for (BS_Airport item : AirportList) 
            			{
            				if(item.getAirportCd().equals(temp[0]))
            				{
            					AirportCode = item.getAirportCd();
            					AirportName = item.getName();
            					break;
            				}
            			}
            			if(AirportCode.equals(""))
            			{
            				AirportCode = edtAirport.getText().toString();
            				AirportName = "";
            			}



            			String AirlineCode = "";
            			String AirlineName = "";
            			temp = edtAirline.getText().toString().replace(" - ", "-").split("-");
            			for (BS_Airline item : AirlineList)
            			{
            				if(item.getAirLineCode().equals(temp[0]))
            				{
            					AirlineCode = item.getAirLineCode();
            					AirlineName = item.getAirLineName();
            					break;
            				}
            			} 
            			if(AirlineCode.equals(""))
            			{
            				AirlineCode = edtAirline.getText().toString();
            				AirlineName = "";
            			}


            			String FlightNum = edtFlight.getText().toString();

            			Intent intent = new Intent();

            			intent.putExtra("AirportCode", AirportCode);
            			intent.putExtra("AirportName", AirportName);
            			intent.putExtra("AirlineCode", AirlineCode);
            			intent.putExtra("AirlineName", AirlineName);
            			intent.putExtra("FlightNum", FlightNum);
            			intent.putExtra("FlightTime", btnFlightTime.getText().toString());
            			intent.putExtra("AddressType", AddressType);
            			intent.putExtra("Position", Position);
            			



            			// The meeting choice and note go along so the verify screen can complete
            			// the stop.
            			intent.putExtra("MeetingValue", MeetingValue);
            			intent.putExtra("MeetingText", MeetingText);
            			intent.putExtra("AirportNote", getAirportNote());


            			intent.setClass(BN_2_Add_Edit_Location_Airport.this, BN_2_Verify_Flight.class);
            			startActivityForResult(intent, VERIFY_FLIGHT);

            			return;
            		}   		
    			}

            	isBusy = false;
            }
            
		}
		//**********************************************************
		else if (v == btnPickMe)
		{

            // Opens the general location screen for this same position. isBusy stays set until
            // that screen returns.
            if(isBusy == false)
            {
            	isBusy = true;
            	
            	Intent intent = new Intent();

            	intent.putExtra("AddressType", AddressType);
            	intent.putExtra("Position", Position);		
            	intent.putExtra("isFromPickupMeUpSomeWhere", true);
            	intent.setClass(BN_2_Add_Edit_Location_Airport.this, BN_2_Add_Edit_Location_Main.class);
            	startActivityForResult(intent, PICK_ME);


            }
            
			
			
		}
		//**********************************************************
		else if (v == btnDelete)
		{

			// The word used in the prompt follows the stop type: 0 Pickup, 1 Stopat, anything else
			// Dropoff.
			String textMessage = "Dropoff";
			MyApp store = (MyApp) getApplicationContext();
			int putype = store.getReservation_BN().getPUDO_List().get(Position).getPudoType();
			if(putype == 0)
				textMessage = "Pickup";
			else if (putype == 1)
				textMessage = "Stopat";

			OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface()
			{
				@Override
				public void returnDialog(Dialog dialog) 
				{
					dialogT = dialog;
				}
			};

			OnClickListener listenerYes = new OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					MyApp store = (MyApp) getApplicationContext();
					// The first stop and the last one (the second-to-last when isFromAddStop) are
					// replaced by a blank stop of the same type, not removed, so the list keeps
					// its ends. In a list of 4, positions 0 and 3 are blanked, or 0 and 2 with
					// isFromAddStop; other positions are removed.
					if((Position == 0) || (Position == store.getReservation_BN().getPUDO_List().size() - (isFromAddStop?2:1)))					
					{				
						BS_Pudo data = new BS_Pudo();
						data.setPudoType(store.getReservation_BN().getPUDO_List().get(Position).getPudoType());
						store.getReservation_BN().getPUDO_List().remove(Position);
						store.getReservation_BN().getPUDO_List().add(Position,data);
					}
					else
					{
						store.getReservation_BN().getPUDO_List().remove(Position);
					}

					dialogT.cancel();

					setResult(RESULT_OK);				
					finish();		
				}
			};

			NOTE.creatMsgBoxYesNo1(this,"Confirmation","Are you sure you want to delete this "+textMessage+" location?","NO",null,"YES",listenerYes,ReturnDialog);
		}
		else if (v==edtFBO)
		{
			edtFBO.showDropDown();
		}
		else if (v==edtMeetingProcedures)
		{
			// The adapter is set again because choosing an airport may have changed isNo_See_Note
			// since Load_Data. Focus moves to linearMain so the field opens only its dropdown and
			// takes no typing.
			if(isNo_See_Note	){
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
			}else{
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
			}
			NOTE.hideSoftKeyboard(this);
			linearMain.requestFocus();
			edtMeetingProcedures.showDropDown();
		}
		//**********************************************************

		else if (v == btnFlightTime) 
		{

            // The picker popup clears isBusy when it is cancelled.
            if(isBusy == false)
            {
            	isBusy = true;
            	
            	popupFlightTime(this);
			
            }
			
		}
		else if (v==edtAirportNotes)
		{
            // The notes popup clears isBusy from its item, close and cancel handlers.
            if(isBusy == false)
            {
            	isBusy = true;
            	
            	popupAirportNote();
			
            }
			
			
		}
	}
	//************************************************************************
	//************************************************************************
	@SuppressWarnings("deprecation")
	private void Check_Data() 
	{
		// The local last-update time is read from the first Login row and compared with the
		// login's server time. A refresh is needed when the server time is non-empty, old data is
		// not being forced, and the local time is missing or earlier.
		isNeedUpdateDataAirlineAirport = false;
		MyApp store = (MyApp) getApplicationContext();
		hashParam = null;
		hashParam = new HashMap<String, String>();
		Database database = new Database(this);
		database.open();
		Cursor contro = database.selectRecordsFromDB("select * from Login",null);
		contro.moveToFirst();
		String AirportUpdateLastTime = contro.getString(contro.getColumnIndex("AirportUpdateLastTime"));
		contro.close();
		database.close();
		
		Date DateClient = NOTE.convertStringToDate(AirportUpdateLastTime, "yyyy-MM-dd HH:mm:ss");
		DateServer = NOTE.convertStringToDate(store.getLoginP().getAirportUpdateLastTime(), "yyyy-MM-dd HH:mm:ss");

		if( !store.getLoginP().getAirportUpdateLastTime().equals("")) 
		{
		    if((AirportUpdateLastTime == null) && (!isUseDataOld))
			{
				isNeedUpdateDataAirlineAirport = true;
				
			}
			else if ((DateServer.compareTo(DateClient)>0) && (!isUseDataOld))
			{
				isNeedUpdateDataAirlineAirport = true;
			}
		}

		// A pending refresh downloads airports, then airlines; the lists are loaded when Load_Data
		// runs again.
		if (isNeedUpdateDataAirlineAirport)
		{
			TaskProcess task = new TaskProcess();
			task.execute(AIRPORTS);
		}
		else
		{
			database.open();
			// Cached rows use the JsonName keys "4" for airports and "6" for airlines.
			Cursor cursor = database.selectRecordsFromDB("Select * from "+store.getTableJson()+" where JsonName = '"+ AIRPORTS +"' or JsonName = '"+AIRLINES+"'",null);
			if(cursor != null)
			{
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) 
				{
					hashParam.put(cursor.getString(cursor.getColumnIndex("JsonName")), cursor.getString(cursor.getColumnIndex("JsonData")));
					// The cursor advances after every row except the last, so each row is read
					// once.
					if ( ! cursor.isLast()) { cursor.moveToNext(); }
				}
				cursor.close();
			}
			database.close();

			// An empty or missing cache falls back to the bundled Data_Airport.txt asset, and the
			// list is sorted by airport code.
			String dataAirport = hashParam.get(AIRPORTS + "");
			if((dataAirport == null) || (dataAirport.equals("")))
			{
				dataAirport = NOTE.getAssets(this, "Data_Airport.txt" );
			}
			if((dataAirport != null) && (!dataAirport.equals("")))
			{
				AirportList = Parse.BS_Airport(dataAirport);

				Collections.sort(AirportList,new Comparator<BS_Airport>()
				{
					@Override
					public int compare(BS_Airport one, BS_Airport other) 
					{
						return one.getAirportCd().compareTo(other.getAirportCd());
					}
				});
				MyLog.w("Airport Data :", dataAirport);
			}

			// The airline list follows the same path with Data_Airline.txt and is sorted by
			// airline code.
			String dataAirline = hashParam.get(AIRLINES + "");
			if((dataAirline == null) || (dataAirline.equals("")))
			{
				dataAirline = NOTE.getAssets(this,"Data_Airline.txt");
			}
			if((dataAirline != null) && (!dataAirline.equals("")))
			{
				AirlineList = Parse.BS_Airline(dataAirline);

				Collections.sort(AirlineList,new Comparator<BS_Airline>()
				{
					public int compare(BS_Airline one, BS_Airline other) 
					{
						return one.getAirLineCode().compareTo(other.getAirLineCode());
					}
				});
				MyLog.w("Airline Data :", dataAirline);
			}

		}

	}
	
	//************************************************************************
	//************************************************************************
	// When the refresh cannot finish, the cached or bundled lists are loaded instead.
	private void loadOldData()
	{
		// Nothing happens unless a list refresh was pending; a failed FBO fetch after the lists
		// are loaded leaves the screen as it is.
		if(isNeedUpdateDataAirlineAirport)
		{
			isUseDataOld = true;
			Load_Data();
		}
	}

	/**
	 * Any child result that is OK, FIRST_USER or CANCELED is passed on and closes this screen too.
	 * Any other result code keeps the screen open with isBusy cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		isBusy = false;
		if (resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
		else if (resultCode == RESULT_FIRST_USER)
		{
			setResult(RESULT_FIRST_USER);
			finish();
		}
		else if (resultCode == RESULT_CANCELED)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
	//************************************************************************
	//************************************************************************
	private class TaskProcess extends AsyncTask<Integer, HashMap<String, String>, String>
	{
		/**
		 * Runs one request per execution. The Integer case selects the request, and the String
		 * result is the case code and the response joined by U+FFFD.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() 
		{

			// Without a network the task is cancelled before it runs. The progress dialog is still
			// shown, and onCancelled dismisses it and falls back to old data.
			if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Airport.this))
			{
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Airport.this,android.R.style.Theme_Translucent_NoTitleBar); 
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		@Override
		protected void onCancelled() 
		{
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
			loadOldData();
		}

		@Override
		protected String doInBackground(Integer... CASE)
		{
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BN_2_Add_Edit_Location_Airport.this);



			HashMap<String, String> params3 = new HashMap<String, String>();
			params3.put("sUIUD", sUIUD);
			params3.put("sUserID", sUserID);

			// Airports and airlines ask for the whole list. The FBO case sends an AIRPORT request
			// whose value names the airport, in the form LOCATION::code.
			if(CASE[0] == AIRPORTS)
			{
				params3.put("sRequestType", "AIRPORT");
				params3.put("sValue", "");
			}
			else if(CASE[0] == AIRLINES)
			{
				params3.put("sRequestType", "AIRLINE");
				params3.put("sValue", "");
			}
			else if(CASE[0] == FBO)
			{
				params3.put("sRequestType", "AIRPORT");
				params3.put("sValue", "LOCATION::"+AirportCodeFBO);
			}


			String sJSON1 = Connect.WebService(sURL,"getDataListFor",params3);
			return CASE[0]+"\uFFFD"+sJSON1;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) 
		{
			ProgressBar.dismiss();
			try
			{
				// Element 0 is the case code as text ("4", "6" or "10") and element 1 is the JSON.
				String[] stringArray = result.split("\uFFFD");
				// Only an empty or missing payload is treated as a failure. The cached or bundled
				// data is then loaded when a refresh was pending.
				if((stringArray.length > 1) && (!stringArray[1].trim().equals("")))
				{
					// FBO results are sorted by name and become the FBO dropdown. An empty result
					// hides the FBO frame.
					if(stringArray[0].equals(FBO + ""))
					{
						FPO_Data = Parse.BS_FBO(stringArray[1],"");
						if(FPO_Data.size() > 0)
						{
							frameFBO.setVisibility(View.VISIBLE);
							Collections.sort(FPO_Data,new Comparator<Location>()
							{
								@Override
								public int compare(Location one, Location other) 
								{
									return one.getName().compareTo(other.getName());
								}
							});


							//Add list to FBO
							ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(BN_2_Add_Edit_Location_Airport.this,R.layout.item_drop_down_list,(ArrayList<Location>)FPO_Data);
							edtFBO.setAdapter(adapter);
						}
						else
						{
							frameFBO.setVisibility(View.GONE);
						}
					}
					else
					{
						// Airport or airline JSON is cached: the row with the same JsonName is
						// updated, or inserted when no row was updated, with JsonCount taken from
						// the length of the "Table" array.
						ContentValues contentValues = new ContentValues();
						Database database = new Database(BN_2_Add_Edit_Location_Airport.this);

						JSONObject object = new JSONObject(stringArray[1]);
						JSONArray jsonEvents = object.getJSONArray("Table");
						database.open();

						contentValues.put("JsonName", stringArray[0]);
						contentValues.put("JsonData", stringArray[1]);
						contentValues.put("JsonCount", jsonEvents.length() + "");

						hashParam.put(stringArray[0], stringArray[1]);

						MyApp store = (MyApp) getApplicationContext();
						int checked = database.updateRecordsInDB(store.getTableJson(), contentValues, "JsonName = '" + stringArray[0] + "'" , null);
						if(checked == 0)
						{
							database.insertRecordInDB(store.getTableJson(),contentValues);
						}

						contentValues.clear();
						database.close();

						// After caching, the server time is stored as the local last-update time,
						// so Check_Data will treat the cache as current.
						database.open();
						ContentValues contentValues1 = new ContentValues();
						String DateUpdate = NOTE.convertDateToString(DateServer, "yyyy-MM-dd HH:mm:ss");
						contentValues1.put("AirportUpdateLastTime", DateUpdate);
						
						Cursor contro1 = database.selectRecordsFromDB("select * from Login where id = 1",null);
						if(contro1.getCount() > 0)
						{
							database.updateRecordsInDB("Login",contentValues1,"id=1", null);
						}
						else
						{
							database.insertRecordInDB(store.getTableAuthen(),contentValues1);
						}

						contro1.close();
						contentValues1.clear();
						database.close();

						if(stringArray[0].equals(AIRPORTS + ""))
						{
							//Load data Airline
							TaskProcess task = new TaskProcess();
							// The airport download is followed by the airline download. After
							// airlines, Load_Data runs again, Check_Data finds no refresh needed,
							// and the lists come from the cache.
							task.execute(AIRLINES);
						}
						else if(stringArray[0].equals(AIRLINES + ""))
						{
							Load_Data();
						}

					}
				}
				else
				{
					isUseDataOld = true;
					loadOldData();
				}


			}
			catch (Exception e)
			{
				// A parse or database error is handled like an empty response: old data is used.
				isUseDataOld = true;
				e.printStackTrace();
				loadOldData();
			}
		}
	}


	private void popupFlightTime(Context context)
	{
		// Picker dialog that edits a detached EditText prefilled from the button's text, so the
		// button changes only on Done.
		final Dialog dialog = new Dialog(context,R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bn_2_add_edit_location_airport_flight_time);

		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);		
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_top_1);
		final Button btnDone = (Button) dialog.findViewById(R.id.btn_top_2);
		final Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnClear.setVisibility(View.VISIBLE);

		tvTitle.setText("Flight Time");
		btnCancel.setText("Cancel");
		btnDone.setText("Done");
		NOTE.setTextFont(this, Color.BLACK, btnClear);


		final LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.lnloPicker);
		final EditText tempEditText = new EditText(this);


		if(! btnFlightTime.getText().toString().trim().equals(""))
		{
			tempEditText.setText(btnFlightTime.getText().toString().trim());	
		}

		linearWheel.addView(PickerViewCustom.PickerDateTimeIphone(this, tempEditText, FormatDateTime, false));



		OnClickListener event = new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(v == btnDone)
				{
					MyApp store = (MyApp) getApplicationContext();
					String dataSelect = tempEditText.getText().toString();
					// Done ignores an empty pick. For a pickup whose reservation has no pickup
					// time yet, the pick is also copied into it in the long display pattern.
					if ((dataSelect!=null) && (! dataSelect.trim().equals("")))
					{
						btnFlightTime.setText(tempEditText.getText().toString());

						if((AddressType == 0)  && 
								( store.getReservation_BN().getPUDateTime().equals("")))
						{
							store.getReservation_BN().setPUDateTime(NOTE.convertStringDateToStringDateNewFormat(tempEditText.getText().toString(), "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));
						}
					}
				
					dialog.cancel();
				}
				else if(v == btnClear)
				{
					// Clear empties both the button and the hidden text, then rebuilds the picker
					// so its wheels no longer show the old value.
					btnFlightTime.setText("");
					tempEditText.setText("");
					linearWheel.removeAllViews();
					linearWheel.addView(PickerViewCustom.PickerDateTimeIphone(BN_2_Add_Edit_Location_Airport.this, tempEditText, FormatDateTime, false));
					linearWheel.invalidate();
				}
				else if(v == btnCancel)
				{
					dialog.cancel();				
				}
			}
		};

		btnDone.setOnClickListener(event);
		btnCancel.setOnClickListener(event);
		btnClear.setOnClickListener(event);

		// Done and Cancel both end with dialog.cancel(), so this listener releases isBusy in both
		// cases.
		dialog.setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface) 
			{
				isBusy = false;
			}
		});
		
		dialog.show();
	}
	//******************************************************************************************
	//******************************************************************************************
	private void showSeeNote(String MeetingValue) {
		if(MeetingValue.equalsIgnoreCase("N") || MeetingValue.equalsIgnoreCase("S")){
			if( ! TempSeeNote.equals("")){
				String[] arr  = TempSeeNote.replace(";;;", "\uFFFD").split("\uFFFD");
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,R.layout.item_drop_down_list,arr);
				edtAirportNotes.setAdapter(adapter1);
				edtAirportNotes.setText("Please select one");
				if(frameMeetingProcedures.getVisibility() == View.GONE){
					frameAirportNotes.setVisibility(View.GONE);
				}else{
					frameAirportNotes.setVisibility(View.VISIBLE);
				}	
			}else{
				frameAirportNotes.setVisibility(View.GONE);
			}
		}else{
			frameAirportNotes.setVisibility(View.GONE);
		}
	}

	//******************************************************************************************
	//******************************************************************************************
	private void popupAirportNote()
	{
		// Lists each airport note as a tappable row and marks the one equal to the field's current
		// text. A tap copies that note into the field and closes the dialog.
		final Dialog dialog = new Dialog(this,R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_note);

		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;

		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);		

		Button btn_top_1 = (Button) dialog.findViewById(R.id.btn_top_1);
		Button btn_top_2 = (Button) dialog.findViewById(R.id.btn_top_2);

		Button btn_bottom_1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
		Button btn_bottom_2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) dialog.findViewById(R.id.btn_bottom_4);

		btn_top_1.setVisibility(View.INVISIBLE);
		btn_top_2.setVisibility(View.INVISIBLE);


		btn_bottom_1.setVisibility(View.VISIBLE);
		btn_bottom_2.setVisibility(View.INVISIBLE);	
		btn_bottom_3.setVisibility(View.INVISIBLE);	
		btn_bottom_4.setVisibility(View.INVISIBLE);



		tvTitle.setText("Airport Notes");
		NOTE.setTextFont(this, Color.BLACK, btn_bottom_1);

		LinearLayout linearList = (LinearLayout) dialog.findViewById(R.id.linearList);

		LayoutInflater linflater1;
		linflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Notes are split on ";;;", the same way as in showSeeNote.
		String[] array = TempSeeNote.replace(";;;", "\uFFFD").split("\uFFFD");
		for (int i = 0; i < array.length; i++) {

			View myView = linflater1.inflate(R.layout.bs_2_add_edit_location_airport_note_item, null);
			TextView tvNote = (TextView) myView.findViewById(R.id.tvNote);
			TextView tvCheck = (TextView) myView.findViewById(R.id.tvCheck);
			if(edtAirportNotes.getText().toString().equals(array[i]))
			{
				tvCheck.setVisibility(View.VISIBLE);
			}
			else
			{
				tvCheck.setVisibility(View.GONE);
			}
			tvNote.setText(array[i]);
			tvNote.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					edtAirportNotes.setText(((TextView)v).getText().toString());
					isBusy = false;
					dialog.cancel();
				}
			});

			linearList.addView(myView);

		}

		dialog.setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface) 
			{
				isBusy = false;
				dialog.cancel();
			}

		});

		

		// The only visible bottom button closes the popup without changing the note.
		btn_bottom_1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				
				isBusy = false;
				dialog.cancel();
			}

		});

		dialog.show();
}
}
