package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.gvpclient.GVPSessionListener
import com.melvero.mca.gvpclient.GVPSession
import com.melvero.mca.gvpclient.throwables.client.ClientException

/**
 * User subscriptions are requested only once a session is obtained; session failure shows the
 * error view.
 */
class GetSubscriptionsSessionListener(private val fragment: SubscriptionsFragment) : GVPSessionListener {
    override fun onSessionRequestSuccess(session: GVPSession) {
        getUserSubscriptions(fragment, session)
    }

    override fun onSessionRequestFailure(exception: ClientException) {
        showErrorView(fragment)
    }
}
