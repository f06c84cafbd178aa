package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.analytics.events.PlayerEvent;

/**
 * The server's answer on the parental PIN: right, the play goes on; wrong, it is asked again.
 */
final class PinCheckCallback extends ResponseCallback<Boolean> {
    final VodPlayerFragment fragment;
    /** The request's URL, for the error reports. */
    final String url;

    PinCheckCallback(VodPlayerFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (Boolean.TRUE.equals(data)) {
            fragment.sendEvent(PlayerEvent.DIALOG_PIN_END);
            fragment.play();
        } else {
            fragment.pinAttempts += 1;
            VodPlayerFragment.resetParentalPinChecked(fragment);
            // the PIN is asked again, with the tries so far
            fragment.play();
        }
    }

    @Override
    public void onError(ClientException e) {
        VodPlayerFragment.resetParentalPinChecked(fragment);
        VodPlayerFragment.stopWithError(fragment, e.getMessage());
    }
}
