package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

/**
 * OK of the login's generic error dialog: closes it and lets the user start a registration again.
 */
final class GenericErrorDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    GenericErrorDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.registerTextView.setEnabled(true);
    }
}
