/*
 * Activity screen where the user picks a pickup date and time, and optionally an hourly trip
 * duration, for the reservation held in the app-wide MyApp store. onCreate binds the views and
 * reads the book type and note texts from the store. LoadData then fills the date field and adds a
 * date-time picker that is given that field. The chosen duration is kept in the duration field and
 * mirrored in the EditText's tag; the hourly popup updates both and redraws through
 * Load_Requested. Next or Continue checks the minimum lead time, writes date, duration and run
 * type back to the store, and returns RESULT_OK, adding an "isEdit_1" extra when the date or
 * duration differs from what was loaded.
 */
package com.cyreTra.Main_greene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.IPhone;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.PickerViewCustom;

import java.util.Date;

public class BS_1_Pickup_Date_Time  extends A0_Activity_Setting implements OnClickListener {
	
	private Button btnBack_;
	private Button btnSummary_;
	private Button btnCancel_Order_;
	private Button btnNext_;
	private Button btnSwitch; 
	private Button btnContinue, btnRequested; 
	private LinearLayout linear,linearTemp;
	private TextView tvTitle,tvNotePUDateTime;
	private EditText etValue;
	
	/**
	 * Pattern shared by the default date, the stored-date reformat, the picker and the lead-time
	 * parse, so all four read and write the same text.
	 */
	private String FormatDateTime = "EEE MMMM dd, yyyy hh:mm a";
	
	private String sNote1,sNote2;
	 
