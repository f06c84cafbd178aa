package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The resume point was saved (or not: nothing to do). TagProductCallback takes a tag's answer the same way.
 */
class SaveResumeCallback extends ResponseCallback<Boolean> {
    final VodPlayerFragment fragment;
    /** The request's URL, for the error reports. */
    final String url;

    SaveResumeCallback(VodPlayerFragment fragment, String url) {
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
