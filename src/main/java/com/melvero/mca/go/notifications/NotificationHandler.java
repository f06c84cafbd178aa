package com.melvero.mca.go.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.bus.events.CalendarPermissionEvent;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.ProductType;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens what a tapped push notification names (NotificationService's extras "notification_clicked",
 * "id", "type"), or the tap recorded in the default prefs: a VoD content's detail or a live channel,
 * or with "Remind me" the programme put into the calendar; a link's page. Each tap is handled once.
 */
public final class NotificationHandler {

    private NotificationHandler() {
    }

    public static void handleIntent(Intent intent, Context context, CacheDatabase database) {
        if (intent == null) {
            return;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final long id;
        final int type;
        if (intent.getBooleanExtra("notification_clicked", false)) {
            // onNewIntent and onResume both pass the same intent
            intent.removeExtra("notification_clicked");
            id = intent.getLongExtra("id", -1L);
            type = intent.getIntExtra("type", -1);
        } else if (prefs.getBoolean("notification_clicked", false)) {
            // a tap that went through NotificationActivity or the login screen, which record it in
            // the prefs where NotificationService left the message's id and type
            prefs.edit().putBoolean("notification_clicked", false).commit();
            id = prefs.getLong("id", -1L);
            type = prefs.getInt("type", -1);
        } else {
            return;
        }
        if (openLink(context, prefs, type) || id <= 0) {
            return;
        }
        // "Remind me" (NotificationActivity records it): the programme goes into the calendar, once
        if (prefs.getBoolean("CREATE_REMINDER_ACTION", false)) {
            prefs.edit().putBoolean("CREATE_REMINDER_ACTION", false).commit();
            EventBus.getDefault().post(new CalendarPermissionEvent(programme(prefs, id, type,
                    intent.getLongExtra("eventstart", prefs.getLong("eventstart", 0L)))));
            return;
        }
        switch (ProductType.fromInt(type)) {
            case MOVIE:
            case SERIE:
            case SEASON:
                EventBus.getDefault().post(new DetailEvent(id, null, null));
                break;
            case LIVECHANNEL:
                EventBus.getDefault().post(new PlayLiveEvent(id, null, null, AnalyticsEvent.UNKNOWN, 0L));
                break;
            case LIVEPROGRAM:
                // the programme's channel, when the guide knows the programme
                final Long channelId = database != null ? channelOf(database, id) : null;
                if (channelId != null) {
                    EventBus.getDefault().post(new PlayLiveEvent(channelId, null, null, AnalyticsEvent.UNKNOWN, 0L));
                }
                break;
            default:
                break;
        }
    }

    /** A link (a type that names no content): its page opens, as a tap with a session opens it. */
    private static boolean openLink(Context context, SharedPreferences prefs, int type) {
        switch (ProductType.fromInt(type)) {
            case MOVIE:
            case SERIE:
            case SEASON:
            case LIVECHANNEL:
            case LIVEPROGRAM:
                return false;
            default:
                final String url = prefs.getString("url", null);
                if (url != null && !url.isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return true;
        }
    }

    /** The programme that a notification names, as its message (kept by NotificationService) tells it. */
    private static LiveSchedule programme(SharedPreferences prefs, long id, int type, long start) {
        final LiveSchedule programme = new LiveSchedule();
        programme.id = id;
        programme.channelId = ProductType.fromInt(type) == ProductType.LIVECHANNEL ? id : -1L;
        programme.name = prefs.getString("title", null);
        programme.shortDescription = prefs.getString("desc", null);
        programme.startTime = start;
        programme.endTime = start;
        return programme;
    }

    private static Long channelOf(CacheDatabase database, long scheduleId) {
        try (android.database.Cursor c = database.getReadableDatabase().rawQuery("SELECT channel_id FROM "
                + CacheDatabase.SCHEDULES + " WHERE _id = ?", new String[] {String.valueOf(scheduleId)})) {
            return c.moveToFirst() ? c.getLong(0) : null;
        }
    }
}
