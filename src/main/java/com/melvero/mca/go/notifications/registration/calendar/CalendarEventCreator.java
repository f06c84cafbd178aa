/*
 * Adds a programme from a LiveSchedule to the device calendar, with a 15-minute alert reminder. It
 * picks a calendar by querying the calendar provider, inserts the event, then uses the id at the
 * end of the returned event URI to attach the reminder. It returns quietly when either calendar
 * permission is missing or the event insert yields no URI.
 */
package com.melvero.mca.go.notifications.registration.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.melvero.mca.go.common.util.PermissionUtils;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.TimeZone;

import sv.movistar.go.R;

public class CalendarEventCreator
{
	private static String TAG = CalendarEventCreator.class.getSimpleName();
	
	private static final String[] CALENDAR_PROJECTION = new String[] 
	{
		"_id",
		"calendar_displayName",
		"isPrimary"
	};
	
	public static void addEventToCalendar(Context context, LiveSchedule schedule)
	{
		String EVENT_LOCATION   = context.getString(R.string.app_name);
		
		long dtStart            = schedule.startTime;
		long dtEnd 		        = schedule.endTime;
		String name 		    = schedule.name;
		String shortDescription = schedule.shortDescription;
		
		// No permissions granted 
		// Exiting..
		if (!PermissionUtils.hasReadCalendarPermission(context) || !PermissionUtils.hasWriteCalendarPermission(context))
			return;
		
		ContentResolver resolver = context.getContentResolver();
		// get the calendars present in the device
		Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, "", new String[] {}, "");
		
		// Used as is when the query returns no rows or a null cursor.
		int calendarId = 1;
		long id;
		
		//check if some calendar exists
		if (cursor!= null && cursor.moveToFirst())
		{
			// iterate and get the primary calendar, or the last one if none is primary
			 do
			 {
					id = cursor.getLong(0);
					String primary = cursor.getString(2);

					// isPrimary comes back as a string; the loop stops at the first primary row,
					// or else id ends on the last row, so with rows 3, 5 and 7 and none primary
					// the event goes to calendar 7.
					if("1".equals(primary))
					{
						 // primary calendar found
						 break;
					}
				 
			 }
			 while (cursor.moveToNext());
			 calendarId = (int)id;
		}
		//close the cursor 
		if (cursor != null)
			cursor.close();

		ContentValues values = new ContentValues();
		values.put(Events.CALENDAR_ID, calendarId);
		values.put(Events.TITLE, name);
		values.put(Events.DESCRIPTION, shortDescription);
		values.put(Events.EVENT_LOCATION, EVENT_LOCATION);
		// The schedule times are in seconds and the provider wants milliseconds, so 1700000000
		// becomes 1700000000000.
		values.put(Events.DTSTART, dtStart * 1000);         // Miliseconds
		values.put(Events.DTEND, dtEnd * 1000);             // Miliseconds
		values.put(Events.ALL_DAY, 0);
		values.put(Events.HAS_ALARM, 1);
		
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		
		Uri EVENTS_URI = Events.CONTENT_URI;
		
		// insert the event
		Uri uriInsert = resolver.insert(EVENTS_URI, values);
		if (uriInsert == null)
			return;
		// The last path segment of the inserted event URI is its row id, which links the reminder
		// to the event.
		long event_id = Long.parseLong(uriInsert.getLastPathSegment());
		
		ContentValues reminders = new ContentValues();
		reminders.put(Reminders.MINUTES, "15");
		reminders.put(Reminders.EVENT_ID, event_id);
		reminders.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		
		Uri REMINDERS_URI = Reminders.CONTENT_URI;
		
		resolver.insert(REMINDERS_URI, reminders);
	}
}
