/*
 * Hooks into every activity's lifecycle: on creation the activity is handed to
 * AnalyticsLogger.attach, and on resume its simple class name is set as Firebase's current screen.
 * The other callbacks are left empty.
 */
package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.logging.remote.AnalyticsLogger;

/**
 * Reports each activity that comes to the foreground as the current analytics screen, and gives
 * the analytics logger its context.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // Passing null as the class override lets Firebase record the activity's own class
        // alongside the screen name.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, activity.getClass().getSimpleName(), null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AnalyticsLogger.attach(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
