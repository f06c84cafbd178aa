package com.melvero.mca.go.player.config;

import android.content.Context;

/**
 * The player's settings kept on the device.
 */
public final class PlayerPreferences {
    /** The session's preferences file, where the player reads the flag too. */
    static final String FILE = "paytvsessionfile";
    static final String KEY_PIN_SETUP_ASKED = "key_parental_pin_never_configured_asked";

    private PlayerPreferences() {
    }

    /** The user was asked (true) to set up a parental PIN. */
    public static void setPinSetupAsked(Context context, boolean asked) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_PIN_SETUP_ASKED, asked).apply();
    }
}
