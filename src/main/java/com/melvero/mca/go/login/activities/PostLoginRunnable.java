package com.melvero.mca.go.login.activities;

import com.melvero.mca.go.notifications.registration.NotificationRegistrar;

/**
 * Work after a login, off the main thread: the device's push token is renewed when it is stale
 * (or requested when there is none), for the signed-in session.
 */
final class PostLoginRunnable implements Runnable {

    final LoginActivity activity;

    PostLoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationRegistrar.refreshTokenIfExpired(activity.getApplicationContext());
    }
}
