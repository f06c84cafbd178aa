/*
 * Session listener in the trusted-device retry: a ready session loads its services through a
 * ResultCallback, and a sign-in error applies the mode of the client's current session to the
 * presenter instead.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class RetryCallback implements SessionListener {
    final ActivityRetryCallback activityCallback;

    RetryCallback(ActivityRetryCallback principalCallback) {
        activityCallback = principalCallback;
    }

    @Override
    public final void onError(ClientException clientException) {
        LivePlayerPresenter.applySessionMode(
            activityCallback.presenter, GVPClient.getSession());
    }

    @Override
    public final void onSessionReady(Session session) {
        // The session mode is applied later, by ResultCallback.
        session.loadServices(new ResultCallback(
            this, session));
    }
}
