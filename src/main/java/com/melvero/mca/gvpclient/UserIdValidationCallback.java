package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.Map;

/**
 * Receives a session validation for a {@link UserCheckSessionListener}: reports the user id when it
 * differs from the one the caller knows, else that the caller's data is current.
 */
final class UserIdValidationCallback extends ResponseCallback<Map> {

    private final UserCheckSessionListener callback;

    UserIdValidationCallback(UserCheckSessionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map validation) {
        if (callback.listener == null) {
            return;
        }
        long id = Session.number(validation, "UserId");
        if (id != callback.knownUserId) {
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
