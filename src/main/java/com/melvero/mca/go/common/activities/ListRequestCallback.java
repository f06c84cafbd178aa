package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.logging.remote.AnalyticsLogger;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

/**
 * <p>Callback used to set the requested list on the session.</p>
 */
/*package*/ final class ListRequestCallback extends ResponseCallback {

    /** Controllers */
    final BaseActivity activity;

    /** General */
    final Session session;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity The parent activity.
     * @param session The session to update.
     */
    ListRequestCallback(final BaseActivity activity, final Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onSuccess(final Object response) {
        // Raw List, passed to setServices without element checks.
        List videos = (List) response;
        // The list is stored on the session before onSessionReady receives it.
        this.session.setServices(videos);
        activity.onSessionReady(this.session);
    }

    @Override
    public final void onError(final ClientException error) {
        // Errors only disable remote analytics logging. onSessionReady is not called, and the
        // session keeps its items.
        AnalyticsLogger.setEnabled(false);
    }
}
