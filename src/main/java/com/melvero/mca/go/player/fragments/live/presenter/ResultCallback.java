/*
 * Finishes the retry chain after services are loaded. On success it stores the returned list on
 * the new session and applies that session's mode to the presenter; on failure it falls back to
 * the client's current global session.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

/**
 * Stores the loaded videos in the session and retries the session afterwards.
 */
final class ResultCallback extends ResponseCallback {
    final RetryCallback retryCallback;
    final Session session;

    ResultCallback(RetryCallback retryCallback, Session session) {
        this.retryCallback = retryCallback;
        this.session = session;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a List; any other type throws ClassCastException here.
        List videos = (List) result;
        session.setServices(videos);
        LivePlayerPresenter.applySessionMode(
            retryCallback.activityCallback.presenter, session);
    }

    @Override
    public final void onFailure(ClientException arg0) {
        LivePlayerPresenter.applySessionMode(
            retryCallback.activityCallback.presenter,
            GVPClient.getSession());
    }
}
