/*
 * Edits one airport entry (pickup, stop or drop-off) in the reservation's PUDO list, which lives
 * on the MyApp application object and is read and written at index Position. onCreate reads the
 * intent extras, wires the views and calls Load_Data. Load_Data first runs Check_Data, which
 * either loads cached airport and airline JSON (falling back to bundled asset files) or starts
 * TaskProcess to download them; the download chain ends by calling Load_Data again, and only then
 * is the form filled. Next validates the fields, then Save_Data_2 may offer to align the pickup
 * time with the flight time, and setResultData copies every field into the entry through
 * Save_Data. The isBusy flag keeps dialogs and child screens from opening twice and is cleared by
 * their cancel listeners and by onActivityResult.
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

@SuppressLint({ "DefaultLocale", "DefaultLocale" })
public class BS_2_Add_Edit_Location_Airport extends A0_Activity_Setting implements
		OnClickListener {

	// Confirmation dialog handed back through OnClickYesNoDialogInterface when deleting, so the
	// YES listener can cancel it before finishing.
	protected Dialog dialogT;
	private boolean isEdit;
	// Set to true after a download fails, returns nothing or is cancelled, so the next Check_Data
	// run skips the refresh and uses the cached or bundled lists.
	public boolean isUseDataOld;
	// When true, the meeting procedures drop-down uses the adapter without the N and S entries, so
	// the notes picker cannot be reached.
	private boolean isNo_See_Note;
	// Result of Check_Data: Load_Data fills the form only when this is false, meaning the airport
	// and airline lists are already loaded.
	private boolean isNeedUpdateDataAirlineAirport;
	private boolean isFromAddStop;
	private boolean isFromPickupMeUpSomeWhereFromAirportToAirport;
	// Guards the flight time dialog, the notes dialog and the verify and pick-me screens against a
	// second tap while one is open.
	private boolean isBusy;
	private boolean isFromPickupMeUpSomeWhere;
	// Meeting procedure currently chosen, as the value code and its display text; both are copied
	// into the PUDO entry by Save_Data.
	protected String MeetingValue, MeetingText;
	// Notes of the chosen airport as one string whose entries are separated by ";;;"; the notes
	// picker is offered only when this is non-empty and the meeting value is N or S.
	private String Temp_See_Note;
	// Text and value of the login's MeetingAtDefault entry, found while building the meeting
	// procedures list.
	private String MeetingText_Default_AirportSystem;
	private String MeetingValue_Default_AirportSystem;
	// Text and value of the first meeting procedures entry, used as the fallback when the system
	// default is empty or is N or S.
	private String MeetingText_Default_First_Data_In_List_MeetingProcedures;
	private String MeetingValue_Default_First_Data_In_List_MeetingProcedures;
	// Airport code sent with the FBO request; Load_FBO sets it before starting TaskProcess with
	// FBO.
	private String AirportCodeFBO;
	// Airport code passed by the caller; when non-blank it becomes the preset airport for a new
	// entry with AddressType 0.
	private String sAirportCD;
	// Text format of btnFlightTime and of the picker wheel; every conversion to the stored date
	// and time starts from this format.
	private String FormatDateTime;
	// Reservation pickup date/time captured in onCreate, put back by onBackPressed.
	private String backupPUDateTime;
	// Airport field text once Load_Data has filled it; Save_Data compares its code part with the
	// current code part to tell whether the airport changed.
	private String backupAirport;
	// The PUDO list entry itself, not a copy made here; it stays null until Load_Data has run with
	// loaded lists, which TaskProcess uses to tell a first load from a later request.
	private BS_Pudo pudoItem;
	// 70dp in pixels; the left padding of an input once its label has moved to the left, so text
	// does not overlap the label.
	private float PaddingLeft;
	private int Position;
	private int AddressType;
	private int BookType;
	// Request codes for the pick-me and verify-flight screens, assigned 0 and 1 in onCreate.
	private int PICK_ME;
	private int VERIFY_FLIGHT;
	// Request kinds for TaskProcess; AIRPORTS and AIRLINES also serve, as strings "4" and "6", as
	// the JsonName keys of the cached rows.
	private int AIRPORTS = 4;
	private int AIRLINES = 6;
	private int FBO = 10;
	private TextView tvTitle, tvAirportHint, tvAirlineHint, tvFlightHint,
			tvFBO, tvMeetingProcedures, tvFlightTime, tvAirportNotes;
	private AutoCompleteTextView edtAirport, edtAirline;
	private CustomAutoComplete edtFBO, edtMeetingProcedures, edtAirportNotes;
	private EditText edtFlight;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
			btnVerify, btnPickMe, btnDelete, btnFlightTime;
	private LinearLayout frame2, frame3;
	private FrameLayout frame1, frameFBO, frameMeetingProcedures,
			frameFlightTime, frameAirportNotes;
	private LinearLayout linearMain;
	// FBO locations returned for AirportCodeFBO, sorted by name and shown in edtFBO.
	private ArrayList<Location> FPO_Data;
	// FBO location picked from the list, or rebuilt from the saved entry in Load_Data; when
	// non-null Save_Data copies its address, codes and verified flag into the entry.
	private Location FBO_item_selected;
	// Lists behind the airport and airline auto-complete fields, sorted by code in Check_Data.
	private ArrayList<BS_Airport> AirportList;
	private ArrayList<BS_Airline> AirlineList;
	// Meeting procedures adapters: the full list and the list without the N and S values;
	// isNo_See_Note picks which one is attached.
	private ArrayAdapter<MeetingProcedures> adapterMeetingProcedures,
			adapterMeetingProcedures_No_See_Note;
	// Cached JSON text keyed by JsonName, filled from the database in Check_Data and from fresh
	// downloads in TaskProcess.
	private HashMap<String, String> hashParam;
	// Server's airport update time from the login data; after a download it is written to the
	// Login table so the next comparison finds nothing newer.
	private Date DateServer;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout has to be set before getComponent looks up any view.
		setContentView(R.layout.bs_2_add_edit_location_airport);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		// The screen is built only when the app was not restored or the reservation is not being
		// exited.
		MyApp store = ((MyApp) getApplicationContext());
		isFromAddStop = false;
		isBusy = false;
		isUseDataOld = false;
		if (!store.isRestored() || !store.isExitMakeReservation()) {
			MeetingValue = "";
			MeetingText = "";
			Temp_See_Note = "";
			isNo_See_Note = false;

			MeetingText_Default_AirportSystem = "";
			MeetingValue_Default_AirportSystem = "";

			MeetingText_Default_First_Data_In_List_MeetingProcedures = "";
			MeetingValue_Default_First_Data_In_List_MeetingProcedures = "";

			AirportCodeFBO = "";
			FormatDateTime = "MM/dd/yyyy hh:mm a";
			isFromPickupMeUpSomeWhere = false;

			isEdit = false;
			isNeedUpdateDataAirlineAirport = true;

			PICK_ME = 0;
			VERIFY_FLIGHT = 1;

			// Converts 70dp once; the text watchers reuse it on every change.
			PaddingLeft = NOTE.convertDpToPixel(70, this);

			// Kept so that a back press can undo a pickup date/time change.
			backupPUDateTime = ((MyApp) getApplicationContext())
					.getReservation_BS().getPUDateTime();

			// Order matters: Load_Data reads Position, AddressType and BookType set by
			// getIntentData and fills the views found by getComponent.
			getIntentData();

			getComponent();

			Load_Data();
		} else {
			// Reached only when the app was restored while exiting the reservation, so the
			// activity closes without building the screen.
			if (((MyApp) getApplicationContext()).isExitMakeReservation()) {
				finish();
			}
		}
	}

	private void getIntentData() {

		Intent intent = getIntent();

		// BookType 5 forces AddressType to 0 and BookType 6 forces it to 2, whatever the intent
		// carried.
		BookType = ((MyApp) getApplicationContext()).getBookType();

		AddressType = intent.getIntExtra("AddressType", 0);
		// 0: PickupDateTime then PickMeUp Button
		// 1: StopDateTime then AddStop Button
		// 2: DropoffDateTime then DropMeOff Button

		if (BookType == 5)
			AddressType = 0;
		else if (BookType == 6)
			AddressType = 2;

		Position = intent.getIntExtra("Position", 0);
		isEdit = intent.getBooleanExtra("isEdit", false);

		// A missing extra becomes "" so later trim and equals calls work.
		sAirportCD = intent.getStringExtra("sAirportCD");

		if (sAirportCD == null)
			sAirportCD = "";

		// Pick-me flag means this screen was reopened from the "somewhere else" flow, which makes
		// Load_Data treat the entry as new and skip the stored meeting value.
		isFromPickupMeUpSomeWhere = intent.getBooleanExtra(
				"isFromPickupMeUpSomeWhere", false);

		isFromPickupMeUpSomeWhereFromAirportToAirport = intent.getBooleanExtra(
				"isFromPickupMeUpSomeWhereFromAirportToAirport", false);
		isFromAddStop = intent.getBooleanExtra("isFromAddStop", false);
	}

	// Looks up every view, sets fonts and click handlers, and installs the selection listeners and
	// the seven text watchers that move each field's label between a centered placeholder and a
	// short left label.
	private void getComponent() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Airport Selection");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnVerify = (Button) findViewById(R.id.btnVerify);
		btnPickMe = (Button) findViewById(R.id.btnPickMe);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnFlightTime = (Button) findViewById(R.id.btnFlightTime);
		frame1 = (FrameLayout) findViewById(R.id.frame1);
		frame2 = (LinearLayout) findViewById(R.id.frame2);
		frame3 = (LinearLayout) findViewById(R.id.frame3);
		frameFBO = (FrameLayout) findViewById(R.id.frameFBO);
		frameMeetingProcedures = (FrameLayout) findViewById(R.id.frameMeetingProcedures);
		frameFlightTime = (FrameLayout) findViewById(R.id.frameFlightTime);
		frameAirportNotes = (FrameLayout) findViewById(R.id.frameAirportNotes);
		linearMain = (LinearLayout) findViewById(R.id.linearMain);
		tvAirportHint = (TextView) findViewById(R.id.tvAirportHint);
		tvAirlineHint = (TextView) findViewById(R.id.tvAirlineHint);
		tvFlightHint = (TextView) findViewById(R.id.tvFlightHint);
		tvFBO = (TextView) findViewById(R.id.tvFBO);
		tvMeetingProcedures = (TextView) findViewById(R.id.tvMeetingProcedures);
		tvFlightTime = (TextView) findViewById(R.id.tvFlightTime);
		tvAirportNotes = (TextView) findViewById(R.id.tvAirportNotes);

		// One call applies the black app font to all buttons and labels.
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_, btnVerify, btnPickMe, btnDelete,
				tvAirportHint, tvAirlineHint, tvFlightHint, tvFBO,
				tvMeetingProcedures, tvFlightTime, tvAirportNotes);

		edtAirport = (AutoCompleteTextView) findViewById(R.id.edtAirport);
		edtAirline = (AutoCompleteTextView) findViewById(R.id.edtAirline);
		edtFlight = (EditText) findViewById(R.id.edtFlight);
		edtFBO = (CustomAutoComplete) findViewById(R.id.edtFBO);
		edtMeetingProcedures = (CustomAutoComplete) findViewById(R.id.edtMeetingProcedures);
		edtAirportNotes = (CustomAutoComplete) findViewById(R.id.edtAirportNotes);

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

		// Both stay hidden until Load_Data decides whether they apply.
		btnPickMe.setVisibility(View.INVISIBLE);
		btnDelete.setVisibility(View.INVISIBLE);

		// Picking an FBO only records the Location; Save_Data copies it into the entry later.
		edtFBO.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				FBO_item_selected = (Location) parent.getItemAtPosition(position);

				NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);
			}

		});

		// A chosen airline re-runs Load_FBO with the airport field text, so the FBO list follows
		// both fields.
		edtAirline.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				BS_Airline item = (BS_Airline) parent.getItemAtPosition(position);

				Load_FBO(item.getAirLineCode().trim(), edtAirport.getText()
						.toString().trim());

				NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);
			}

		});

		// The value decides through showSeeNote whether the airport notes field appears.
		edtMeetingProcedures.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				MeetingProcedures item = (MeetingProcedures) parent
						.getItemAtPosition(position);

				MeetingValue = item.getValue();
				MeetingText = item.getText();

				showSeeNote(MeetingValue);
			}

		});

		// Picking an airport refreshes the FBO list, reloads the airport's notes and may preset
		// the meeting procedure from the airport's Meet_Greet value.
		edtAirport.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				BS_Airport item = (BS_Airport) parent.getItemAtPosition(position);

				Load_FBO(edtAirline.getText().toString().trim(), item
						.getAirportCd().trim());

				NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);
				// Cleared so notes of a previously chosen airport are not offered for this one.
				Temp_See_Note = "";
				// get Meeting Procedures
				if (!item.getMeet_Greet().equals("")) {

					// Login meeting procedures are comma separated; a single entry without a comma
					// gives a length of 1 and is ignored here.
					MyApp store = ((MyApp) getApplicationContext());
					String[] array = store.getLoginP().getMeetingProcedures()
							.split(",");

					if (array.length > 1) {
						// Items look like "Text[$]Value", separated by commas
						for (int i = 0; i < array.length; i++) {
							// Example: "Curbside[$]C" becomes "Curbside@C", then ["Curbside",
							// "C"]; a text containing "@" would be split there too.
							String[] arrayItem = array[i].replace("[$]", "@")
									.split("@");

							// Airport notes are loaded whenever the list contains an N or S entry,
							// not only when the airport's own value is N or S.
							if (arrayItem.length > 1) {
								if (arrayItem[1].equalsIgnoreCase("N")
										|| arrayItem[1].equalsIgnoreCase("S")) {
									Temp_See_Note = item.getNotes();
								}

								// The entry whose value equals the airport's Meet_Greet becomes
								// the current selection and may open the notes field.
								if (item.getMeet_Greet().equals(arrayItem[1])) {
									MeetingText = arrayItem[0];
									MeetingValue = arrayItem[1];
									edtMeetingProcedures.setText(MeetingText);

									showSeeNote(MeetingValue);
								}
							}
						}
					}
				}

				// Notes stay available only if the airport shows them and some were loaded;
				// otherwise an N or S selection is replaced, because those values need notes.
				if (item.isSeeNotesWebVisibility()
						&& !Temp_See_Note.equals("")) {
					isNo_See_Note = false;
				} else {
					isNo_See_Note = true;

					// Falls back first to the system default, then to the first list entry when
					// that default is empty or itself N or S.
					if (MeetingValue.equalsIgnoreCase("N")
							|| MeetingValue.equalsIgnoreCase("S")) {
						// Selected Default Text System

						Temp_See_Note = "";

						MeetingText = MeetingText_Default_AirportSystem;
						MeetingValue = MeetingValue_Default_AirportSystem;
						edtMeetingProcedures
								.setText(MeetingText_Default_AirportSystem);

						if (MeetingValue_Default_AirportSystem.equals("")
								|| MeetingValue_Default_AirportSystem
										.equalsIgnoreCase("N")
								|| MeetingValue_Default_AirportSystem
										.equals("S")) {
							MeetingText = MeetingText_Default_First_Data_In_List_MeetingProcedures;
							MeetingValue = MeetingValue_Default_First_Data_In_List_MeetingProcedures;
							edtMeetingProcedures
									.setText(MeetingText_Default_First_Data_In_List_MeetingProcedures);
						}

						showSeeNote(MeetingValue);
					}
				}

			}

		});

		// Floating label: the first edit after the placeholder moves the label left, renames it
		// and indents the input; clearing the text restores the centered placeholder and normal
		// padding.
		TextWatcher filterTextWatcher1 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				// This check runs before the empty check, so deleting the last character switches
				// the label and then switches it straight back to the placeholder.
				if (tvAirportHint.getText().toString()
						.equals("Airport Name or Code")) {
					tvAirportHint.setGravity(Gravity.LEFT);
					tvAirportHint.setText("Airport");

					edtAirport.setPadding((int) (PaddingLeft), 0, 10, 0);
				}

				if (edtAirport.getText().toString().trim().equals("")) {
					tvAirportHint.setGravity(Gravity.CENTER);
					tvAirportHint.setText("Airport Name or Code");

					edtAirport.setPadding(10, 0, 10, 0);
				} else {
					if (!(pudoItem.getOriginAirport() + " - " + pudoItem
							.getAirportName()).equals(edtAirport.getText()
							.toString())) {
						btnVerify.isEnabled();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// Same floating-label pattern for the airline field, keyed on its long placeholder text.
		TextWatcher filterTextWatcher2 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				if (tvAirlineHint.getText().toString()
						.equals("Airline Name, Code or Private")) {
					tvAirlineHint.setGravity(Gravity.LEFT);
					tvAirlineHint.setText("Airline");

					edtAirline.setPadding((int) (PaddingLeft), 0, 10, 0);
				}

				if (edtAirline.getText().toString().equals("")) {
					tvAirlineHint.setGravity(Gravity.CENTER);
					tvAirlineHint.setText("Airline Name, Code or Private");

					edtAirline.setPadding(10, 0, 10, 0);
				} else {
					if (!(pudoItem.getAirlineCode() + " - " + pudoItem
							.getAirlineName()).equals(edtAirline.getText()
							.toString())) {
						btnVerify.isEnabled();
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// Same floating-label pattern for the flight number field.
		TextWatcher filterTextWatcher3 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				if (tvFlightHint.getText().toString().equals("Flight #")) {
					tvFlightHint.setGravity(Gravity.LEFT);
					tvFlightHint.setText("Flight");

					edtFlight.setPadding((int) (PaddingLeft), 0, 10, 0);
				}

				if (edtFlight.getText().toString().equals("")) {
					tvFlightHint.setGravity(Gravity.CENTER);
					tvFlightHint.setText("Flight #");

					edtFlight.setPadding(10, 0, 10, 0);
				} else {
					if (!pudoItem.getFlightNum().equals(
							edtFlight.getText().toString())) {
						btnVerify.isEnabled();
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// Same floating-label pattern for the FBO field, without any comparison against the saved
		// entry.
		TextWatcher filterTextWatcher4 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				if (tvFBO.getText().toString().equals("FBO or Terminal")) {
					tvFBO.setGravity(Gravity.LEFT);
					tvFBO.setText("FBO");

					edtFBO.setPadding((int) (PaddingLeft), 0, 10, 0);
				}

				if (edtFBO.getText().toString().equals("")) {
					tvFBO.setGravity(Gravity.CENTER);
					tvFBO.setText("FBO or Terminal");

					edtFBO.setPadding(10, 0, 10, 0);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// Here the label's centered gravity, not its text, marks the placeholder state; the
		// padding is PaddingLeft plus 50 to fit the longer label.
		TextWatcher filterTextWatcher5 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				if (tvMeetingProcedures.getGravity() == Gravity.CENTER) {
					tvMeetingProcedures.setGravity(Gravity.LEFT);
					edtMeetingProcedures.setPadding(
							(int) (PaddingLeft + 50), 0, 10, 0);

					tvMeetingProcedures.setText("Meeting At");

					// The notes frame follows the meeting frame's visibility, and only for N or S
					// values.
					if (MeetingValue.equalsIgnoreCase("N")
							|| MeetingValue.equalsIgnoreCase("S")) {
						if (frameMeetingProcedures.getVisibility() == View.GONE) {
							frameAirportNotes.setVisibility(View.GONE);
						} else {
							frameAirportNotes.setVisibility(View.VISIBLE);
						}
					} else {
						frameAirportNotes.setVisibility(View.GONE);
					}
				}

				if (edtMeetingProcedures.getText().toString().equals("")) {
					tvMeetingProcedures.setGravity(Gravity.CENTER);
					edtMeetingProcedures.setPadding(10, 0, 10, 0);

					tvMeetingProcedures
							.setText("Meeting Procedures");
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		TextWatcher filterTextWatcher6 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				// Only gravity and padding change; the label text is set per PUDO type in
				// Load_Data.
				if (tvFlightTime.getGravity() == Gravity.CENTER) {
					tvFlightTime.setGravity(Gravity.LEFT);
					btnFlightTime.setPadding((int) (PaddingLeft + 80), 0, 10, 0);
				}

				if (btnFlightTime.getText().toString().equals("")) {
					tvFlightTime.setGravity(Gravity.CENTER);
					btnFlightTime.setPadding(10, 0, 10, 0);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		// Floating label for the notes field, switching between "Notes" and "Airport Notes".
		TextWatcher filterTextWatcher7 = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				if (tvAirportNotes.getGravity() == Gravity.CENTER) {
					tvAirportNotes.setGravity(Gravity.LEFT);
					edtAirportNotes.setPadding((int) (PaddingLeft), 0, 10, 0);

					tvAirportNotes.setText("Notes");
				}

				if (edtAirportNotes.getText().toString().equals("")) {
					tvAirportNotes.setGravity(Gravity.CENTER);
					edtAirportNotes.setPadding(10, 0, 10, 0);

					tvAirportNotes.setText("Airport Notes");
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};
		// Watchers are added last, so the setText calls in Load_Data fire them and move the labels
		// for prefilled fields.
		edtAirportNotes.addTextChangedListener(filterTextWatcher7);
		edtAirport.addTextChangedListener(filterTextWatcher1);
		edtAirline.addTextChangedListener(filterTextWatcher2);
		edtFlight.addTextChangedListener(filterTextWatcher3);
		edtFBO.addTextChangedListener(filterTextWatcher4);
		edtMeetingProcedures.addTextChangedListener(filterTextWatcher5);
		btnFlightTime.addTextChangedListener(filterTextWatcher6);

	}

	// Shows an FBO list only for airline code N at an airport found in AirportList; in every other
	// case the FBO frame is hidden and the selection cleared. The lookup itself is asynchronous.
	private void Load_FBO(String AirlineCode, String AirportFullName) {

		// Either field empty means no FBO can apply.
		if (AirlineCode.equals("") || AirportFullName.equals("")) {
			frameFBO.setVisibility(View.GONE);
			FBO_item_selected = null;
		} else {
			// Check Airline= N?
			boolean isHasAirline = false;
			// Takes the code before the first dash: "N - Some Name" becomes "N-Some Name", and
			// element 0 is "N".
			String[] temp1 = AirlineCode.toString().replace(" - ", "-")
					.split("-");

			// The airline must both match the typed code and be N; a typed N missing from
			// AirlineList does not count.
			for (BS_Airline item : AirlineList) {
				if (temp1[0].equalsIgnoreCase(item.getAirLineCode())) {
					if (item.getAirLineCode().equalsIgnoreCase("N")) {
						isHasAirline = true;

						break;
					}
				}
			}

			if (isHasAirline) {

				// check has Airport?
				String[] temp = AirportFullName.toString().replace(" - ", "-")
						.split("-");

				// Each mismatch resets the code and a match sets it and stops, so the result is
				// the matched code or ""; with an empty list the previous value stays.
				for (BS_Airport item : AirportList) {
					if (item.getAirportCd().equals(temp[0])) {
						AirportCodeFBO = item.getAirportCd();
						break;
					} else {
						AirportCodeFBO = "";
					}
				}
				// The frame is shown later in onPostExecute, only if the server returns locations.
				if (!AirportCodeFBO.equals("")) {
					new TaskProcess().execute(FBO);
				} else {
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
				}
			} else {
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;
			}
		}
	}

	// Fills the form from the PUDO entry once the airport and airline lists are ready. When
	// Check_Data starts a download, this returns at once and TaskProcess calls it again after the
	// lists arrive.
	private void Load_Data() {

		// Sets isNeedUpdateDataAirlineAirport and, when no update is needed, loads AirportList and
		// AirlineList synchronously.
		Check_Data();

		if (!isNeedUpdateDataAirlineAirport) {
			MyApp store = ((MyApp) getApplicationContext());

			// Changes to pudoItem below modify the shared list entry directly.
			pudoItem = (BS_Pudo) store.getReservation_BS().getPUDO_List()
					.get(Position);
			// A negative type marks an entry without a role yet; it takes the role this screen was
			// opened for.
			if (pudoItem.getPudoType() < 0) {
				pudoItem.setPudoType(AddressType);
			}

			// Type 0 is pickup, 1 a stop, 2 drop-off, matching the AddressType comment in
			// getIntentData.
			if (pudoItem.getPudoType() == 0) {
				btnPickMe.setText("Pick me up somewhere else");
				tvFlightTime.setText("Arrival Time");
			} else if (pudoItem.getPudoType() == 1) {
				btnPickMe.setText("Stop somewhere else");
				tvFlightTime.setText("Flight Time");
			} else if (pudoItem.getPudoType() == 2) {
				btnPickMe.setText("Drop me off somewhere else");
				tvFlightTime.setText("Departure Time");
			}

			if (NOTE.isPontarelli(this)) {
				NOTE.setTextUpperCaseForListControl(btnPickMe);
			}

			// An existing entry is restored field by field; a return from the pick-me flow is
			// handled as a new entry in the else branch.
			if (isEdit && !isFromPickupMeUpSomeWhere) {
				// For a verified flight the second verify button replaces the first; the btnVerify
				// field now points at it, so onClick compares against the visible one.
				if (pudoItem.isAirportVerifyFlight()) {
					if (pudoItem.getPudoType() == 2)
						edtAirport.setText(pudoItem.getDepAirportCode()
								+ NOTE.getFixStringAirport(pudoItem
										.getDepAirportName()));
					else
						edtAirport.setText(pudoItem.getArrAirportCode()
								+ NOTE.getFixStringAirport(pudoItem
										.getArrAirportName()));

					btnVerify.setVisibility(View.GONE);
					btnVerify = (Button) findViewById(R.id.btnVerify_2);
					btnVerify.setVisibility(View.VISIBLE);
					btnVerify.setOnClickListener(this);
					btnVerify.setText("Flight Verified");

					NOTE.setTextFont(this, Color.BLACK, btnVerify);
				} else {
					if (pudoItem.getPudoType() == 2)
						edtAirport.setText(pudoItem.getDepAirportCode()
								+ NOTE.getFixStringAirport(pudoItem
										.getDepAirportName()));
					else
						edtAirport.setText(pudoItem.getArrAirportCode()
								+ NOTE.getFixStringAirport(pudoItem
										.getArrAirportName()));
				}

				// Without a name, only the airline code is shown.
				if (!pudoItem.getAirlineName().equals("")) {
					edtAirline.setText(pudoItem.getAirlineCode()
							+ NOTE.getFixStringAirport(pudoItem
									.getAirlineName()));
				}

				else {
					edtAirline.setText(pudoItem.getAirlineCode());
				}

				// For these book types the stored codes are matched against the lists, so the
				// fields show the list's names and the airport's notes are loaded.
				if (BookType == 0
						|| BookType == 4
						|| BookType == 1
						|| BookType == 2
						|| BookType == 3
						|| BookType == 7) {
					// The code part is the text before the first dash; no match leaves the field
					// and the notes flag unchanged.
					String[] temp = edtAirport.getText().toString()
							.replace(" - ", "-").split("-");
					for (BS_Airport item : AirportList) {
						if (item.getAirportCd().equals(temp[0])) {
							edtAirport.setText(item.getAirportCd()
									+ NOTE.getFixStringAirport(item.getName()));
							if (item.isSeeNotesWebVisibility()
									&& !item.getNotes().equals("")) {
								isNo_See_Note = false;
								Temp_See_Note = item.getNotes();
							} else {
								isNo_See_Note = true;
							}
							break;
						}
					}

					temp = edtAirline.getText().toString().replace(" - ", "-")
							.split("-");
					for (BS_Airline item : AirlineList) {
						if (item.getAirLineCode().equals(temp[0])) {
							edtAirline.setText(item.getAirLineCode()
									+ NOTE.getFixStringAirport(item
											.getAirLineName()));
							break;
						}
					}
				}

				edtFlight.setText(pudoItem.getFlightNum());

				if (!pudoItem.getArrivalTime().equals("")
						&& pudoItem.getArrivalTime().indexOf("1900") == -1) {
					btnFlightTime.setText(pudoItem.getArrivalTime());
				}

				if (pudoItem.getPudoType() == 2)
					btnFlightTime
							.setText(NOTE.convertStringDateToStringDateNewFormat(
									pudoItem.getDepAirportDateTime(),
									"EEE MMMM dd, yyyy hh:mm a",
									"MM/dd/yyyy hh:mm a"));
				else
					btnFlightTime
							.setText(NOTE.convertStringDateToStringDateNewFormat(
									pudoItem.getArrAirportDateTime(),
									"EEE MMMM dd, yyyy hh:mm a",
									"MM/dd/yyyy hh:mm a"));

				// A pickup entry with no stored flight time shows the reservation's pickup time
				// instead, converted into FormatDateTime.
				if (AddressType == 0
						&& btnFlightTime.getText().toString().equals("")) {
					if (!store.getReservation_BS().getPUDateTime().equals(""))
						btnFlightTime
								.setText(NOTE
										.convertStringDateToStringDateNewFormat(
												store.getReservation_BS()
														.getPUDateTime(),
												"EEE MMMM dd, yyyy hh:mm a",
												"MM/dd/yyyy hh:mm a"));

				}

				// Saved FBO data is rebuilt into a Location when the airline is N, so Save_Data
				// keeps the FBO details even if the user picks none.
				if (!pudoItem.getDepAirportCode().equals("")
						|| !pudoItem.getArrAirportCode().equals("")) {
					if (pudoItem.getAirlineCode().equalsIgnoreCase("N")) {
						edtFBO.setText(pudoItem.getLandMark());
						frameFBO.setVisibility(View.VISIBLE);

						Location item = new Location();

						item.setName(pudoItem.getLandMark());
						item.setLocationstreet(pudoItem.getStreet());
						item.setPhone(pudoItem.getPhone());
						item.setLocationcity(pudoItem.getCity());
						item.setLocationstate(pudoItem.getState());
						item.setLocationzip(pudoItem.getZipCode());

						// Drop-off entries store the airport under the departure code, all others
						// under the arrival code.
						if (AddressType == 2)
							item.setAirportcd(pudoItem.getDepAirportCode());
						else
							item.setAirportcd(pudoItem.getArrAirportCode());

						item.setDirections(pudoItem.getDirection());
						item.setCountry(pudoItem.getCountry());
						item.setTerminal(pudoItem.getTerminal());
						item.setVerified(pudoItem.isAirportVerifyFlight() ? 1
								: 0);

						FBO_item_selected = item;
					} else {
						frameFBO.setVisibility(View.GONE);
						FBO_item_selected = null;
					}
				} else {
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
				}
			} else {
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;

				// New entry: each later rule overrides the earlier one, so a caller's sAirportCD
				// wins for pickups, and airport-to-airport clears the code before that. After the
				// airport is set, a pickup takes the reservation's pickup time as its flight time.
				String AirportCode = "";
				if (AddressType == 2)
					AirportCode = pudoItem.getDepAirportCode();
				else
					AirportCode = pudoItem.getArrAirportCode();

				if (isFromPickupMeUpSomeWhere)
					AirportCode = pudoItem.getAirportCode();

				if (isFromPickupMeUpSomeWhereFromAirportToAirport) {
					AirportCode = "";
				}

				if (!sAirportCD.trim().equals("") && AddressType == 0)
					AirportCode = sAirportCD;

				if (!AirportCode.equals("")) {
					String AirportName = "";
					// Check = airport haslocation?
					for (BS_Airport item : AirportList) {
						if (item.getAirportCd().equals(AirportCode)) {
							AirportCode = item.getAirportCd();
							AirportName = item.getName();
							break;
						}
					}

					if (!AirportCode.equals(""))
						edtAirport.setText(AirportCode
								+ NOTE.getFixStringAirport(AirportName));
				}

				// Set pickUpDateTime --> PickUpTime

				if (AddressType == 0
						&& !store.getReservation_BS().getPUDateTime().equals(""))
					btnFlightTime
							.setText(NOTE
									.convertStringDateToStringDateNewFormat(
											store.getReservation_BS()
													.getPUDateTime(),
											"EEE MMMM dd, yyyy hh:mm a",
											"MM/dd/yyyy hh:mm a"));

			}

			// Threshold 0 lets the drop-down open before any text is typed.
			ArrayAdapter<BS_Airport> adapter = new ArrayAdapter<BS_Airport>(
					this, R.layout.item_drop_down_list, AirportList);
			edtAirport.setThreshold(0);
			edtAirport.setAdapter(adapter);

			ArrayAdapter<BS_Airline> adapter1 = new ArrayAdapter<BS_Airline>(
					this, R.layout.item_drop_down_list, AirlineList);
			edtAirline.setThreshold(0);
			edtAirline.setAdapter(adapter1);

			// The meeting procedures list is built only when the login string has more than one
			// comma-separated entry; otherwise both adapters stay empty and MeetingValue stays as
			// it was.
			String[] array = store.getLoginP().getMeetingProcedures()
					.split(",");

			ArrayList<MeetingProcedures> arrMeetingProcedures = new ArrayList<MeetingProcedures>();
			ArrayList<MeetingProcedures> arrMeetingProcedures_No_SeeNote = new ArrayList<MeetingProcedures>();
			if (array.length > 1) {
				// Items look like "Text[$]Value", separated by commas
				boolean isHasSelect = false;
				for (int i = 0; i < array.length; i++) {
					String[] arrayItem = array[i].replace("[$]", "@")
							.split("@");

					// Entries without "[$]" are skipped, so such an entry never becomes the
					// first-entry default even at index 0.
					if (arrayItem.length > 1) {
						MeetingProcedures item = new MeetingProcedures();
						item.setPos(i);
						item.setText(arrayItem[0]);
						item.setValue(arrayItem[1]);

						// The stored meeting value is preselected only outside the pick-me flow,
						// and a stored N or S only when airport notes were loaded. Otherwise the
						// defaults below apply.
						if (pudoItem.getMeet_greet().equals(item.getValue()) && !isFromPickupMeUpSomeWhere 
								&& (!Temp_See_Note.equals("") || !(item.getValue().equalsIgnoreCase("N") || item.getValue().equalsIgnoreCase("S")))) {
							MeetingText = arrayItem[0];
							MeetingValue = arrayItem[1];
							edtMeetingProcedures.setText(MeetingText);
							isHasSelect = true;
						}

						// Entry whose value equals the login's MeetingAtDefault is remembered as
						// the system default.
						if (store.getLoginP().getMeetingAtDefault()
								.equals(arrayItem[1])) {
							MeetingText_Default_AirportSystem = arrayItem[0];
							MeetingValue_Default_AirportSystem = arrayItem[1];

						}

						if (i == 0) {
							MeetingText_Default_First_Data_In_List_MeetingProcedures = arrayItem[0];
							MeetingValue_Default_First_Data_In_List_MeetingProcedures = arrayItem[1];
						}

						arrMeetingProcedures.add(item);

						// Unlike the checks above, this comparison is case-sensitive, so only
						// upper-case N and S are left out.
						if (!(item.getValue().equals("N") || item.getValue()
								.equals("S"))) {
							arrMeetingProcedures_No_SeeNote.add(item);
						}
					}
				}

				// Nothing preselected: a blank stored value takes the system default (or the first
				// entry if that default is empty, N or S); a non-blank but rejected value takes
				// the first entry, or the system default if that is empty.
				if (!isHasSelect) {
					if (pudoItem.getMeet_greet().trim().equals("")) {
						MeetingText = MeetingText_Default_AirportSystem;
						MeetingValue = MeetingValue_Default_AirportSystem;
						edtMeetingProcedures
								.setText(MeetingText_Default_AirportSystem);

						if (MeetingValue_Default_AirportSystem.equals("")
								|| MeetingValue_Default_AirportSystem
										.equals("N")
								|| MeetingValue_Default_AirportSystem
										.equals("S")) {
							MeetingText = MeetingText_Default_First_Data_In_List_MeetingProcedures;
							MeetingValue = MeetingValue_Default_First_Data_In_List_MeetingProcedures;
							edtMeetingProcedures
									.setText(MeetingText_Default_First_Data_In_List_MeetingProcedures);
						}
					} else {
						MeetingText = MeetingText_Default_First_Data_In_List_MeetingProcedures;
						MeetingValue = MeetingValue_Default_First_Data_In_List_MeetingProcedures;
						edtMeetingProcedures
								.setText(MeetingText_Default_First_Data_In_List_MeetingProcedures);

						if (MeetingValue_Default_First_Data_In_List_MeetingProcedures.equals("")) {
							MeetingText = MeetingText_Default_AirportSystem;
							MeetingValue = MeetingValue_Default_AirportSystem;
							edtMeetingProcedures
									.setText(MeetingText_Default_AirportSystem);
						}
					}
				}

				// showSeeNote sets the placeholder; a stored note then replaces it when the notes
				// frame is visible.
				showSeeNote(MeetingValue);
				if (frameAirportNotes.getVisibility() == View.VISIBLE) {
					if (pudoItem.getAirportNote().equals(""))
						edtAirportNotes.setText("Please select one");
					else
						edtAirportNotes.setText(pudoItem.getAirportNote());
				}
			}

			// Both adapters are kept so onClick can switch between them when isNo_See_Note changes
			// after an airport pick.
			adapterMeetingProcedures = new ArrayAdapter<MeetingProcedures>(
					this, R.layout.item_drop_down_list, arrMeetingProcedures);

			adapterMeetingProcedures_No_See_Note = new ArrayAdapter<MeetingProcedures>(
					this,
					R.layout.item_drop_down_list,
					arrMeetingProcedures_No_SeeNote);
			if (isNo_See_Note) {
				edtMeetingProcedures
						.setAdapter(adapterMeetingProcedures_No_See_Note);
			} else {
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
			}

			// Delete is offered only when editing an entry past index 0 outside book types 5 and
			// 6.
			btnPickMe.setVisibility(View.VISIBLE);

			if (isEdit) {
				if (Position > 0)
					if (BookType == 5
							|| BookType == 6)
						btnDelete.setVisibility(View.INVISIBLE);
					else
						btnDelete.setVisibility(View.VISIBLE);

				else
					btnDelete.setVisibility(View.INVISIBLE);
			} else {
				btnDelete.setVisibility(View.INVISIBLE);
			}

			// With no airport there is nothing to replace or delete.
			if (edtAirport.getText().toString().equals("")) {
				btnDelete.setVisibility(View.GONE);
				btnPickMe.setVisibility(View.GONE);
			}

			// For book types 5 and 6 summary and cancel are disabled; editing shows only frame3
			// with the pick-me button, and a new entry hides every section.
			if (BookType == 5
					|| BookType == 6) {
				btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);

				if (isEdit) {
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
					frame3.setVisibility(View.VISIBLE);
					btnDelete.setVisibility(View.INVISIBLE);
					btnPickMe.setVisibility(View.VISIBLE);
				} else {
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frame3.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
				}
			} else {

				frame1.setVisibility(View.VISIBLE);
				frame2.setVisibility(View.VISIBLE);
				frame3.setVisibility(View.VISIBLE);
				frameFlightTime.setVisibility(View.VISIBLE);

				// Meeting procedures apply to pickups and stops; drop-offs hide both the meeting
				// and notes frames.
				if (AddressType == 0 || AddressType == 1) {
					frameMeetingProcedures.setVisibility(View.VISIBLE);
				} else {
					frameMeetingProcedures.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
				}
			}

			// Without a verify URL in the login data, flight verification cannot start.
			if (store.getLoginP().getFlightViewVerifyURL().trim().equals(""))
				btnVerify.setEnabled(false);

			// Taken after every setText above, so it reflects what the form first showed.
			backupAirport = edtAirport.getText().toString().trim();

		}

	}

	// Returns true when an airport is entered and, for a visible pickup flight section, airline
	// and flight number too; otherwise shows one message for the first missing field and returns
	// false.
	private boolean Validate_Data() {
		boolean isValidated = false;

		if (edtAirport.getText().toString().trim().equals("")) {
			NOTE.creatMsgBox(this, "", "Please select an Airport!", "OK");
		} else {
			// Airline and flight are required only when frame1 is visible and the entry is a
			// pickup.
			if (frame1.getVisibility() == View.VISIBLE
					&& AddressType == 0)
			{
				if (edtAirline.getText().toString().trim().equals("")) {
					NOTE.creatMsgBox(this, "", "Please select an Airline!",
							"OK");
				} else {
					if (edtFlight.getText().toString().trim().equals("")) {
						NOTE.creatMsgBox(this, "",
								"Please input Flight Number!", "OK");
					} else {
						return true;
					}
				}
			} else {
				return true;
			}

		}
		return isValidated;
	}

	// Requires airline and flight number whatever the entry type, since flight verification needs
	// both; shows a message for the first one missing.
	private boolean Validate_DropoffVerifyFlight() {
		boolean isFlightValid = false;
		if (edtAirline.getText().toString().trim().equals("")) {
			NOTE.creatMsgBox(this, "", "Please select an Airline!", "OK");
		} else {
			if (edtFlight.getText().toString().trim().equals("")) {
				NOTE.creatMsgBox(this, "", "Please input Flight Number!",
						"OK");
			} else {
				isFlightValid = true;
			}
		}

		return isFlightValid;
	}

	// Silent check used by Next: with frame1 hidden the flight data is not asked for and this
	// returns true.
	private boolean Validate_DropoffVerifyFlight_NoMessage() {
		boolean isFlightValid = false;
		if (frame1.getVisibility() == View.VISIBLE)
		{
			if (edtAirline.getText().toString().trim().equals("")) {
				return isFlightValid;
			} else {
				if (edtFlight.getText().toString().trim().equals("")) {
					return isFlightValid;
				} else {
					isFlightValid = true;
				}
			}
		}

		else {
			isFlightValid = true;
		}

		return isFlightValid;
	}

	// Copies the form into pudoItem and puts it back at Position. Airport and airline are resolved
	// against the lists, unmatched text is stored raw as the code, and a selected FBO overrides
	// the address fields.
	@SuppressLint("DefaultLocale")
	private void Save_Data() {
		// Airport-to-airport entries start from cleared codes and an unverified flight.
		if (isFromPickupMeUpSomeWhereFromAirportToAirport) {
			pudoItem.setDepAirportCode("");
			pudoItem.setArrAirportCode("");
			pudoItem.setAirportVerifyFlight(false);
		}

		// Example: "ABC - Some-Name" becomes "ABC-Some-Name", split to ["ABC", "Some", "Name"],
		// and the name is rebuilt as "Some - Name - " with the last three characters cut to "Some
		// - Name".
		String[] temp = edtAirport.getText().toString().replace(" - ", "-")
				.split("-");

		String AirportName = "";
		if (temp.length > 1) {
			for (int i = 1; i < temp.length; i++) {
				AirportName += temp[i] + " - ";
			}
			if (AirportName.length() > 3) {
				AirportName = AirportName
						.substring(0, AirportName.length() - 3);
			}
		}

		// A changed airport code drops the stored codes and the verified flag, so an earlier
		// verification is not kept for a different airport.
		String[] tempBackup = backupAirport.replace(" - ", "-").split("-");
		if (tempBackup.length > 0 && !temp[0].equals(tempBackup[0])) {
			pudoItem.setDepAirportCode("");
			pudoItem.setArrAirportCode("");
			pudoItem.setAirportVerifyFlight(false);
		}

		// A case-insensitive code match fills the entry and stops the scan; before that, entries
		// whose "code - name" contains the typed text are counted, stopping at two.
		boolean isHasData = false;
		int Count = 0;
		BS_Airport tempAiport = new BS_Airport();
		for (BS_Airport item : AirportList) {
			if (item.getAirportCd().equalsIgnoreCase(temp[0])) {
				if (AirportName.equals(""))
					AirportName = item.getName().trim();

				pudoItem.setAirportName(AirportName);
				pudoItem.setStreet("");
				pudoItem.setCity("");
				pudoItem.setState("");
				pudoItem.setAirportCode(item.getAirportCd());

				if (AddressType == 2)
				{
					pudoItem.setDepAirportCode(item.getAirportCd());
					pudoItem.setDepAirportName(AirportName);
				} else {
					pudoItem.setArrAirportCode(item.getAirportCd());
					pudoItem.setArrAirportName(AirportName);
				}

				isHasData = true;
				break;
			} else if ((item.getAirportCd() + " - " + item.getName())
					.toUpperCase(Locale.US).indexOf(
							edtAirport.getText().toString()
									.toUpperCase(Locale.US)) > -1) {
				Count = Count + 1;
				tempAiport = item;
				if (Count == 2) {
					break;
				}
			}
		}

		// Exactly one partial match counted is taken as the airport, using the list's name.
		if (Count == 1) {
			pudoItem.setAirportName(tempAiport.getName().trim());
			pudoItem.setStreet("");
			pudoItem.setCity("");
			pudoItem.setState("");
			pudoItem.setAirportCode(tempAiport.getAirportCd().trim());

			if (AddressType == 2)
			{
				pudoItem.setDepAirportCode(tempAiport.getAirportCd().trim());
				pudoItem.setDepAirportName(tempAiport.getName().trim());

			} else {
				pudoItem.setArrAirportCode(tempAiport.getAirportCd().trim());
				pudoItem.setArrAirportName(tempAiport.getName().trim());
			}

			isHasData = true;
		}

		// No match: the raw field text is stored as the code and the names are blanked.
		if (!isHasData) {
			pudoItem.setAirportCode(BS_2_Add_Edit_Location_Airport.this.edtAirport
					.getText().toString());

			if (AddressType == 2) {
				pudoItem.setDepAirportCode(BS_2_Add_Edit_Location_Airport.this.edtAirport
						.getText().toString());
				pudoItem.setDepAirportName("");
			} else {
				pudoItem.setArrAirportCode(BS_2_Add_Edit_Location_Airport.this.edtAirport
						.getText().toString());
				pudoItem.setArrAirportName("");
			}
			pudoItem.setAirportName("");
		}

		// Same dash split and name rebuild for the airline text.
		temp = edtAirline.getText().toString().replace(" - ", "-").split("-");
		String AirlineName = "";
		if (temp.length > 1) {
			for (int i = 1; i < temp.length; i++) {
				AirlineName += temp[i] + " - ";
			}
			if (AirlineName.length() > 3) {
				AirlineName = AirlineName.substring(0, AirlineName.length() - 3);
			}
		}

		isHasData = false;
		for (BS_Airline item : AirlineList) {
			if (item.getAirLineCode().equalsIgnoreCase(temp[0])) {
				if (AirlineName.equals(""))
					AirlineName = item.getAirLineName().trim();
				pudoItem.setAirlineCode(item.getAirLineCode());
				pudoItem.setAirlineName(AirlineName);
				// A matched airline also supplies the entry's phone number; an FBO below can
				// overwrite it.
				pudoItem.setPhone(item.getPhone());
				isHasData = true;
				break;
			}
		}

		if (!isHasData) {
			pudoItem.setAirlineCode(BS_2_Add_Edit_Location_Airport.this.edtAirline
					.getText().toString());
			pudoItem.setAirlineName("");
		}

		pudoItem.setFlightNum(BS_2_Add_Edit_Location_Airport.this.edtFlight
				.getText().toString());

		// The field text in FormatDateTime is split into a yyyy-MM-dd date and an HH:mm:ss time on
		// the departure or arrival side.
		if (AddressType == 2)
		{

			pudoItem.setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(
					BS_2_Add_Edit_Location_Airport.this.btnFlightTime.getText()
							.toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
			pudoItem.setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(
					BS_2_Add_Edit_Location_Airport.this.btnFlightTime.getText()
							.toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
		} else {
			pudoItem.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(
					BS_2_Add_Edit_Location_Airport.this.btnFlightTime.getText()
							.toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
			pudoItem.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(
					BS_2_Add_Edit_Location_Airport.this.btnFlightTime.getText()
							.toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
		}

		// Landmark is cleared first so an entry without an FBO does not keep an old one.
		pudoItem.setLandMark("");
		if (FBO_item_selected != null) {
			pudoItem.setLandMark(FBO_item_selected.getName().trim());
			pudoItem.setStreet(FBO_item_selected.getLocationstreet());
			pudoItem.setPhone(FBO_item_selected.getPhone());
			pudoItem.setCity(FBO_item_selected.getLocationcity());
			pudoItem.setState(FBO_item_selected.getLocationstate());
			pudoItem.setZipCode(FBO_item_selected.getLocationzip());
			// The FBO's airport code overrides the code set from the airport field.
			if (AddressType == 2)
				pudoItem.setDepAirportCode(FBO_item_selected.getAirportcd());
			else
				pudoItem.setArrAirportCode(FBO_item_selected.getAirportcd());
			pudoItem.setDirection(FBO_item_selected.getDirections());
			pudoItem.setCountry(FBO_item_selected.getCountry());
			pudoItem.setTerminal(FBO_item_selected.getTerminal());
			pudoItem.setAirportVerifyFlight(FBO_item_selected.getVerified() == 1);
		}

		pudoItem.setMeet_greet(MeetingValue);
		pudoItem.setMeetingProc(MeetingText);
		pudoItem.setAirportNote(getAirportNote());

		MyApp store = ((MyApp) getApplicationContext());
		// Remove then add at the same index keeps the list size and order; pudoItem is the same
		// object fetched in Load_Data.
		store.getReservation_BS().getPUDO_List().remove(Position);
		store.getReservation_BS().getPUDO_List().add(Position, pudoItem);
	}

	// Returns the chosen note when the notes frame is shown, with the placeholder "Please select
	// one" treated as no note.
	private String getAirportNote() {
		if (frameAirportNotes.getVisibility() == View.VISIBLE) {
			return edtAirportNotes.getText().toString()
					.equals("Please select one") ? "" : edtAirportNotes
					.getText().toString();
		} else {
			return "";
		}
	}

	// Saves the form into the list, reports RESULT_OK and closes.
	private void setResultData() {

		Intent intent = new Intent();

		intent.putExtra("isPickupDateTimeChanged", true);

		Save_Data();

		setResult(RESULT_OK);
		this.finish();
	}

	// Back puts the reservation's pickup date/time back to the value captured in onCreate, then
	// reports RESULT_CANCELED.
	@Override
	public void onBackPressed() {
		MyApp store = ((MyApp) getApplicationContext());
		store.getReservation_BS().setPUDateTime(backupPUDateTime);
		setResult(RESULT_CANCELED);
		this.finish();
	}

	// Writes the flight date/time into the entry, then for the first entry may ask whether the
	// reservation pickup time should follow the flight time; every path ends in setResultData.
	private void Save_Data_2() {
		MyApp store = ((MyApp) getApplicationContext());

		// An empty flight time leaves the stored date and time fields untouched here.
		if (!btnFlightTime.getText().toString().equals("")) {
			if (AddressType == 2)
			{
				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));
			} else {
				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));
			}
		}

		// YES copies the flight time into the reservation pickup time and the entry's arrival
		// date/time before saving.
		View.OnClickListener listenerYes = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApp store = ((MyApp) getApplicationContext());

				store.getReservation_BS()
						.setPUDateTime(
								NOTE.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(),
										"MM/dd/yyyy hh:mm a",
										"EEE MMMM dd, yyyy hh:mm a"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));

				setResultData();
			}
		};

		View.OnClickListener listenerNo = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResultData();
			}
		};

		// Only the first entry with a flight time can change the reservation's pickup time.
		if (!btnFlightTime.getText().toString().trim().equals("")
				&& Position == 0) {

			Date PUDateTime = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(),
					"EEE MMMM dd, yyyy hh:mm a");
			Date FLight = NOTE.convertStringToDate(
					btnFlightTime.getText().toString().trim(),
					"MM/dd/yyyy hh:mm a");

			// The empty check comes first, so the parsed dates are compared only when a pickup
			// time exists; equal times need no question.
			if (!store.getReservation_BS().getPUDateTime().equals("") && PUDateTime.getTime() != FLight.getTime()) {
				String PickupDateTime = NOTE.convertDateToString(PUDateTime,
						"MM/dd/yyyy hh:mm a");

				String FlightDateTime = NOTE.convertDateToString(FLight, "MM/dd/yyyy hh:mm a");

				NOTE.creatMsgBoxYesNo1(this, "",
						"Do you want the Pickup Date/Time (" + PickupDateTime
								+ ") changed to match the Flight DateTime ("
								+ FlightDateTime + ")?", "NO", listenerNo,
						"YES", listenerYes);
			} else {
				// No pickup time yet, or the same time: the flight time is taken over without
				// asking.
				store.getReservation_BS()
						.setPUDateTime(
								NOTE.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(),
										"MM/dd/yyyy hh:mm a",
										"EEE MMMM dd, yyyy hh:mm a"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				((BS_Pudo) store.getReservation_BS().getPUDO_List()
						.get(Position))
						.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));

				setResultData();
			}
		} else {
			setResultData();
		}

	}

	// Dispatches taps from the bottom bar, the verify, pick-me and delete buttons and the tappable
	// fields.
	@Override
	public void onClick(View v) {
		if (v == btnBack_) {// Back
			onBackPressed();
		} else if (v == btnNext_) {// Next
			// Next needs the Validate_Data minimum; missing flight details only trigger a
			// question.
			if (Validate_Data()) {
				if (Validate_DropoffVerifyFlight_NoMessage()) {
					Save_Data_2();

				} else {

					// NO means continue without the details; YES has no listener and leaves the
					// user on the form.
					View.OnClickListener listenerNo = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Save_Data_2();
						}
					};
					NOTE.creatMsgBoxYesNo1(
							this,
							"",
							"Some flight information is missing. Do you want to continue filling in the missing information?",
							"NO", listenerNo, "YES", null);

				}

			}

		} else if (v == btnSummary_) {// Summary
			// Result code 1 tells the caller to open the summary.
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {// CancelOrder
			NOTE.DialogCancelOrder(this, BookType);
		} else if (v == btnVerify) {// Verify Flight Times
			// isBusy stays true while the verify screen is open and is cleared in
			// onActivityResult; every failed check clears it here.
			if (!isBusy) {
				isBusy = true;
				if (Validate_Data()) {
					if (Validate_DropoffVerifyFlight()) {
						String AirportCode = "";
						String AirportName = "";
						String[] temp = edtAirport.getText().toString()
								.replace(" - ", "-").split("-");
						// Codes are matched case-sensitively against the text before the first
						// dash; no match sends the whole field text with an empty name.
						for (BS_Airport item : AirportList) {
							if (item.getAirportCd().equals(temp[0])) {
								AirportCode = item.getAirportCd();
								AirportName = item.getName();
								break;
							}
						}
						if (AirportCode.equals("")) {
							AirportCode = edtAirport.getText().toString();
							AirportName = "";
						}

						String AirlineCode = "";
						String AirlineName = "";
						temp = edtAirline.getText().toString().replace(" - ",
								"-").split("-");
						for (BS_Airline item : AirlineList) {
							if (item.getAirLineCode().equals(temp[0])) {
								AirlineCode = item.getAirLineCode();
								AirlineName = item.getAirLineName();
								break;
							}
						}
						if (AirlineCode.equals("")) {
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
						intent.putExtra("FlightTime", btnFlightTime.getText()
								.toString());

						intent.putExtra("AddressType", AddressType);
						intent.putExtra("Position", Position);

						intent.putExtra("MeetingValue", MeetingValue);
						intent.putExtra("MeetingText", MeetingText);
						intent.putExtra("AirportNote", getAirportNote());

						intent.setClass(this, BS_2_Verify_Flight.class);
						// The verify screen gets everything needed to rebuild the entry, including
						// meeting data and the note.
						startActivityForResult(intent, VERIFY_FLIGHT);

						return;
					}
				}
				isBusy = false;
			}

		} else if (v == btnPickMe) {// I will be picked up somewhere else
			// Opens the general location screen in pick-me mode for the same Position; isBusy is
			// cleared when it returns.
			if (!isBusy) {
				isBusy = true;
				Intent intent = new Intent();

				intent.putExtra("AddressType", AddressType);
				intent.putExtra("Position", Position);
				intent.putExtra("isFromPickupMeUpSomeWhere", true);
				intent.setClass(this, BS_2_Add_Edit_Location_Main.class);
				startActivityForResult(intent, PICK_ME);
			}
		} else if (v == btnDelete) {// delete location
			// The message names the entry by its type: 0 Pickup, 1 Stopat, anything else Dropoff.
			String textMessage = "Dropoff";
			MyApp store = ((MyApp) getApplicationContext());
			int putype = ((BS_Pudo) store.getReservation_BS().getPUDO_List()
					.get(Position)).getPudoType();

			if (putype == 0)
				textMessage = "Pickup";
			else if (putype == 1)
				textMessage = "Stopat";

			// The dialog object arrives through this callback and is kept in dialogT for the YES
			// handler.
			OnClickYesNoDialogInterface ReturnDialog = new OnClickYesNoDialogInterface() {

				@Override
				public void returnDialog(Dialog dialog) {
					dialogT = dialog;
				}
			};

			OnClickListener listenerYes = new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MyApp store = ((MyApp) getApplicationContext());
					// The first and last entries are replaced by a blank one of the same type, so
					// the list keeps its ends; with isFromAddStop the last counted entry is the
					// second-to-last. Example: three entries without add-stop, Position 0 or 2 is
					// blanked, Position 1 is removed.
					if (Position == 0 || Position == store.getReservation_BS().getPUDO_List().size() - (isFromAddStop ? 2 : 1)) {
						// Clear location >> Keep 1 item in List
						BS_Pudo data = new BS_Pudo();
						data.setPudoType(((BS_Pudo) store.getReservation_BS().getPUDO_List().get(Position)).getPudoType());

						store.getReservation_BS().getPUDO_List().remove(Position);

						store.getReservation_BS().getPUDO_List().add(Position, data);
					} else {
						store.getReservation_BS().getPUDO_List().remove(Position);
					}

					dialogT.cancel();
					setResult(RESULT_OK);

					finish();

				}
			};

			NOTE.creatMsgBoxYesNo1(this, "Confirmation", "Are you sure you want to delete this " + textMessage
					+ " location?", "NO", null, "YES", listenerYes, ReturnDialog);

		} else if (v == edtFBO) {// FBO
			edtFBO.showDropDown();
		} else if (v == edtMeetingProcedures) {// Meeting Proc
			// The adapter is reattached on every tap because an airport pick may have changed
			// isNo_See_Note.
			if (isNo_See_Note)
				edtMeetingProcedures
						.setAdapter(adapterMeetingProcedures_No_See_Note);
			else
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);

			// Focus moves away so the soft keyboard does not cover the drop-down.
			NOTE.hideSoftKeyboard(this);
			linearMain.requestFocus();
			edtMeetingProcedures.showDropDown();
		} else if (v == btnFlightTime) {// FlightTime
			if (!isBusy) {
				isBusy = true;
				popupFlightTime(this);
			}
		} else if (v == edtAirportNotes) {
			if (!isBusy) {
				isBusy = true;
				popupAirportNote();
			}
		}

	}

	// Decides whether the airport and airline lists must be downloaded by comparing the Login
	// table's AirportUpdateLastTime with the server's time; otherwise loads both lists from cached
	// JSON or the bundled asset files and sorts them.
	private void Check_Data() {
		// Check Airport
		isNeedUpdateDataAirlineAirport = false;
		MyApp store = ((MyApp) getApplicationContext());
		hashParam = null;
		hashParam = new HashMap<String, String>();
		Database database = new Database(this);
		database.open();
		// Only the first Login row is read.
		Cursor contro = database.selectRecordsFromDB("select * from Login",
				null);
		contro.moveToFirst();

		String AirportUpdateLastTime = contro.getString(contro
				.getColumnIndex("AirportUpdateLastTime"));
		contro.close();
		database.close();

		Date DateClient = NOTE.convertStringToDate(AirportUpdateLastTime,
				"yyyy-MM-dd HH:mm:ss");

		DateServer = NOTE.convertStringToDate(store.getLoginP()
				.getAirportUpdateLastTime(), "yyyy-MM-dd HH:mm:ss");
		// An empty server time never forces a download; isUseDataOld blocks a download after a
		// previous failure.
		if (!store.getLoginP().getAirportUpdateLastTime().equals("")) {

			// A download is needed when the device has no stored time or the server's time is
			// later.
			if (AirportUpdateLastTime == null && !isUseDataOld)
				isNeedUpdateDataAirlineAirport = true;
			else if (DateServer.compareTo(DateClient) > 0 && !isUseDataOld)
				isNeedUpdateDataAirlineAirport = true;

		}

		// The download writes DateServer as the stored time, so the Check_Data run from the
		// following Load_Data finds the times equal and loads from the cache.
		if (isNeedUpdateDataAirlineAirport) {
			new TaskProcess().execute(AIRPORTS);
		} else {
			database.open();
			// Reads the cached rows whose JsonName is "4" or "6".
			Cursor cursor = database.selectRecordsFromDB("Select * from "
					+ store.getTableJson() + " where JsonName = '" + AIRPORTS
					+ "' or JsonName = '" + AIRLINES + "'", null);
			if (cursor != null) {
				cursor.moveToFirst();

				// The cursor advances only while not on the last row, so the loop reads each row
				// once.
				for (int i = 0; i < cursor.getCount(); i++) {
					hashParam.put(cursor.getString(cursor
							.getColumnIndex("JsonName")), cursor.getString(cursor.getColumnIndex("JsonData")));

					if (!cursor.isLast())
						cursor.moveToNext();
				}
				cursor.close();
			}

			database.close();

			// Without a cached row the bundled Data_Airport.txt asset is parsed instead.
			String dataAirport = hashParam.get(AIRPORTS + "");
			if (dataAirport == null || dataAirport.equals(""))
				dataAirport = NOTE.getAssets(this, "Data_Airport.txt");

			if (dataAirport != null && !dataAirport.equals("")) {
				AirportList = Parse.BS_Airport(dataAirport);

				// Sorted by code with a case-sensitive String comparison, which orders the
				// drop-down.
				Collections.sort(AirportList, new Comparator<BS_Airport>() {

					@Override
					public int compare(BS_Airport one, BS_Airport other) {
						return one.getAirportCd().compareTo(
								other.getAirportCd());
					}
				});

				MyLog.w("Airport Data :", dataAirport);
			}

			// Same cache-then-asset fallback for airlines.
			String dataAirline = hashParam.get(AIRLINES + "");
			if (dataAirline == null || dataAirline.equals(""))
				dataAirline = NOTE.getAssets(this, "Data_Airline.txt");

			if (dataAirline != null && !dataAirline.equals("")) {
				AirlineList = Parse.BS_Airline(dataAirline);
				Collections.sort(AirlineList, new Comparator<BS_Airline>() {

					@Override
					public int compare(BS_Airline one, BS_Airline other) {
						return one.getAirLineCode().compareTo(
								other.getAirLineCode());
					}
				});
				MyLog.w("Airline Data :", dataAirline);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Any return from a child screen ends the busy state.
		isBusy = false;

		// RESULT_OK and the summary code 1 are passed up and close this screen; any other result
		// keeps the user here.
		if (resultCode == RESULT_OK) {

			setResult(RESULT_OK);
			finish();
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	// Shows a date-time picker wheel bound to a hidden EditText; Done copies a non-empty choice to
	// btnFlightTime, Clear empties both and rebuilds the wheel, Cancel closes.
	private void popupFlightTime(Context context) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_flight_time);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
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

		final LinearLayout linearWheel = (LinearLayout) dialog
				.findViewById(R.id.lnloPicker);

		// The wheel writes its value into this detached EditText, seeded from the current button
		// text in FormatDateTime.
		final EditText tempEditText = new EditText(this);
		if (!btnFlightTime.getText().toString().trim().equals("")) {
			tempEditText.setText(btnFlightTime.getText().toString().trim());
		}
		linearWheel.addView(PickerViewCustom.PickerDateTimeIphone(this,
				tempEditText, FormatDateTime, false));

		OnClickListener event = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty pick leaves the old time; cancel rather than dismiss is used so the
				// cancel listener resets isBusy.
				if (v == btnDone) {
					String dataSelect = tempEditText.getText().toString();
					if (dataSelect != null && !dataSelect.trim().equals("")) {
						btnFlightTime.setText(tempEditText.getText()
								.toString());
					}
					dialog.cancel();
				} else if (v == btnClear) {
					btnFlightTime.setText("");
					tempEditText.setText("");

					linearWheel.removeAllViews();

					linearWheel.addView(PickerViewCustom.PickerDateTimeIphone(
							BS_2_Add_Edit_Location_Airport.this, tempEditText,
							FormatDateTime, false));

					linearWheel.invalidate();

				} else if (v == btnCancel) {
					dialog.cancel();

				}
			}
		};
		btnDone.setOnClickListener(event);
		btnCancel.setOnClickListener(event);
		btnClear.setOnClickListener(event);

		// Every close path, including back, goes through here and frees isBusy.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				isBusy = false;
			}

		});

		dialog.show();

	}

	// Fetches airports, airlines or FBO locations from the getDataListFor service. The result
	// string is the request kind and the response joined by the character U+FFFD, so onPostExecute
	// knows which branch to take.
	private class TaskProcess extends AsyncTask<Integer, HashMap<String, String>, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled, so onCancelled runs instead of
			// onPostExecute and dismisses the progress bar shown below.
			if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Airport.this))
				cancel(true);

			ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Airport.this, android.R.style.Theme_Translucent_NoTitleBar);

			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			// On a first load the form is filled from old data instead of waiting.
			if (pudoItem == null) {
				isUseDataOld = true;
				Load_Data();
			}
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(final Integer... CASE) {

			MyApp store = ((MyApp) getApplicationContext());

			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_2_Add_Edit_Location_Airport.this);

			// All requests carry the session ids; FBO is an AIRPORT request with "LOCATION::" plus
			// the airport code as its value.
			HashMap<String, String> params3 = new HashMap<String, String>();
			params3.put("sUIUD", sUIUD);
			params3.put("sUserID", sUserID);
			if (CASE[0] == AIRPORTS) {
				params3.put("sRequestType", "AIRPORT");
				params3.put("sValue", "");
			} else if (CASE[0] == AIRLINES) {
				params3.put("sRequestType", "AIRLINE");
				params3.put("sValue", "");
			} else if (CASE[0] == FBO) {
				params3.put("sRequestType", "AIRPORT");
				params3.put("sValue", "LOCATION::" + AirportCodeFBO);
			}

			String sJSON1 = Connect.WebService(sURL, "getDataListFor", params3);

			// U+FFFD marks the split point and is unlikely to appear in the JSON.
			return CASE[0] + "\ufffd" + sJSON1;
		}

		@Override
		protected void onPostExecute(String result) {

			ProgressBar.dismiss();
			try {
				String[] stringArray = result.split("\ufffd");

				// An empty response body is handled like a failure below.
				if (stringArray.length > 1 && !stringArray[1].trim().equals("")) {
					// FBO results only fill the drop-down; nothing is cached.
					if (stringArray[0].equals(FBO + "")) {
						FPO_Data = Parse.BS_FBO(stringArray[1], "");

						if (FPO_Data.size() > 0) {
							frameFBO.setVisibility(View.VISIBLE);

							Collections.sort(FPO_Data, new Comparator<Location>() {

								@Override
								public int compare(Location one, Location other) {
									return one.getName().compareTo(
											other.getName());
								}
							});

							ArrayAdapter<Location> adapter1 = new ArrayAdapter<Location>(BS_2_Add_Edit_Location_Airport.this, R.layout.item_drop_down_list, FPO_Data);
							edtFBO.setAdapter(adapter1);
						} else {
							frameFBO.setVisibility(View.GONE);
							FBO_item_selected = null;
						}
					} else {
						// Airport and airline responses are cached: the row for this JsonName is
						// updated, or inserted when no row matched, with the Table array size as
						// JsonCount.
						ContentValues contentValues = new ContentValues();
						Database database = new Database(BS_2_Add_Edit_Location_Airport.this);

						// Invalid JSON or a missing "Table" throws, and the catch falls back to
						// old data.
						JSONArray jsonEvents = new JSONObject(stringArray[1]).getJSONArray("Table");
						database.open();
						contentValues.put("JsonName", stringArray[0]);
						contentValues.put("JsonData", stringArray[1]);
						contentValues.put("JsonCount", jsonEvents.length() + "");
						hashParam.put(stringArray[0], stringArray[1]);

						MyApp store = ((MyApp) getApplicationContext());

						int checked = database.updateRecordsInDB(store.getTableJson(), contentValues,
								"JsonName" + " = '" + stringArray[0] + "'",
								null);
						if (checked == 0)
							database.insertRecordInDB(store.getTableJson(), contentValues);

						contentValues.clear();

						database.close();

						// Stores the server time so later Check_Data runs see the cache as
						// current.
						database.open();
						ContentValues contentValues1 = new ContentValues();
						String DateUpdate = NOTE.convertDateToString(DateServer, "yyyy-MM-dd HH:mm:ss");
						contentValues1.put("AirportUpdateLastTime", DateUpdate);

						Cursor contro1 = database.selectRecordsFromDB("select * from Login where id = 1", null);
						if (contro1.getCount() > 0)
							database.updateRecordsInDB("Login", contentValues1, "id" + "=1",
									null);
						else
							database.insertRecordInDB(store.getTableAuthen(), contentValues1);

						contro1.close();
						contentValues1.clear();

						database.close();

						// Airports are followed by airlines, and airlines by Load_Data, so one
						// refresh always fetches both lists before the form is filled.
						if (stringArray[0].equals(AIRPORTS + ""))
							new TaskProcess().execute(AIRLINES);
						else if (stringArray[0].equals(AIRLINES + ""))
							Load_Data();

					}

				} else {
					// A failed FBO lookup after the form is filled leaves the FBO frame as it was.
					isUseDataOld = true;
					if (pudoItem == null)
						Load_Data();
				}

			} catch (Exception e) {
				isUseDataOld = true;
				e.printStackTrace();
				if (pudoItem == null)
					Load_Data();
			}

		}
	}

	// Offers the airport notes picker only for meeting value N or S with loaded notes, and only
	// while the meeting frame is visible; otherwise hides it.
	private void showSeeNote(String MeetingValue) {
		if ((MeetingValue.equalsIgnoreCase("N") || MeetingValue
				.equalsIgnoreCase("S"))
				&& !Temp_See_Note.equals("")) {

			// Display text See Note
			String[] array = Temp_See_Note.replace(";;;", "\ufffd").split(
					"\ufffd");

			// Notes are split on ";;;": "A;;;B" gives the entries "A" and "B". The field is reset
			// to the placeholder.
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
					BS_2_Add_Edit_Location_Airport.this,
					R.layout.item_drop_down_list, array);
			edtAirportNotes.setAdapter(adapter1);
			edtAirportNotes.setText("Please select one");

			if (frameMeetingProcedures.getVisibility() == View.GONE) {
				frameAirportNotes.setVisibility(View.GONE);
			} else {
				frameAirportNotes.setVisibility(View.VISIBLE);
			}
		} else {
			frameAirportNotes.setVisibility(View.GONE);
		}
	}

	// Lists each airport note in a dialog, marks the current one and sets the field to the tapped
	// note; every close path frees isBusy.
	private void popupAirportNote() {

		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_note);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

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

		/** Set up the button Text **/
		NOTE.setTextFont(this, Color.BLACK, btn_bottom_1);

		/** Set up Linear Main **/
		final LinearLayout linearList = (LinearLayout) dialog
				.findViewById(R.id.linearList);

		LayoutInflater linflater1 = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Same ";;;" split as showSeeNote, so the dialog lists the same entries as the drop-down.
		String[] array = Temp_See_Note.replace(";;;", "\ufffd").split("\ufffd");

		for (int i = 0; i < array.length; i++) {
			final View myView = linflater1.inflate(
					R.layout.bs_2_add_edit_location_airport_note_item, null);

			TextView tvNote = (TextView) myView.findViewById(R.id.tvNote);
			TextView tvCheck = (TextView) myView.findViewById(R.id.tvCheck);

			// The check mark appears only on an exact text match, so the placeholder marks none.
			if (edtAirportNotes.getText().toString().equals(array[i])) {
				tvCheck.setVisibility(View.VISIBLE);
			} else {
				tvCheck.setVisibility(View.GONE);
			}

			tvNote.setText(array[i]);
			// A tap picks that note and closes the dialog.
			tvNote.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					edtAirportNotes
							.setText(((TextView) arg0).getText().toString());
					isBusy = false;
					dialog.cancel();
				}
			});
			linearList.addView(myView);
		}

		// Back or outside touch also frees isBusy.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				isBusy = false;
				dialog.cancel();
			}

		});

		// The single visible bottom button closes without changing the note.
		btn_bottom_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isBusy = false;
				dialog.cancel();
			}
		});

		dialog.show();

	}

}
