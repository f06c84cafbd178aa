package com.melvero.mca.go.subscriptions.callbacks

import android.view.View

/**
 * Retry of the user's subscriptions list: loads the screen again.
 */
class UserErrorClickListener(private val fragment: SubscriptionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.loadData()
    }
}
