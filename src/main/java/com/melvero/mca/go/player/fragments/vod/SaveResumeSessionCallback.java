package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With a session, saves the resume point; without one it is not saved.
 */
final class SaveResumeSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    SaveResumeSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        VodPlayerFragment.saveResumeTime(fragment, session);
    }

    @Override
    public void onError(ClientException e) {
        // the point is saved again on the next pause
    }
}
