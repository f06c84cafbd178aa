/*
 * View callbacks for the subscription screen: loading indicators, the subscription list, pricing,
 * errors and a refresh request.
 */
package com.melvero.mca.go.subscription.view;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

public interface SubscriptionListener {

    void showLoading();

    void showSubscriptions(List<ItaasSubscription> list);

    void hideLoading();

    void showPricing(List<PricingModel> list);

    void showError();

    void refresh();

}
