/*
 * When OK is pressed, passes the user typed in the recovery dialog's field to LoginActivity's
 * password reset, along with the link-message flag.
 */
package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the password recovery dialog: asks for the reset of the typed user.
 */
final class RecoverPasswordClickListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;
    final EditText input;
    final boolean displayLinkRecoveryMessage;

    RecoverPasswordClickListener(LoginActivity activity, EditText input, boolean displayLinkRecoveryMessage) {
        this.activity = activity;
        this.input = input;
        this.displayLinkRecoveryMessage = displayLinkRecoveryMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are dropped; an empty field is passed on as an empty string.
        LoginActivity.resetPassword(activity, input.getText().toString().trim(), displayLinkRecoveryMessage);
    }
}
