package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Result of a validated session request: the user id when it differs from the one the caller
 * knows, {@link #onLoaded()} when it is the same, or the error.
 */
public interface ClientCallback {

    void onUserId(long userId);

    void onLoaded();

    void onError(ClientException e);
}
