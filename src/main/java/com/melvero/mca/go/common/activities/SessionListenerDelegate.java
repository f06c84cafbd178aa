package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * GVP Session listener.
 */
final class SessionListenerDelegate implements SessionListener {
    /**
     * Passes session errors to the activity's error handling; a ready session needs nothing.
     */
    final BaseActivity activity;

    SessionListenerDelegate(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onError(ClientException ce) {
        // Every ClientException goes to the activity's onError, with no filtering here.
        this.activity.onError(ce);
    }

    @Override
    public final void onSessionReady(Session session) {
        // Nothing to do here.
    }
}
