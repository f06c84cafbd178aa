/*
 * Binds subscription beans into cover list rows that offer a purchase button. Every position
 * reports the same view type, so each row is inflated from the one subscription layout and wrapped
 * in a SubscriptionAvailableCoverViewHolder. On bind, the adapter resets each child view, then
 * fills it from the bean at that position. The bean's title, description, price and recurrence
 * drive the text fields, and the bean itself is passed to the image loader and the click listener.
 */
package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.subscriptions.beans.SubscriptionBean

import sv.movistar.go.R

class SubscriptionAvailableAdapter(context: Context?) : CoverAdapter<SubscriptionBean>(context) {

    /**
     * A constant type for every position means all rows share one holder type and layout.
     */
    override fun getViewType(position: Int) = 10

    override fun getViewHolderItem(viewType: Int, inflater: LayoutInflater, container: ViewGroup): CoverViewHolder {
        // Passing false leaves attaching the row to the list, while the container still supplies
        // layout params.
        val view = inflater.inflate(R.layout.item_subscription_available, container, false)
        return SubscriptionAvailableCoverViewHolder(view)
    }

    override fun onCustomBindViewHolder(holder: CoverViewHolder, position: Int) {
        // A null item, or a holder of another class, leaves the row untouched.
        val item = getItem(position) as SubscriptionBean?
        if (item != null) {
            (holder as? SubscriptionAvailableCoverViewHolder)?.itemView?.let {
                // Views are emptied first so a reused holder starts blank before this item's
                // values are set.
                it.findViewById<CoverImageView>(ViewIds.image_item_subscription_available).clear()
                it.findViewById<CommercializationIconView>(ViewIds.image_commercialization_icon).clear()
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_name).text = ""
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_description).text = ""
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_price).text = ""
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_recurrence_taxes).text = ""
                it.findViewById<CoverImageView>(ViewIds.image_item_subscription_available).load(item, coverWidth)
                it.findViewById<CommercializationIconView>(ViewIds.image_commercialization_icon).setUpsellingIcon()
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_name).text = item.title
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_description).text = item.shortDescription
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_price).text = item.price
                // With recurrence "monthly" this gives " monthly (<taxes text>)", with a leading
                // space. An empty recurrence gives an empty label.
                it.findViewById<DecoratorTextView>(ViewIds.text_item_subscription_available_recurrence_taxes).text =  if (item.recurrence.isNotEmpty()) " ${item.recurrence} (${it.context.resources.getString(R.string.taxes)})" else ""
                // The button is always set primary and enabled, and its click is bound to this
                // row's bean.
                it.findViewById<SubscriptionButtonLayout>(ViewIds.button_item_subscription_purchase).apply {
                    setText(R.string.subscriptions_available_subscription_purchase)
                    isPrimaryButton = true
                    isEnabled = true
                    setOnClickListener(SubscriptionClickListener(item))
                }

            }
        }
    }
}
