/*
 * Builds wheel-picker views for a caller to place in its own layout. One picks a string from an
 * array and reports it through a view tag. The other shows day, month and year wheels set to a
 * parsed date. The date picker puts one scroll listener on all three wheels, so whenever any of
 * them stops, a day past the end of the chosen month is pulled back to that month's last day.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyreTra.Main_greene.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "UseSparseArrays"})
public class A6_Picker {

	/*
	 * Wheel picker for a list of texts; the selected text is stored as the tag of tvResult
	 */
	public static View PickerViewText(Context context, final String[] DataInput, final View tvResult, int SelectPosition) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.picker_iphone_data, null);
		final WheelView PickerType = (WheelView) myView.findViewById(R.id.type);
		DateArrayAdapter adapter = new DateArrayAdapter(context, DataInput,0);
		adapter.setItemResource(R.layout.picker_iphone_data_item);
		adapter.setItemTextResource(R.id.text);
		PickerType.setViewAdapter(adapter);
		// The change listener is added only after this call, so this starting position does not
		// write tvResult's tag; the tag changes only once the wheel is moved.
		PickerType.setCurrentItem(SelectPosition);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes DataInput directly because the adapter was built from that same
				// array.
				tvResult.setTag(DataInput[newValue]);
			}
		};
		PickerType.addChangingListener(listener);
		return myView;
	}

	/*
	 * Date picker with day, month and year wheels
	 */
	@SuppressLint("UseSparseArrays")
	public static View PickerDateTimeIphone(Context context, String dateInput, String FormatDateTime) {
		Date date = new Date();
		SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat(FormatDateTime);
		// Text that is empty or does not match FormatDateTime falls back to the current time
		// instead of failing.
		try {
			date = mySimpleDateFormat.parse(dateInput);
		} catch (Exception e) {
			date = new Date();
		}
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.a6_receipt_picker_control, null);
		
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(date);
		
		// day 
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 1, 31, "%01d");
		adapter.setItemResource(R.layout.a6_receipt_picker_item);
		adapter.setItemTextResource(R.id.text);
		WheelView day = (WheelView) myView.findViewById(R.id.day);
		day.setViewAdapter(adapter);
		day.setCyclic(true);
		
		// month
		ArrayWheelAdapter<String> adapterMonth = new ArrayWheelAdapter<String>(context, new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"});
		adapterMonth.setItemResource(R.layout.a6_receipt_picker_item);
		adapterMonth.setItemTextResource(R.id.text);
		WheelView month = (WheelView) myView.findViewById(R.id.month);
		month.setViewAdapter(adapterMonth);
		month.setCyclic(true);
		
		// year
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 00000, 99999);
		yearAdapter.setItemResource(R.layout.a6_receipt_picker_item);
		yearAdapter.setItemTextResource(R.id.text);
		WheelView year = (WheelView) myView.findViewById(R.id.year);
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);
		
		// Year items start at 0, so the item index equals the calendar year. Months are zero-based
		// like Calendar.MONTH, so January is item 0. Day items start at 1, hence the minus one:
		// day 15 is item 14.
		year.setCurrentItem(calendar.get(Calendar.YEAR));
		month.setCurrentItem(calendar.get(Calendar.MONTH));
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		
		// The wheels let day 31 be shown for any month; only this listener corrects the day, and
		// only after scrolling stops.
		SetScrollingListener(context,FormatDateTime,dateInput,day,month,year);
		
		return myView;
	}
	
	private static void SetScrollingListener(final Context context,final String FormatDateTime,final String dateInput,final WheelView day,final WheelView month,final WheelView year) {
		// clamp the day to the last day of the selected month
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Converts the wheel indexes back to calendar values: day item 30 is day 31, while
				// the month and year indexes are used as they are.
				int days = day.getCurrentItem() + 1;
				int months = month.getCurrentItem();
				int years = year.getCurrentItem();
				
				Calendar calendar = Calendar.getInstance(Locale.US);
		        // Day 1 is used so that setting the month cannot overflow into the next one, as
		        // day 31 with month index 1 would in a lenient calendar.
		        calendar.set(years, months, 1);
		       
		        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		        // Example: day 31 with February in a non-leap year gives maxDays 28, so the day
		        // wheel moves to item 27, which is day 28.
		        if(days > maxDays)
		        	day.setCurrentItem(maxDays - 1);
			}
		};
		// Registered on all three wheels because changing the month or the year can also leave the
		// day out of range.
		day.addScrollingListener(scrollListener);
		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
	}

}
