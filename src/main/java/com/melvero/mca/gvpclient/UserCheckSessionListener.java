/*
 * Wraps a ClientCallback with the user id the caller knows: errors go straight to it, and a ready
 * session triggers a SessionValidateRequest whose result goes to UserIdValidationCallback, which
 * receives this listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.service.user.SessionValidateRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Passes errors straight through. A ready session is validated first, and UserIdValidationCallback receives
 * this callback.
 */
final class UserCheckSessionListener implements SessionListener {
    final ClientCallback listener;
    /**
     * Comes from getSessionForUser; getSessionAsync passes defaultUserId, which is 0 until
     * assigned.
     */
    final long knownUserId;

    UserCheckSessionListener(final ClientCallback listener, final long knownUserId) {
        this.listener = listener;
        this.knownUserId = knownUserId;
    }

    @Override
    public final void onError(final ClientException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public final void onSessionReady(final Session session) {
        GVPClient.executeWithListener(new SessionValidateRequest(session), new UserIdValidationCallback(this));
    }


}
