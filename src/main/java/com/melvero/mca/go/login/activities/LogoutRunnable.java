package com.melvero.mca.go.login.activities;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * A logout launch: forgets any session left in the client and shows the form.
 */
final class LogoutRunnable implements Runnable {

    final LoginActivity activity;

    LogoutRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GVPClient.signOut(null);
        activity.revealContent();
    }
}
