package com.melvero.mca.go.detail.rights;

import android.content.Context;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.subscription.view.SubscriptionPresenter;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.config.listener.UserRightsListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

/**
 * Checks whether the user may play an entry: free content, a right of the user on the item
 * (or its series) that has not ended, or a subscription of the user that sells the item. The
 * presenter hears onStart, then onFailure when the entry may be played (the callers' "no block"
 * outcome) or onStop when it may not.
 */
public class RightsChecker implements UserRightsListener {

    private final CatalogEntry entry;
    private SubscriptionPresenter presenter;

    public RightsChecker(Context context, CatalogEntry entry) {
        this.entry = entry;
    }

    public void check(SubscriptionPresenter presenter) {
        this.presenter = presenter;
        presenter.onStart();
        final Session session = GVPClient.getSession();
        if (entry.commercializationType == CommercializationType.FREEVOD) {
            presenter.onFailure();
        } else if (ConfigCleaner.getCachedUserRights() != null && ConfigCleaner.getCachedUserSubscriptions() != null) {
            decide(ConfigCleaner.getCachedUserRights(), ConfigCleaner.getCachedUserSubscriptions());
        } else if (session == null) {
            presenter.onStop();
        } else {
            ConfigCleaner.getUserSubscriptions(session, this);
        }
    }

    private void decide(List<UserRight> rights, List<Subscription> subscriptions) {
        for (final UserRight right : rights) {
            final boolean covers = right.catalogItemId == entry.itemId || right.catalogItemId == entry.seriesId;
            if (covers && (right.endDate == 0 || right.endDate > ClientConfig.now())) {
                presenter.onFailure();
                return;
            }
        }
        for (final Subscription subscription : subscriptions) {
            if (entry.sourceProductType == ProductType.SUBSCRIPTION.value() && subscription.id == entry.sourceProductId) {
                presenter.onFailure();
                return;
            }
        }
        presenter.onStop();
    }

    @Override
    public void onUserRightsLoaded(List<UserRight> rights) {
    }

    @Override
    public void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        ConfigCleaner.unregister(this);
        decide(ConfigCleaner.getCachedUserRights(), subscriptions);
    }

    @Override
    public void onLoadError() {
        ConfigCleaner.unregister(this);
        presenter.onStop();
    }
}
