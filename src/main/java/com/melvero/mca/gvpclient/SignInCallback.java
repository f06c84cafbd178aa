package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.Map;

/**
 * Receives a session validation for a {@link TimedSessionCallback}: reports the user id when it
 * differs from the one the caller knows, else that the caller's data is current.
 */
final class SignInCallback extends ResponseCallback<Map> {

    private final TimedSessionCallback callback;

    SignInCallback(TimedSessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map validation) {
        if (callback.listener == null) {
            return;
        }
        long id = Session.number(validation, "UserId");
        if (id != callback.timeout) {
            callback.listener.onUserId(id);
        } else {
            callback.listener.onLoaded();
        }
    }

    @Override
    public void onError(ClientException e) {
        callback.onError(e);
    }
}
