package com.melvero.mca.go.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtils {

    /**
     * Sets a boolean preference.
     *
     * @param context The context.
     * @param id The id on the preference.
     * @param value The value of the preference.
     */
    public static void putBoolean(final Context context, final String id, final boolean value) {
        // A null context is ignored silently.
        if (context == null) {
            return;
        }

        // The application context gives the same default preferences file whichever context is
        // passed.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(id, value);
            // commit writes synchronously on the calling thread, and its result is ignored.
            editor.commit();
        }
    }
}
