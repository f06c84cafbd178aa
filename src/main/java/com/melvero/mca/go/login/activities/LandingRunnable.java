package com.melvero.mca.go.login.activities;

/**
 * Opens the landing carousel from the login screen.
 */
final class LandingRunnable implements Runnable {

    final LoginActivity activity;

    LandingRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.startLandingActivity(activity);
    }
}
