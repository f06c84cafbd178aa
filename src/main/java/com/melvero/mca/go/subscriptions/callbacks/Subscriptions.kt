package com.melvero.mca.go.subscriptions.callbacks

import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

/**
 * The two lists of the screen: the subscriptions the user holds and those still on offer.
 */
data class Subscriptions(val userSubscriptions: List<SubscriptionBean>, val availableSubscriptions: List<SubscriptionBean>)
