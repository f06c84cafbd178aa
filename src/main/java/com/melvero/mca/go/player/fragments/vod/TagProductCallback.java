package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The product was tagged (or not: nothing to do).
 */
final class TagProductCallback extends ResponseCallback<Boolean> {
    final VodPlayerFragment fragment;
    /** The request's URL, for the error reports. */
    final String url;

    TagProductCallback(VodPlayerFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onSuccess(Boolean data) {

    }

    @Override
    public void onError(ClientException e) {

    }
}
