/*
 * Reports to analytics each time the app moves to the background, using the process lifecycle and
 * the application context it was given at construction.
 */
package com.melvero.mca.go.application;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;

/**
 * Observer to detect if the application goes to the background.
 */
final class AppBackgroundObserver implements LifecycleObserver {

	final Context appContext;

	AppBackgroundObserver(final Context context) {
		appContext = context;
	}

    /**
     * PayTVApplicationInit registers this observer on the process lifecycle, so it runs when the
     * app as a whole stops, not when each activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onMoveToBackground() {
		AnalyticsTracker.trackBackground(appContext);
    }
}
