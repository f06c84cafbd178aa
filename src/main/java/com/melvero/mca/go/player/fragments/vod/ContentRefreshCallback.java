/*
 * Receives the content-detail response and copies its age rating onto the fragment's playableItem.
 * When play is set, it then either plays or shows the playback error. DetailSessionCallback
 * creates it with play true and RefreshContentSessionCallback with false.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.model.SimpleItem;

/**
 * The content's details: its age rating is taken; the play goes on when asked to.
 */
final class ContentRefreshCallback extends ResponseCallback<SimpleItem> {
    final VodPlayerFragment fragment;
    final boolean play;

    ContentRefreshCallback(VodPlayerFragment fragment, boolean play) {
        this.fragment = fragment;
        this.play = play;
    }

    @Override
    public void onSuccess(SimpleItem data) {
        // A null response or a null rating keeps the item's existing rating instead of clearing
        // it.
        if (data != null && data.ageRating != null) {
            fragment.playableItem.ageRating = data.ageRating;
        }
        if (play) {
            // Checked after the copy, so a rating known before the request still lets play() run
            // even if the response had none.
            if (fragment.playableItem.ageRating == null) {
                fragment.showPlaybackError();
            } else {
                fragment.play();
            }
        }
    }

    @Override
    public void onError(ClientException e) {
        // Without play, a failed refresh is silent and the item keeps its data.
        if (play) {
            fragment.showPlaybackError();
        }
    }
}
