/*
 * GETs "user/subscriptions" with the session's token and derives a cache key.
 */
package com.melvero.mca.gvpclient.request.service.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.List;

/**
 * Fetches the subscriptions the session's user holds.
 */
public class UserSubscriptionsRequest extends ServiceRequest<List<Subscription>> {

    public UserSubscriptionsRequest(Session session) {
        // The anonymous TypeReference keeps the Subscription element type for deserialization.
        super(session, "user/subscriptions", new org.codehaus.jackson.type.TypeReference<List<Subscription>>() { }.getType(), false);
        cacheKey = createCacheKey();
    }
}
