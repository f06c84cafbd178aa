/*
 * Exercises two notification paths under Robolectric: push-token refresh and adding a programme to
 * the device calendar. The first test saves a token and checks that a fresh one triggers no
 * key-value fetch. It then backdates the stored timestamp past one hour and waits for key values
 * to appear in ClientConfig. The second test calls the calendar creator first without and then
 * with calendar permissions. It inspects the inserts recorded by the shadow content resolver: an
 * event row followed by a reminder row.
 */
package com.melvero.mca.go.notifications;

import static com.melvero.mca.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract;

import com.melvero.mca.go.notifications.registration.NotificationRegistrar;
import com.melvero.mca.go.notifications.registration.calendar.CalendarEventCreator;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.storage.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Push token refresh (its registration with the session: LoginActivityTest), and a programme put into the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Shared application context; both tests read and write its shared preferences and content
     * resolver.
     */
    final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aTokenOlderThanAnHourIsRefreshedThroughTheKeyValues() throws Exception {
        // Clears the config's key values so the later null and non-null checks reflect only what
        // the refresh did.
        GVPClient.getConfig().applyKeyValues(null);
        TokenStore.saveToken(context, "stored-token");
        NotificationRegistrar.refreshTokenIfExpired(context);
        // The refresh may finish off the main thread: the sleep gives it time, and idling the main
        // looper runs anything handed back to it, so a wrongly started fetch would show before the
        // assertion.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // a fresh token: no key values asked for
        assertEquals(null, ClientConfig.getKeyValues());

        // Backdates the timestamp by 3600001 ms, one millisecond past an hour, so the token counts
        // as expired; commit() writes synchronously, so the next call already sees it.
        context.getSharedPreferences("gvp_push_token", 0).edit().putLong("timestamp", System.currentTimeMillis() - 3600001L).commit();
        NotificationRegistrar.refreshTokenIfExpired(context);
        until(() -> ClientConfig.getKeyValues() != null, 15);
    }

    @Test
    public void aProgrammeGoesIntoTheCalendarWithItsAlert() {
        LiveSchedule schedule = new LiveSchedule();
        schedule.name = "Evening news";
        schedule.shortDescription = "The day's news";
        schedule.startTime = 1800000000L;
        schedule.endTime = 1800001800L;
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());

        CalendarEventCreator.addEventToCalendar(context, schedule);
        // Without calendar permissions the creator inserts nothing.
        assertEquals(0, resolver.getInsertStatements().size());

        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        CalendarEventCreator.addEventToCalendar(context, schedule);
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Two inserts, in this order: the event, then its reminder.
        assertEquals(2, inserts.size());
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("Evening news", event.getAsString(CalendarContract.Events.TITLE));
        // Schedule times are in seconds and the event columns in milliseconds: 1800000000 s × 1000
        // = 1800000000000 ms.
        assertEquals(1800000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1800001800000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = inserts.get(1).getContentValues();
        // A 15-minute reminder, read back as text through getAsString.
        assertEquals("15", reminder.getAsString(CalendarContract.Reminders.MINUTES));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));
    }
}
