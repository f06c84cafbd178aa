package com.melvero.mca.go.data.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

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

    // Debug tools (LoginActivity runs them on debuggable builds): a copy of the default
    // preferences, kept current while the app runs, puts back what the preferences lose.

    static final String DEBUG_FILE = "paytv_store_debug";
    /** Held here: the preferences keep their listeners only weakly. */
    private static SharedPreferences.OnSharedPreferenceChangeListener mirror;

    /** Copies the default preferences and then each change of them into the debug copy. */
    public static synchronized void init(Context context) {
        final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final SharedPreferences copy = prefs(context, DEBUG_FILE);
        copy(defaults, copy, false);
        if (mirror == null) {
            mirror = (changed, key) -> copy(changed, copy, false);
            defaults.registerOnSharedPreferenceChangeListener(mirror);
        }
    }

    /** Puts back into the default preferences the entries of the copy that they lack. */
    public static void restore(Context context) {
        copy(prefs(context, DEBUG_FILE), PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()), true);
    }

    @SuppressWarnings("unchecked")
    private static void copy(SharedPreferences from, SharedPreferences to, boolean missingOnly) {
        final SharedPreferences.Editor editor = to.edit();
        for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
            final Object value = entry.getValue();
            if (missingOnly && to.contains(entry.getKey())) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
    }
}
