/*
 * Session listener used at logout. Whether the session call succeeds or fails, it clears
 * recordings, calls notification registration, releases the Cast manager and clears search
 * history. Login then opens, except when a failure happens offline, which shows a connection error
 * instead.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.notifications.registration.NotificationRegistrar;
import com.melvero.mca.go.search.history.SearchHistory;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class LogoutSessionListener implements SessionListener {
    private LogoutSessionListener(BaseActivity activity) {
        this.activity = activity;
    }

    LogoutSessionListener(BaseActivity activity, byte ignoreThis) {
        this(activity);
    }

    final BaseActivity activity;

    @Override
    public final void onError(ClientException ce) {
        // Clearing runs before either outcome, so an offline failure also leaves no recordings or
        // search history behind.
        this.clearSessionData();
        if (!BaseActivity.networkConnected) {
            DialogHelper.showConnectionError(this.activity);
        } else {
            BaseActivity.openLogin(this.activity, true);
        }
    }

    @Override
    public final void onSessionReady(Session session) {
        // Only the success path prepares the player, and it does so before the data is cleared.
        BaseActivity.preparePlayer(this.activity);
        this.clearSessionData();
        BaseActivity.openLogin(this.activity, true);
    }

    private void clearSessionData() {
        // ALL clears recordings of every state in one call.
        PVRManager.getInstance(this.activity.getApplicationContext()).clearRecordings(PVRRecordingStateType.ALL);
        NotificationRegistrar.register(this.activity.getApplicationContext());
        CastManager.release();
        new SearchHistory(this.activity.getApplicationContext()).clear();
    }
}
