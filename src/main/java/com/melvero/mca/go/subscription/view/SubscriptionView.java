/*
 * Subscription screen view contract: clearing or showing the subscription list, offering retry,
 * hiding content and handling dismissal.
 */
package com.melvero.mca.go.subscription.view;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

public interface SubscriptionView {

    void clearSubscriptions();

    void showSubscriptionList(List<ItaasSubscription> list);
    
    void showRetry();
    
    void hideContent();

    void onDismiss();

}
