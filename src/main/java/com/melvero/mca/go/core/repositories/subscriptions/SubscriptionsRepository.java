/*
 * Fetches the subscriptions catalogue in two asynchronous steps: it registers with ContentNotifier
 * to get the user, then requests one page of LIMIT subscriptions for that user's type. Every path
 * ends at the listener, with either the page's list and the user type or onLoadFailed. No state is
 * kept between calls.
 */
package com.melvero.mca.go.core.repositories.subscriptions;

import android.content.Context;

import com.melvero.mca.go.core.content.purchase.listener.SubscriptionListener;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.itaas.channel.SubscriptionListRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The subscriptions catalogue on offer to the signed-in user's type.
 */
public final class SubscriptionsRepository {

    /** More than the catalogue ever holds: one page is all of it. */
    static final int LIMIT = 100;

    /**
     * No instances: the class offers only a static method.
     */
    private SubscriptionsRepository() {
    }

    /** Loads the user, then the catalogue for the user's type; a failure of either reaches the listener. */
    public static void getSubscriptions(Context context, final SubscriptionListener listener) {
        // A null context fails at once, before any registration or request is made.
        if (context == null) {
            listener.onLoadFailed();
            return;
        }
        ContentNotifier.getInstance(context).register(new AgeRatingListener() {
            @Override
            public void onUserLoaded(User user) {
                // Kept final so the request callback can hand the listener the same type the
                // request was made for.
                final UserType userType = user.getUserType();
                // One page of LIMIT items is asked for, built from the client's current config.
                GVPClient.executeRequest(new SubscriptionListRequest(GVPClient.getConfig(), LIMIT, userType),
                        new ResponseCallback<GVPPaginatedList<ItaasSubscription>>() {
                            @Override
                            public void onSuccess(GVPPaginatedList<ItaasSubscription> page) {
                                // A null page reaches the listener as a null list, not an empty
                                // one, so the listener must handle null.
                                listener.onSubscriptionsLoaded(page == null ? null : page.list, userType);
                            }

                            @Override
                            public void onError(ClientException e) {
                                listener.onLoadFailed();
                            }
                        }, 0);
            }

            @Override
            public void onError(ClientException exception) {
                // A failure to load the user ends here: no catalogue request is made.
                listener.onLoadFailed();
            }
        });
    }
}
