/*
 * Receives the session opened before live playback. A ready session moves on to fetching the user
 * for the same channel, while a failure is tracked, shown as a playback error and forwarded to the
 * activity.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Callback for the session created before playback.
 */
final class PlayErrorCallback implements SessionListener {
    final LivePlayerPresenter presenter;
    /**
     * The channel id is carried unchanged to requestUser.
     */
    final long channelId;

    PlayErrorCallback(LivePlayerPresenter presenter, long channelId) {
        this.presenter = presenter;
        this.channelId = channelId;
    }

    @Override
    public final void onSessionReady(Session session) {
        LivePlayerPresenter.requestUser(this.presenter, session, this.channelId);
    }

    @Override
    public final void onError(ClientException throwable) {
        // Tracks the client error code and its message, prefixed with "Play: ", before the error
        // UI is shown.
        this.presenter.eventTracker.track(EventName.PLAYER_ERROR_GVP, throwable.getCode(), "Play: " + throwable.getMessage());
        LivePlayerPresenter.showPlaybackError(this.presenter);
        final Activity activity = this.presenter.getActivity();
        // The hosting activity must implement SessionListener, otherwise this cast throws
        // ClassCastException.
        if(activity != null) {
        	((SessionListener) activity).onError(throwable);
        }
    }
}
