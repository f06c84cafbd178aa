package com.melvero.mca.go.notifications;

import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.type.ProductType;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens what a tapped push notification names (NotificationService's extras "notification_clicked",
 * "id", "type"): a VoD content's detail or a live channel. Each intent is handled once.
 */
public final class NotificationHandler {

    private NotificationHandler() {
    }

    public static void handleIntent(Intent intent, Context context, CacheDatabase database) {
        if (intent == null || !intent.getBooleanExtra("notification_clicked", false)) {
            return;
        }
        // onNewIntent and onResume both pass the same intent
        intent.removeExtra("notification_clicked");
        final long id = intent.getLongExtra("id", -1L);
        if (id <= 0) {
            return;
        }
        switch (ProductType.fromInt(intent.getIntExtra("type", -1))) {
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

    private static Long channelOf(CacheDatabase database, long scheduleId) {
        try (android.database.Cursor c = database.getReadableDatabase().rawQuery("SELECT channel_id FROM "
                + CacheDatabase.SCHEDULES + " WHERE _id = ?", new String[] {String.valueOf(scheduleId)})) {
            return c.moveToFirst() ? c.getLong(0) : null;
        }
    }
}
