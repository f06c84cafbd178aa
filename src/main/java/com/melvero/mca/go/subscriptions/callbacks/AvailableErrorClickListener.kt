package com.melvero.mca.go.subscriptions.callbacks

import android.view.View

/**
 * Retry of the available subscriptions list: loads the screen again.
 */
class AvailableErrorClickListener(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.loadData()
    }
}
