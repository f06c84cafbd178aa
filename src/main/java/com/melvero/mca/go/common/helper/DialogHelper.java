/*
 * Builds AlertDialogs through one private buildDialog. It adds the title and message only when
 * they are non-empty, and adds the icon and buttons only for positive resource ids. The public
 * showMessage overloads fill in defaults, such as the DeviceUtils dialog icon and the OK text.
 * They then hand the builder to showOnUiThread, which posts a DialogShowTask to the activity's UI
 * thread so callers need not be on it. showInfo is the exception: it shows the dialog directly on
 * the calling thread.
 */
package com.melvero.mca.go.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * Utilidades de creación de diálogos
 *
 */
public final class DialogHelper {

    /**
     * Shows only a Close button and is always cancelable. The title and message are set again
     * after buildDialog, so empty strings that buildDialog skipped are still applied.
     */
    public static void showInfo(Activity activity, String title, String message, OnClickListener listener, OnCancelListener cancelListener) {
        if (activity != null) {
            final AlertDialog.Builder builder = buildDialog(activity, title, message,
                    android.R.drawable.ic_dialog_info,
                    R.string.dialog_button_close,
                    listener,
                    -1,
                    null,
                    true,
                    cancelListener);
            if (builder != null) {
                builder.setTitle(title);
                builder.setMessage(message);
                builder.show();
            }
        }
    }

    /**
     * Passing -1 or 0 as a button text id leaves that button out, and a non-positive icon id
     * leaves the icon out. A null activity yields a null builder.
     */
    private static Builder buildDialog(Activity activity, final String title, final String message, final int iconResource,
                                      final int positiveButtonTextResource, final OnClickListener positiveButtonListener,
                                      final int negativeButtonText, final OnClickListener negativeButtonListener,
                                      final boolean cancelable, final OnCancelListener cancelListener){
        Builder builder = null;
        if (activity != null) {
            builder = new Builder(activity);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }

            if (message != null && !message.isEmpty()) {
                builder.setMessage(message);
            }

            if (iconResource > 0 && iconResource != -1) {
                builder.setIcon(iconResource);
            }

            if (positiveButtonTextResource > 0) {
                builder.setPositiveButton(positiveButtonTextResource, positiveButtonListener);
            }

            if (negativeButtonText > 0) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }

            // The cancel listener is set even when it is null. Whether it fires depends on the
            // cancelable flag.
            builder.setCancelable(cancelable);
            builder.setOnCancelListener(cancelListener);
        }
        return builder;
    }

    public static void showMessage(Activity activity, int titleId, String message, OnClickListener listener,
                                   OnCancelListener cancelListener) {
        // Passes cancelable=false, which here only means no Cancel button is added.
        showMessage(activity, titleId, message, false, listener, cancelListener);
    }

    public static void showMessage(Activity activity, int titleId, String message, boolean cancelable,
                                   OnClickListener listener, OnCancelListener cancelListener) {

        if (activity == null) {
            return;
        } else {
            // The cancelable argument decides only whether a Cancel button is added. The dialog
            // itself is always built cancelable (true), so back still dismisses it.
            final Builder builder = buildDialog(activity, activity.getString(titleId), message,
                            DeviceUtils.getDialogIconResource(activity.getApplicationContext()),
                            R.string.dialog_button_ok,
                            listener,
                            cancelable ? R.string.dialog_button_cancel : -1,
                            null,
                            true,
                            cancelListener);
            showOnUiThread(builder, activity);
        }
    }

    public static void showMessage(Activity activity, int titleId, int messageId) {
        // The activity is dereferenced before any null check, so it must be non-null here and in
        // the overloads below that read its application context.
        showMessage(activity, titleId, activity.getApplicationContext().getString(messageId), false);
    }

    public static void showMessage(Activity activity, int titleId, String message, boolean aHighlightMessage) {
        // aHighlightMessage travels down to the icon overload's cancelable parameter. With false,
        // as showErrorDialog passes, the dialog cannot be dismissed with back.
        showMessage(activity, titleId, message, R.string.dialog_button_ok, null, aHighlightMessage);
    }

    public static void showMessage(Activity activity, int titleId, String message, int anOkButtonText,
                                   OnClickListener anOkButtonListener, boolean aHighlightMessage) {
        showMessage(activity, DeviceUtils.getDialogIconResource(activity.getApplicationContext()), titleId, message,
                anOkButtonText, anOkButtonListener, aHighlightMessage);
    }

    /**
     * Adds no negative button and no cancel listener. The only way out is the OK button, unless
     * cancelable is true.
     */
    public static void showMessage(final Activity activity, final int iconId, final int titleId, final String aMessage,
                                   final int anOkButtonText, final OnClickListener anOkButtonListener, final boolean cancelable) {
        if (activity == null) {
            return;
        } else {

            final Builder builder = buildDialog( activity, activity.getString(titleId), aMessage, iconId, anOkButtonText, anOkButtonListener,
                    -1, null,
                    cancelable, null);
            showOnUiThread(builder, activity);
        }
    }

    /**
     * Adds Retry and Cancel buttons, each with its own listener, and the dialog is cancelable. The
     * activity must be non-null.
     */
    public static void showRetryDialog(Activity activity, String title, String message, OnClickListener positiveListener,
                                       OnClickListener negativeListener, OnCancelListener cancelListener) {

        final Builder builder = buildDialog(activity, title, message,
                        DeviceUtils.getDialogIconResource(activity.getApplicationContext()),
                        R.string.dialog_button_retry, positiveListener, R.string.dialog_button_cancel,
                        negativeListener,
                        true,
                        cancelListener);
        showOnUiThread(builder, activity);
    }

    /**
     * If either argument is null, nothing is shown.
     */
    public static void showOnUiThread(final AlertDialog.Builder aBuilder, Activity activity) {
        if (aBuilder != null && activity != null) {
            activity.runOnUiThread(new DialogShowTask(aBuilder));
        }
    }

    public static void showErrorDialog(Activity activity, ClientException e) {
        // If the exception has no message, buildDialog omits the body and only the title shows.
        showMessage(activity, R.string.detail_error_dialog_title, e.getMessage(), false);
    }

    public static void showLoginError(Activity activity) {
        showMessage(activity, R.string.login_error_dialog_title,
                activity.getApplicationContext().getString(R.string.generic_error_message), false);
    }


    public static void showConnectionError(Activity activity) {
        // Reuses the login error title, with the connection text as the message.
        showMessage(activity, R.string.login_error_dialog_title,
                activity.getApplicationContext().getString(R.string.dialog_connection_text), false);
    }

}
