package com.melvero.mca.go.player.fragments.live.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.player.PlaybackController;

import java.util.Locale;

/**
 * Logs the analytics of a live playback: its steps and its events, with their details.
 */
public class PlayerEventTracker {
    private final Context context;
    /** The player whose position goes with each step; null while a new stream is chosen. */
    public PlaybackController mediaPlayer;

    public PlayerEventTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void logPlayerEvent(PlayerEvent event) {
        final Bundle params = new Bundle();
        params.putLong("position", mediaPlayer != null ? mediaPlayer.getPosition() : 0L);
        FirebaseAnalytics.getInstance(context).logEvent(event.name().toLowerCase(Locale.ROOT), params);
    }

    public void logEvent(EventName event) {
        AnalyticsTracker.trackEvent(context, event);
    }

    public void logEventDetails(EventName event, String extra, String information) {
        final Bundle params = new Bundle();
        params.putString("extra", extra);
        params.putString("information", information);
        FirebaseAnalytics.getInstance(context).logEvent(event.name().toLowerCase(Locale.ROOT), params);
    }

    /** An event with the code of the error that caused it. */
    public void track(EventName event, int code, String message) {
        logEventDetails(event, String.valueOf(code), message);
    }
}
