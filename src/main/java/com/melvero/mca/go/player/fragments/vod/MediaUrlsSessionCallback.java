/*
 * Holds the medias across the asynchronous session request and, once a session is ready, passes
 * both to VodPlayerFragment.requestMediaUrls. A session error ends in the playback error without
 * asking for any URL.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.model.Media;
import java.util.List;

/**
 * With a session, asks for the URLs of the medias to play.
 */
final class MediaUrlsSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;
    /**
     * Passed on unchanged with the session; this class neither reads nor alters its contents.
     */
    final List<Media> medias;

    MediaUrlsSessionCallback(VodPlayerFragment fragment, List<Media> medias) {
        this.fragment = fragment;
        this.medias = medias;
    }

    @Override
    public void onSessionReady(Session session) {
        VodPlayerFragment.requestMediaUrls(fragment, session, medias);
    }

    @Override
    public void onError(ClientException e) {
        fragment.showPlaybackError();
    }
}
