package com.melvero.mca.gvpclient.config.listener;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/**
 * Receives the user's rights, then the user's subscriptions, or the load error.
 */
public interface UserRightsListener {

    void onUserRightsLoaded(List<UserRight> rights);

    void onSubscriptionsLoaded(List<Subscription> subscriptions);

    void onLoadError();
}
