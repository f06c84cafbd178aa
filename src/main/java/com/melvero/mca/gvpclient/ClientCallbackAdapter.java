/*
 * Forwards each result to the wrapped callback. A null callback is allowed, and the results are
 * then silently dropped.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Hands each result on to the wrapped callback, if there is one.
 */
class ClientCallbackAdapter implements ClientCallback {

    private final ClientCallback callback;

    ClientCallbackAdapter(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserId(long userId) {
        // This null check is repeated in every method, so callers never have to test the callback.
        if (callback != null) {
            callback.onUserId(userId);
        }
    }

    @Override
    public void onLoaded() {
        if (callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    public void onError(ClientException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
