/*
 * Callback for a subscription list load, passing the user type along with the list, or reporting
 * failure.
 */
package com.melvero.mca.go.core.content.purchase.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.List;

public interface SubscriptionListener {

	void onSubscriptionsLoaded(List<ItaasSubscription> result, UserType userType);
	void onLoadFailed();

}
