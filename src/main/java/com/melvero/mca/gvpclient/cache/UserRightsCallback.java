/*
 * Stores the loaded rights in ConfigCleaner's static fields and tells each registered listener,
 * then requests the subscriptions under the same session and stores and broadcasts them the same
 * way. A failure of either request reaches every listener as onLoadError, so a listener may get
 * rights and then an error.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.config.listener.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.user.UserSubscriptionsRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the user's rights to the registered listeners, then loads and hands on the user's
 * subscriptions; an error reaches every listener.
 */
final class UserRightsCallback extends ResponseCallback<List<UserRight>> {
    private final Session session;

    UserRightsCallback(Session session) {
        this.session = session;
    }

    @Override
    public void onSuccess(List<UserRight> rights) {
        // A null list becomes an empty one, so later readers of the cache see a non-null list.
        ConfigCleaner.userRights = rights == null ? new ArrayList<UserRight>() : rights;
        // Iterating a copy lets a listener register or unregister during its callback without a
        // ConcurrentModificationException.
        for (UserRightsListener listener : new ArrayList<UserRightsListener>(ConfigCleaner.rightsListeners)) {
            listener.onUserRightsLoaded(ConfigCleaner.userRights);
        }
        // Subscriptions are requested only after rights succeed.
        GVPClient.executeRequest(new UserSubscriptionsRequest(session), new ResponseCallback<List<Subscription>>() {
            @Override
            public void onSuccess(List<Subscription> subscriptions) {
                ConfigCleaner.userSubscriptions = subscriptions == null ? new ArrayList<Subscription>() : subscriptions;
                for (UserRightsListener listener : new ArrayList<UserRightsListener>(ConfigCleaner.rightsListeners)) {
                    listener.onSubscriptionsLoaded(ConfigCleaner.userSubscriptions);
                }
            }

            @Override
            public void onError(ClientException e) {
                // Routes a subscriptions failure through the outer onError, so listeners get
                // onLoadError as for rights.
                UserRightsCallback.this.onError(e);
            }
        }, 0);
    }

    @Override
    public void onError(ClientException e) {
        for (UserRightsListener listener : new ArrayList<UserRightsListener>(ConfigCleaner.rightsListeners)) {
            listener.onLoadError();
        }
    }
}
