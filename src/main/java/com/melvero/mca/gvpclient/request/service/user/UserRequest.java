package com.melvero.mca.gvpclient.request.service.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Fetches the session's user: id, user type, commercial offer and age rating.
 */
public class UserRequest extends ServiceRequest<User> {

    public UserRequest(Session session) {
        super(session, "user", User.class, false);
        cacheKey = createCacheKey();
    }
}
