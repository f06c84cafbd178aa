/*
 * Holds the subscriptions fragment's simple class name, for use as a tag.
 */
package com.melvero.mca.go.subscriptions.callbacks

object SubscriptionsFragmentCompanion {
    val TAG: String = SubscriptionsFragment::class.java.simpleName
}
