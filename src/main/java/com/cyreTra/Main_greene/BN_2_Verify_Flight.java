/*
 * Looks up scheduled flights for one airport pickup or drop-off stop, lets the user tick one, and
 * writes the chosen flight into the reservation held on MyApp. onCreate reads the book type and
 * pickup date from the application object and the stop details from the intent, then Load_Data
 * builds a lookup URL and runs TaskProcess, whose parsed result fills the list. Checking a row
 * stores flightDataSel and enables Next; Next builds a BS_Pudo in SaveDataFlight, puts it at
 * Position in the PUDO list and may move the pickup date/time, asking first when one already
 * exists and differs. backupPuDoDate keeps the entry pickup date so Back and Summary can restore
 * it after a next-day search.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Verify_Flight;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.ParserDOM_XML;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class BN_2_Verify_Flight extends A0_Activity_Setting implements
		OnClickListener {

	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
			btnSearchOnNextDay;
	private ListView lvVerifyFlight;
	private LinearLayout linearSearch;
	private TextView tvTitle;

	private BN_Adapter_Verify_Flight adapter;

	private ArrayList<BS_VerifyFlight> arrVerifyFlight;

	/**
	 * String extras from the previous screen; FlightTime becomes "" when the extra is absent, so
	 * later equals("") checks cannot meet null.
	 */
	private String AirportCode, AirlineCode, MeetingValue, MeetingText,
			AirportNote, FlightNum, FlightTime;
	/**
	 * AddressType 2 selects a departure lookup and departure times, any other value an arrival
	 * lookup; Position is the PUDO list index replaced on Next. Both default to -1 when the extra
	 * is missing.
	 */
	private int AddressType, Position;
	/**
	 * Set by the next-day search; Back and Summary then write backupPuDoDate back to the
	 * reservation before leaving.
	 */
	private boolean isChangPUDate = false;
	/**
	 * backupPuDoDate is the pickup date at entry, tempPuDoDate the date searched on; both use the
	 * "EEE MMMM dd, yyyy hh:mm a" pattern.
	 */
	private String backupPuDoDate = "", tempPuDoDate = "";
	private BS_Pudo pudoItem;
	private BS_VerifyFlight flightDataSel;
	private int BookType;
	/**
	 * Set in getIntentData and cleared on the first list build, so the extra blank row for late
	 * pickups is added at most once.
	 */
	private boolean isFirstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_2_verify_flight);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp store = (MyApp) getApplicationContext();
		BookType = store.getBookType();
		backupPuDoDate = store.getReservation_BN().getPUDateTime();
		tempPuDoDate = store.getReservation_BN().getPUDateTime();

		getComponent();
		getIntentData();
		// FlightTime arrives as "MM/dd/yyyy hh:mm a"; when given it replaces the pickup date as
		// the search date, reformatted to the pattern Load_Data and the next-day search parse.
		if (!FlightTime.equals("")) {
			tempPuDoDate = NOTE.convertStringDateToStringDateNewFormat(
					FlightTime, "MM/dd/yyyy hh:mm a",
					"EEE MMMM dd, yyyy hh:mm a");
		}
		Load_Data();

	}

	/* Get init component */
	private void getComponent() {
		lvVerifyFlight = (ListView) findViewById(R.id.lvVerifyFlight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Flight Verification");
		linearSearch = (LinearLayout) findViewById(R.id.linearSearch);
		linearSearch.setVisibility(View.GONE);

		btnSearchOnNextDay = (Button) findViewById(R.id.btnSearchOnNextDay);
		btnSearchOnNextDay.setVisibility(View.INVISIBLE);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		TextView textView6 = (TextView) findViewById(R.id.textView6);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_, textView2, textView3, textView4,
				textView5, textView6);

		/* Set color for item list view */
		if (NOTE.isPremier(this))
			NOTE.setBackgroundColorForListControl(Color.rgb(255, 199, 0),
					textView2, textView3, textView4, textView5, textView6);

		else if (NOTE.isPontarelli(this) || NOTE.isGreene(this)
				|| NOTE.isLimoLivery(this) || NOTE.isLaCosta(this)
				|| NOTE.isAmerican(this))
			NOTE.setTextColorForListControl(Color.WHITE, textView2, textView3,
					textView4, textView5, textView6);

		// Stays disabled until checkChooseFlight records a selected row.
		btnNext_.setEnabled(false);

		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		lvVerifyFlight.setDividerHeight(0);
		// The list shows linearSearch instead of rows while its adapter is empty.
		lvVerifyFlight.setEmptyView(linearSearch);

		lvVerifyFlight.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	/* Get Data From Previous Screen */
	private void getIntentData() {
		Intent intent = getIntent();
		AirportCode = intent.getStringExtra("AirportCode");
		AirlineCode = intent.getStringExtra("AirlineCode");
		MeetingValue = intent.getStringExtra("MeetingValue");
		MeetingText = intent.getStringExtra("MeetingText");
		AirportNote = intent.getStringExtra("AirportNote");
		FlightNum = intent.getStringExtra("FlightNum");
		FlightTime = intent.getStringExtra("FlightTime");
		if (FlightTime == null)
			FlightTime = "";

		AddressType = intent.getIntExtra("AddressType", -1);
		Position = intent.getIntExtra("Position", -1);

		isFirstLoad = true;
	}

	/**
	 * Written by Load_Data on the UI thread before the task starts and read by
	 * TaskProcess.doInBackground.
	 */
	private String url = "";

	/* Load Data */
	private void Load_Data() {

		MyApp store = (MyApp) getApplicationContext();
		url = store.getLoginP().getFlightViewVerifyURL();
		// Airline and flight number are joined with no separator, e.g. "AA" and "100" give
		// ACID=AA100.
		url += "ACID=" + AirlineCode + FlightNum;

		// Default search date is now plus getAllowToBook hours; a value of 2 adds 2*60*60*1000 =
		// 7,200,000 ms. The 60L keeps the product in long arithmetic.
		Date myDate = new Date();
		myDate.setTime(myDate.getTime()
				+ (store.getLoginP().getAllowToBook() * 60L * 60 * 1000));
		// The date sent is taken from tempPuDoDate, when set, in "yyyyMMdd" form, so only the day
		// part of the pickup or flight time is sent.
		if (!tempPuDoDate.equals(""))
			myDate = NOTE.convertStringToDate(tempPuDoDate,
					"EEE MMMM dd, yyyy hh:mm a");
		if (AddressType == 2) {
			url += "&DEPAP=" + AirportCode + "&DEPDATE="
					+ NOTE.convertDateToString(myDate, "yyyyMMdd");
		} else {
			url += "&ARRAP=" + AirportCode + "&ARRDATE="
					+ NOTE.convertDateToString(myDate, "yyyyMMdd");

		}
		url += "&dateTimeType=Local&scheduleDateTime=On";
		// Removes every whitespace character, so spaces inside the codes or flight number do not
		// break the query.
		url = url.replaceAll("\\s", "");
		MyLog.w("Url :", url);
		// Each call starts a fresh task; its result replaces arrVerifyFlight and the adapter.
		new TaskProcess().execute();

	}

	/* Search again 12 hours later */
	private void onClickButtonSearchOnNextDay() {
		isChangPUDate = true;
		Date myDate = new Date();
		myDate = NOTE.convertStringToDate(tempPuDoDate,
				"EEE MMMM dd, yyyy hh:mm a");
		// Moves the search 12 hours (43,200,000 ms) ahead. A 9:30 PM date becomes 9:30 AM next
		// day, so the yyyyMMdd date sent advances; an 8:00 AM date becomes 8:00 PM on the same day
		// and the query date stays the same.
		myDate.setTime(myDate.getTime() + (12 * 60 * 60 * 1000));
		tempPuDoDate = NOTE.convertDateToString(myDate,
				"EEE MMMM dd, yyyy hh:mm a");
		Load_Data();
	}

	/**
	 * Public View overload for a layout click handler; Next is disabled until a row from the new
	 * results is checked.
	 */
	public void onClickButtonSearchOnNextDay(View v) {
		btnNext_.setEnabled(false);
		onClickButtonSearchOnNextDay();
	}

	public void checkChooseFlight(View v) {
		CheckBox chkCheck = (CheckBox) v;
		// The checkbox tag is the row index into arrVerifyFlight; negative tags are ignored, and
		// the adapter is told which index is now checked.
		int tag = Integer.valueOf(chkCheck.getTag().toString());
		if (tag >= 0) {
			adapter.CheckDataIndex(tag);
			flightDataSel = arrVerifyFlight.get(tag);
			btnNext_.setEnabled(true);
		}
	}

	/* Load Data to list view */
	private void InitDataForListView() {
		if (!backupPuDoDate.equals("") && isFirstLoad) {
			isFirstLoad = false;
			Date dateTemp = NOTE.convertStringToDate(backupPuDoDate,
					"EEE MMMM dd, yyyy hh:mm a");

			// When the entry pickup time is 21:00 or later, a blank BS_VerifyFlight is appended
			// after the parsed flights.
			if (dateTemp.getHours() >= 21) {
				BS_VerifyFlight emptyVerifyFlight = new BS_VerifyFlight();
				arrVerifyFlight.add(emptyVerifyFlight);
			}
		}
		// A new adapter is built on every load, replacing the previous one.
		adapter = new BN_Adapter_Verify_Flight(this,
				R.layout.bn_2_verify_flight_item, arrVerifyFlight, AddressType);
		lvVerifyFlight.setAdapter(adapter);

	}

	@Override
	public void onBackPressed() {
		if (isChangPUDate) {
			MyApp store = (MyApp) getApplicationContext();
			store.getReservation_BN().setPUDateTime(backupPuDoDate);
		}
		// RESULT_BACK_ONLY tells the caller nothing was saved, unlike RESULT_OK from Next and 1
		// from Summary.
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();

	}

	@Override
	public void onClick(View v) {
		MyApp store = (MyApp) getApplicationContext();

		if (v == btnNext_) {
			if (flightDataSel != null) {
				// no pickup date/time set yet
				if (backupPuDoDate.equals("")) {

					// With no pickup date yet, an arrival lookup takes the flight arrival time as
					// the pickup date; a departure lookup leaves it empty.
					if (AddressType != 2)
						store.getReservation_BN().setPUDateTime(
								flightDataSel.getArrAirportDateTime());

					SaveDataFlight();
					// Remove then add at Position replaces the stop in place; Position must be a
					// valid index, so the -1 default would throw here.
					store.getReservation_BN().getPUDO_List().remove(Position);
					store.getReservation_BN().getPUDO_List()
							.add(Position, pudoItem);

					setResult(RESULT_OK);
					finish();
				} else {

					// onClick Yes
					OnClickListener listenerYes = new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Yes: pickup date/time is moved to the flight arrival before the stop
							// is saved.
							MyApp store = (MyApp) getApplicationContext();
							store.getReservation_BN().setPUDateTime(
									flightDataSel.getArrAirportDateTime());

							SaveDataFlight();
							store.getReservation_BN().getPUDO_List()
									.remove(Position);
							store.getReservation_BN().getPUDO_List()
									.add(Position, pudoItem);

							setResult(RESULT_OK);
							finish();
						}
					};

					// onClick No
					OnClickListener listenerNo = new OnClickListener() {

						@Override
						public void onClick(View v) {

							MyApp store = (MyApp) getApplicationContext();

							// No: the stop is saved with the flight data but the pickup date/time
							// is left unchanged.
							SaveDataFlight();
							store.getReservation_BN().getPUDO_List()
									.remove(Position);
							store.getReservation_BN().getPUDO_List()
									.add(Position, pudoItem);
							setResult(RESULT_OK);
							finish();
						}
					};

					// departing flight: keep the pickup date/time, no message
					if (AddressType == 2) {
						SaveDataFlight();
						store.getReservation_BN().getPUDO_List()
								.remove(Position);
						store.getReservation_BN().getPUDO_List()
								.add(Position, pudoItem);

						setResult(RESULT_OK);
						finish();
					} else {
						// Parsed only to reformat the saved pickup date for comparison and
						// display.
						Date DateOld = NOTE.convertStringToDate(backupPuDoDate,
								"EEE MMMM dd, yyyy hh:mm a");

						// if flight arrival time == saved pickup time
						if (backupPuDoDate.equals(flightDataSel
								.getArrAirportDateTime())) {
							SaveDataFlight();
							store.getReservation_BN().getPUDO_List()
									.remove(Position);
							store.getReservation_BN().getPUDO_List()
									.add(Position, pudoItem);

							setResult(RESULT_OK);
							finish();

						} else { // if flight time <> backup
							// Both sides are rendered as "MM/dd/yyyy hh:mm a", so times that
							// differ only in seconds or text layout count as equal.
							String sDateOld = NOTE.convertDateToString(DateOld,
									"MM/dd/yyyy hh:mm a");

							String sDateNew = NOTE
									.convertStringDateToStringDateNewFormat(
											flightDataSel
													.getArrAirportDateTime(),
											"EEE MMMM dd, yyyy hh:mm a",
											"MM/dd/yyyy hh:mm a");
							// if Compare 2 flight time without seconds are not
							// the same
							if (!sDateOld.equals(sDateNew)) {
								String message = "Do you want the Pickup Date/Time ("
										+ sDateOld
										+ ") changed to match the Flight DateTime ("
										+ sDateNew + ")?";
								// Saving and finishing happen in whichever listener the user taps;
								// this branch does neither itself.
								NOTE.creatMsgBoxYesNo1(this, "", message, "No",
										listenerNo, "Yes", listenerYes);
							}
							// if Compare 2 flight time without seconds are the
							// same
							else {

								// Minute-equal times still overwrite the pickup string, so it
								// matches the flight's text exactly.
								store.getReservation_BN().setPUDateTime(
										flightDataSel.getArrAirportDateTime());

								SaveDataFlight();
								store.getReservation_BN().getPUDO_List()
										.remove(Position);
								store.getReservation_BN().getPUDO_List()
										.add(Position, pudoItem);

								setResult(RESULT_OK);
								finish();
							}
						}
					}

				}
			} else {
				// Next pressed without a checked row.
				NOTE.creatMsgBox(this, "", "Please select a flight !", "OK");
			}

		}

		else if (v == btnBack_) {
			onBackPressed();

		}

		else if (v == btnSummary_) {
			if (isChangPUDate)
				store.getReservation_BN().setPUDateTime(backupPuDoDate);
			// Result code 1 asks the caller to go to the summary.
			setResult(1);
			finish();

		}

		else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}

	}

	/**
	 * Rebuilds pudoItem from flightDataSel; with no selection it does nothing and pudoItem keeps
	 * its previous value, null on first use. Only the departure or arrival date-time matching
	 * AddressType is copied, while the separate date, time and airport fields are copied for both
	 * ends.
	 */
	private void SaveDataFlight() {
		if (flightDataSel != null) {
			pudoItem = new BS_Pudo();
			pudoItem.setPudoType(AddressType);
			pudoItem.setPos(Position);
			pudoItem.setFlightNum(FlightNum);

			if (AddressType == 2) {
				pudoItem.setDepAirportDateTime(flightDataSel
						.getDepAirportDateTime());
			} else {
				pudoItem.setArrAirportDateTime(flightDataSel
						.getArrAirportDateTime());
			}
			pudoItem.setAirlineCode(flightDataSel.getAirlineCode());
			pudoItem.setAirlineName(flightDataSel.getAirlineName());

			pudoItem.setDepAirportCode(flightDataSel.getDepAirportCode());
			pudoItem.setDepAirportName(flightDataSel.getDepAirportName());
			pudoItem.setDepAirportCityCode(flightDataSel
					.getDepAirportCityCode());
			pudoItem.setDepAirpottCityName(flightDataSel
					.getDepAirpottCityName());
			pudoItem.setDepAirportStateCode(flightDataSel
					.getDepAirportStateCode());
			pudoItem.setDepAirportDate(flightDataSel.getDepAirportDate());
			pudoItem.setDepAirportTime(flightDataSel.getDepAirportTime());

			pudoItem.setArrAirportCode(flightDataSel.getArrAirportCode());
			pudoItem.setArrAirportName(flightDataSel.getArrAirportName());
			pudoItem.setArrAirportCityCode(flightDataSel
					.getArrAirportCityCode());
			pudoItem.setArrAirpottCityName(flightDataSel
					.getArrAirpottCityName());
			pudoItem.setArrAirportStateCode(flightDataSel
					.getArrAirportStateCode());
			pudoItem.setArrAirportDate(flightDataSel.getArrAirportDate());
			pudoItem.setArrAirportTime(flightDataSel.getArrAirportTime());

			pudoItem.setMeet_greet(MeetingValue);
			pudoItem.setMeetingProc(MeetingText);
			pudoItem.setAirportNote(AirportNote);
			// The landmark is cleared on a stop saved from a verified flight.
			pudoItem.setLandMark("");
			pudoItem.setAirportVerifyFlight(true);

		}
	}

	/* Processing Task */
	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		/* Pre processing */
		@Override
		protected void onPreExecute() {
			// Cancelling before execution skips doInBackground; the progress bar below is still
			// shown and onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BN_2_Verify_Flight.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_2_Verify_Flight.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		/* If cancel task */
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		/* Processing stop in background */
		@Override
		protected String doInBackground(Integer... CASE) {
			// Runs the HTTP lookup off the UI thread and hands the raw response text to
			// onPostExecute.
			return Connect.Connect(url);

		}

		/* After complete processing */
		@Override
		protected void onPostExecute(String result) {

			if (ProgressBar.isShowing())
				ProgressBar.dismiss();

			try {
				// Error from server
				String error = ParserDOM_XML.checkDataFlightData(result);
				MyLog.w("Result : ", result);
				if (error.equals("")) {
					// Replaces any list from an earlier search with the newly parsed flights.
					arrVerifyFlight = ParserDOM_XML.getFlightData(result);
					InitDataForListView();
				} else if (error
						.equals("No real time information available for this request")) {

				} else {
					// Any other server message is shown as is; the previous list stays in place.
					NOTE.creatMsgBox(BN_2_Verify_Flight.this, "", error, "OK");
				}
				if (arrVerifyFlight != null) {
					arrVerifyFlight.size();
				}

			} catch (Exception e) {
				// Any exception in parsing, including a null response, ends here and leaves the
				// current list unchanged.
				MyLog.w("Verify Flight", "" + e);
				NOTE.creatMsgBox(BN_2_Verify_Flight.this, "",
						"Unable to load flight information.", "OK");
			}
		}
	}

}
