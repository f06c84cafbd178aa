package com.melvero.mca.go.subscriptions.beans

import com.melvero.mca.gvpclient.model.interfaces.CoverItem

/**
 * A subscription as its rows show it: title, banner, description, price and how often it is charged.
 */
data class SubscriptionBean(private val subscriptionId: Long,
                            val title: String?,
                            val imageUrl: String,
                            val shortDescription: String?,
                            val price: String,
                            val recurrence: String) : CoverItem {

    override fun getId(): Long = subscriptionId

    override fun getCoverImageUrl(): String = imageUrl
}
