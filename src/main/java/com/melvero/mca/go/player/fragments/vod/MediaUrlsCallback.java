package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.events.PlayerEvent;
import com.melvero.mca.go.player.models.PlayerErrorCode;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import java.util.List;

/**
 * The URLs of the medias, one per media in their order: attached to the medias, then the content is loaded.
 */
final class MediaUrlsCallback extends ResponseCallback<List<MediaUrl>> {
    final VodPlayerFragment fragment;
    /** The request's URL, for the error reports. */
    final String url;
    final List<Media> medias;

    MediaUrlsCallback(VodPlayerFragment fragment, String url, List<Media> medias) {
        this.fragment = fragment;
        this.url = url;
        this.medias = medias;
    }

    @Override
    public void onSuccess(List<MediaUrl> data) {
        fragment.sendEvent(PlayerEvent.GET_MEDIA_URL_END);
        if (data == null || data.size() != medias.size()) {
            VodPlayerFragment.sendErrorAndStop(fragment, EventName.PLAYER_ERROR_GVP, PlayerErrorCode.MEDIA_URLS_ERROR.code, url);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            medias.get(i).mediaUrl = data.get(i);
        }
        // every media has its URL now: play() goes on to the resume point or the load
        fragment.play();
    }

    @Override
    public void onError(ClientException e) {
        fragment.sendEvent(PlayerEvent.GET_MEDIA_URL_END);
        VodPlayerFragment.sendErrorAndStop(fragment, EventName.PLAYER_ERROR_GVP, e.getCode(), url);
    }
}
