package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

/**
 * OK of the login's message dialogs: closes the dialog.
 */
final class MessageDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    MessageDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
