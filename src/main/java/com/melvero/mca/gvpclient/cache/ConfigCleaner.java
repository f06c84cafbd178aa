package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.config.listener.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request.service.user.UserRightsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the user's cached configuration: the user's rights. Also loads the user's rights and
 * subscriptions for its registered listeners.
 */
public final class ConfigCleaner {

    static final List<UserRightsListener> rightsListeners = new ArrayList<UserRightsListener>();
    /** The user's rights as last loaded (null until loaded, or after clear). */
    static List<UserRight> userRights;
    /** The user's subscriptions as last loaded (null until loaded, or after clear). */
    static List<Subscription> userSubscriptions;

    private ConfigCleaner() {
    }

    public static void clear() {
        // The key values and instance settings are the instance's, not the user's: the login form
        // that follows a logout reads them, and the next sign-in fetches them again.
        clearUserRights();
    }

    /** Forgets the user's rights, e.g. after a purchase; the next check loads them again. */
    public static void clearUserRights() {
        userRights = null;
        userSubscriptions = null;
    }

    /** Registers the listener (until {@link #unregister}) and loads the user's rights, then subscriptions. */
    public static void getUserSubscriptions(Session session, UserRightsListener listener) {
        if (!rightsListeners.contains(listener)) {
            rightsListeners.add(listener);
        }
        GVPClient.executeRequest(new UserRightsRequest(session), new UserRightsCallback(session), 0);
    }

    public static List<UserRight> getCachedUserRights() {
        return userRights;
    }

    public static List<Subscription> getCachedUserSubscriptions() {
        return userSubscriptions;
    }

    public static void unregister(UserRightsListener listener) {
        rightsListeners.remove(listener);
    }
}
