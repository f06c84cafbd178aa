/*
 * GETs "user/services" for the session's user and derives a cache key.
 */
package com.melvero.mca.gvpclient.request.service.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.List;

/**
 * Fetches the services that the session's user has contracted.
 */
public class UserServicesRequest extends ServiceRequest<List<UserService>> {

    public UserServicesRequest(Session session) {
        // The anonymous TypeReference carries List<UserService> past erasure.
        super(session, "user/services", new org.codehaus.jackson.type.TypeReference<List<UserService>>() { }.getType(), false);
        cacheKey = createCacheKey();
    }
}
