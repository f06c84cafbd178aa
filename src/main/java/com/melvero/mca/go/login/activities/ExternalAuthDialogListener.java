package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

import com.melvero.mca.go.common.util.DeviceUtils;

/**
 * Button of the external authentication dialog: opens the external registration page in the
 * browser, when there is a valid one.
 */
final class ExternalAuthDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;
    final String url;

    ExternalAuthDialogListener(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DeviceUtils.isValidUrl(url)) {
            DeviceUtils.openBrowser(url, activity);
        }
    }
}
