package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Response callback for SessionRequestHandler's request; success and failure are both ignored.
 */
final class SessionCallback extends ResponseCallback {
    final SessionRequestHandler handler;

    SessionCallback(SessionRequestHandler sessionRequestHandler) {
        this.handler = sessionRequestHandler;
    }

    public final void onGvpRequestSuccess(Object obj) {
    }

    public final void onGvpRequestFailure(ClientException clientException) {
    }
}
