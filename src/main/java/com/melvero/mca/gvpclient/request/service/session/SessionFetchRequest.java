package com.melvero.mca.gvpclient.request.service.session;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.Map;

/**
 * Fetches the service's session status, with its server time.
 */
public class SessionFetchRequest extends ServiceRequest<Map> {

    public SessionFetchRequest(ClientConfig config) {
        super(config, "session/status", Map.class, false);
        cacheKey = createCacheKey();
    }

    /** The status of a session: the service checks its token too. */
    public SessionFetchRequest(Session session) {
        super(session, "session/status", Map.class, false);
        cacheKey = createCacheKey();
    }
}
