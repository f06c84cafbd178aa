package com.melvero.mca.go.common.util.services;

import android.content.Context;

/**
 * Starts the app-wide services when the process starts.
 */
public final class AppServiceInitializer {

    private AppServiceInitializer() {
    }

    public static void initialize(final Context context) {
    }
}