	/**
	 * Duration in fractional hours: 1.5 means 1 hour 30 minutes, and 0.0 means no hourly duration
	 * is requested.
	 */
	private Double duration = 0.0;
	private String backupRuntype = "";
	private MyApp store;
	private int BookType;
	/**
	 * Date text and duration captured in LoadData; Next compares against them to decide whether to
	 * flag the reservation as edited.
	 */
	private String BackupDateTimeValue;
	private Double BackupDuration = 0.0;
	/**
	 * Blocks a second hourly popup while one is open; the popup's cancel listener clears it.
	 */
	private boolean isBusy;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_1_pickup_date_time);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getCompoment();
		store = (MyApp) getApplicationContext();
		BookType = store.getBookType();
		sNote1 = store.getLoginP().getiLiveryPickupDateDescription1();
		sNote2 = store.getLoginP().getiLiveryTripDurationMessage();
		LoadData();
	}
	
	@Override
	public void onBackPressed() {
		// With no pickup time stored yet, the duration mirrored in the tag is dropped.
		if (store.getReservation_BS().getPUDateTime().equals("")) {
			etValue.setTag(null);
		}
		setResult(RESULT_CANCELED);
		finish();
	}

	private void getCompoment() {
		etValue = (EditText) findViewById(R.id.edtValue);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvNotePUDateTime = (TextView) findViewById(R.id.tvNotePUDateTime);
		linear = (LinearLayout) findViewById(R.id.lnloPicker);
		linearTemp = (LinearLayout) findViewById(R.id.linearTemp);
		
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnSwitch = (Button) findViewById(R.id.btnSwitch);
		btnRequested = (Button) findViewById(R.id.btnRequested);
		
		btnSwitch.setOnClickListener(this);
		btnRequested.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,
					btnNext_, btnContinue, btnSwitch, btnRequested, tvNotePUDateTime);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,
				btnNext_, btnContinue, btnSwitch, btnRequested);
			NOTE.setTextColorForListControl(Color.BLACK, tvNotePUDateTime);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,
				btnNext_, btnContinue, btnSwitch, btnRequested);
		}
		
		btnContinue.setText("Continue");
		if (NOTE.isPontarelli(this)) {
			NOTE.setTextUpperCaseForListControl(btnContinue);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		}
		else if (v == btnSummary_) {
			setResult(RESULT_CANCELED);
			finish();
		}
		else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		}
		else if (v == btnNext_ || v == btnContinue) {
			final String Value = etValue.getText().toString();
			Date startDate = NOTE.convertStringToDate(Value, FormatDateTime), nowDate = new Date();
			// Milliseconds between the chosen pickup and now; negative when the chosen time is in
			// the past.
			long allowTime = startDate.getTime() - nowDate.getTime();
			final MyApp store = (MyApp) getApplicationContext();
			// The lead time is in hours, converted to milliseconds with long arithmetic (60L);
			// e.g. 2 hours gives 7,200,000 ms, so a pickup 90 minutes away is rejected.
			if (allowTime < store.getLoginP().getAllowToBook() * 60L * 60 * 1000) {
				String Info;
				// Only the wording differs: "hour" for exactly 1, "hours" otherwise.
				if (store.getLoginP().getAllowToBook() == 1) {
					Info = String.format("Pickup Date & Time must be more than %s hour from now.",store.getLoginP().getAllowToBook());
				}else {
					Info = String.format("Pickup Date & Time must be more than %s hours from now.",store.getLoginP().getAllowToBook());
				}
				
				NOTE.creatMsgBox(this, "Error", Info,
				"OK");
			} else {
				
				// The run type from the popup is stored first, then overridden from the duration:
				// 0.0 gives "Point to Point", anything else "Hourly".
				store.getReservation_BS().setDuration(duration);
				store.getReservation_BS().setRunType(backupRuntype);
				if(store.getReservation_BS().getDuration() == 0.0)
					store.getReservation_BS().setRunType("Point to Point");
				else
					store.getReservation_BS().setRunType("Hourly");
				store.getReservation_BS().setPUDateTime(etValue.getText().toString());
				// When the first stop is an airport address without an arrival time, it takes the
				// pickup time as that arrival time.
				if (((BS_Pudo) store.getReservation_BS().getPUDO_List().get(0)).getArrAirportDateTime().equals("") && ((BS_Pudo) store.getReservation_BS().getPUDO_List().get(0)).isAirportAddress())
					((BS_Pudo) store.getReservation_BS().getPUDO_List().get(0)).setArrAirportDateTime(store.getReservation_BS().getPUDateTime()); 
				
				Intent intent = getIntent();
				// A change in either the date text or the duration flags the result; e.g. loaded
				// 2.0 and now 2.5 sets "isEdit_1".
				if (!Value.equals(BackupDateTimeValue) || !duration.equals(BackupDuration)) {
					intent.putExtra("isEdit_1", true);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		else if ((v == btnSwitch || v == btnRequested) && !isBusy) {
			isBusy = true;
			OnCancelListener eventClosePopup = new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isBusy = false;
				}
			};
			popupHourlyRate(etValue, eventClosePopup);
		}
	}

	private void LoadData() {
		tvTitle.setText("Select Pickup Date");
		tvNotePUDateTime.setText(sNote1);
		String temp;
		MyApp store = (MyApp) getApplicationContext();
		if (store.getReservation_BS().getPUDateTime().equals("")) {
			Date date = new Date();
			long times = date.getTime();
			// The default is now plus the minimum lead time plus one extra minute; e.g. a 2-hour
			// lead at 10:00 gives 12:01, which passes the check on Next.
			long l_times = times + store.getLoginP().getAllowToBook() * 60L * 60 * 1000 + 1 * 60 * 1000;
			date.setTime(l_times);
			etValue.setText(NOTE.convertDateToString(date, FormatDateTime));
		}
		else {
			// The stored value is reformatted with the same pattern on both sides to normalise it
			// for the field.
			temp = NOTE.convertStringDateToStringDateNewFormat(store.getReservation_BS().getPUDateTime(),
					FormatDateTime, FormatDateTime);
			etValue.setText(temp);
		}
		// The snapshot is taken after the field is filled so it matches what the user first sees.
		BackupDateTimeValue = etValue.getText().toString();

		linear.addView(PickerViewCustom.PickerDateTimeIphone(BS_1_Pickup_Date_Time.this, etValue, FormatDateTime, false));
		duration = store.getReservation_BS().getDuration();
		BackupDuration = store.getReservation_BS().getDuration();
		Load_Requested();
	}
	
	/**
	 * Shows the requested trip duration, if any, and hides the duration controls for book types 4 and 7.
	 */
	private void Load_Requested() {
		// The tag lets popupHourlyRate read the current duration without access to the store.
		etValue.setTag(duration);
		if (BookType == 7 || BookType == 4) {
			btnRequested.setVisibility(View.INVISIBLE);
			linearTemp.setVisibility(View.INVISIBLE);
			btnSwitch.setVisibility(View.INVISIBLE);
		}
		// This runs after the book-type block, so a positive duration makes the duration controls
		// visible again even for types 4 and 7.
		if (duration > 0) {
			btnSwitch.setVisibility(View.INVISIBLE);
			linearTemp.setVisibility(View.VISIBLE);
			btnRequested.setVisibility(View.VISIBLE);

			// Whole hours plus rounded minutes; e.g. 2.25 gives hour 2 and minute 15, shown as
			// "<label> 2 hours 15 minutes".
			int hour = (int) Math.floor(duration);
			int minute = (int) Math.round((duration - hour) * 60);
			MyApp store = (MyApp) getApplicationContext();
			String message = store.getLoginP().getiLiveryTripDurationLabel() + " ";
			
			if (hour == 1)
				message += hour + " hour ";
			else
				message += hour + " hours ";
			if (minute > 0)
				message += minute + " minutes";
			btnRequested.setText(message);
		}

	}

	private <T> void popupHourlyRate(final EditText viewNeedData,OnCancelListener EventCancel){
		// Offers 1 to 50 hours and four minute choices.
		int NumberOfHour = 50, NumberOfMinute = 4;
		Double datetime = 0.0;
		if (viewNeedData.getTag() != null) {
			datetime = Double.parseDouble(viewNeedData.getTag().toString());
		}
		// With no duration yet, the pickers open at 1 hour.
		if (datetime == 0.0) {
			datetime = 1.0;
		}

		int hour = (int) Math.floor(datetime);
		int minute = (int) Math.round((datetime - hour) * 60);
		final String[] ListDataHour = new String[NumberOfHour];
		final String[] ListDataMinute = new String[NumberOfMinute];

		int Hour = 0, Minute = 0;
		for (int i = 0; i < NumberOfHour; i++) {
			String tmp1;
			if (i == 0) {
				tmp1 = (i + 1) + " hour";
			} else {
				tmp1 = (i + 1) + " hours";
			}
			
			// Entry i stands for i + 1 hours, so 3 hours preselects index 2.
			if (i + 1 == hour) {
				Hour = i;
			}
			ListDataHour[i] = tmp1;
		}

		// minutes are offered in 15-minute steps
		for (int i = 0; i < NumberOfMinute; i++) {
			int minuteValue = i * 15;
			String tmp1;
			if (i == 0) {
				tmp1 = minuteValue + " minute";
			} else {
				tmp1 = minuteValue + " minutes";
			}
			
			// Preselection matches only exact 15-minute values; e.g. 20 minutes leaves index 0 (0
			// minutes) selected.
			if (minuteValue == minute) {
				Minute = i;
			}
			ListDataMinute[i] = tmp1;
		}

		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_1_pickup_hourly_rate);
		dialog.getWindow().getAttributes().windowAnimations = R.style.BottomToCenter;
		final LinearLayout linearHour = (LinearLayout) dialog.findViewById(R.id.linearHour);
		final LinearLayout linearMinute = (LinearLayout) dialog.findViewById(R.id.linearMinute);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText("Select Pickup Date");
		final Button btnApply = (Button) dialog.findViewById(R.id.btnApply);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView tvNoteHoury = (TextView) dialog.findViewById(R.id.tvNoteHoury);
		final TextView tvHour = new TextView(this);
		final TextView tvMinute = new TextView(this);
		tvNoteHoury.setText(sNote2);
		// These off-screen views receive the picker's selected text; Apply reads only the number
		// before the first space.
		tvHour.setText(hour + " hour");
		tvMinute.setText(minute + " minute");
		linearHour.addView(IPhone.PickerHour(this, tvHour, ListDataHour, Hour));
		linearMinute.addView(IPhone.PickerHour(this, tvMinute, ListDataMinute, Minute));
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel, tvNoteHoury);
		} else if (NOTE.isEagle(this) || NOTE.isConcierge(this) || NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
			NOTE.setTextColorForListControl(Color.BLACK, tvNoteHoury);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
		}

		OnClickListener onClickListenerPopup = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnCancel) {
					// Cancel clears the tag but leaves the duration field unchanged.
					viewNeedData.setTag(null);
					dialog.cancel();
				} else if (v == btnApply) {
					String[] tmp1, tmp2;
					tmp1 = tvHour.getText().toString().split(" ");
					tmp2 = tvMinute.getText().toString().split(" ");
					// For book type 4, a 1-hour choice is raised to 2 hours 0 minutes.
					if (BookType == 4 && tmp1[0].equals("1")) {
						tmp1[0] = "2";
						tmp2[0] = "0";
					}
					// Minutes become a fraction of an hour; e.g. "3" and "45" give 3.75.
					Double tmp3 = Double.valueOf(tmp1[0]) + Double.valueOf(tmp2[0]) / 60;
					viewNeedData.setTag(tmp3);
					 
					duration = tmp3;
					backupRuntype = "Hourly"; 
					// Redraws the label and visibility for the new duration before the dialog
					// closes.
					Load_Requested();
					dialog.cancel();
				}
			}
		};
		btnApply.setOnClickListener(onClickListenerPopup);
		btnCancel.setOnClickListener(onClickListenerPopup);
		// Both buttons close through cancel(), so this listener runs on Apply and on Cancel and
		// resets isBusy either way.
		dialog.setOnCancelListener(EventCancel);
		dialog.show();
	}
}
