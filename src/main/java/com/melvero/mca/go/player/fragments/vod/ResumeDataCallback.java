package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.model.ResumeData;

/**
 * The resume point read: offered, or the play starts from the beginning.
 */
final class ResumeDataCallback extends ResponseCallback<ResumeData> {
    final VodPlayerFragment fragment;
    /** The request's URL, for the error reports. */
    final String url;

    ResumeDataCallback(VodPlayerFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onSuccess(ResumeData data) {
        VodPlayerFragment.processResumeTime(fragment, data);
    }

    @Override
    public void onError(ClientException e) {
        VodPlayerFragment.processResumeTime(fragment, null);
    }
}
