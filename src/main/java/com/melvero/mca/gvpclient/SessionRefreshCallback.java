package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;

/**
 * Handles the boolean result of a session request and notifies the optional listener
 *
 */
final class SessionRefreshCallback extends ResponseCallback {

    /**
     * Reference to the session cleared on success
     */
    private final WeakReference<Session> session;
    /**
     * The owning session. It is kept but not read by this callback.
     */
    final Session owner;

    /**
     * Optional SessionListener to notify the result
     */
    private SessionListener listener;

    /**
     * Instantiates a new callback.
     *
     * @param owner the owning session
     * @param session the session cleared on success
     * @param listener optional listener to notify
     */
    public SessionRefreshCallback(Session owner, Session session, SessionListener listener) {
        super();
        this.owner = owner;
        this.session = new WeakReference<Session>(session);
        this.listener = listener;
    }

    @Override
    public final void onError(ClientException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public final void onSuccess(Object r) {
        // A null result throws on unboxing. Only true counts as success.
        boolean success = (Boolean) r;
        if (success) {
            // The session is held weakly; if it has been collected, nothing is cleared.
            if (session.get() != null) {
                session.get().clear();
            }
            if (listener != null) {
                // Success is reported with a null session.
                listener.onSessionReady(null);
            }
        } else {
            // A false result is turned into an error using the inherited errorMessage.
            final ClientException e = new ClientException(errorMessage);
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
