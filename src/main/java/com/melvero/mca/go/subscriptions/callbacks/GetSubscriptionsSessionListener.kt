/*
 * Waits for a session. When it is ready, the fragment's companion starts fetching the user's
 * subscriptions with it, and a session error shows the error view instead.
 */
package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.getUserSubscriptions
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment.Companion.showErrorView
import com.melvero.mca.gvpclient.SessionListener
import com.melvero.mca.gvpclient.Session
import com.melvero.mca.gvpclient.throwables.client.ClientException

class GetSubscriptionsSessionListener(private val fragment: SubscriptionsFragment) : SessionListener {
    /**
     * The fetch runs only from here, so it always has a ready session.
     */
    override fun onSessionReady(session: Session) {
        getUserSubscriptions(fragment, session)
    }

    override fun onError(exception: ClientException) {
        showErrorView(fragment)
    }
}
