package com.melvero.mca.go.home.dialogs;

/**
 * Told when the user asks to retry from an error dialog.
 */
public interface DialogRetryListener {

    void onRetry();
}
