/*
 * GETs "user/rights" with the session's token and derives a cache key.
 */
package com.melvero.mca.gvpclient.request.service.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.List;

/**
 * Fetches the session user's rights (rented and subscribed contents).
 */
public class UserRightsRequest extends ServiceRequest<List<UserRight>> {

    public UserRightsRequest(Session session) {
        // The TypeReference keeps List's element type for deserialization.
        super(session, "user/rights", new org.codehaus.jackson.type.TypeReference<List<UserRight>>() { }.getType(), false);
        cacheKey = createCacheKey();
    }
}
