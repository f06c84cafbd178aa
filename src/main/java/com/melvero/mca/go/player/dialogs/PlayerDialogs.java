package com.melvero.mca.go.player.dialogs;

import android.app.AlertDialog;

/**
 * The players' dialogs. Borrowed smallest version (helper "players" owns the player package): only
 * the style that LoginActivity applies.
 */
public final class PlayerDialogs {

    private PlayerDialogs() {
    }

    /** The app's dialogs are closed by their buttons only. */
    public static void applyStyle(AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }
}
