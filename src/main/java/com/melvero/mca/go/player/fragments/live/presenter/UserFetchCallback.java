/*
 * Receives the user looked up before live playback and hands on to startPlayback with the same
 * session and channel in both outcomes, so playback starts whether or not the lookup succeeds.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.cache.CacheCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Callback that receives the user before playback is resolved.
 */
final class UserFetchCallback implements CacheCallback {
    final LivePlayerPresenter presenter;
    final Session session;
    final long channelId;

    UserFetchCallback(LivePlayerPresenter livePlayerPresenter, Session session,
            long channelId) {
        presenter = livePlayerPresenter;
        this.session = session;
        this.channelId = channelId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cached result must be a User; any other type throws ClassCastException.
        User user = (User) result;
        LivePlayerPresenter.startPlayback(presenter, session, user, channelId);
    }

    @Override
    public final void onError(ClientException e) {
        // Without a user, playback goes on with an invalid user id
        User fakeUser = new User();
        // Only the id is set, so the other fields keep the defaults of a new User.
        fakeUser.id = -1L;
        LivePlayerPresenter.startPlayback(presenter, session, fakeUser, channelId);
    }
}
