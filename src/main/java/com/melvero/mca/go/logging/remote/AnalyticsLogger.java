package com.melvero.mca.go.logging.remote;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Counts the user's interactions (drawer and menu use) of a viewing session and reports them
 * through Firebase Analytics when the session is flushed or stopped, together with whether the
 * user accepted the L7D offer. Remote logging can be switched off.
 */
public final class AnalyticsLogger {

    static final String EVENT_INTERACTIONS = "session_interactions";

    private static Context appContext;
    private static boolean enabled = true;
    private static boolean l7dAccepted;
    private static int pending;

    private AnalyticsLogger() {
    }

    /** The context the reports are sent with (any context; the application's is kept). */
    public static synchronized void attach(final Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void setEnabled(final boolean on) {
        enabled = on;
    }

    public static synchronized void setL7dAccepted(final boolean accepted) {
        l7dAccepted = accepted;
    }

    /** Counts one interaction. */
    public static synchronized void logEvent() {
        if (enabled) {
            pending++;
        }
    }

    /** Reports the interactions counted so far, then starts counting again. */
    public static synchronized void flush() {
        if (enabled && (appContext != null) && (pending > 0)) {
            final Bundle params = new Bundle();
            params.putInt("count", pending);
            params.putBoolean("l7d_accepted", l7dAccepted);
            FirebaseAnalytics.getInstance(appContext).logEvent(EVENT_INTERACTIONS, params);
        }
        pending = 0;
    }

    /** Drops what was counted. */
    public static synchronized void reset() {
        pending = 0;
    }

    /** Ends the session: reports what was counted. */
    public static synchronized void stop() {
        flush();
    }
}
