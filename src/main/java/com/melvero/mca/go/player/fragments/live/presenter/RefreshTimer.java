/*
 * Posts one refresh run a second after start; start cancels any pending run first, so repeated
 * starts leave only one pending.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.os.Handler;

/**
 * Runs the refresh task one second after being started.
 */
public class RefreshTimer {
    static final String TAG = "z";

    private final Runnable refreshRunnable = new RefreshRunnable(this);
    private Handler handler;

    public RefreshTimer() {
        super();
        // A no-argument Handler needs a Looper on the constructing thread.
        this.handler = new Handler();
    }

    public final void start() {
        this.stop();
        this.handler.postDelayed(this.refreshRunnable, 1000 * 1);
    }

    public final void stop() {
        this.handler.removeCallbacks(this.refreshRunnable);
    }
}
