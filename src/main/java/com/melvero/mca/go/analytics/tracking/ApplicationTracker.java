/*
 * Counts started activities across the app, so an analytics session starts when the first activity
 * becomes visible and ends when the last one stops. start() registers one shared instance, and
 * onActivityStarted and onActivityStopped keep the count in step.
 */
package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the signed-in app's foreground time: the analytics session ends when the last activity
 * stops and starts again when one comes back. Started after each login; registers only once.
 */
public final class ApplicationTracker implements Application.ActivityLifecycleCallbacks {

    private static ApplicationTracker instance;

    /**
     * Activities started minus those stopped since registration; it never drops below zero.
     */
    private int started;

    private ApplicationTracker() {
    }

    public static synchronized void start(Application application) {
        // Later calls do nothing, so repeated logins never register a second callback.
        if (instance == null) {
            instance = new ApplicationTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            AnalyticsTracker.startSession(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 test ignores stops of activities that started before registration, which
        // would otherwise push the count negative and never end a session.
        if (started > 0 && --started == 0) {
            AnalyticsTracker.endSession(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
