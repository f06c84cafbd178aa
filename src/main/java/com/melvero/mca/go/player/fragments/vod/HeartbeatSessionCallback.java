package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With a session, tells the server the playback goes on.
 */
final class HeartbeatSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    HeartbeatSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        fragment.sendHeartbeat(session);
    }

    @Override
    public void onError(ClientException e) {
        // the next heartbeat tries again
    }
}
