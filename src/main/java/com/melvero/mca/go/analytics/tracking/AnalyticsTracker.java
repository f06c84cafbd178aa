package com.melvero.mca.go.analytics.tracking;

import android.content.Context;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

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

    // Login and landing (borrowed smallest version; helper "shell" owns analytics)

    /** Start of the analytics session in ms, 0 when none runs. */
    static long sessionStart;

    public static void trackEvent(final Context context, final EventName event) {
        trackEvent(context, event.value());
    }

    public static void trackEvent(final Context context, final String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    public static void trackPause(final Context context) {
        trackEvent(context, "app_pause");
    }

    public static void resetSession() {
        sessionStart = 0;
    }

    public static void startSession(final Context context) {
        if (sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
            trackEvent(context, "session_start");
        }
    }

    /** Ends the running session with its length in seconds. */
    public static void endSession(final Context context) {
        if (sessionStart != 0) {
            final Bundle params = new Bundle();
            params.putLong("duration", (System.currentTimeMillis() - sessionStart) / 1000);
            FirebaseAnalytics.getInstance(context).logEvent("session_end", params);
            sessionStart = 0;
        }
    }

    public static void trackLogin(final Context context, final String userId, final String accountId, final String device, final String release) {
        trackLogin(context, "login", userId, accountId, device, release);
    }

    public static void trackTrustedLogin(final Context context, final String userId, final String accountId, final String device, final String release) {
        trackLogin(context, "login_trusted", userId, accountId, device, release);
    }

    private static void trackLogin(final Context context, final String event, final String userId, final String accountId, final String device, final String release) {
        final Bundle params = new Bundle();
        params.putString("user_id", userId);
        params.putString("account_id", accountId);
        params.putString("device", device);
        params.putString("release", release);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static void trackError(final Context context, final int code, final CatalogItemType type, final String url, final String message) {
        final Bundle params = new Bundle();
        params.putInt("code", code);
        params.putInt("content_type", type.value());
        params.putString("url", url);
        params.putString("message", message);
        FirebaseAnalytics.getInstance(context).logEvent("error", params);
    }
}
