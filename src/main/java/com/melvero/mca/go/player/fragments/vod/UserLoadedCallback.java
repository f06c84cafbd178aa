/*
 * Stores the loaded user on the fragment and calls play() again, or shows the playback error if
 * the user cannot be loaded.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The signed-in user, for the PIN checks: the play goes on with it.
 */
final class UserLoadedCallback implements AgeRatingListener {
    final VodPlayerFragment fragment;

    UserLoadedCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserLoaded(User user) {
        // Stored before play() runs, so play() finds the user on the fragment.
        fragment.user = user;
        fragment.play();
    }

    @Override
    public void onError(ClientException exception) {
        fragment.showPlaybackError();
    }
}
