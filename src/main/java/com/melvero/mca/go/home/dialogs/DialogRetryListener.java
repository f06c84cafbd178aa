package com.melvero.mca.go.home.dialogs;

/**
 * Told when the user asks to retry from an error dialog. Borrowed smallest version (helper "shell"
 * owns home).
 */
public interface DialogRetryListener {

    void onRetry();
}
