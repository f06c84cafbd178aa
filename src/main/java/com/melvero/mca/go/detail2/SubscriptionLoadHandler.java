/*
 * Receives user rights and subscriptions for SubscriptionDetailFragment: rights are shown as they
 * arrive, and subscriptions become a pricing list for the fragment's subscription listener.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.config.listener.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

final class SubscriptionLoadHandler implements UserRightsListener {
    final SubscriptionDetailFragment fragment;

    SubscriptionLoadHandler(SubscriptionDetailFragment subscriptionDetailFragment) {
        this.fragment = subscriptionDetailFragment;
    }

    public final void onUserRightsLoaded(List<UserRight> list) {
        fragment.showUserRights(list);
    }

    public final void onSubscriptionsLoaded(List<Subscription> list) {
        // With no subscription listener the handler stays registered and does nothing; it
        // unregisters only after showing prices or on a load error.
        if (fragment.subscriptionListener != null) {
            // The product's prices, or none when the user already holds it.
            fragment.subscriptionListener.showPricing(fragment.pricesFor(list));
            ConfigCleaner.unregister(this);
        }
    }

    public final void onLoadError() {
        ConfigCleaner.unregister(this);
    }
}
