/*
 * Response callback that SessionRequestHandler passes to its session request; both success and
 * error are ignored, so the response has no effect.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class SessionCallback extends ResponseCallback {
    final SessionRequestHandler handler;

    SessionCallback(SessionRequestHandler sessionRequestHandler) {
        this.handler = sessionRequestHandler;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onError(ClientException clientException) {
    }
}
