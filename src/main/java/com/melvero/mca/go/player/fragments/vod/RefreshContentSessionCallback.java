/*
 * Requests the content details again with a session and passes them to a ContentRefreshCallback
 * with play false. So only the item's age rating may change, and playback is neither started nor
 * stopped from here.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.uniapi.content.ContentDetailRequest;

/**
 * With a session, loads the content's details again (its age rating).
 */
final class RefreshContentSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;

    RefreshContentSessionCallback(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionReady(Session session) {
        // This is the same request as DetailSessionCallback's; only the false flag differs, which
        // makes ContentRefreshCallback skip both play() and the error display.
        GVPClient.executeRequest(new ContentDetailRequest(session, fragment.playableItem.getId()), new ContentRefreshCallback(fragment, false), 0);
    }

    /**
     * A failure here is quiet, unlike in DetailSessionCallback, because no play depends on this
     * refresh.
     */
    @Override
    public void onError(ClientException e) {
        // the item keeps its data
    }
}
