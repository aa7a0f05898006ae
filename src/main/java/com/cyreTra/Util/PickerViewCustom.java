/*
 * Builds inflated wheel-picker views. PickerViewText shows one wheel over a string array and
 * stores the chosen string as the tag of tvResult. PickerDateTimeIphone parses the EditText with
 * the given pattern, falling back to now, and positions the year, day, hour, minute and AM/PM
 * wheels from it. It then writes the text back and attaches one shared scroll listener that, after
 * any wheel stops, rebuilds the date from all the wheels and rewrites the EditText. The day
 * wheel's positions map through hashDate to day-of-year numbers.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cyreTra.Main_greene.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class PickerViewCustom{

	// SelectPosition is an index into DataInput. The tag changes only on wheel changes, so the
	// initial selection is not stored on tvResult.
	public static View PickerViewText(final Context context, final String[] DataInput, final View tvResult, int SelectPosition) {
		LayoutInflater linflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View myView = linflater.inflate(R.layout.picker_iphone_data, null);
		// Load value
		WheelView PickerType = (WheelView) myView.findViewById(R.id.type);
		DateArrayAdapter adapter = new DateArrayAdapter(context, DataInput, 0);
		adapter.setItemResource(R.layout.picker_iphone_data_item);
		adapter.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(adapter);
		PickerType.setCurrentItem(SelectPosition);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tvResult.setTag(DataInput[newValue]);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}

	@SuppressLint("UseSparseArrays")
	public static View PickerDateTimeIphone(Context context, final EditText inputControl, final String FormatDateTime, final boolean is24H) {
		// Parse
		String dateInput = inputControl.getText().toString();
		Date date = new Date();
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(FormatDateTime);
		// Unparseable or empty text falls back to the current time.
		try {
			date = mySimpleDateFormat.parse(dateInput);
		} catch (ParseException ex) {
			date = new Date();
		}
		// alert
		LayoutInflater linflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View myView = linflater.inflate(R.layout.picker_date_time_iphone_control, null);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Hours
		final HashMap<Integer, Integer> hashHour = new HashMap<Integer, Integer>();
		// Maps wheel positions 0 to 11 onto hours 1 to 12 for the 12-hour wheel.
		for (int i = 0; i < 12; i++) {
			hashHour.put(i, i + 1);
		}
		// In 24-hour mode the position equals the hour, 0 to 23. In 12-hour mode the values are 1
		// to 12, so the position is the hour minus 1.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, is24H ? 0 : 1, is24H ? 23 : 12);
		hourAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
		hourAdapter.setItemTextResource(R.id.text);
		WheelView hours = (WheelView) myView.findViewById(R.id.hour);
		hours.setViewAdapter(hourAdapter);
		hours.setCyclic(true);
		// AmPm
		ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context, new String[] { "AM", "PM" });
		ampmAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
		ampmAdapter.setItemTextResource(R.id.text);
		WheelView ampm = (WheelView) myView.findViewById(R.id.ampm);
		ampm.setViewAdapter(ampmAdapter);
		// Minutes
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
		minAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
		minAdapter.setItemTextResource(R.id.text);
		WheelView mins = (WheelView) myView.findViewById(R.id.mins);
		mins.setViewAdapter(minAdapter);
		mins.setCyclic(true);
		// Year
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 0, 99999);
		yearAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
		yearAdapter.setItemTextResource(R.id.text);
		WheelView year = (WheelView) myView.findViewById(R.id.year);
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);
		// set current time
		year.setCurrentItem(calendar.get(Calendar.YEAR));
		hours.setCurrentItem(is24H ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR) - 1);
		mins.setCurrentItem(calendar.get(Calendar.MINUTE));
		ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
		// Set value
		SimpleDateFormat format = new SimpleDateFormat(FormatDateTime);
		// Writes the parsed date back in the same format, so text that failed to parse is replaced
		// by the current time.
		inputControl.setText(format.format(calendar.getTime()));
		// Date
		final HashMap<Integer, Integer> hashDate = new HashMap<Integer, Integer>();
		calendar.get(Calendar.DAY_OF_YEAR);
		// The result is used as the number of days in the year.
		int countDay = IPhone.checkLeapYear(calendar.get(Calendar.YEAR));
		int j = 0;
		// Position 0 is the current day-of-year, counting forward and wrapping to 1 after the year
		// ends. For example, with day 364 of 365: 0 maps to 364, 1 to 365, 2 to 1 and 3 to 2.
		for (int i = 0; i < countDay; i++) {
			if (calendar.get(Calendar.DAY_OF_YEAR) + i > countDay) {
				j++;
				hashDate.put(i, j);
				continue;
			} else {
				hashDate.put(i, calendar.get(Calendar.DAY_OF_YEAR) + i);
			}
		}
		ArrayAdapterPickerDateTimeIphone dayAdapter = new ArrayAdapterPickerDateTimeIphone(context, calendar, inputControl, FormatDateTime);
		WheelView day = (WheelView) myView.findViewById(R.id.day);
		day.setViewAdapter(dayAdapter);
		day.setCyclic(true);
		// The map objects are shared with the listener, which mutates hashDate when the year
		// changes.
		SetScrollingListener(context, FormatDateTime, inputControl, day, year, hours, mins, ampm, is24H, hashDate, hashHour);
		return myView;
	}


	private static void SetScrollingListener(final Context mContext, final String FormatDateTime, final EditText inputControl, final WheelView day,
			final WheelView year, final WheelView hours, final WheelView mins, final WheelView ampm, final boolean is24H,
			final HashMap<Integer, Integer> hashDate, final HashMap<Integer, Integer> hashHour) {
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// Runs after any of the five wheels stops. It re-reads the text rather than a stored
			// date, so the previous text supplies any fields no wheel sets.
			public void onScrollingFinished(WheelView wheel) {
				// Parse
				Date date = new Date();
				SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(FormatDateTime);
				try {
					date = mySimpleDateFormat.parse(inputControl.getText().toString());
				} catch (ParseException ex) {
					date = new Date();
				}
				// set datetime
				Calendar calendar = Calendar.getInstance(Locale.US);
				calendar.setTime(date);
				// In 12-hour mode, position 11 maps to 12 and is then stored modulo 12 as
				// Calendar.HOUR 0, with AM_PM set separately below.
				int HourOfDay = is24H ? hours.getCurrentItem() : hashHour.get(hours.getCurrentItem());
				calendar.set(is24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR, is24H ? HourOfDay : HourOfDay % 12);
				calendar.set(Calendar.MINUTE, mins.getCurrentItem());
				// get year
				calendar.set(Calendar.YEAR, year.getCurrentItem());
				int countDay = IPhone.checkLeapYear(calendar.get(Calendar.YEAR));
				// get am/pm
				calendar.set(Calendar.AM_PM, ampm.getCurrentItem());
				// get day

				int temp = hashDate.get(day.getCurrentItem());
				// Clamps the day to the selected year's length. A map built for a 366-day year can
				// yield 366, which becomes 365 in a shorter year.
				calendar.set(Calendar.DAY_OF_YEAR, Math.min(temp, countDay));

				// Only a year change re-anchors the day map at the calendar's current day-of-year
				// and rebuilds it for the new year's length.
				if (year == wheel) {
					int j = 0;
					for (int i = 0; i < countDay; i++) {
						if (calendar.get(Calendar.DAY_OF_YEAR) + i > countDay) {
							j++;
							hashDate.put(i, j);
							continue;
						} else {
							hashDate.put(i, calendar.get(Calendar.DAY_OF_YEAR) + i);
						}
					}
					ArrayAdapterPickerDateTimeIphone dayAdapter = new ArrayAdapterPickerDateTimeIphone(mContext, calendar, inputControl,
							FormatDateTime);
					day.setViewAdapter(dayAdapter);
					day.setCyclic(true);
				}

				SimpleDateFormat format = new SimpleDateFormat(FormatDateTime);
				inputControl.setText(format.format(calendar.getTime()));
			}
		};

		// One listener instance serves every wheel, and it compares wheel against year to detect a
		// year change.
		day.addScrollingListener(scrollListener);
		year.addScrollingListener(scrollListener);
		hours.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);
		ampm.addScrollingListener(scrollListener);
	}
}
