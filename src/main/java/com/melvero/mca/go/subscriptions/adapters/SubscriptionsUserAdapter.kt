/*
 * Shows the user's subscriptions in a RecyclerView, one item_subscription_user row each, with a
 * cover image and a title. The list lives in the public subscriptions property.
 */
package com.melvero.mca.go.subscriptions.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvero.mca.go.common.adapters.covers.SubscriptionClickListener
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean
import sv.movistar.go.R

/**
 * The subscriptions the user holds, a row each with its banner and title; a row opens its detail.
 */
class SubscriptionsUserAdapter : RecyclerView.Adapter<SubscriptionsUserAdapter.UserViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to refresh the adapter
     * after replacing it.
     */
    var subscriptions: List<SubscriptionBean> = emptyList()

    override fun getItemCount(): Int = subscriptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_user, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = subscriptions[position]
        // The bean is a CoverItem, so the image view gets its imageUrl as the cover.
        holder.image.load(item, 0)
        holder.title.text = item.title
        // A new click listener is set on every bind, so a recycled row always opens the
        // subscription now bound to it.
        holder.itemView.setOnClickListener(SubscriptionClickListener(item))
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, not on every bind.
         */
        val image: CoverImageView = itemView.findViewById(R.id.image_item_subscription_user)
        val title: TextView = itemView.findViewById(R.id.text_item_subscription_user_name)
    }
}
