/*
 * Supplies one wheel item per day of a year, counting forward from a given calendar. Each item
 * shows the short weekday and a month-day label for that calendar rolled by the item's index, and
 * the current day is shown as "Today" in blue. The item count is 365 or 366, from the leap-year
 * rule applied to the calendar's year.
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

class ArrayAdapterPickerDateTimeIphone extends AbstractWheelTextAdapter {
	private int daysCount = 365;
	private Calendar calendar;
    private Date dateInput;
    
	protected ArrayAdapterPickerDateTimeIphone(Context context, Calendar calendar,TextView inputControl,String FormatDateTime) {
        super(context, R.layout.picker_date_time_iphone_item_day, 0);
        this.calendar = calendar;
        daysCount = checkLeapYear(calendar.get(Calendar.YEAR));
        Date date = new Date();
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(FormatDateTime);
		try {
			date = mySimpleDateFormat.parse(inputControl.getText().toString());
		} catch (ParseException e1) {
			date = new Date();
		}
		
		// Holds the date parsed from inputControl's text, or the current time when that text does
		// not match FormatDateTime.
		dateInput = date;
		setItemTextResource(R.id.time2_monthday);
    }
	
	/**
	 * Applies the Gregorian leap rule and returns the day count: 8 gives 366; 100 gives 365,
	 * because it divides by 100 but not by 400; 400 gives 366.
	 */
	public static int checkLeapYear(int Year) {
		int Result = 365;
	    if (Year % 4 == 0) {
	        if (Year % 100 == 0)  {
	            if (Year % 400 == 0)  {
	            	Result = 366;
	            } else Result = 365;
	        } else Result = 366;
	    } else Result = 365;
	    
	    return Result;
	}
	
	@Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
		// Cloned so that rolling leaves alone the shared calendar from which every item is
		// measured.
		Calendar newCalendar = (Calendar) calendar.clone();
		
		// roll wraps within the same year instead of carrying into the next one; for example,
		// day-of-year 360 rolled by 10 in a 365-day year gives day 5 of that same year.
		newCalendar.roll(Calendar.DAY_OF_YEAR, index);
		View view = super.getItem(index, cachedView, parent);
		TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
		TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
		
		DateFormat format = new SimpleDateFormat("EEE");
		weekday.setText(format.format(newCalendar.getTime()));
		
		DateFormat format2 = new SimpleDateFormat("MMM d");
		monthday.setText(format2.format(newCalendar.getTime()));
		
		// Every item's colour is reset here because a recycled cachedView may still carry the blue
		// "Today" colour.
		monthday.setTextColor(0xFF111111);
		String yesterday = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
		// Compares dates formatted without a time, so only the calendar day decides whether the
		// item is shown as "Today".
		if(yesterday.equals(NOTE.convertDateToString(newCalendar.getTime(), "MM/dd/yyyy"))) {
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
        return "";
    }
}
