package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.Map;

/**
 * Receives the account state, the first step of a sign-in, and starts the flow's next step.
 */
final class SessionAcquireCallback extends ResponseCallback<Map> {

    private final SignInFlow flow;

    SessionAcquireCallback(SignInFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(Map account) {
        flow.onSessionReady(null);
    }

    @Override
    public void onError(ClientException e) {
        flow.onError(e);
    }
}
