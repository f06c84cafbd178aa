package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;

/**
 * Stores a received access token in the session
 *
 */
final class TokenUpdateCallback extends ResponseCallback {

    /**
     * Reference to the session that receives the token
     */
    private final WeakReference<Session> session;

    final Session owner;

    /**
     * Instantiates a new callback.
     *
     * @param owner the owning session, whose listener is notified about errors
     * @param session the session that receives the token
     */
    public TokenUpdateCallback(Session owner, Session session) {
        super();
        this.owner = owner;
        this.session = new WeakReference<Session>(session);
    }

    @Override
    public final void onError(ClientException e) {
        // Errors with code -100000 are not forwarded. For any other code, owner.listener must be
        // non-null.
        if (ClientException.GENERIC_ERROR != e.getCode()) {
            owner.listener.onError(e);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        AccessToken res = (AccessToken) data;
        Session s = session.get();
        // The token is stored and persisted only while the target session is still reachable.
        if (s != null) {
            s.setAccessToken(res);
            s.persist();
        }
    }
}
