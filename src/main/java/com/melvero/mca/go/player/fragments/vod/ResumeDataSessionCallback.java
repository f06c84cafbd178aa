/*
 * Obtains a session and hands it to VodPlayerFragment.requestResumeData to read where the content
 * was left off.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With a session, reads the content's resume point.
 */
final class ResumeDataSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    ResumeDataSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        VodPlayerFragment.requestResumeData(fragment, session);
    }

    @Override
    public void onError(ClientException e) {
        // A session error shows the playback error, while a failed resume request in
        // ResumeDataCallback still goes on with a null resume point.
        fragment.showPlaybackError();
    }
}
