package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives the result of a session request: the session, or the error.
 */
public interface SessionListener {

    void onSessionReady(Session session);

    void onError(ClientException e);
}
