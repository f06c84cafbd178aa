package com.melvero.mca.go.player.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.melvero.mca.go.player.fragments.live.dialog.PlayDialogCallback;

import sv.movistar.go.R;

/**
 * The player's dialogs.
 */
public final class PlayerDialogs {

    private PlayerDialogs() {
    }

    /** Asks whether to replace what the cast device plays (its title shown) with this content. */
    public static AlertDialog show(Activity activity, MediaInfo playing, PlayDialogCallback callback) {
        final MediaMetadata metadata = playing.getMetadata();
        final String title = metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null;
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.player_cast_replace_question, title != null ? title : ""))
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, callback)
                .show();
    }

    /** The app's style of a dialog (LoginActivity's): closed by its buttons only. Borrowed; helper "players" owns this class. */
    public static void applyStyle(AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }
}
