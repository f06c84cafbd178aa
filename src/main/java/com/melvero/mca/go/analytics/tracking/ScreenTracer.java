package com.melvero.mca.go.analytics.tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Traces a screen's steps (its class and the step, e.g. "_load") in the log.
 */
public final class ScreenTracer {

    private ScreenTracer() {
    }

    public static void trace(Activity activity, String step) {
        Log.d("ScreenTracer", activity.getClass().getSimpleName() + step);
    }
}
