package com.melvero.mca.go.analytics.tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the app's analytics events through Firebase Analytics.
 */
public final class AnalyticsTracker {

    static final String EVENT_BACKGROUND = "app_background";

    private AnalyticsTracker() {
    }

    public static void trackBackground(final Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(EVENT_BACKGROUND, null);
    }
}
