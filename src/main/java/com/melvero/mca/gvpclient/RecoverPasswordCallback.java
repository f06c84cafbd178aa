/*
 * Turns the answer of a recover-password request into SignInFlow events: true reports a ready flow
 * with a null session, while false or a failed request reports an error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class RecoverPasswordCallback extends ResponseCallback {

    private final SignInFlow listener;

    final GVPClient client;

    public RecoverPasswordCallback(final GVPClient client, final SignInFlow listener) {
        super();
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onError(final ClientException e) {
        listener.onError(e);
    }

    @Override
    public final void onSuccess(final Object data) {
        // The cast unboxes the result, so data that is not a Boolean throws instead of reaching
        // the listener.
        boolean status = (Boolean) data;
        if (status) {
            listener.onSessionReady(null);
        } else {
            listener.onError(new ClientException(errorMessage));
        }
    }
}
