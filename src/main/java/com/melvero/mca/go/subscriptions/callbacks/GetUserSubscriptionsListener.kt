package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.gvpclient.managers.ConfigCleaner
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.UserRight

class GetUserSubscriptionsListener(private val fragment: SubscriptionsFragment) : UserRightsListener {
    /**
     * Rights are ignored here; only the subscriptions callback moves to the next step.
     */
    override fun onUserRightsCompleted(userRights: List<UserRight>) {
    }

    override fun onUserSubscriptionsCompleted(userSubscriptions: List<Subscription>) {
        SubscriptionsFragmentCompanion.TAG
        val data = "[getUserRights.onGvpRequestSuccess] userRights[$userSubscriptions]"

        // Unregister before moving on so this listener is not called again; the failure path does
        // the same.
        ConfigCleaner.removeListener(this)
        getAllSubscriptions(fragment, userSubscriptions)
    }

    override fun onUserRightsFailed() {
        SubscriptionsFragmentCompanion.TAG

        ConfigCleaner.removeListener(this)
        showErrorView(fragment)
    }


}
