package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

/**
 * Receives the user's services, keeps them on the session and ends the sign-in flow through the
 * session's listener.
 */
final class ServicesCallback extends ResponseCallback<List<UserService>> {

    private final Session session;

    ServicesCallback(Session session) {
        this.session = session;
    }

    @Override
    public void onSuccess(List<UserService> services) {
        session.setServices(services);
        if (session.listener != null) {
            session.listener.onSessionReady(session);
        }
    }

    @Override
    public void onError(ClientException e) {
        if (session.listener != null) {
            session.listener.onError(e);
        }
    }
}
