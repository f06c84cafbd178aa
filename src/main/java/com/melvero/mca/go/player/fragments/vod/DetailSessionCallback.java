/*
 * Once a session is ready, requests the current content's details through GVPClient. The answer
 * goes to a ContentRefreshCallback with play true, so playback goes on only after the age rating
 * is settled. A session failure shows the playback error instead.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.uniapi.content.ContentDetailRequest;

/**
 * With a session, loads the content's details for its age rating, then plays.
 */
final class DetailSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    DetailSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        // The id is read from playableItem when the session arrives, not when this callback is
        // built.
        GVPClient.executeRequest(new ContentDetailRequest(session, fragment.playableItem.getId()), new ContentRefreshCallback(fragment, true), 0);
    }

    @Override
    public void onError(ClientException e) {
        fragment.showPlaybackError();
    }
}
