/*
 * Waits for a session, then loads the content into the on-device player through
 * VodPlayerFragment.playLocal. It keeps no state besides the fragment.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With a session, loads the content into the player on the device.
 */
final class PlayLocalSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    PlayLocalSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        VodPlayerFragment.playLocal(fragment, session);
    }

    @Override
    public void onError(ClientException e) {
        // There is no retry: a missing session ends in the same playback error as several other
        // session callbacks here.
        fragment.showPlaybackError();
    }
}
