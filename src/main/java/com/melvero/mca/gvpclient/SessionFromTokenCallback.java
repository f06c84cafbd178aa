package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Callback that builds a session from the received access token and hands it to the listener
 *
 */
class SessionFromTokenCallback extends ResponseCallback<AccessToken> {

    /**
     * The listener must be non-null; both outcomes are delivered to it without a check.
     */
    protected final SessionListener listener;

    protected final Context context;
    final GVPClient client;

    /**
     * Constructor.
     *
     * @param client owning client
     * @param context android context used to build the session
     * @param listener listener notified with the new session or the error
     */
    public SessionFromTokenCallback(final GVPClient client, final Context context, final SessionListener listener) {
        super();
        this.client = client;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onError(final ClientException e) {
        listener.onError(e);
    }

    @Override
    public void onSuccess(final AccessToken token) {
        // The new session is persisted before the listener sees it.
        Session session = new Session(context, GVPClient.config);

        session.setAccessToken(token);
        session.persist();

        listener.onSessionReady(session);
    }

}
