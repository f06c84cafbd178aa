package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * <p>Callback used to return the session under a successful request.</p>
 */
/*package*/ final class SessionCallback implements SessionListener {

    /** Controllers */
    final BaseActivity activity;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity The parent activity.
     */
    SessionCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final ClientException error) {
        // A failed session request only turns remote analytics logging off.
        AnalyticsLogger.setEnabled(false);
    }

    /** On Session Success. */
    @Override
    public final void onSessionReady(final Session response) {
        activity.onSessionReady(response);
    }
}
