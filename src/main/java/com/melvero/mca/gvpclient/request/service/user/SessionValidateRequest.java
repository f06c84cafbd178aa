package com.melvero.mca.gvpclient.request.service.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.Map;

/**
 * Validates a session's access token; answers the session's account and user ids.
 */
public class SessionValidateRequest extends ServiceRequest<Map> {

    public SessionValidateRequest(Session session) {
        super(session, "session/validate", Map.class, false);
    }
}
