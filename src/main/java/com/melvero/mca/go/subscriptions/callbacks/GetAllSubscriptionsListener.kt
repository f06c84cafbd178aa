/*
 * Handles the result of loading all subscriptions. On success it combines the loaded list with the
 * existing subscriptions given at construction into view data through the fragment's companion
 * helpers. On failure it shows the error view.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.core.content.purchase.listener.SubscriptionListener
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.getSubscriptionsData
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.showErrorView
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.updateSubscriptionsView
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import com.melvero.mca.gvpclient.model.Subscription

class GetAllSubscriptionsListener (private val fragment: SubscriptionsFragment, private val existingSubscriptions: List<Subscription>) : SubscriptionListener {

    override fun onLoadFailed() {
        showErrorView(fragment)
    }

    override fun onSubscriptionsLoaded(subscriptions: List<ItaasSubscription>?, userType: UserType) {
        // A null activity means the fragment is no longer attached, so the result is dropped
        // instead of updating a view.
        if (fragment.activity == null)
            return

        // A null list is replaced with an empty one, so the helper always gets a non-null list.
        val data = getSubscriptionsData(fragment, subscriptions ?: ArrayList(), existingSubscriptions, userType)
        updateSubscriptionsView(fragment, data)
    }
}
