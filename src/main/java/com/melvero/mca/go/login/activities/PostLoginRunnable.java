package com.melvero.mca.go.login.activities;

import com.melvero.mca.go.mycontents.cache.UserTagCache;

/**
 * Work after a login, off the main thread: the user tags cached for an earlier session are
 * dropped, so the signed-in user's lists load afresh.
 */
final class PostLoginRunnable implements Runnable {

    final LoginActivity activity;

    PostLoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserTagCache.invalidate();
    }
}
