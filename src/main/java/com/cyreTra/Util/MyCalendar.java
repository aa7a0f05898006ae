/*
 * Writes, removes and looks up trip reservations in the device calendar through the calendar
 * content provider, always against calendar id 1. Events are matched by the part of their title
 * before the first ":", so that prefix links addEventTrip, deleteEventTrip and checkCalendar. The
 * activity given to the constructor supplies the content resolver and managed queries.
 * getCalendarUriBase probes once for which provider authority answers and caches it for the other
 * methods.
 */
package com.cyreTra.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class MyCalendar {
	private Activity activity;
	private String DEBUG_TAG = "Calendar cyreTra";
	private String calendarUriBase = "";

	public MyCalendar(Activity act) {
		// A new instance's activity field is always null here, so the given activity is always
		// stored.
		if (activity == null) {
			this.activity = act;
		}
	}

	/**
	 * Get Uri of Calendar for access with Version
	 */
	private String getCalendarUriBase() {
		// Probes the older authority first and then the newer one, keeping the first that returns
		// a cursor. If neither answers, the cache stays empty, the probe repeats on the next call,
		// and callers build relative URIs such as "events".
		if(calendarUriBase.equals("")){
	        Uri calendars = Uri.parse("content://calendar/calendars");
	        Cursor managedCursor = null;
	        try {
	            managedCursor = activity.managedQuery(calendars, null, null, null, null);
	        } catch (Exception e) {
	            // no calendar content provider exists on this device
	            managedCursor = null;
	        }
	        if (managedCursor != null) { // calendar uri exists
	        	calendarUriBase = "content://calendar/";
	        } else { // calendar uri doesn't exist. Try new calendar uri
	            calendars = Uri.parse("content://com.android.calendar/calendars");
	            try {
	                managedCursor = activity.managedQuery(calendars, null, null, null, null);
	            } catch (Exception e) {
	                // no calendar content provider exists on this device
	                managedCursor = null;
	            }

	            if (managedCursor != null) { // calendar uri exists
	            	calendarUriBase = "content://com.android.calendar/";
	            }

	        }
		}

        return calendarUriBase;
    }
	/**
	 * Add Reservasion
	 */
	@SuppressLint("NewApi")
	public void addEventTrip(String Title, String Description,
			Date StartDate, Date EndDate) {

		try {
			// When the end is before the start, the caller's EndDate object is changed in place to
			// one hour (1000 * 3600 = 3,600,000 ms) after the start. For example, start 10:00 and
			// end 09:00 become 10:00 to 11:00.
			if (StartDate.compareTo(EndDate) > 0) {
				// add 1 hour
				EndDate.setTime(StartDate.getTime() + (1000 * 3600));
			}

			// set start date event
			Calendar calStartDate = Calendar.getInstance();
			calStartDate.setTime(StartDate);
			// set end date event
			Calendar calEndDate = Calendar.getInstance();
			calEndDate.setTime(EndDate);

			// A zero-length event, where start equals end, is also stretched to one hour, but only
			// in this Calendar copy, not in the caller's Date.
			if (calStartDate.compareTo(calEndDate) == 0) {
				// add 1 hour
				calEndDate.setTimeInMillis(calStartDate.getTimeInMillis()
						+ (1000 * 3600));
			}

			// event insert
			ContentValues values = new ContentValues();
			// The event goes into calendar id 1 as a timed, not all-day, event with an alarm, in
			// the device's default time zone.
			values.put("calendar_id", 1);
			values.put("title", Title);
			values.put("allDay", 0);
			values.put("dtstart", calStartDate.getTimeInMillis());
			values.put("dtend", calEndDate.getTimeInMillis());
			values.put("description", Description);
			values.put("hasAlarm", 1);
			values.put("eventTimezone", TimeZone.getDefault().getID());

			ContentResolver cr = activity.getContentResolver();

			Uri EVENTS_URI = Uri.parse(this.getCalendarUriBase() + "events");
			// From SDK 14 on, the CalendarContract URI replaces the probed one.
			if (Build.VERSION.SDK_INT >= 14) {
			    EVENTS_URI = CalendarContract.Events.CONTENT_URI;
			}
			
			// A null result here makes the parse below throw, which the catch block logs; the
			// reminder is then not created.
			Uri event = cr.insert(EVENTS_URI, values);
 
			values.clear();

			// get the event ID that is the last element in the Uri
			long eventID = Long.parseLong(event.getLastPathSegment());

			MyLog.i(DEBUG_TAG, "Inserted Event ID: " + eventID);

			// Reminder
			ContentValues reminderValues = new ContentValues();
			reminderValues.put("event_id", eventID);
			reminderValues.put("method", 1);
			// The reminder fires 15 minutes before the start.
			reminderValues.put("minutes", 15);
			Uri REMINDERS_URI = Uri.parse(this.getCalendarUriBase()	+ "reminders");
			if (Build.VERSION.SDK_INT >= 14) {
			    REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
			}
 
            Uri uri = cr.insert(REMINDERS_URI, reminderValues);
            // If the reminder insert returns null, it is retried once against the probed provider
            // URI.
            if(uri==null){
            	REMINDERS_URI = Uri.parse(this.getCalendarUriBase()	+ "reminders");
                uri = cr.insert(REMINDERS_URI, reminderValues);
            }
			
			reminderValues.clear();

			// get the reminder ID that is the last element in the Uri
			long reminderID = Long.parseLong(uri.getLastPathSegment());

			MyLog.i(DEBUG_TAG, "Inserted Reminder ID: " + reminderID);

		} catch (Exception e) {
			// Every failure, including permission errors and null insert results, ends here and is
			// only logged, so the method never throws.
			MyLog.e(DEBUG_TAG, "Error Insert Calendar ::: " + e.toString());
		}
	}

	@SuppressLint("NewApi")
	public void deleteEventTrip(Activity activity, String title) {

		// The resolver comes from the activity parameter, while URI probing still uses the
		// constructor's activity.
		Cursor cursor = null;
		try {

			Uri EVENTS_URI = Uri.parse(this.getCalendarUriBase() + "events");
			if (Build.VERSION.SDK_INT >= 14) {
			    EVENTS_URI = CalendarContract.Events.CONTENT_URI;
			}
			
			ContentResolver contentResolver = activity.getContentResolver();

			String[] projection;
			if (Build.VERSION.SDK_INT >= 14) {
			    projection = new String[]{ CalendarContract.Events._ID,
			            CalendarContract.Events.TITLE}; 
			}else{
			    projection = new String[]{ "_id", "title"};
			}

			String selection = "calendar_id = 1";
			cursor = contentResolver.query(EVENTS_URI, projection,selection, null, null);

			// Only the text before the first ":" is compared. For example, "Reservation #
			// 42:Pickup" deletes every calendar-1 event titled exactly "Reservation # 42" or
			// starting with "Reservation # 42:".
			String[] arrDescPara = title.split(":");

			while (cursor.moveToNext()) {
				// Check Event with this TripID
				String[] arrDescCal = cursor.getString(cursor.getColumnIndex("title")).split(":");
				if (arrDescPara[0].equals(arrDescCal[0])) {
					// delete
					Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI,cursor.getInt(0));
					// Column 0 is the _id from the projection, appended to the events URI so only
					// that row is deleted.
					contentResolver.delete(deleteUri, null, null);

					MyLog.i(DEBUG_TAG,"Deleted Trip: " + arrDescPara[0]);
				}
			}

		} catch (Exception e) {
			// A failure mid-loop, such as a row with a null title, stops the scan; rows already
			// deleted stay deleted, and the cursor is still closed below.
			MyLog.e(DEBUG_TAG, "Error Delete Trip: " + title);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns true when any event instance overlapping the StartDate–EndDate window has a title
	 * whose text before the first ":" is exactly "Reservation # " + TripID. For example, TripID
	 * "42" matches "Reservation # 42:Pickup". Any exception gives false.
	 */
	public boolean checkCalendar(String TripID, Date StartDate, Date EndDate) {

		try {

			ContentResolver contentResolver = activity.getContentResolver();

			// As in addEventTrip, the caller's EndDate is moved to start plus one hour when it
			// lies before the start; equal dates are left as they are.
			if (StartDate.compareTo(EndDate) > 0) {
				// add 1 hour
				EndDate.setTime(StartDate.getTime() + (1000 * 3600));
			}

			// The instances/when URI takes the window's begin and end in milliseconds as two
			// appended path segments, and returns recurring events expanded into individual
			// occurrences.
			Uri.Builder builder = Uri.parse("content://com.android.calendar/instances/when").buildUpon();
			ContentUris.appendId(builder, StartDate.getTime());
			ContentUris.appendId(builder, EndDate.getTime());

			String CalendarId = "Calendars._id=1"; // the id of the calendar
			// The selection string differs by SDK level.
			if(Build.VERSION.SDK_INT>9){
			        CalendarId = "1";
			}
			
			String[] projection = new String[]{ "title", "begin", "end", "allDay"};

			Cursor eventCursor = contentResolver.query(builder.build(),projection, CalendarId, null,"startDay ASC, startMinute ASC");

			if (eventCursor != null) {

				if (eventCursor.moveToFirst()) {
					do {
						String[] arrDescCal = eventCursor.getString(0).split(":");

						if (arrDescCal[0].equals("Reservation # " + TripID)) {
							// Close Cursor and return true
							eventCursor.close();
							return true;
						}

					} while (eventCursor.moveToNext());
				}

				eventCursor.close();
			}

		} catch (Exception e) {
			return false; // Problem for access to Calendar
		}

		return false;
	}

}
