/*
 * Posts to "session/logout" with the session's token header and expects a Boolean result.
 */
package com.melvero.mca.gvpclient.request.service.session;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Ends a session on the service.
 */
public class SessionLogoutRequest extends ServiceRequest<Boolean> {

    public SessionLogoutRequest(Session session) {
        super(session, "session/logout", Boolean.class, true);
    }
}
