package com.melvero.mca.go.analytics.tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.analytics.events.EventName;

import java.util.Locale;
import java.util.UUID;

/**
 * Reports the app's analytics events through Firebase Analytics.
 */
public final class AnalyticsTracker {

    static final String EVENT_BACKGROUND = "app_background";
    /** The id of this run of the app, sent with each playback. */
    static final String SESSION_ID = UUID.randomUUID().toString();

    private AnalyticsTracker() {
    }

    public static void trackBackground(final Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(EVENT_BACKGROUND, null);
    }

    public static void trackEvent(final Context context, final EventName event) {
        FirebaseAnalytics.getInstance(context).logEvent(event.name().toLowerCase(Locale.ROOT), null);
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
