/*
 * Carries the typed PIN until a session exists, then has VodPlayerFragment.checkParentalPin verify
 * it with that session. If no session can be obtained, the checked flag is reset before the error
 * is shown.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * With a session, has the server check the parental PIN typed.
 */
final class PinCheckSessionCallback implements SessionListener {
    final VodPlayerFragment fragment;
    final String pin;

    PinCheckSessionCallback(VodPlayerFragment fragment, String pin) {
        this.fragment = fragment;
        this.pin = pin;
    }

    @Override
    public void onSessionReady(Session session) {
        VodPlayerFragment.checkParentalPin(fragment, session, pin);
    }

    @Override
    public void onError(ClientException e) {
        // Reset first, like PinCheckCallback's error path, which also resets before stopping.
        VodPlayerFragment.resetParentalPinChecked(fragment);
        fragment.showPlaybackError();
    }
}
