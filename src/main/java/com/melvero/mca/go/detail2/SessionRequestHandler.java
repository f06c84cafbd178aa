/*
 * Session listener for SubscriptionDetailFragment: once a session is ready it sends a request
 * whose result goes to SessionCallback, and a session error is ignored.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class SessionRequestHandler implements SessionListener {
    final SubscriptionDetailFragment fragment;

    SessionRequestHandler(SubscriptionDetailFragment subscriptionDetailFragment) {
        this.fragment = subscriptionDetailFragment;
    }

    public final void onSessionReady(Session session) {
        session.request(new SessionCallback(this));
    }

    public final void onError(ClientException clientException) {
    }
}
