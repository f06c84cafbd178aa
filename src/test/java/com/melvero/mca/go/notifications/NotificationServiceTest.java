/*
 * Feeds data messages to NotificationService, reads the notification it posts and follows the
 * notification's intents. receive() turns key/value pairs into a RemoteMessage and returns the
 * notification with id 1. Each tap is traced by building the next activity from the intent the
 * previous one started: NotificationActivity, then LoginActivity, then HomeActivity. The tests
 * cover messages of types 4, 1 and 0, both with a session and, for the link, without one.
 */
package com.melvero.mca.go.notifications;

import static com.melvero.mca.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

import com.google.firebase.messaging.RemoteMessage;
import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.detail2.VodDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.LoginActivityTest;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.go.notifications.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Push messages: the notification built from a data message, and where a tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    final Application context = RuntimeEnvironment.getApplication();
    /**
     * Arguments are read in key/value pairs, so an odd count fails with an index error. The
     * notification is read back by its id, 1.
     */
    Notification receive(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(bundle));
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void aLaterProgrammeWithAnImageGetsAPictureAndAReminder() throws Exception {
        SignIn.asAna();
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The start time is in seconds, one hour ahead of now.
        String start = String.valueOf(System.currentTimeMillis() / 1000L + 3600L);
        Notification n = receive("title", "Evening news", "desc", "Tonight at nine", "img", TestApplication.server().baseUrl() + "/images/news.png",
                "type", "4", "id", " 42 ", "eventstart", start);
        assertEquals("Evening news", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // This message gets two actions, and the second one carries the reminder intent.
        assertEquals(2, n.actions.length);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("GCM_NOTIFICATION", tap.getAction());
        assertEquals(42L, tap.getLongExtra("id", -1));
        assertEquals("GCM_NOTIFICATION_REMINDER", shadowOf(n.actions[1].actionIntent).getSavedIntent().getAction());
        // The message id is also stored in the default shared preferences.
        assertEquals(42L, PreferenceManager.getDefaultSharedPreferences(context).getLong("id", -1));

        // the tap: NotificationActivity records it and goes through the login screen's flow
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).create().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_clicked", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapWithASessionOpensTheContentThroughTheLoginScreen() throws Exception {
        SignIn.asAna();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent tap = shadowOf(receive("title", "A movie", "type", "1", "id", "501").contentIntent).getSavedIntent();
        // the tap: NotificationActivity, then the login screen's trusted sign-in, then home with the detail
        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, tap).create().get();
        // Each activity is built from the intent the previous one started, so this follows the
        // real path of the tap.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(notification).getNextStartedActivity()).setup().get();
        until(login::isFinishing, 15);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        until(() -> home.getSupportFragmentManager().findFragmentByTag("VOD_DETAIL") instanceof VodDetailFragment, 15);
        // The detail opened on the home screen carries the message id as its detailId.
        assertEquals(501L, home.getSupportFragmentManager().findFragmentByTag("VOD_DETAIL").getArguments().getLong("detailId"));
    }

    @Test
    public void remindMePutsTheProgrammeIntoTheCalendarAfterTheSignIn() throws Exception {
        SignIn.asAna();
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE);
        final long start = System.currentTimeMillis() / 1000L + 3600L;
        Notification n = receive("title", "Evening news", "desc", "Tonight at nine", "type", "4", "id", "42", "eventstart", String.valueOf(start));
        // The tap is made on the reminder action, the second action, not on the notification
        // itself.
        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, shadowOf(n.actions[1].actionIntent).getSavedIntent()).create().get();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(notification).getNextStartedActivity()).setup().get();
        until(login::isFinishing, 15);
        Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        final ShadowContentResolver calendar = shadowOf(context.getContentResolver());
        until(() -> !calendar.getInsertStatements().isEmpty(), 15);
        ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
        assertEquals("Evening news", event.getAsString(CalendarContract.Events.TITLE));
        // The calendar takes the start in milliseconds, so the message's seconds are multiplied by
        // 1000.
        assertEquals(start * 1000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // The default is true, so this passes only if the flag was stored as false once the event
        // was inserted.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CREATE_REMINDER_ACTION", true));
    }

    @Test
    public void aLinkOpensItsUrlWithASessionOrAfterTheSignInWithout() throws Exception {
        // No sign-in happens first, so the content intent leads to the login screen and the
        // notification has a single action.
        Notification n = receive("title", "News", "type", "0", "url", "https://example.com/news");
        assertEquals(LoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, n.actions.length);
        // the tap: the login screen's form, the sign-in, then home opens the page
        new LoginActivityTest().newDevice();
        final LoginActivity login = LoginActivityTest.show(Robolectric.buildActivity(LoginActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup());
        LoginActivityTest.submit(login, "ana@example.com", "secret-ana");
        until(login::isFinishing, 15);
        Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // The page is started through the application context, so it is read from the
        // application's shadow.
        final Intent page = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/news", page.getDataString());

        // With a session, the same message's tap intent opens the URL directly.
        SignIn.asAna();
        Intent tap = shadowOf(receive("title", "News", "type", "0", "url", "https://example.com/news").contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/news", tap.getDataString());
    }
}
