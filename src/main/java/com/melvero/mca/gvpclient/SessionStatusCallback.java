package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.Map;

/**
 * Receives the service's session status: syncs the client's clock with the server time when asked,
 * then lets the sign-in flow go on with the given session.
 */
final class SessionStatusCallback extends ResponseCallback<Map> {

    final GVPClient client;
    private final Session session;
    private final SignInFlow flow;
    private final boolean sync;
    final boolean isFirstSession;

    SessionStatusCallback(GVPClient client, Session session, SignInFlow flow, boolean sync, boolean isFirstSession) {
        this.client = client;
        this.session = session;
        this.flow = flow;
        this.sync = sync;
        this.isFirstSession = isFirstSession;
    }

    @Override
    public void onSuccess(Map status) {
        Object serverTime = status == null ? null : status.get("ServerTime");
        if (sync && serverTime instanceof Number) {
            ClientConfig.setServerTime(((Number) serverTime).longValue() * 1000L);
        }
        flow.onSessionReady(session);
    }

    @Override
    public void onError(ClientException e) {
        flow.onError(e);
    }
}
