/*
 * Supplies a picker wheel with one row per day of the calendar's year. Row i is the given calendar
 * rolled forward by i days within that year. Each row shows a short weekday and month-day. The row
 * whose time equals the date parsed from the edit text is recoloured, and today's row shows
 * "Today" with no weekday.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DayPickerAdapter extends AbstractWheelTextAdapter {

	/** Number of days shown */
	private int daysCount = 365;
	private Calendar calendar;
	private Date dateInput;

	protected DayPickerAdapter(Context context, Calendar calendar,
			EditText etDateTime, String FormatDateTime) {
		super(context, R.layout.picker_view_date_full_day, 0);

		this.calendar = calendar;
		// The row count comes from IPhone.checkLeapYear for the calendar's year and replaces the
		// field default.
		this.daysCount = IPhone.checkLeapYear(calendar.get(Calendar.YEAR));

		Date d = new Date();
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(
				FormatDateTime);
		try {
			// If the text does not match FormatDateTime, the current moment is used instead.
			dateInput = mySimpleDateFormat.parse(etDateTime.getText()
					.toString());
		} catch (ParseException e) {
			d = new Date();
			dateInput = d;

		}
		setItemTextResource(R.id.time2_monthday);
	}

	// Override method
	@SuppressWarnings("deprecation")
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		Calendar newCalendar = (Calendar) calendar.clone();
		// Rolling wraps within the year without changing it: the last day rolled by 1 gives the
		// first day of that same year.
		newCalendar.roll(Calendar.DAY_OF_YEAR, index);
		View view = super.getItem(index, cachedView, parent);

		TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
		TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);

		// set day of week to weekday
		DateFormat sdf_formatDayWeek = new SimpleDateFormat("EEE");
		weekday.setText(sdf_formatDayWeek.format(newCalendar.getTime()));

		// set day of month to monthday
		DateFormat sdf_formatDayMonth = new SimpleDateFormat("MMM d");
		monthday.setText(sdf_formatDayMonth.format(newCalendar.getTime()));

		// The match is exact to the millisecond, so the parsed date and the calendar must share
		// the same time of day.
		if (this.dateInput.getTime() == newCalendar.getTime().getTime()) {
			monthday.setTextColor(0xFF0000F0);
		} else {
			monthday.setTextColor(0xFF111111);
		}

		// for the current day, leave weekday empty and show "Today"
		Date d = new Date();
		// Cloning keeps the calendar's time zone, so today's date is computed in the same zone as
		// the row.
		Calendar curent_date = (Calendar) newCalendar.clone();
		curent_date.setTime(d);
		// Year and day of year are compared in the calendar's time zone, so "Today" follows
		// local day boundaries.
		if (curent_date.get(Calendar.YEAR) == newCalendar.get(Calendar.YEAR)
				&& curent_date.get(Calendar.DAY_OF_YEAR) == newCalendar.get(Calendar.DAY_OF_YEAR)) {
			weekday.setText("");
			monthday.setText("Today");
			monthday.setTextColor(0xFF0000F0);
		}

		return view;
	}

	@Override
	public int getItemsCount() {
		return daysCount;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Returns an empty string because getItem writes its own text into the row views.
		return "";
	}

}
