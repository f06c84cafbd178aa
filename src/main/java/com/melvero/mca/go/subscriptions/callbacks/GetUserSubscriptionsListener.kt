/*
 * Receives the user's own subscriptions and passes them on to load all subscriptions, or shows the
 * error view on failure. Both outcomes unregister this listener from ConfigCleaner first, so it is
 * not kept after one result.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.getAllSubscriptions
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.showErrorView
import com.melvero.mca.gvpclient.cache.ConfigCleaner
import com.melvero.mca.gvpclient.config.listener.UserRightsListener
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.UserRight

class GetUserSubscriptionsListener(private val fragment: SubscriptionsFragment) : UserRightsListener {
    /**
     * User rights are not needed for this screen, so this callback does nothing.
     */
    override fun onUserRightsLoaded(userRights: List<UserRight>) {
    }

    override fun onSubscriptionsLoaded(userSubscriptions: List<Subscription>) {
        // Unregister before moving on so a later config load does not call this listener again.
        ConfigCleaner.unregister(this)
        getAllSubscriptions(fragment, userSubscriptions)
    }

    override fun onLoadError() {
        ConfigCleaner.unregister(this)
        showErrorView(fragment)
    }


}
