/*
 * Builds wheel-style pickers for dates, times, numbers and text lists, binding each picker to a
 * view whose text or tag holds the chosen value. Each picker inflates a layout, fills its
 * WheelViews with adapters and sets their start positions from the view's text or from an index
 * the caller passes. A wheel listener writes the choice back to that view. The date and time
 * pickers parse the text with the caller's pattern, falling back to the current moment, and
 * rewrite it in that pattern at once. On each finished scroll they parse the text again and lay
 * the wheel values over it, so the text carries the state between scrolls. Those pickers clear a
 * given LinearLayout and add the picker to it, while the list pickers return the inflated view for
 * the caller to place.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_greene.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Turns off the lint warnings for HashMap with Integer keys and for SimpleDateFormat built without
 * a locale; the class uses both throughout.
 */
@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
public class IPhone {
	// Shows ListData on one wheel starting at index and copies the picked entry's text into
	// etDateTime on each change. The returned view is not attached here, so the caller must add
	// it, and the field keeps its old text until the wheel first moves.
	public static View PickerHour(Context context,TextView etDateTime,final String[] ListData,int index)
	{
		// Final copy so the anonymous listener below can capture the field.
		final TextView etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.create_dialog_show_hour_item, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.pickerView);
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,index);
		ListType.setItemResource(R.layout.create_dialog_show_hour_item_1);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(index);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel position indexes ListData directly, so position n writes the n-th
				// string.
				etDateTime_1.setText(""+ListData[newValue]);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	// Date-only picker with a year wheel and a day-of-year wheel; the time wheels in the shared
	// layout are hidden and is24H plays no part in the result.
	public static void PickerDateTimeIphone1(final Context context,final LinearLayout viewNeedAddPopup,final TextView etDateTime,final String FormatDateTime,final boolean is24H){
		// Cleared first so repeated calls leave a single picker in the container.
		viewNeedAddPopup.removeAllViews();
	    final TextView etDateTime1=etDateTime;
	    
	    // Maps each day-wheel position to a 1-based day of year. It is filled once from the
	    // starting date and only read by the scroll listener, so positions stay tied to that day
	    // even after the year wheel moves.
	    final HashMap<Integer, Integer> hashDate=new HashMap<Integer, Integer>();
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    
	    try
	    {   
	         // The text must match FormatDateTime for its value to be kept; text that does not
	         // parse, such as an empty field, falls back to the current date and time.
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        date=new Date();
	    }
	    
	    
		LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView=linflater1.inflate(R.layout.picker_date_time_iphone_control, null);
		
		WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    // This layout also holds the hour, minute and AM/PM wheels; hiding them leaves only year
	    // and day visible.
	    hours.setVisibility(View.GONE);
	    
	    WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setVisibility(View.GONE);

		WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setVisibility(View.GONE);

	    // The range starts at 0 so a wheel position equals a calendar year, and it bounds the
	    // years the wheel can reach at 99999.
	    NumericWheelAdapter numericAdapterYear = new NumericWheelAdapter(context,0,99999);
		numericAdapterYear.setItemResource(R.layout.picker_date_time_iphone_item);
		numericAdapterYear.setItemTextResource(R.id.text);
	    final WheelView year = (WheelView) myView.findViewById(R.id.year);
	    year.setViewAdapter(numericAdapterYear);
	    year.setCyclic(true);
	    
	    // A US-locale calendar reads the parsed date to seed the wheels.
	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);

	    //set current year into datepicker
	    year.setCurrentItem(calendar.get(Calendar.YEAR));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // Writing the value back at once means unparseable text becomes the current date in
	    // FormatDateTime, so the listener's later parse of this field succeeds.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
		
		int d=calendar.get(Calendar.DAY_OF_YEAR);
		// Length of the starting year, 365 or 366, which sizes the day map below.
		int countDay=checkLeapYear(calendar.get(Calendar.YEAR));
		int k=0;
		// map wheel positions to days of year, starting at the selected day and wrapping to the start of the year
		for(int i=0;i<countDay;i++)
		{	
			// Worked example: starting on day 364 of a 365-day year, positions 0 and 1 map to days
			// 364 and 365. Position 2 passes the year's end, so k restarts the count and gives day
			// 1, then position 3 gives day 2, up to position 364 giving day 363.
			if((calendar.get(Calendar.DAY_OF_YEAR)+i)>countDay)
			{
				k++;
				hashDate.put(i,k);
			}
			else
			{
				hashDate.put(i,calendar.get(Calendar.DAY_OF_YEAR)+i);
			}
		} 
		
	    // The listener translates day-wheel positions through hashDate, which begins at the seeded
	    // day, so this adapter's item order must follow that same sequence.
	    ArrayAdapterPickerDateTimeIphone adapter = new ArrayAdapterPickerDateTimeIphone(context,calendar,etDateTime,FormatDateTime);
	    final WheelView day=(WheelView) myView.findViewById(R.id.day);
	    day.setViewAdapter(adapter);
	    day.setCyclic(true);
	    
	    // One listener serves both wheels. It rebuilds the date from the current text rather than
	    // from stored fields, so what the last scroll wrote becomes the base for the next one.
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel) {
	    }
	    public void onScrollingFinished(WheelView wheel) {
	    	Date date;
	        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	        date=new Date();
	        mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	        try
	        {   
	            // Parsing the text written by the previous update recovers the parts no wheel
	            // controls, such as the time of day in the pattern.
	            date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	           
	        }catch(ParseException e)
	        {
	            date=new Date();
	        }
	        Calendar calendar = Calendar.getInstance();

	        calendar.setTime(date);
	        // The map has an entry for each position from 0 to countDay-1, so the position is
	        // turned back into a day of year here.
	        int u=hashDate.get(day.getCurrentItem());
	        // Calendar resolves the date from the fields set most recently, so this DAY_OF_YEAR
	        // replaces the month and day parsed from the text. Example: u = 366 from a leap
	        // starting year with the year wheel on 2023 gives min(366, 365) = 365, which is 31
	        // December.
	        calendar.set(Calendar.DAY_OF_YEAR,Math.min(u,checkLeapYear(year.getCurrentItem())));
	        
	        // The year adapter starts at 0, so the wheel position is the year number itself. The
	        // day of year chosen above is moved into this year, capped at its last day.
	        calendar.set(Calendar.YEAR,year.getCurrentItem());
			
			DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
		    // This text is the only place the picked date is kept; the next scroll parses it back.
		    etDateTime1.setText(dateFormat.format(calendar.getTime()));

	      
	    	}
	    };
	    day.addScrollingListener(scrolledListener);
		year.addScrollingListener(scrolledListener);
		viewNeedAddPopup.addView(myView);
	}
	// Time-only picker with hour, minute and AM/PM wheels, bound to a TextView; the date part of
	// the text is carried through unchanged.
	public static void PickerDateTimeIphone2(final Context context,final LinearLayout viewNeedAddPopup,final TextView etDateTime,final String FormatDateTime,final boolean is24H){
		// Cleared first so repeated calls leave a single picker in the container.
		viewNeedAddPopup.removeAllViews();
	    final TextView etDateTime1=etDateTime;
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    
	    try
	    {   
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        date=new Date();
	    }
	    
		LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No day or year wheel is looked up in this layout, only the three time wheels.
		View myView=linflater1.inflate(R.layout.picker_select_hour_phone, null);
		
		// 24-hour mode lists 0 to 23 for HOUR_OF_DAY. 12-hour mode lists 0 to 11 for
		// Calendar.HOUR, where 0 stands for twelve o'clock and the AM/PM wheel picks the half of
		// the day.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,0, is24H? 23 : 11);
	    hourAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    hourAdapter.setItemTextResource(R.id.text);
	    final WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    hours.setViewAdapter(hourAdapter);
	    hours.setCyclic(true);
	    
	    // The %02d pattern pads minutes to two digits, so 5 shows as 05.
	    final NumericWheelAdapter minAdapter = new NumericWheelAdapter(context,0, 59,"%02d");
	    minAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    minAdapter.setItemTextResource(R.id.text);
	    final WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setViewAdapter(minAdapter);
	    mins.setCyclic(true);
	    
	    // Position 0 is AM and 1 is PM, which match Calendar.AM and Calendar.PM, so AM_PM works as
	    // the wheel position directly.
	    final ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context,new String[] {"AM","PM"});
	    ampmAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    ampmAdapter.setItemTextResource(R.id.text);
	    final WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setViewAdapter(ampmAdapter);

	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);
	    
	    // Example: 14:30 in 12-hour mode seeds hour 2, minute 30 and AM/PM 1. In 24-hour mode the
	    // hour wheel starts at 14, and the AM/PM wheel is still seeded but the listener ignores
	    // it.
	    hours.setCurrentItem(is24H?calendar.get(Calendar.HOUR_OF_DAY): calendar.get(Calendar.HOUR));
	    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // Rewrites the field at once, so text that did not parse becomes the current time in
	    // FormatDateTime before any scroll.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
	    
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel){
	    	}
	    	public void onScrollingFinished(WheelView wheel) {
	    		Date date;
	    		SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    		date=new Date();
	    		mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    		
	    		try
	    		{   
	    			// Re-parsing the field keeps whatever the last scroll wrote as the base for
	    			// this update.
	    			date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	    		}catch(ParseException e)
	    		{
	    			date=new Date();
	    		}
	    		Calendar calendar = Calendar.getInstance();
	    		calendar.setTime(date);
	       
	    		// Hour, minute and (in 12-hour mode) AM/PM come from the wheels, while the date is
	    		// kept from the parsed text.
	    		calendar.set(is24H?Calendar.HOUR_OF_DAY:Calendar.HOUR,hours.getCurrentItem());
	    		calendar.set(Calendar.MINUTE,mins.getCurrentItem());
	    		// In 24-hour mode HOUR_OF_DAY alone fixes the half of the day, so AM_PM is
	    		// skipped. In 12-hour mode HOUR and AM_PM combine: hour 2, minute 30 and PM give
	    		// 14:30.
	    		if(!is24H) calendar.set(Calendar.AM_PM,ampm.getCurrentItem());
			
	    		DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    		etDateTime1.setText(dateFormat.format(calendar.getTime()));

	      
	    	}
	    };
		// The three wheels share one listener, and each finished scroll rebuilds the whole time
		// from every wheel, not only the one that moved.
		hours.addScrollingListener(scrolledListener);
	    mins.addScrollingListener(scrolledListener);
	    ampm.addScrollingListener(scrolledListener);

		viewNeedAddPopup.addView(myView);
	}
	// Full date-and-time picker for a Button label. It joins the year and day-of-year wheels of
	// the date picker with the hour, minute and AM/PM wheels of the time picker, and one scroll
	// listener rewrites the button text from all five.
	public static void PickerDateTimeIphone(final Context context,final LinearLayout viewNeedAddPopup,final Button etDateTime,final String FormatDateTime,final boolean is24H){
		viewNeedAddPopup.removeAllViews();
	    // Button extends TextView, so the same text read and write used for the other overloads
	    // applies.
	    final TextView etDateTime1=etDateTime;
	    
	    // Day-wheel position to day-of-year map, filled once below and read only by the listener.
	    final HashMap<Integer, Integer> hashDate=new HashMap<Integer, Integer>();
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    
	    try
	    {   
	         // An unparseable label falls back to the current date and time.
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        date=new Date();
	    }
	    
		LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView=linflater1.inflate(R.layout.picker_date_time_iphone_control, null);
		
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,0, is24H? 23 : 11);
	    hourAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    hourAdapter.setItemTextResource(R.id.text);
	    final WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    hours.setViewAdapter(hourAdapter);
	    hours.setCyclic(true);
	    
	    final NumericWheelAdapter minAdapter = new NumericWheelAdapter(context,0, 59,"%02d");
	    minAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    minAdapter.setItemTextResource(R.id.text);
	    final WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setViewAdapter(minAdapter);
	    mins.setCyclic(true);
	    
	    final ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context,new String[] {"AM","PM"});
	    ampmAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    ampmAdapter.setItemTextResource(R.id.text);
	    final WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setViewAdapter(ampmAdapter);

	    NumericWheelAdapter numericAdapterYear = new NumericWheelAdapter(context,0,99999);
		numericAdapterYear.setItemResource(R.layout.picker_date_time_iphone_item);
		numericAdapterYear.setItemTextResource(R.id.text);
	    final WheelView year = (WheelView) myView.findViewById(R.id.year);
	    year.setViewAdapter(numericAdapterYear);
	    year.setCyclic(true);
	    
	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);

	    //set current year into datepicker
	    year.setCurrentItem(calendar.get(Calendar.YEAR));
	    // Calendar.HOUR runs 0 to 11, which matches the 12-hour adapter; HOUR_OF_DAY runs 0 to 23,
	    // which matches the 24-hour one.
	    hours.setCurrentItem(is24H?calendar.get(Calendar.HOUR_OF_DAY): calendar.get(Calendar.HOUR));
	    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // The label is reformatted before any scroll, so it matches FormatDateTime from the start.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
		
		
		int d=calendar.get(Calendar.DAY_OF_YEAR);
		// 365 or 366 days for the starting year, from checkLeapYear.
		int countDay=checkLeapYear(calendar.get(Calendar.YEAR));
		int k=0;
		// map wheel positions to days of year, starting at the selected day and wrapping to the start of the year
		for(int i=0;i<countDay;i++)
		{	
			// If the starting day is 1, no position passes countDay and the map is the plain shift
			// from position i to day i+1.
			if((calendar.get(Calendar.DAY_OF_YEAR)+i)>countDay)
			{
				k++;
				hashDate.put(i,k);
			}
			else
			{
				hashDate.put(i,calendar.get(Calendar.DAY_OF_YEAR)+i);
			}
		} 
		
	    // The listener assumes this adapter's positions follow hashDate, which starts at the
	    // seeded day.
	    ArrayAdapterPickerDateTimeIphone adapter = new ArrayAdapterPickerDateTimeIphone(context,calendar,etDateTime,FormatDateTime);
	    final WheelView day=(WheelView) myView.findViewById(R.id.day);
	    day.setViewAdapter(adapter);
	    day.setCyclic(true);
	    
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel) {
	    }
	    // The date comes first: DAY_OF_YEAR is capped to the year wheel's length before YEAR is
	    // set, then the time fields follow. Each step replaces only its own fields of the
	    // re-parsed text.
	    public void onScrollingFinished(WheelView wheel) {
	    	Date date;
	        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	        date=new Date();
	        mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	        try
	        {   
	            date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	           
	        }catch(ParseException e)
	        {
	            date=new Date();
	        }
	        Calendar calendar = Calendar.getInstance();

	        calendar.setTime(date);
	        int u=hashDate.get(day.getCurrentItem());
	        // Day numbers move between years unchanged. Starting on day 60 of 2024 (29 February),
	        // moving the year wheel to 2023 keeps day 60, which there is 1 March.
	        calendar.set(Calendar.DAY_OF_YEAR,Math.min(u,checkLeapYear(year.getCurrentItem())));
	        
	        calendar.set(Calendar.YEAR,year.getCurrentItem());

	        // Same hour rule as the time-only picker: HOUR_OF_DAY in 24-hour mode, and HOUR plus
	        // AM_PM otherwise.
	        calendar.set(is24H?Calendar.HOUR_OF_DAY:Calendar.HOUR,hours.getCurrentItem());
	        calendar.set(Calendar.MINUTE,mins.getCurrentItem());
	        if(!is24H) calendar.set(Calendar.AM_PM,ampm.getCurrentItem());
			
	        DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	        etDateTime1.setText(dateFormat.format(calendar.getTime()));

	      
	    	}
	    };
	    day.addScrollingListener(scrolledListener);
		year.addScrollingListener(scrolledListener);
		// Every wheel reports to the same listener, which rebuilds the full value each time.
		hours.addScrollingListener(scrolledListener);
	    mins.addScrollingListener(scrolledListener);
	    ampm.addScrollingListener(scrolledListener);
		viewNeedAddPopup.addView(myView);
	}
	// Same as the Button overload except for the bound field's type. Both rewrite the field on
	// every finished scroll and when the picker opens.
	public static void PickerDateTimeIphone(final Context context,final LinearLayout viewNeedAddPopup,final EditText etDateTime,final String FormatDateTime,final boolean is24H){
		viewNeedAddPopup.removeAllViews();
	    final TextView etDateTime1=etDateTime;
	    
	    // Day-wheel position to day-of-year map, built once from the starting date.
	    final HashMap<Integer, Integer> hashDate=new HashMap<Integer, Integer>();
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    
	    try
	    {   
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        // Text that is empty or does not fit the pattern starts the picker at the current
	        // moment.
	        date=new Date();
	    }
	    
		LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView=linflater1.inflate(R.layout.picker_date_time_iphone_control, null);
		
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,0, is24H? 23 : 11);
	    hourAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    hourAdapter.setItemTextResource(R.id.text);
	    final WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    hours.setViewAdapter(hourAdapter);
	    hours.setCyclic(true);
	    
	    final NumericWheelAdapter minAdapter = new NumericWheelAdapter(context,0, 59,"%02d");
	    minAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    minAdapter.setItemTextResource(R.id.text);
	    final WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setViewAdapter(minAdapter);
	    mins.setCyclic(true);
	    
	    final ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context,new String[] {"AM","PM"});
	    ampmAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    ampmAdapter.setItemTextResource(R.id.text);
	    final WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setViewAdapter(ampmAdapter);

	    NumericWheelAdapter numericAdapterYear = new NumericWheelAdapter(context,0,99999);
		numericAdapterYear.setItemResource(R.layout.picker_date_time_iphone_item);
		numericAdapterYear.setItemTextResource(R.id.text);
	    final WheelView year = (WheelView) myView.findViewById(R.id.year);
	    year.setViewAdapter(numericAdapterYear);
	    year.setCyclic(true);
	    
	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);

	    //set current year into datepicker
	    year.setCurrentItem(calendar.get(Calendar.YEAR));
	    // In 12-hour mode the hour wheel is seeded with Calendar.HOUR, so 00:15 starts at 0 with
	    // AM.
	    hours.setCurrentItem(is24H?calendar.get(Calendar.HOUR_OF_DAY): calendar.get(Calendar.HOUR));
	    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // Reformats the field immediately, so opening the picker alone can change its text.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
		
		
		int d=calendar.get(Calendar.DAY_OF_YEAR);
		int countDay=checkLeapYear(calendar.get(Calendar.YEAR));
		int k=0;
		// map wheel positions to days of year, starting at the selected day and wrapping to the start of the year
		for(int i=0;i<countDay;i++)
		{	
			// Positions past the year's end wrap to day 1 upward, so every day of the starting
			// year appears once.
			if((calendar.get(Calendar.DAY_OF_YEAR)+i)>countDay)
			{
				k++;
				hashDate.put(i,k);
			}
			else
			{
				hashDate.put(i,calendar.get(Calendar.DAY_OF_YEAR)+i);
			}
		} 
		
	    ArrayAdapterPickerDateTimeIphone adapter = new ArrayAdapterPickerDateTimeIphone(context,calendar,etDateTime,FormatDateTime);
	    final WheelView day=(WheelView) myView.findViewById(R.id.day);
	    day.setViewAdapter(adapter);
	    day.setCyclic(true);
	    
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel) {
	    }
	    public void onScrollingFinished(WheelView wheel) {
	    	Date date;
	        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	        date=new Date();
	        mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	        try
	        {   
	            date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	           
	        }catch(ParseException e)
	        {
	            date=new Date();
	        }
	        Calendar calendar = Calendar.getInstance();

	        calendar.setTime(date);
	        // The value is a day of year between 1 and the starting year's length.
	        int u=hashDate.get(day.getCurrentItem());
	        calendar.set(Calendar.DAY_OF_YEAR,Math.min(u,checkLeapYear(year.getCurrentItem())));
	        
	        calendar.set(Calendar.YEAR,year.getCurrentItem());

	        calendar.set(is24H?Calendar.HOUR_OF_DAY:Calendar.HOUR,hours.getCurrentItem());
	        calendar.set(Calendar.MINUTE,mins.getCurrentItem());
	        // AM_PM is applied only in 12-hour mode, where it joins HOUR to give the hour of the
	        // day.
	        if(!is24H) calendar.set(Calendar.AM_PM,ampm.getCurrentItem());
			
			DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
		    etDateTime1.setText(dateFormat.format(calendar.getTime()));

	      
	    	}
	    };
	    day.addScrollingListener(scrolledListener);
		year.addScrollingListener(scrolledListener);
		hours.addScrollingListener(scrolledListener);
	    mins.addScrollingListener(scrolledListener);
	    ampm.addScrollingListener(scrolledListener);
		viewNeedAddPopup.addView(myView);
	}
	
	// Same as the EditText overload of PickerDateTimeIphone.
	public static void PickerDateTimeIphone_Control(final Context context,final LinearLayout viewNeedAddPopup,final EditText etDateTime,final String FormatDateTime,final boolean is24H){
		// Cleared first so repeated calls leave a single picker in the container.
		viewNeedAddPopup.removeAllViews();
	    final TextView etDateTime1=etDateTime;
	    
	    final HashMap<Integer, Integer> hashDate=new HashMap<Integer, Integer>();
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    
	    try
	    {   
	         // Parse failures fall back to the current date and time.
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        date=new Date();
	    }
	    
		LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView=linflater1.inflate(R.layout.picker_date_time_iphone_control, null);
		
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,0, is24H? 23 : 11);
	    hourAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    hourAdapter.setItemTextResource(R.id.text);
	    final WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    hours.setViewAdapter(hourAdapter);
	    hours.setCyclic(true);
	    
	    final NumericWheelAdapter minAdapter = new NumericWheelAdapter(context,0, 59,"%02d");
	    minAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    minAdapter.setItemTextResource(R.id.text);
	    final WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setViewAdapter(minAdapter);
	    mins.setCyclic(true);
	    
	    final ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context,new String[] {"AM","PM"});
	    ampmAdapter.setItemResource(R.layout.picker_date_time_iphone_item);
	    ampmAdapter.setItemTextResource(R.id.text);
	    final WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setViewAdapter(ampmAdapter);

	    NumericWheelAdapter numericAdapterYear = new NumericWheelAdapter(context,0,99999);
		numericAdapterYear.setItemResource(R.layout.picker_date_time_iphone_item);
		numericAdapterYear.setItemTextResource(R.id.text);
	    final WheelView year = (WheelView) myView.findViewById(R.id.year);
	    year.setViewAdapter(numericAdapterYear);
	    year.setCyclic(true);
	    
	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);

	    //set current year into datepicker
	    year.setCurrentItem(calendar.get(Calendar.YEAR));
	    
	    hours.setCurrentItem(is24H?calendar.get(Calendar.HOUR_OF_DAY): calendar.get(Calendar.HOUR));
	    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // The field is rewritten before any scroll, so opening the picker reformats it.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
		
		
		int d=calendar.get(Calendar.DAY_OF_YEAR);
		// Sizes the map from the starting year, not from the year the wheel later shows.
		int countDay=checkLeapYear(calendar.get(Calendar.YEAR));
		int k=0;
		// map wheel positions to days of year, starting at the selected day and wrapping to the start of the year
		for(int i=0;i<countDay;i++)
		{	
			// Example: in a 366-day year starting on day 366, position 0 is day 366 and position 1
			// wraps to day 1.
			if((calendar.get(Calendar.DAY_OF_YEAR)+i)>countDay)
			{
				k++;
				hashDate.put(i,k);
			}
			else
			{
				hashDate.put(i,calendar.get(Calendar.DAY_OF_YEAR)+i);
			}
		} 
		
	    ArrayAdapterPickerDateTimeIphone adapter = new ArrayAdapterPickerDateTimeIphone(context,calendar,etDateTime,FormatDateTime);
	    final WheelView day=(WheelView) myView.findViewById(R.id.day);
	    day.setViewAdapter(adapter);
	    day.setCyclic(true);
	    
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel) {
	    }
	    public void onScrollingFinished(WheelView wheel) {
	    	Date date;
	        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	        date=new Date();
	        mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	        try
	        {   
	            date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	           
	        }catch(ParseException e)
	        {
	            date=new Date();
	        }
	        Calendar calendar = Calendar.getInstance();

	        calendar.setTime(date);
	        int u=hashDate.get(day.getCurrentItem());
	        // The cap keeps a day taken from a leap year inside a 365-day year wheel value instead
	        // of rolling into the next year.
	        calendar.set(Calendar.DAY_OF_YEAR,Math.min(u,checkLeapYear(year.getCurrentItem())));
	        
	        calendar.set(Calendar.YEAR,year.getCurrentItem());

	        calendar.set(is24H?Calendar.HOUR_OF_DAY:Calendar.HOUR,hours.getCurrentItem());
	        calendar.set(Calendar.MINUTE,mins.getCurrentItem());
	        // HOUR_OF_DAY in 24-hour mode, HOUR plus AM_PM in 12-hour mode.
	        if(!is24H) calendar.set(Calendar.AM_PM,ampm.getCurrentItem());
			
			DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
		    etDateTime1.setText(dateFormat.format(calendar.getTime()));

	      
	    	}
	    };
	    day.addScrollingListener(scrolledListener);
		year.addScrollingListener(scrolledListener);
		hours.addScrollingListener(scrolledListener);
	    mins.addScrollingListener(scrolledListener);
	    ampm.addScrollingListener(scrolledListener);
		viewNeedAddPopup.addView(myView);
	}
	// Picker for the whole numbers 1 to maxValue+1; the field holds the number and the wheel shows
	// it one position lower.
	public static View PickerNumber(Context context,TextView etDateTime,int maxValue)
	{
		// maxValue+1 labels: with maxValue 9 they read 1 through 10.
		String[] ListData=new String[maxValue+1];
		for(int i=1;i<=maxValue+1;i++)
		{
			ListData[i-1]=""+i;
		}
		final TextView etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		// The field must hold an integer, or Integer.valueOf throws NumberFormatException. The
		// position is the value minus one, so "3" starts at position 2.
		int index=Integer.valueOf(etDateTime.getText().toString());
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,index-1);
		ListType.setItemResource(R.layout.picker_date_time_iphone_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(index-1);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Adds one back, so position 2 writes "3".
				etDateTime_1.setText(""+(newValue+1));
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	// Picker for 0 to maxValue units, where the field's number is used directly as the wheel
	// position.
	public static View PickerIphone(Context context,EditText etDateTime,int maxValue,String Unit)
	{
		String[] ListData=new String[maxValue+1];
		// 0 and 1 keep the unit singular and 2 up add an s: with Unit "day" the labels read "0
		// day", "1 day", "2 days".
		for(int i=0;i<=maxValue;i++)
		{
			if(i>1)
			ListData[i]=i+" "+Unit+"s";
			else
			ListData[i]=i+" "+Unit;	
		}
		final TextView etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		// The field must hold an integer between 0 and maxValue for the start position to match a
		// label; non-numeric text throws NumberFormatException.
		int index=Integer.valueOf(etDateTime.getText().toString());
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,index);
		ListType.setItemResource(R.layout.picker_date_time_iphone_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(index);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Writes the position itself, which equals the labelled count.
				etDateTime_1.setText(""+newValue);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	// Interval picker that stores its result in the view's tag as a string rather than in text;
	// SelectedIndex gives the start position.
	public static View PickerIphone(Context context,View etDateTime,int maxValue,String Unit,int SelectedIndex)
	{
		String[] ListData=new String[maxValue+1];
		for(int i=0;i<=maxValue;i++)
		{
			// Position 0 reads "No Refresh"; any other position shows five times its index with a
			// plural unit, so position 3 with "minute" reads "15 minutes".
			if(i>0)
				ListData[i]=5*i+" "+Unit+"s";
			else
				ListData[i]="No Refresh";	
		}
		final View etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,SelectedIndex);
		ListType.setItemResource(R.layout.picker_date_time_iphone_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(SelectedIndex);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Stores five times the position, so "No Refresh" stores "0". The tag is only set
				// on a change, not for the starting SelectedIndex.
				etDateTime_1.setTag(""+newValue*5);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	// Like the interval picker above but without the "No Refresh" entry, so the first label is
	// already five units.
	public static View PickerIphone1(Context context,View etDateTime,int maxValue,String Unit,int SelectedIndex)
	{
		// maxValue labels with no plural suffix: position k shows 5*(k+1), so maxValue 4 gives 5,
		// 10, 15 and 20 followed by Unit.
		String[] ListData=new String[maxValue];
		int k=0;
		for(int i=1;i<=maxValue;i++)
		{
			k=i-1;
			ListData[k]=5*i+" "+Unit;	
		}
		final View etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,SelectedIndex);
		ListType.setItemResource(R.layout.picker_date_time_iphone_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(SelectedIndex);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Adding one before multiplying matches the label: position 0 stores "5" and
				// position 3 stores "20".
				etDateTime_1.setTag(""+(newValue+1)*5);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	// Labels step by five: "0 Unit", "5 Units", "10 Units" …. The field receives five times the
	// position, and the starting position is the text's number divided by five.
	public static View PickerIphone5minute(Context context,EditText etDateTime,int maxValue,String Unit)
	{
		String[] ListData=new String[maxValue+1];
		for(int i=0;i<=maxValue;i++)
		{
			if(i>0)
			ListData[i]=5*i+" "+Unit+"s";
			else
			ListData[i]=i+" "+Unit;	
		}
		final TextView etDateTime_1=etDateTime;
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		// Integer division rounds down, so text "17" starts at position 3 (label 15), and the
		// field keeps "17" until the wheel moves.
		int index=Integer.valueOf(etDateTime.getText().toString())/5;
		final DateArrayAdapter ListType = new DateArrayAdapter(context, ListData,index);
		ListType.setItemResource(R.layout.picker_date_time_iphone_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(index);
		
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Writes the labelled amount, e.g. position 4 writes "20".
				etDateTime_1.setText(""+newValue*5);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	
	// Picker over arbitrary strings that puts the chosen string into tvResult's tag.
	public static View PickerIphoneTextData(Context context,String[] DataInput,final View tvResult,int SelectPosition)
	{
		int i=0;
		// Element-by-element copy of the input used for the tag values, while the adapter gets
		// DataInput itself.
		final String[] ListData=new String[DataInput.length];
		for(String value:DataInput)
		{
			ListData[i]=value;
			i++;
		}
		LayoutInflater myInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = myInflater.inflate(R.layout.picker_iphone_data, null);
		WheelView PickerType = (WheelView)myView.findViewById(R.id.type);
		final DateArrayAdapter ListType = new DateArrayAdapter(context, DataInput,0);
		ListType.setItemResource(R.layout.picker_iphone_data_item);
		ListType.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(ListType);
		PickerType.setCurrentItem(SelectPosition);
		// Unlike the other list pickers, the tag is set at once from SelectPosition, so it holds a
		// value even if the wheel never moves. SelectPosition must index into DataInput, or this
		// line throws ArrayIndexOutOfBoundsException.
		tvResult.setTag(ListData[SelectPosition]);
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel position indexes the copied array, so the tag is the exact string
				// shown at that position.
				tvResult.setTag(ListData[newValue]);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}
	
	
	// Returns the number of days in Year under the Gregorian rule: divisible by 4 gives 366 unless
	// divisible by 100 but not by 400. So 2024 gives 366, 1900 gives 365, 2000 gives 366 and 2023
	// gives 365, and year 0, which the year wheel can reach, gives 366.
	static int checkLeapYear(int Year)
	{
		int result=365;
		if((Year%4)==0)
		{
			result=366;
			if((Year%100)==0)
			{
				if((Year%400)==0)
				{
					result=366;
				}
				else
				{
					result=365;
				}
			}
		}
		return result;
	}
	
	// Date-only picker for an EditText, built the same way as the TextView date picker: the time
	// wheels are hidden and year and day-of-year wheels drive the field.
	public static void PickerDateIphone(final Context context,final LinearLayout viewNeedAddPopup,final EditText etDateTime,final String FormatDateTime,final boolean is24H){
		viewNeedAddPopup.removeAllViews();
	    final TextView etDateTime1=etDateTime;
	    
	    // Day-wheel position to day-of-year map, built once below from the starting date.
	    final HashMap<Integer, Integer> hashDate=new HashMap<Integer, Integer>();
	    
	    String dateInput=etDateTime.getText().toString();
	    
	    Date date;
	    SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	    date=new Date();
	    mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	    
	    try
	    {   
	         date = mySimpleDateFormat.parse(dateInput);
	        
	    }catch(ParseException e)
	    {
	        // Unparseable text starts the picker at the current date.
	        date=new Date();
	    }
	    
	    LayoutInflater linflater1 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView=linflater1.inflate(R.layout.picker_date_time_iphone_control, null);
		
		WheelView hours = (WheelView) myView.findViewById(R.id.hour);
	    hours.setVisibility(View.GONE);
	    
	    WheelView mins = (WheelView) myView.findViewById(R.id.mins);
	    mins.setVisibility(View.GONE);

		WheelView ampm=(WheelView) myView.findViewById(R.id.ampm);
	    ampm.setVisibility(View.GONE);

	    NumericWheelAdapter numericAdapterYear = new NumericWheelAdapter(context,0,99999);
		numericAdapterYear.setItemResource(R.layout.picker_date_time_iphone_item);
		numericAdapterYear.setItemTextResource(R.id.text);
	    final WheelView year = (WheelView) myView.findViewById(R.id.year);
	    year.setViewAdapter(numericAdapterYear);
	    year.setCyclic(true);
	    
	    Calendar calendar = Calendar.getInstance(Locale.US);

	    calendar.setTime(date);

	    //set current year into datepicker
	    year.setCurrentItem(calendar.get(Calendar.YEAR));
	    // The hidden wheels are still seeded, but the listener below reads only day and year, so
	    // they do not affect the written date.
	    hours.setCurrentItem(calendar.get(Calendar.HOUR));
	    mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	    ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
	    
	    DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
	    // Reformats the field before any scroll, replacing unparseable text with the current date.
	    etDateTime1.setText(dateFormat.format(calendar.getTime()));
		
		
		int d=calendar.get(Calendar.DAY_OF_YEAR);
		int countDay=checkLeapYear(calendar.get(Calendar.YEAR));
		int k=0;
		// map wheel positions to days of year, starting at the selected day and wrapping to the start of the year
		for(int i=0;i<countDay;i++)
		{	
			// Positions beyond the year's last day restart at day 1, so the map covers each day of
			// the starting year exactly once.
			if((calendar.get(Calendar.DAY_OF_YEAR)+i)>countDay)
			{
				k++;
				hashDate.put(i,k);
			}
			else
			{
				hashDate.put(i,calendar.get(Calendar.DAY_OF_YEAR)+i);
			}
		} 
		
	    ArrayAdapterPickerDateTimeIphone adapter = new ArrayAdapterPickerDateTimeIphone(context,calendar,etDateTime,FormatDateTime);
	    final WheelView day=(WheelView) myView.findViewById(R.id.day);
	    day.setViewAdapter(adapter);
	    day.setCyclic(true);
	    
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	    public void onScrollingStarted(WheelView wheel) {
	    	}
	    public void onScrollingFinished(WheelView wheel) {
	       	Date date;
	        SimpleDateFormat mySimpleDateFormat=new SimpleDateFormat();
	        date=new Date();
	        mySimpleDateFormat=new SimpleDateFormat(FormatDateTime);
	        try
	        {   
	            date = mySimpleDateFormat.parse(etDateTime1.getText().toString());
	           
	        }catch(ParseException e)
	        {
	            date=new Date();
	        }
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        // Translates the day-wheel position through the map built at setup.
	        int u=hashDate.get(day.getCurrentItem());
	        // Capping by the year wheel's length keeps, for example, u = 366 within 2023 as day
	        // 365.
	        calendar.set(Calendar.DAY_OF_YEAR,Math.min(u,checkLeapYear(year.getCurrentItem())));
	        // Year is set after the day so the date resolves from YEAR and DAY_OF_YEAR rather than
	        // the month and day parsed from the text.
	        calendar.set(Calendar.YEAR,year.getCurrentItem());
			DateFormat dateFormat = new SimpleDateFormat(FormatDateTime);
		    etDateTime1.setText(dateFormat.format(calendar.getTime()));
	      
	    	}
	    };
	    day.addScrollingListener(scrolledListener);
	    year.addScrollingListener(scrolledListener);
		viewNeedAddPopup.addView(myView);
	}
}
