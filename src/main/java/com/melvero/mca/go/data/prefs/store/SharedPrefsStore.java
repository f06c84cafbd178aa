package com.melvero.mca.go.data.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small stored flags: the user's type, the DRM set-up state and the notification switch.
 */
public final class SharedPrefsStore {

    static final String FILE = "paytv_store";
    static final String KEY_USER_TYPE = "user_type";
    static final String KEY_DRM_IN_PROGRESS = "drm_in_progress";
    static final String KEY_NOTIFICATIONS = "notifications_enabled";

    private SharedPrefsStore() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The stored user type, or -1 when none is stored yet. */
    public static int getUserType(Context context) {
        return prefs(context, FILE).getInt(KEY_USER_TYPE, -1);
    }

    public static void setUserType(Context context, int userType) {
        prefs(context, FILE).edit().putInt(KEY_USER_TYPE, userType).apply();
    }

    public static void setDrmInProgress(Context context, boolean inProgress) {
        prefs(context, FILE).edit().putBoolean(KEY_DRM_IN_PROGRESS, inProgress).commit();
    }

    /**
     * True when the last DRM set-up started and never succeeded: DrmInitCallback clears the flag
     * only on success and leaves it set on a rooted or insecure device or a failed personalisation.
     */
    public static boolean isRooted(Context context) {
        return prefs(context, FILE).getBoolean(KEY_DRM_IN_PROGRESS, false);
    }

    /** Whether push notifications are on (they are unless switched off). */
    public static boolean isEnabled(Context context) {
        return prefs(context, FILE).getBoolean(KEY_NOTIFICATIONS, true);
    }

    /** A flag of the given preferences file; false when it is not stored. */
    public static boolean getBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }
}
