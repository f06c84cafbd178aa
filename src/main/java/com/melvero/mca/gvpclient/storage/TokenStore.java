package com.melvero.mca.gvpclient.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token last registered with the session, and when it was stored.
 */
public final class TokenStore {

    static final String FILE = "gvp_push_token";
    static final String KEY_TOKEN = "token";
    static final String KEY_TIMESTAMP = "timestamp";

    private TokenStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).putLong(KEY_TIMESTAMP, System.currentTimeMillis()).commit();
    }

    /** The stored token, or null. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /** When the token was stored (ms), or 0 when none is. */
    public static long getTimestamp(Context context) {
        return prefs(context).getLong(KEY_TIMESTAMP, 0L);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
