package com.melvero.mca.go.player.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.format.DateUtils;
import android.widget.EditText;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.melvero.mca.go.player.fragments.live.dialog.PlayDialogCallback;
import com.melvero.mca.go.player.helpers.ParentalPinCallback;
import com.melvero.mca.go.player.helpers.PinCallback;
import com.melvero.mca.go.player.helpers.ResumeCallback;
import com.melvero.mca.go.player.helpers.ResumeDialogCallback;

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

    /** Asks before playing on mobile data; the listener takes the answer (BUTTON_POSITIVE goes on). */
    public static AlertDialog showNetworkDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(R.string.player_mobile_data_warning).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).show();
    }

    /** Offers to set up a parental PIN (the user has none yet). */
    public static AlertDialog showPinSetupDialog(Activity activity, final PinCallback callback) {
        return new AlertDialog.Builder(activity).setMessage(R.string.player_pin_setup_question).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onPinSetupAccepted())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onPinSetupCancelled()).show();
    }

    /** Asks for the parental PIN; after a wrong one, the tries so far are shown. */
    public static AlertDialog showParentalPinDialog(Activity activity, int attempts, final ParentalPinCallback callback) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.player_parental_pin_title)
                .setView(input).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onPinEntered(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onPinCancelled());
        if (attempts > 0) {
            builder.setMessage(activity.getString(R.string.player_parental_pin_attempts, attempts));
        }
        return builder.show();
    }

    /** Offers to resume at the position (s), to start over, or to leave. */
    public static AlertDialog showResumeDialog(Activity activity, int positionSeconds, final ResumeDialogCallback callback) {
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.player_resume_question, DateUtils.formatElapsedTime(positionSeconds)))
                .setCancelable(false)
                .setPositiveButton(R.string.player_resume, (d, w) -> callback.onResumeAccepted())
                .setNeutralButton(R.string.player_start_over, (d, w) -> callback.onStartOverSelected())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onResumeCancelled()).show();
    }

    /** Asks whether to replace what the cast device plays (its title shown) with this VoD content. */
    public static AlertDialog showCastContentDialog(Activity activity, MediaInfo playing, final ResumeCallback callback) {
        final MediaMetadata metadata = playing != null ? playing.getMetadata() : null;
        final String title = metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null;
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.player_cast_content_question, title != null ? title : ""))
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onResumeAccepted())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onResumeCancelled()).show();
    }

    /** The app's style of a dialog (LoginActivity's): closed by its buttons only. */
    public static void applyStyle(AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }
}
