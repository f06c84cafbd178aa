package com.melvero.mca.gvpclient.request.service.session;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Sends the session's device data that may change (its push token) to the service.
 */
public class SessionUpdateRequest extends ServiceRequest<Boolean> {

    public SessionUpdateRequest(Session session) {
        super(session, "session/update", Boolean.class, true);
        parameters.put("pushToken", session.pushToken);
    }
}
