/*
 * Static accessors for quality settings kept in the default SharedPreferences of the application
 * context. Reads fall back to fixed defaults when the context or the stored value is missing.
 */
package com.melvero.mca.go.preferences.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class QualityPreferences {

    private static final String KEY_PREFIX = "a";

    private QualityPreferences() {
    }

    /**
     * Writes whatever key it is given, but isShowAlert reads only key_quality_show_alert, so only
     * that key changes its result. commit writes synchronously.
     */
    public static void setShowAlert(final Context context, final String key, final boolean isChecked) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, isChecked);
            editor.commit();
        }
    }

    /**
     * A null context, a null preferences object or a missing value all give true, so the alert
     * shows by default.
     */
    public static boolean isShowAlert(final Context context) {

        if (context == null) {
            return true;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (settings != null) {
            return settings.getBoolean("key_quality_show_alert", true);
        }

        return true;
    }


    /**
     * Gives false on the same fallback paths, so quality is not limited by default.
     */
    public static boolean isLimitQuality(final Context context) {

        if (context == null) {
            return false;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (settings != null) {
            return settings.getBoolean("key_limit_quality", false);
        }

        return false;
    }

}
